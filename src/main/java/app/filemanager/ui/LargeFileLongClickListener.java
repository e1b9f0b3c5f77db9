/*
 * Long-pressing while the C_LargeFile screen's selectionMode is 0 enters selectionMode 1: it calls
 * markAllItems, redraws the adapter, hides the home, view-toggle and menu buttons, shows the
 * select-all box and count text, and updates the count. In mode 1 nothing changes, and false is
 * always returned, so the press is reported as unconsumed.
 */
package app.filemanager.ui;

import android.view.View;
import android.widget.AdapterView;

import com.garnonex.filemanager.storage.C_LargeFile;

public class LargeFileLongClickListener implements AdapterView.OnItemLongClickListener {
    public final C_LargeFile largeFile;

    public LargeFileLongClickListener(C_LargeFile largeFile) {
        this.largeFile = largeFile;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View v, int position, long id) {
        if (this.largeFile.selectionMode == 0) {
            this.largeFile.selectionMode = 1;
            this.largeFile.markAllItems();
            this.largeFile.fileAdapter.notifyDataSetChanged();
            this.largeFile.homeButton.setVisibility(View.GONE);
            this.largeFile.viewToggleButton.setVisibility(View.GONE);
            this.largeFile.menuButton.setVisibility(View.GONE);
            this.largeFile.selectAllCheckBox.setVisibility(View.VISIBLE);
            this.largeFile.selectedCountText.setVisibility(View.VISIBLE);
            C_LargeFile.updateSelectedCount(this.largeFile);
        }
        return false;
    }
}
