/*
 * Passes each click to InternalStorage.openMoveToTrashDialog with the screen this listener was
 * built for; the clicked view is not used.
 */
package app.filemanager.ui;

import android.view.View;

import com.garnonex.filemanager.storage.InternalStorage;

public class InternalStorageClickListener implements View.OnClickListener {
    public final InternalStorage storage;

    public InternalStorageClickListener(InternalStorage storage) {
        this.storage = storage;
    }

    @Override
    public void onClick(View view) {
        InternalStorage.openMoveToTrashDialog(storage);
    }
}
