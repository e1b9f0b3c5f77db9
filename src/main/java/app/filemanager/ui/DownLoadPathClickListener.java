/*
 * Handles taps on the download screen's breadcrumb. It leaves selection mode if that mode is
 * active, loads the tapped folder and drops every breadcrumb entry after it.
 */
package app.filemanager.ui;

import android.view.View;

import com.garnonex.filemanager.storage.C_DownLoad;

import java.io.File;

public class DownLoadPathClickListener implements PathRecyclerAdapter.ItemClickCallback {

    public final C_DownLoad storage;

    public DownLoadPathClickListener(C_DownLoad storage) {
        this.storage = storage;
    }

    @Override
    public void onItemClick(View p, int pos) {
        if (storage.selectionMode == 1) {
            storage.selectionMode = 0;
            storage.clearSelection();
            storage.homeButton.setVisibility(View.VISIBLE); //  home
            storage.viewToggleButton.setVisibility(View.VISIBLE); // view grid
            storage.menuButton.setVisibility(View.VISIBLE);// menu story
            storage.bottomBar.setVisibility(View.GONE);
            storage.selectAllCheckBox.setVisibility(View.GONE);
            storage.selectedCountText.setVisibility(View.GONE);
            storage.selectedCount = 0;
        }
        storage.loadFiles(new File(storage.pathStack.get(pos).path));
        storage.fileAdapter.notifyDataSetChanged();
        // Removes entries from the end downward so each removal leaves lower indices unchanged,
        // and only indices above pos are removed. Example: with four entries and a tap at pos 1,
        // indices 3 and 2 are removed and the tapped entry becomes the last one.
        for (int idx = storage.pathStack.size() - 1; idx >= 0; idx--) {
            if (idx > pos) {
                storage.pathStack.remove(idx);
            }
        }

        // Redraws the breadcrumb so the new last entry takes the active colour.
        storage.pathAdapter.notifyDataSetChanged();
    }
}
