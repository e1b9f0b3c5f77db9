/*
 * Counts the selected entries in the C_LargeFile items list and opens the single-item detail
 * dialog when exactly one is selected, and the multi-item dialog otherwise. Both dialogs receive
 * the whole items list, not only the selected entries.
 */
package app.filemanager.ui;

import android.view.View;

import com.garnonex.filemanager.storage.C_LargeFile;

public class LargeFileActionListener implements View.OnClickListener {
    public final C_LargeFile largeFile;

    public LargeFileActionListener(C_LargeFile largeFile) {
        this.largeFile = largeFile;
    }

    @Override
    public void onClick(View v) {
        int count = 0;
        for (int i = 0; i < this.largeFile.items.size(); i++) {
            if (this.largeFile.items.get(i).selected == 1) {
                count++;
            }
        }
        if (count == 1) {
            FileUtils2.showSingleDetailDialog(largeFile, largeFile.items);
            return;
        }
        FileUtils2.showMultiDetailDialog(largeFile, largeFile.items);
    }
}
