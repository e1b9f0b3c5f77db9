package app.filemanager.ui;

import android.view.View;
import android.widget.AdapterView;

import com.garnonex.filemanager.storage.C_TrashFile;

import java.io.File;

/**
 * Handles taps in the trash list: toggles selection in selection mode, otherwise opens the file,
 * or lists it when its id is 0 (a folder).
 */
public class TrashItemClickListener implements AdapterView.OnItemClickListener {
    public final C_TrashFile trashFile;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        FileEntry entry = this.trashFile.items.get(position);
        // selectedCount must stay in step with the selected flags. Select-all is checked only when
        // all rows are selected, and the bottom bar shows from one selection.
        if (trashFile.selectionMode == 1) {
            if (entry.selected == 0) {
                entry.selected = 1;
                trashFile.selectedCount++;
            } else {
                entry.selected = 0;
                trashFile.selectedCount--;
            }
            C_TrashFile.updateSelectedCount(trashFile);
            if (trashFile.selectedCount == trashFile.items.size()) {
                trashFile.selectAllCheckBox.setChecked(true);
            } else {
                trashFile.selectAllCheckBox.setChecked(false);
            }
            if (trashFile.selectedCount > 0) {
                trashFile.bottomBar.setVisibility(View.VISIBLE);
            } else {
                trashFile.bottomBar.setVisibility(View.GONE);
            }
            trashFile.trashAdapter.notifyDataSetChanged();
        } else if (trashFile.selectionMode == 0) {
            // An entry with id 0 is a folder: it is listed instead of opened, and a crumb is
            // added for it.
            if (entry.id == 0) {
                trashFile.loadFiles(new File(entry.path));
                this.trashFile.trashAdapter.notifyDataSetChanged();
                this.trashFile.trashItems.add(new TrashRecord("0", entry.name, entry.path));
                this.trashFile.pathAdapter.notifyDataSetChanged();
                return;
            }
            FileUtils2.openFile(this.trashFile, new File(entry.path));
        }
    }

    public TrashItemClickListener(C_TrashFile trashFile) {
        this.trashFile = trashFile;
    }
}
