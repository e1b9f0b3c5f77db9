/*
 * Click handler that shares the selected entry of the internal storage screen through
 * FileUtils2.shareFile. It refuses entries with id 0 and turns any exception into a short toast.
 */
package app.filemanager.ui;

import android.view.View;
import android.widget.Toast;

import com.garnonex.filemanager.storage.InternalStorage;

public class InternalStorageSingleShareListener implements View.OnClickListener {
    public final InternalStorage internalStorage;

    public InternalStorageSingleShareListener(InternalStorage internalStorage) {
        this.internalStorage = internalStorage;
    }

    @Override
    public void onClick(View v) {
        try {
            FileEntry selectedFile = new FileEntry();
            // The loop keeps the last match, so if several entries are selected, the one furthest
            // down fileItems is shared.
            for (int i = 0; i < internalStorage.fileItems.size(); i++) {
                if (internalStorage.fileItems.get(i).selected == 1) {
                    selectedFile = internalStorage.fileItems.get(i);
                }
            }

            // An id of 0 is treated as a folder and refused. With nothing selected, the new
            // FileEntry is what gets checked.
            if (selectedFile.id == 0) {
                Toast.makeText(internalStorage, "Can't share folder", Toast.LENGTH_SHORT).show();
            } else {
                FileUtils2.shareFile(internalStorage, selectedFile.path);
            }

        } catch (Exception e) {
            // Reached if either the lookup or the share call throws.
            Toast.makeText(internalStorage, "Can't share", Toast.LENGTH_SHORT).show();
        }
    }

}
