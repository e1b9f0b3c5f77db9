/*
 * Handles taps on the C_SdCard file list. In selection mode (1), a tap toggles the entry's
 * selected flag and selectedCount. It then sets the select-all checkbox, the bottom bar, and the
 * share and rename buttons from the new count. In normal mode (0), a folder tap records the
 * folder's name, loads it and pushes it onto pathRecords. A file tap opens the file through
 * FileUtils2.openFile. Any other mode value does nothing.
 */
package app.filemanager.ui;

import android.view.View;
import android.widget.AdapterView;

import com.garnonex.filemanager.storage.C_SdCard;

import java.io.File;

public class SdCardItemClickListener implements AdapterView.OnItemClickListener {
    public final C_SdCard sdCard;

    public SdCardItemClickListener(C_SdCard card) {
        this.sdCard = card;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AudioFileInfo item = sdCard.files.get(position);

        switch (sdCard.selectionMode) {
            case 1:
                // Any non-zero value is treated as selected, so a tap clears it and the count
                // drops by one.
                if (item.selected == 0) {
                    item.selected = 1;
                    sdCard.selectedCount++;
                } else {
                    item.selected = 0;
                    sdCard.selectedCount--;
                }
                C_SdCard.updateSelectedCount(sdCard);
                // Select-all is checked only when every entry is selected. For example, 5 of 5
                // checks it, while 4 of 5 unchecks it.
                if (sdCard.selectedCount == sdCard.files.size()){
                    sdCard.selectAllCheckBox.setChecked(true);

                }else {
                    sdCard.selectAllCheckBox.setChecked(false);

                }

                if (sdCard.selectedCount > 0) {
                    sdCard.bottomBar.setVisibility(View.VISIBLE);
                    sdCard.copyShowBar.setIgnoreGravity(View.GONE);
                } else sdCard.bottomBar.setVisibility(View.GONE);
                // Share and rename both need exactly one selected entry.
                if (sdCard.selectedCount == 1) {
                    sdCard.shareButton.setVisibility(View.VISIBLE);
                    sdCard.renameButton.setVisibility(View.VISIBLE);
                } else {
                    sdCard.shareButton.setVisibility(View.GONE);
                    sdCard.renameButton.setVisibility(View.GONE);
                }
                sdCard.fileAdapter.notifyDataSetChanged();
                break;
            case 0:
                // An id of 0 is the folder test; every entry with id 0 takes this branch.
                if (item.id == 0) { // 0 L là folder
                    // The folder's name is kept on the screen as well as being pushed as a
                    // breadcrumb below.
                    sdCard.currentName = item.name;
                    sdCard.loadFiles(new File(item.path));
                    sdCard.fileAdapter.notifyDataSetChanged(); // Cập nhật giao diện
                    // The breadcrumb is added after the load, so it becomes the last entry and
                    // takes the active colour.
                    sdCard.pathRecords.add(new PathItem("0", item.name, item.path));
                    sdCard.pathAdapter.notifyDataSetChanged();
                } else {

                    FileUtils2.openFile(sdCard, new File(item.path));
                }
                break;
        }
    }
}
