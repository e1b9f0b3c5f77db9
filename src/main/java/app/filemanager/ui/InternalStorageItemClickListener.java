/*
 * Handles taps on the internal storage list. The tapped row is read from storage.fileItems by
 * position, so that list must be the one the adapter shows. In selection mode a tap flips the
 * row's flag and keeps storage's count, labels and bars in step. Otherwise it opens a folder in
 * place or hands a file to FileUtils2.openFile.
 */
package app.filemanager.ui;

import android.view.View;
import android.widget.AdapterView;

import com.garnonex.filemanager.storage.InternalStorage;

import java.io.File;

public class InternalStorageItemClickListener implements AdapterView.OnItemClickListener {
    public final InternalStorage storage;

    public InternalStorageItemClickListener(InternalStorage storage) {
        this.storage = storage;
    }

    /**
     * In mode 1 a tap toggles the item's selection; in mode 0 it opens a folder or file.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        FileEntry item = storage.fileItems.get(position);

        // A selectionMode other than 0 or 1 ignores the tap.
        switch (storage.selectionMode) {
            case 1:
                // Each flip moves selectedCount by one so it matches the flagged rows. Select-all
                // is ticked only when every row is flagged, e.g. 3 of 3.
                if (item.selected == 0) {
                    item.selected = 1;
                    storage.selectedCount++;
                } else {
                    item.selected = 0;
                    storage.selectedCount--;
                }
                InternalStorage.updateSelectionCount(storage);
                storage.selectAllCheckBox.setChecked(storage.selectedCount == storage.fileItems.size());
                storage.bottomBar.setVisibility(storage.selectedCount > 0 ? View.VISIBLE : View.GONE);
                // Share and rename show only when exactly one item is selected.
                int oneVisibility = storage.selectedCount == 1 ? View.VISIBLE : View.GONE;
                storage.shareLayout.setVisibility(oneVisibility);
                storage.renameLayout.setVisibility(oneVisibility);
                storage.fileAdapter.notifyDataSetChanged();
                break;
            case 0:
                // An id of 0 is the folder test. The crumb is pushed after loading, so it becomes the
                // active one.
                if (item.id == 0) {
                    storage.loadDirectory(new File(item.path));
                    storage.fileAdapter.notifyDataSetChanged();
                    storage.pathStack.add(new PathItem("0", item.name, item.path));
                    storage.pathAdapter.notifyDataSetChanged();
                } else {
                    // The storage screen serves as the Context for starting the viewer.
                    FileUtils2.openFile(storage, new File(item.path));
                }
                break;
        }
    }
}
