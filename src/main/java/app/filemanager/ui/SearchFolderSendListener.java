package app.filemanager.ui;

import android.view.View;
import android.widget.Toast;

import com.garnonex.filemanager.storage.C_SearchFolder;

import java.util.ArrayList;

/**
 * On click, collects the search folder screen's selected entries and shows the single-detail
 * dialog for one entry, the multi-detail dialog for several, or a toast when none is selected.
 */
public class SearchFolderSendListener implements View.OnClickListener {
    public final C_SearchFolder folder;

    public SearchFolderSendListener(C_SearchFolder folder) {
        this.folder = folder;
    }

    @Override
    public void onClick(View v) {
        ArrayList<FileEntry> list = C_SearchFolder.getSelectedItems(folder);
        if (list.size() > 0) {
            // Exactly one entry takes the single-detail dialog; two or more take the multi-detail
            // one.
            if (list.size() == 1) {
                FileUtils2.showSingleDetailDialog(folder, list);
            } else {
                FileUtils2.showMultiDetailDialog(folder, list);
            }
        } else {
            Toast.makeText(folder, "Please select item", Toast.LENGTH_SHORT).show();
        }
    }
}
