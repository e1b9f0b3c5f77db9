/*
 * Acts on the selection in C_SearchFolder. With at least one selected entry, it opens the
 * move-to-trash dialog for that list; otherwise it shows a toast asking for a selection.
 */
package app.filemanager.ui;

import android.view.View;
import android.widget.Toast;

import com.garnonex.filemanager.storage.C_SearchFolder;

import java.util.ArrayList;

public class SearchFolderSelectClickListener implements View.OnClickListener {
    public final C_SearchFolder folder;
    public SearchFolderSelectClickListener(C_SearchFolder folder) {
        this.folder = folder;
    }
    @Override
    public void onClick(View view) {
        ArrayList<FileEntry> toDelete = C_SearchFolder.getSelectedItems(folder);
        if (toDelete.size() > 0) {
            folder.showMoveToTrashDialog(folder,toDelete,0);

        } else {
            Toast.makeText(folder, "Please select item", Toast.LENGTH_SHORT).show();
        }
    }
}
