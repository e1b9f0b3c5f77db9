/*
 * On click, shares the path of the search screen's single selected entry. With several entries
 * selected, or none, it only shows a toast.
 */
package app.filemanager.ui;

import android.view.View;
import android.widget.Toast;

import com.garnonex.filemanager.storage.C_Search_Internal;

import java.util.ArrayList;

public class InternalSearchShareListener implements View.OnClickListener {
    public final C_Search_Internal internal;

    public InternalSearchShareListener(C_Search_Internal internal) {
        this.internal = internal;
    }

    @Override
    public void onClick(View v) {
        ArrayList<FileEntry> list = C_Search_Internal.getSelectedItemsOf(internal);
        if (list.size() > 0) {
            if (list.size() == 1) {
                // list.get(0) is the only entry here, because the size was checked to be 1.
                FileEntry file = list.get(0);
                FileUtils2.shareFile(internal, file.path);
            } else {
                Toast.makeText(internal, "Can not share multiple files at the same time",
                        Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(internal, "Please select item", Toast.LENGTH_SHORT).show();
        }
    }
}
