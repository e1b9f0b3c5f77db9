/*
 * On a long press outside selection mode, switches the storage screen into selection mode 1. It
 * hides the back, view toggle, menu and search buttons, shows the select-all box and the count
 * text, and refreshes that count.
 */
package app.filemanager.ui;

import android.view.View;
import android.widget.AdapterView;

import com.garnonex.filemanager.storage.InternalStorage;

public class InternalLongClickListener implements AdapterView.OnItemLongClickListener {
    public final InternalStorage storage;

    public InternalLongClickListener(InternalStorage storage) {
        this.storage = storage;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // When selection mode is already on, a long press changes nothing.
        if (storage.selectionMode == 0) {
            storage.selectionMode = 1;
            storage.enableSelectionMode();
            storage.backButton.setVisibility(View.GONE);
            storage.viewToggleButton.setVisibility(View.GONE);
            storage.menuButton.setVisibility(View.GONE);
            storage.searchButton.setVisibility(View.GONE);
            storage.selectAllCheckBox.setVisibility(View.VISIBLE);
            storage.selectionCountText.setVisibility(View.VISIBLE);
            InternalStorage.updateSelectionCount(storage);
        }
        // Returns false, reporting the long press as not consumed.
        return false;
    }
}
