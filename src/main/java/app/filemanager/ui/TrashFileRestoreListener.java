/*
 * Moves each selected trash entry back to the folder recorded for its file name in tbl_trash, then
 * leaves selection mode. For every selected item, walked from the end of the list, it looks up the
 * old path. When none is recorded it falls back to a RecoveryFile folder under external storage,
 * and it creates the target folder if needed. It then picks a free name and renames the file into
 * that folder. Only when the rename succeeds are the database row and the list entry removed. Once
 * the loop is done, the navigation controls return, the selection controls hide, the count is
 * zeroed and the adapter redraws.
 */
package app.filemanager.ui;

import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.util.Log;
import android.view.View;

import com.garnonex.filemanager.storage.C_TrashFile;

import java.io.File;

public class TrashFileRestoreListener implements View.OnClickListener {
    public final C_TrashFile trashFile;

    public TrashFileRestoreListener(C_TrashFile trashFile) {
        this.trashFile = trashFile;
    }

    @Override
    public void onClick(View v) {
        // Counting down means remove(i) never shifts an index that the loop has yet to visit.
        int i = this.trashFile.items.size() - 1;
        while (true) {
            String filename;
            if (i >= 0) {
                if (this.trashFile.items.get(i).selected == 1) {
                    String trashPath = this.trashFile.items.get(i).path;
                    filename = this.trashFile.items.get(i).name;
                    boolean restored = false;
                    try {
                        // A new helper is made for each item, and its constructor already opens
                        // the database for writing.
                        TrashDatabaseHelper helper = new TrashDatabaseHelper(this.trashFile);
                        String oldpath = helper.getOldPath(filename);
                        // An empty result means no row matched or the lookup itself failed; both
                        // lead to the fallback folder.
                        if (oldpath.length() <= 0) {
                            File f = new File(Environment.getExternalStorageDirectory(), "RecoveryFile");
                            if (!f.exists()) {
                                f.mkdirs();
                            }
                            oldpath = f.getAbsolutePath();
                        }
                        File f = new File(oldpath);
                        if (!f.exists()) {
                            f.mkdirs();
                        }
                        // A file with the same name already in the target folder gets "(1)" added
                        String name = filename;
                        // The first free suffix is taken, before the last dot: "a.b.txt" becomes
                        // "a.b(1).txt" (or "a.b(2).txt" when that is taken too) and "README"
                        // becomes "README(1)".
                        if (f.isDirectory()) {
                            // listFiles can return null when the folder cannot be listed. That
                            // throws here and lands in the outer catch, so the item stays in the
                            // list.
                            for (File existingFile : f.listFiles()) {
                                if (existingFile.getName().equals(name)) {
                                    // Each pass tests the current name before building the next
                                    // one, so the loop stops at the first free n. Every candidate
                                    // is built from the original filename, never from the previous
                                    // candidate.
                                    for (int n = 1; new File(f, name).exists(); n++) {
                                        if (filename.contains(".")) {
                                            int index = filename.lastIndexOf(".");
                                            String baseName = filename.substring(0, index);
                                            name = baseName + "(" + n + ")" + filename.substring(index);
                                        } else {
                                            name = filename + "(" + n + ")";
                                        }
                                    }
                                    break;
                                }
                            }
                        }
                        // Only a moved item loses its row and leaves the list.
                        restored = new File(trashPath).renameTo(new File(oldpath + "/" + name));
                        // The row is matched on the original filename, not on the possibly
                        // suffixed name the file now has.
                        SQLiteDatabase database = helper.getReadableDatabase();
                        try {
                            if (restored) {
                                // Every row with that filename is deleted, not only the single row
                                // that getOldPath read.
                                database.delete("tbl_trash", "filename == ?", new String[]{filename});
                            }
                            database.close();
                        } catch (Exception e) {
                        }
                    } catch (Exception e) {
                        Log.e("tag", e.getMessage());
                    }
                    // An item that could not be moved, or whose move threw, stays to be tried again.
                    if (restored) {
                        this.trashFile.items.remove(i);
                    }
                }
                i--;
            } else {
                // This runs once i drops below 0, after every item has been visited. With an empty
                // list it runs straight away.
                this.trashFile.selectionMode = 0;
                this.trashFile.homeButton.setVisibility(View.VISIBLE);
                this.trashFile.viewToggleButton.setVisibility(View.VISIBLE);
                this.trashFile.menuButton.setVisibility(View.VISIBLE);
                this.trashFile.bottomBar.setVisibility(View.GONE);
                this.trashFile.selectAllCheckBox.setVisibility(View.GONE);
                this.trashFile.selectedCountText.setVisibility(View.GONE);
                this.trashFile.selectedCount = 0;
                this.trashFile.clearSelection();
                this.trashFile.trashAdapter.notifyDataSetChanged();
                return;
            }
        }
    }
}
