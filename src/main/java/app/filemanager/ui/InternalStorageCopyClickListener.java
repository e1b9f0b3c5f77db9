/*
 * Starts a copy from the InternalStorage screen by gathering the entries whose selected flag is
 * exactly 1. If there are none, it shows a short toast. Otherwise it leaves selection mode,
 * restores the toolbar buttons and shows the copy banner. It then saves a flag and the chosen
 * paths to the "Mypress" shared preferences before calling showCopyBanner.
 */
package app.filemanager.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

import com.garnonex.filemanager.storage.InternalStorage;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class InternalStorageCopyClickListener implements View.OnClickListener {

    public final InternalStorage storage;

    public InternalStorageCopyClickListener(InternalStorage storage) {
        this.storage = storage;
    }

    @Override
    public void onClick(View view) {
        ArrayList<FileEntry> copyITem = new ArrayList<>();
        if (copyITem.size() > 0) {
            copyITem.clear();
        }

        for (int i = 0; i < storage.fileItems.size(); i++) {
            // Only the value 1 counts here, while the adapters treat any non-zero value as
            // checked.
            if (storage.fileItems.get(i).selected == 1) {
                copyITem.add(storage.fileItems.get(i));
            }
        }
        if (copyITem.size() == 0) {
            Toast.makeText(storage, "select file", Toast.LENGTH_SHORT).show();
        } else {
            // The copy list is built before clearSelection runs, so it reflects the selection at
            // the moment of the tap.
            storage.selectionMode = 0;
            storage.clearSelection();
            storage.fileAdapter.notifyDataSetChanged();
            storage.backButton.setVisibility(View.VISIBLE); //  home default
            storage.viewToggleButton.setVisibility(View.VISIBLE); // view grid default
            storage.menuButton.setVisibility(View.VISIBLE);// menu story default
            storage.searchButton.setVisibility(View.VISIBLE);
            storage.selectAllCheckBox.setVisibility(View.GONE);
            storage.selectionCountText.setVisibility(View.GONE);
            storage.selectedCount = 0;
            storage.bottomBar.setVisibility(View.GONE);
            storage.copyBanner.setVisibility(View.VISIBLE);


            SharedPreferences prefs = storage.getSharedPreferences("Mypress",
                    Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("is_showcopy", "1");

            // A set keeps one copy of each path, so entries with identical paths are stored once.
            Set<String> set = new HashSet<String>();
            for (int j = 0; j < copyITem.size(); j++) {
                set.add(copyITem.get(j).path);
            }

            editor.putStringSet("STR_PATH", set);
            // commit writes synchronously, so the flag and the paths are stored before
            // showCopyBanner is called.
            editor.commit();
            storage.showCopyBanner();
        }
    }
}
