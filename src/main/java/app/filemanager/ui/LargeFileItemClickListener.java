/*
 * Handles a tap on a row of the C_LargeFile items list. In selectionMode 1 it flips the item's
 * selected flag between 0 and 1 and moves selectedCount with it. It then updates the count label,
 * the select-all box, the bottom bar and the reShare view from that count and redraws the adapter.
 * In mode 0 it opens the file at the item's path, and any other mode does nothing.
 */
package app.filemanager.ui;

import android.view.View;
import android.widget.AdapterView;

import com.garnonex.filemanager.storage.C_LargeFile;

import java.io.File;

public class LargeFileItemClickListener implements AdapterView.OnItemClickListener {
    public final C_LargeFile largeFile;

    public LargeFileItemClickListener(C_LargeFile largeFile) {
        this.largeFile = largeFile;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        AudioFileInfo item = this.largeFile.items.get(position);
        if (this.largeFile.selectionMode == 1) {
            if (item.selected == 0) {
                item.selected = 1;
                this.largeFile.selectedCount++;
            } else {
                item.selected = 0;
                this.largeFile.selectedCount--;
            }
            C_LargeFile.updateSelectedCount(this.largeFile);
            // The select-all box is checked only when the count equals the list size. With 4
            // items, selecting the fourth checks it and deselecting any one clears it.
            if (this.largeFile.selectedCount == this.largeFile.items.size()) {
                this.largeFile.selectAllCheckBox.setChecked(true);
            } else {
                this.largeFile.selectAllCheckBox.setChecked(false);
            }
            // The bottom bar stays up while at least one item is selected.
            if (this.largeFile.selectedCount > 0) {
                this.largeFile.bottomBar.setVisibility(View.VISIBLE);
            } else {
                this.largeFile.bottomBar.setVisibility(View.GONE);
            }
            // reShare shows only for exactly one selected item; a second selection hides it again.
            if (this.largeFile.selectedCount == 1) {
                this.largeFile.reShare.setVisibility(View.VISIBLE);
            } else {
                this.largeFile.reShare.setVisibility(View.GONE);
            }
            this.largeFile.fileAdapter.notifyDataSetChanged();
        } else if (this.largeFile.selectionMode == 0) {
            FileUtils2.openFile(this.largeFile, new File(item.path));
        }
    }
}
