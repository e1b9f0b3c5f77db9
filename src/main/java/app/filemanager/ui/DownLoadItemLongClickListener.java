/*
 * A long press on a download list entry switches the C_DownLoad screen into selection mode. It
 * hides the home, view-toggle and menu buttons and shows the select-all checkbox and the
 * selected-count text. A long press while already in selection mode changes nothing.
 */
package app.filemanager.ui;

import android.view.View;
import android.widget.AdapterView;

import com.garnonex.filemanager.storage.C_DownLoad;

public class DownLoadItemLongClickListener implements android.widget.AdapterView.OnItemLongClickListener {
    public final C_DownLoad downLoad;

    public DownLoadItemLongClickListener(C_DownLoad downLoad) {
        this.downLoad = downLoad;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        if (downLoad.selectionMode == 0) {
            // The mode is set before enableSelectionMode and the redraw, so the rows are rebound
            // while selectionMode is 1.
            downLoad.selectionMode = 1;
            downLoad.enableSelectionMode();
            downLoad.fileAdapter.notifyDataSetChanged(); // Hiện checkbox
            downLoad.homeButton.setVisibility(View.GONE); // home
            downLoad.viewToggleButton.setVisibility(View.GONE); // view grid
            downLoad.menuButton.setVisibility(View.GONE);// menu story
            downLoad.selectAllCheckBox.setVisibility(View.VISIBLE);
            downLoad.selectedCountText.setVisibility(View.VISIBLE);
            C_DownLoad.updateSelectedCount(downLoad);
        }
        // Returning false reports the long press as not consumed.
        return false;
    }
}
