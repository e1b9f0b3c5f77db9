package app.filemanager.ui;

import android.view.View;
import android.widget.Toast;

import com.garnonex.filemanager.storage.C_SearchFolder;

import java.util.ArrayList;

/**
 * On click, shares the path of the search folder screen's single selected entry. With several
 * entries selected, or none, it only shows a toast.
 */
public class SearchFolderShareListener implements View.OnClickListener {
    public final C_SearchFolder folder;

    public SearchFolderShareListener(C_SearchFolder folder) {
        this.folder = folder;
    }

    @Override
    public void onClick(View v) {
        ArrayList<FileEntry> list = C_SearchFolder.getSelectedItems(folder);
        if (list.size() > 0) {
            if (list.size() == 1) {
                // list.get(0) is the only entry here, because the size was checked to be 1.
                FileEntry file = list.get(0);
                FileUtils2.shareFile(folder, file.path);
            } else {
                Toast.makeText(folder, "Can not share multiple files at the same time",
                        Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(folder, "Please select item", Toast.LENGTH_SHORT).show();
        }
    }
}
