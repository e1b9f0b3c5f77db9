/*
 * A long press while selectMode is 0 enters selection mode. It calls markAllSelectable, refreshes
 * the adapter, hides the back, view-mode and menu buttons, shows the select-all box and selected
 * text, and updates the count. In selection mode a long press changes nothing.
 */
package app.filemanager.ui;

import android.view.View;
import android.widget.AdapterView;

import com.garnonex.filemanager.storage.C_OtherFile;

public class OtherFileLongClickListener implements AdapterView.OnItemLongClickListener {
    public final C_OtherFile otherFile;

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        if (otherFile.selectMode == 0) {
            otherFile.selectMode = 1;
            otherFile.markAllSelectable();
            otherFile.fileAdapter.notifyDataSetChanged();
            otherFile.backButton.setVisibility(View.GONE);
            otherFile.viewModeButton.setVisibility(View.GONE);
            otherFile.menuButton.setVisibility(View.GONE);
            otherFile.selectAllBox.setVisibility(View.VISIBLE);
            otherFile.selectedText.setVisibility(View.VISIBLE);
            C_OtherFile.updateSelectedCount(otherFile);
            // Returning false leaves the press unconsumed.
            return false;
        }
        return false;
    }

    public OtherFileLongClickListener(C_OtherFile otherFile) {
        this.otherFile = otherFile;
    }
}
