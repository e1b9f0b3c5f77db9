/*
 * A long press in normal mode (selectionMode 0) switches the audio screen into selection mode. It
 * calls selectAll, refreshes the list, hides the back, view-toggle and menu buttons, and shows the
 * select-all box and the count text.
 */
package app.filemanager.ui;

import android.view.View;
import android.widget.AdapterView;

import com.garnonex.filemanager.storage.C_Audio;

public class AudioItemLongClickListener implements AdapterView.OnItemLongClickListener {
    public final C_Audio audio;

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        if (audio.selectionMode == 0) {
            audio.selectionMode = 1;
            audio.selectAll();
            audio.listAdapter.notifyDataSetChanged();
            audio.backButton.setVisibility(View.GONE);
            audio.viewToggleButton.setVisibility(View.GONE);
            audio.menuButton.setVisibility(View.GONE);
            audio.selectAllBox.setVisibility(View.VISIBLE);
            audio.selectionCountView.setVisibility(View.VISIBLE);
            C_Audio.updateSelectionText(audio);
            // Both branches return false, so the press is never reported as consumed.
            return false;
        }
        return false;
    }

    public AudioItemLongClickListener(C_Audio audio) {
        this.audio = audio;
    }
}
