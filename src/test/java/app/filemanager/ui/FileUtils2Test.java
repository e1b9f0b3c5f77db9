/*
 * Checks FileUtils2 against Robolectric's external storage. It covers moving files and folders
 * into TrashFile while recording where they came from, the detail dialogs built from FileEntry
 * rows, size formatting and recursive deletion. Trash records are read back through
 * TrashDatabaseHelper, keyed by the name each item got inside TrashFile. Each test therefore
 * proves both the move on disk and the matching database row.
 */
package app.filemanager.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.database.Cursor;
import android.os.Environment;
import android.widget.TextView;

import com.filemanager.fileexplorer.deletefiles.recoverdeletedfiles.R;
import com.garnonex.filemanager.storage.BrowseTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class FileUtils2Test {

    /**
     * Opens a fresh TrashDatabaseHelper for each lookup and returns the folder stored for a
     * trashed name.
     */
    static String oldPath(Activity activity, String filename) {
        return new TrashDatabaseHelper(activity).getOldPath(filename);
    }

    @Test
    public void moveToTrashMovesFilesAndFoldersAndRecordsTheirFolder() throws Exception {
        Activity activity = Robolectric.setupActivity(Activity.class);
        File root = Environment.getExternalStorageDirectory();
        File trash = new File(root, "TrashFile");
        File first = BrowseTestSupport.file(new File(root, "A/note.txt"), 3);
        File second = BrowseTestSupport.file(new File(root, "B/note.txt"), 5);
        File folder = new File(root, "C/album");
        BrowseTestSupport.file(new File(folder, "x.jpg"), 1);

        // Both files are named note.txt, so the second lands as note(1).txt, with the suffix
        // placed before the extension. Each record stores the parent folder (root/A, root/B,
        // root/C) under the name used inside TrashFile. The folder moves together with its
        // contents.
        FileUtils2.moveToTrash(first.getPath(), first.getName(), activity);
        FileUtils2.moveToTrash(second.getPath(), second.getName(), activity);
        FileUtils2.moveToTrash(folder.getPath(), folder.getName(), activity);

        assertFalse(first.exists());
        assertEquals(3, new File(trash, "note.txt").length());
        assertEquals(5, new File(trash, "note(1).txt").length());
        assertTrue(new File(trash, "album/x.jpg").exists());
        assertEquals(new File(root, "A").getPath(), oldPath(activity, "note.txt"));
        assertEquals(new File(root, "B").getPath(), oldPath(activity, "note(1).txt"));
        assertEquals(new File(root, "C").getPath(), oldPath(activity, "album"));
    }

    @Test
    public void failedMoveWritesNoRecord() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        // The source does not exist, so the move fails, and a failed move must leave tbl_trash
        // with no rows.
        FileUtils2.moveToTrash(new File(Environment.getExternalStorageDirectory(), "gone.txt").getPath(), "gone.txt", activity);
        Cursor cursor = new TrashDatabaseHelper(activity).getReadableDatabase().rawQuery("select * from tbl_trash", null);
        assertEquals(0, cursor.getCount());
        cursor.close();
    }

    @Test
    public void detailDialogsCountOnlySelectedRows() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        File dir = new File(Environment.getExternalStorageDirectory(), "dir");
        dir.mkdirs();
        ArrayList<FileEntry> rows = new ArrayList<>();
        // The eighth argument acts as the selection flag, as setting selected to 0 below shows.
        // Rows 0 and 2 are selected and row 1 is not. The multi dialog therefore counts 2 items
        // and totals 2048 + 0 bytes, shown as 2 kB; b.txt's 4096 bytes are left out.
        rows.add(new FileEntry(1, "a.txt", "", 1, null, 0, 1, 1, 2048, "/x/a.txt", "01/02/2026"));
        rows.add(new FileEntry(1, "b.txt", "", 1, null, 0, 1, 0, 4096, "/x/b.txt", ""));
        rows.add(new FileEntry(0, "dir", "", 7, null, 0, 1, 1, 0, dir.getPath(), ""));

        FileUtils2.showMultiDetailDialog(activity, rows);
        Dialog multi = ShadowDialog.getLatestDialog();
        assertEquals("2 items", ((TextView) multi.findViewById(R.id.textView_count)).getText().toString());
        assertEquals("2 kB", ((TextView) multi.findViewById(R.id.textView_size)).getText().toString());
        multi.findViewById(R.id.textView_close).performClick();
        assertFalse(multi.isShowing());

        rows.get(0).selected = 0;
        FileUtils2.showSingleDetailDialog(activity, rows);
        Dialog single = ShadowDialog.getLatestDialog();
        assertEquals("dir", ((TextView) single.findViewById(R.id.textView_name)).getText().toString());
        // With a.txt deselected, only the folder row remains. Its size line shows the 7 carried in
        // the row, since the folder on disk is empty.
        assertEquals("7 item", ((TextView) single.findViewById(R.id.textView_size)).getText().toString());
    }

    @Test
    public void formatFileSizeUsesBase1024Units() {
        assertEquals("0 Bytes", FileUtils2.formatFileSize(0));
        assertEquals("512 Bytes", FileUtils2.formatFileSize(512));
        // 1536 / 1024 gives 1.5 kB and 1342177280 / 1024³ gives 1.25 GB. Whole values such as 3 MB
        // show no decimals, and sizes below 1024 stay in Bytes.
        assertEquals("1.5 kB", FileUtils2.formatFileSize(1536));
        assertEquals("3 MB", FileUtils2.formatFileSize(3L * 1024 * 1024));
        assertEquals("1.25 GB", FileUtils2.formatFileSize(1342177280L));
    }

    @Test
    public void deleteRecursivelyRemovesATree() throws Exception {
        File top = new File(Environment.getExternalStorageDirectory(), "tree");
        BrowseTestSupport.file(new File(top, "a/b/c.txt"), 1);
        BrowseTestSupport.file(new File(top, "d.txt"), 1);
        // A nested folder and a sibling file are removed along with top itself, and the call
        // reports true.
        assertTrue(FileUtils2.deleteRecursively(top));
        assertFalse(top.exists());
    }
}
