/*
 * Asks C_Search_Internal for its selected items. When there is at least one, it opens that
 * screen's move-to-trash dialog for them with 0 as the last argument; an empty selection only
 * shows a short "Please select item" toast.
 */
package app.filemanager.ui;

import android.view.View;
import android.widget.Toast;

import com.garnonex.filemanager.storage.C_Search_Internal;

import java.util.ArrayList;

public class SearchClickListener implements View.OnClickListener {
    public final C_Search_Internal search;

    public SearchClickListener(C_Search_Internal search) {
        this.search = search;
    }

    @Override
    public void onClick(View v) {
        ArrayList<FileEntry> items = C_Search_Internal.getSelectedItemsOf(this.search);
        if (items.size() > 0) {
            this.search.showMoveToTrashDialog(this.search, items, 0);
            return;
        }
        Toast.makeText(this.search, "Please select item", Toast.LENGTH_SHORT).show();
    }
}
