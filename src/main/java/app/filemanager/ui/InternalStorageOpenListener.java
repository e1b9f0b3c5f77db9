/*
 * Click handler that finds the selected entry in the internal storage screen's fileItems and opens
 * the rename dialog with that entry and its index.
 */
package app.filemanager.ui;

import android.view.View;

import com.garnonex.filemanager.storage.InternalStorage;

public class InternalStorageOpenListener implements View.OnClickListener {
    public final InternalStorage internalStorage;

    public InternalStorageOpenListener(InternalStorage internalStorage) {
        this.internalStorage = internalStorage;
    }

    @Override
    public void onClick(View v) {
        try {
            FileEntry selectedFile = new FileEntry();
            int selectedPosition = 0;
            // Later matches replace earlier ones, so the last selected entry wins. With nothing
            // selected, a new empty FileEntry and index 0 are passed, and any exception ends the
            // click silently.
            for (int i = 0; i < internalStorage.fileItems.size(); i++) {
                if (internalStorage.fileItems.get(i).selected == 1) {
                    selectedFile = internalStorage.fileItems.get(i);
                    selectedPosition = i;
                }
            }

            internalStorage.showRenameDialog(selectedFile, selectedPosition);
        } catch (Exception e) {
        }
    }

}
