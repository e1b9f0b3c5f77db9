/*
 * A long press in state 0 enters selection mode by setting state to 1. It calls selectAllItems,
 * refreshes the adapter, hides the back, view-mode and menu controls, and shows the select-all box
 * and selection text. Both branches return false.
 */
package app.filemanager.ui;

import android.view.View;
import android.widget.AdapterView;

import com.garnonex.filemanager.storage.C_Video;

public class VideoItemLongClickListener implements AdapterView.OnItemLongClickListener {
    public final C_Video video;

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        if (video.state == 0) {
            video.state = 1;
            video.selectAllItems();
            video.adapter.notifyDataSetChanged();
            video.backBtn.setVisibility(View.GONE);
            video.viewMode.setVisibility(View.GONE);
            video.menuIcon.setVisibility(View.GONE);
            video.onSelectAll.setVisibility(View.VISIBLE);
            video.sltText.setVisibility(View.VISIBLE);
            C_Video.updateSelectionCount(video);
            return false;
        }
        return false;
    }

    public VideoItemLongClickListener(C_Video video) {
        this.video = video;
    }
}
