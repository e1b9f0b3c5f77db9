/*
 * Click handler that counts the entries in the internal storage screen's fileItems with selected
 * == 1 and opens a FileUtils2 detail dialog. One selected entry leads to the single-item dialog.
 * None or several lead to the multi-item dialog. Either dialog gets the full list.
 */
package app.filemanager.ui;

import android.view.View;

import com.garnonex.filemanager.storage.InternalStorage;

public class InternalStorageMultiShareListener implements View.OnClickListener {
    public final InternalStorage internalStorage;

    public InternalStorageMultiShareListener(InternalStorage internalStorage) {
        this.internalStorage = internalStorage;
    }

    @Override
    public void onClick(View v) {
        int selectedCount = 0;
        for (int i = 0; i < internalStorage.fileItems.size(); i++) {
            if (internalStorage.fileItems.get(i).selected == 1) {
                selectedCount++;
            }
        }

        if (selectedCount == 1) {
            FileUtils2.showSingleDetailDialog(internalStorage, internalStorage.fileItems);
        } else {
            FileUtils2.showMultiDetailDialog(internalStorage, internalStorage.fileItems);
        }
    }

}
