/*
 * On click, collects the search screen's selected entries and shows the single-detail dialog for
 * one entry, the multi-detail dialog for several, or a toast when none is selected.
 */
package app.filemanager.ui;

import android.view.View;
import android.widget.Toast;

import com.garnonex.filemanager.storage.C_Search_Internal;

import java.util.ArrayList;

public class InternalSearchSendListener implements View.OnClickListener {
    public final C_Search_Internal internal;

    public InternalSearchSendListener(C_Search_Internal internal) {
        this.internal = internal;
    }

    @Override
    public void onClick(View v) {
        ArrayList<FileEntry> list = C_Search_Internal.getSelectedItemsOf(internal);
        if (list.size() > 0) {
            // Exactly one entry takes the single-detail dialog; two or more take the multi-detail
            // one.
            if (list.size() == 1) {
                FileUtils2.showSingleDetailDialog(internal, list);
            } else {
                FileUtils2.showMultiDetailDialog(internal, list);
            }
        } else {
            Toast.makeText(internal, "Please select item", Toast.LENGTH_SHORT).show();
        }
    }
}
