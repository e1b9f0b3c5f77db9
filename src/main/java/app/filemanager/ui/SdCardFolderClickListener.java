/*
 * Handles a tap on a breadcrumb entry of the SD card screen. It leaves selection mode if that is
 * on, lists the folder stored at the tapped position, then drops every breadcrumb after it.
 */
package app.filemanager.ui;

import android.view.View;

import com.garnonex.filemanager.storage.C_SdCard;

import java.io.File;

public class SdCardFolderClickListener implements PathRecyclerAdapter.ItemClickCallback {
    public final C_SdCard sdCard;

    public SdCardFolderClickListener(C_SdCard sdCard) {
        this.sdCard = sdCard;
    }

    @Override
    public void onItemClick(View view, int position) {
        // Selection mode ends first, so the new listing starts with nothing selected, the normal
        // toolbar buttons back, and the selection bar, select-all box and count hidden.
        if (sdCard.selectionMode == 1) {
            sdCard.selectionMode = 0;
            sdCard.clearSelectionState();
            sdCard.fileAdapter.notifyDataSetChanged();

            sdCard.backButton.setVisibility(View.VISIBLE);
            sdCard.viewModeButton.setVisibility(View.VISIBLE);
            sdCard.menuButton.setVisibility(View.VISIBLE);
            sdCard.bottomBar.setVisibility(View.GONE);
            sdCard.selectAllCheckBox.setVisibility(View.GONE);
            sdCard.selectedCountText.setVisibility(View.GONE);
            sdCard.selectedCount = 0;
        }

        sdCard.loadFiles(new File(sdCard.pathRecords.get(position).path));
        sdCard.fileAdapter.notifyDataSetChanged();
        // Remove trailing folders in stack
        for (int i = sdCard.pathRecords.size() - 1; i >= 0; i--) {
            // Walking down from the end keeps the indices valid while removing. For example, with
            // four entries and position 1, index 3 and then index 2 are removed, leaving two.
            if (i > position) sdCard.pathRecords.remove(i);
        }
        sdCard.pathAdapter.notifyDataSetChanged();
    }
}
