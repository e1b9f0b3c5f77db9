/*
 * Long-pressing while the C_TrashFile screen's selectionMode is 0 enters selectionMode 1: it calls
 * markAllSelectable, redraws the trash adapter, hides the home, view-toggle and menu buttons,
 * shows the select-all box and count text, and updates the count. In mode 1 nothing changes, and
 * false is always returned.
 */
package app.filemanager.ui;

import android.view.View;
import android.widget.AdapterView;

import com.garnonex.filemanager.storage.C_TrashFile;

public class TrashFileLongClickListener implements AdapterView.OnItemLongClickListener {
    public final C_TrashFile trashFile;

    public TrashFileLongClickListener(C_TrashFile trashFile) {
        this.trashFile = trashFile;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View v, int position, long id) {
        if (this.trashFile.selectionMode == 0) {
            this.trashFile.selectionMode = 1;
            this.trashFile.markAllSelectable();
            this.trashFile.trashAdapter.notifyDataSetChanged();
            this.trashFile.homeButton.setVisibility(View.GONE);
            this.trashFile.viewToggleButton.setVisibility(View.GONE);
            this.trashFile.menuButton.setVisibility(View.GONE);
            this.trashFile.selectAllCheckBox.setVisibility(View.VISIBLE);
            this.trashFile.selectedCountText.setVisibility(View.VISIBLE);
            C_TrashFile.updateSelectedCount(this.trashFile);
        }
        return false;
    }
}
