/*
 * Asks for confirmation before permanently deleting the selected entries of the C_TrashFile list.
 * On YES it deletes each selected path recursively from disk and drops it from items. It then
 * leaves selection mode: the navigation buttons return, the selection controls and bottom bar
 * hide, the count resets and the adapter redraws. NO only closes the dialog.
 */
package app.filemanager.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;
import android.view.View;

import com.garnonex.filemanager.storage.C_TrashFile;

import java.io.File;

public class TrashFileDeleteListener implements View.OnClickListener {
    public final C_TrashFile trashFile;

    public TrashFileDeleteListener(C_TrashFile trashFile) {
        this.trashFile = trashFile;
    }

    @Override
    public void onClick(View v) {
        AlertDialog.Builder deleteDialog = new AlertDialog.Builder(this.trashFile);
        deleteDialog.setTitle("Do you want to delete file.");
        deleteDialog.setMessage("If you delete the file, it can not be recovered.");
        deleteDialog.setPositiveButton("YES", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Walking from the end lets remove(i) run without shifting indexes still to be
                // visited. With 5 items, removing index 3 leaves indexes 0 to 2 where they were.
                for (int i = TrashFileDeleteListener.this.trashFile.items.size() - 1; i >= 0; i--) {
                    if (TrashFileDeleteListener.this.trashFile.items.get(i).selected == 1) {
                        String path = TrashFileDeleteListener.this.trashFile.items.get(i).path;
                        // A failed delete is only logged. The entry is still removed from the list
                        // even though its file may remain on disk.
                        try {
                            FileUtils2.deleteRecursively(new File(path));
                        } catch (Exception e) {
                            Log.e("tag", e.getMessage());
                        }
                        TrashFileDeleteListener.this.trashFile.items.remove(i);
                    }
                }
                // This reset runs after every confirmation, even when nothing was selected or
                // every delete failed.
                TrashFileDeleteListener.this.trashFile.selectionMode = 0;
                TrashFileDeleteListener.this.trashFile.homeButton.setVisibility(View.VISIBLE);
                TrashFileDeleteListener.this.trashFile.viewToggleButton.setVisibility(View.VISIBLE);
                TrashFileDeleteListener.this.trashFile.menuButton.setVisibility(View.VISIBLE);
                TrashFileDeleteListener.this.trashFile.bottomBar.setVisibility(View.GONE);
                TrashFileDeleteListener.this.trashFile.selectAllCheckBox.setVisibility(View.GONE);
                TrashFileDeleteListener.this.trashFile.selectedCountText.setVisibility(View.GONE);
                TrashFileDeleteListener.this.trashFile.selectedCount = 0;
                TrashFileDeleteListener.this.trashFile.clearSelection();
                TrashFileDeleteListener.this.trashFile.trashAdapter.notifyDataSetChanged();
                dialog.dismiss();
            }
        });
        deleteDialog.setNegativeButton("NO", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        deleteDialog.create().show();
    }
}
