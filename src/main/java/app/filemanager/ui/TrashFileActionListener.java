/*
 * Counts the selected entries in the C_TrashFile items list and opens the single-item detail
 * dialog when exactly one is selected, and the multi-item dialog otherwise. Both dialogs get the
 * whole items list, not just the selected entries.
 */
package app.filemanager.ui;

import android.view.View;

import com.garnonex.filemanager.storage.C_TrashFile;

public class TrashFileActionListener implements View.OnClickListener {
    public final C_TrashFile trashFile;

    public TrashFileActionListener(C_TrashFile trashFile) {
        this.trashFile = trashFile;
    }

    @Override
    public void onClick(View view) {
        int count = 0;
        for (int i = 0; i < this.trashFile.items.size(); i++) {
            if (this.trashFile.items.get(i).selected == 1) {
                count++;
            }
        }
        if (count == 1) {
            FileUtils2.showSingleDetailDialog(this.trashFile, this.trashFile.items);
            return;
        }
        FileUtils2.showMultiDetailDialog(this.trashFile, this.trashFile.items);
    }
}
