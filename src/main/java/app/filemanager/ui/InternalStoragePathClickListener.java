/*
 * Handles taps on the InternalStorage breadcrumb. It leaves selection mode if that mode is active,
 * loads the tapped folder with loadDirectory and trims the breadcrumb stack so it ends at the
 * tapped entry.
 */
package app.filemanager.ui;

import android.view.View;

import com.garnonex.filemanager.storage.InternalStorage;

import java.io.File;

public class InternalStoragePathClickListener implements PathRecyclerAdapter.ItemClickCallback {

    public final InternalStorage storage;

    public InternalStoragePathClickListener(InternalStorage storage) {
        this.storage = storage;
    }

    @Override
    public void onItemClick(View p, int pos) {
        if (storage.selectionMode == 1) {
            storage.selectionMode = 0;
            storage.clearSelection();
            storage.fileAdapter.notifyDataSetChanged();
            storage.backButton.setVisibility(View.VISIBLE); //  home default
            storage.viewToggleButton.setVisibility(View.VISIBLE); // view grid default
            storage.menuButton.setVisibility(View.VISIBLE);// menu story default
            storage.searchButton.setVisibility(View.VISIBLE);
            storage.bottomBar.setVisibility(View.GONE);
            storage.selectAllCheckBox.setVisibility(View.GONE);
            storage.selectionCountText.setVisibility(View.GONE);
            storage.selectedCount = 0;
        }
        storage.loadDirectory(new File(storage.pathStack.get(pos).path));
        storage.fileAdapter.notifyDataSetChanged();
        // Removes entries from the end downward so lower indices stay valid. Example: with five
        // entries and a tap at pos 2, indices 4 and 3 are removed and the tapped entry becomes the
        // last one.
        for (int idx = storage.pathStack.size() - 1; idx >= 0; idx--) {
            if (idx > pos) {
                storage.pathStack.remove(idx);
            }
        }

        storage.pathAdapter.notifyDataSetChanged();
    }
}
