/*
 * Handles a tap on an entry of the trashItems path list. It calls loadFiles on that entry's
 * folder, redraws the file adapter, then trims the path list and redraws the path adapter.
 */
package app.filemanager.ui;

import android.view.View;

import com.garnonex.filemanager.storage.C_TrashFile;

import java.io.File;

public class TrashFileSwipeDeleteListener implements PathRecyclerAdapter.ItemClickCallback {
    public final C_TrashFile trashFile;

    public TrashFileSwipeDeleteListener(C_TrashFile trashFile) {
        this.trashFile = trashFile;
    }

    @Override
    public void onItemClick(View view, int position) {
        // Lists the tapped crumb's folder, then keeps only entries 0..position. With 5 entries and
        // position 2, 3 remain.
        this.trashFile.loadFiles(new File(this.trashFile.trashItems.get(position).path));
        this.trashFile.trashAdapter.notifyDataSetChanged();
        // Removing from the end keeps the lower indexes valid while the list shrinks. Tapping the
        // last entry removes nothing.
        for (int i = this.trashFile.trashItems.size() - 1; i >= 0; i--) {
            if (i > position) {
                this.trashFile.trashItems.remove(i);
            }
        }
        this.trashFile.pathAdapter.notifyDataSetChanged();
    }
}
