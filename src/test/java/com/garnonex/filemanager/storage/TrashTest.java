/*
 * Tests the trash screen C_TrashFile with real files moved by FileUtils2.moveToTrash into the
 * TrashFile folder under external storage, with their old folders recorded through
 * TrashDatabaseHelper. trashSome fills the trash and start opens the screen. The helpers render
 * grid rows straight from the adapter, tap or long-press them, click header views, read the
 * breadcrumb bar and the next started activity. The tests cover ordering and sizes, browsing
 * folders, opening files, selection mode, select-all, details, restore with name clashes and the
 * RecoveryFile fallback, permanent delete, and back navigation. Every action idles the main looper
 * before asserting.
 */
package com.garnonex.filemanager.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.filemanager.ui.FileUtils2;
import app.filemanager.ui.TrashDatabaseHelper;

import com.filemanager.fileexplorer.deletefiles.recoverdeletedfiles.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.File;

/**
 * The trash screen, filled the way the other screens fill it (FileUtils2.moveToTrash) and used
 * through its own views.
 */
@RunWith(RobolectricTestRunner.class)
public class TrashTest {

    File root, trash, docs, pics;
    C_TrashFile screen;
    GridView grid;

    @Before
    public void setUp() {
        // Only paths are set up here; nothing is created, so a test that skips trashSome sees an
        // empty trash.
        root = Environment.getExternalStorageDirectory();
        trash = new File(root, "TrashFile");
        docs = new File(root, "Docs");
        pics = new File(root, "Pics");
    }

    /** Trashes Docs/a.txt, Docs/b.pdf and the folder Pics/Album (holding x.txt). */
    void trashSome() throws Exception {
        BrowseTestSupport.file(new File(docs, "a.txt"), 10);
        BrowseTestSupport.file(new File(docs, "b.pdf"), 20);
        BrowseTestSupport.file(new File(pics, "Album/x.txt"), 5);
        for (String path : new String[]{"Docs/a.txt", "Docs/b.pdf", "Pics/Album"}) {
            File file = new File(root, path);
            // Each item is moved by path and name. Album goes as a whole folder with x.txt inside
            // it.
            FileUtils2.moveToTrash(file.getPath(), file.getName(), RuntimeEnvironment.getApplication());
        }
    }

    void start() {
        // setup runs create, start and resume; the idle that follows lets the trash listing reach
        // the grid.
        screen = Robolectric.buildActivity(C_TrashFile.class).setup().get();
        grid = screen.findViewById(R.id.gridview_album);
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    View row(int position) {
        // Builds a fresh view for the position from the adapter, so its state can be read without
        // laying out the grid.
        return grid.getAdapter().getView(position, null, grid);
    }

    String rowText(int position, int id) {
        return ((TextView) row(position).findViewById(id)).getText().toString();
    }

    String names() {
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // Joins the row labels with commas, for example "Album,a.txt,b.pdf".
            names.append(i == 0 ? "" : ",").append(rowText(i, R.id.textView28));
        }
        return names.toString();
    }

    boolean rowCheckShown(int position) {
        return row(position).findViewById(R.id.checkBox).getVisibility() == View.VISIBLE;
    }

    void tap(int position) {
        // The position is also passed as the item id.
        grid.performItemClick(row(position), position, position);
        idle();
    }

    void longPress(int position) {
        // Calls the grid's long-click listener directly with the row and its position.
        grid.getOnItemLongClickListener().onItemLongClick(grid, row(position), position, position);
        idle();
    }

    void click(int id) {
        screen.findViewById(id).performClick();
        idle();
    }

    String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    boolean shown(int id) {
        return screen.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** The breadcrumb labels, as the path bar shows them. */
    String crumbs() {
        RecyclerView bar = screen.findViewById(R.id.recyclerview1);
        // Measuring and laying out the bar at 2000 by 100 makes the RecyclerView create its child
        // views; before layout it has none to read.
        bar.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        bar.layout(0, 0, 2000, 100);
        StringBuilder crumbs = new StringBuilder();
        for (int i = 0; i < bar.getChildCount(); i++) {
            // Labels are joined with "/", for example "TrashFile/Album" inside a trashed folder.
            crumbs.append(i == 0 ? "" : "/").append(((TextView) bar.getChildAt(i)).getText());
        }
        return crumbs.toString();
    }

    void tapCrumb(int position) {
        // Lays the bar out first, so the crumb's child view exists before it is clicked.
        crumbs();
        ((RecyclerView) screen.findViewById(R.id.recyclerview1)).getChildAt(position).performClick();
        idle();
    }

    Intent nextStarted() {
        return shadowOf(screen).getNextStartedActivity();
    }

    String oldPath(String name) {
        // Reads the old folder recorded for a trashed name. The restore tests expect "" once the
        // record is gone.
        return new TrashDatabaseHelper(screen).getOldPath(name);
    }

    @Test
    public void listsTrashedFoldersFirstThenFilesWithTheirSizes() throws Exception {
        trashSome();
        start();
        // Folders are listed before files, then a.txt before b.pdf.
        assertEquals("Album,a.txt,b.pdf", names());
        // A folder row shows its item count; a file row shows its formatted size, 20 bytes for
        // b.pdf.
        assertEquals("1 item", rowText(0, R.id.textView46));
        assertEquals(FileUtils2.formatFileSize(20), rowText(2, R.id.textView46));
        assertFalse(rowCheckShown(0));
        assertFalse(shown(R.id.textView47));
        assertFalse(shown(R.id.re_bottom));
        // At the trash root the bar has a single crumb.
        assertEquals("TrashFile", crumbs());
    }

    /** The banner, added once loaded, leaves the rows and the bottom bar inside the window. */
    @Test
    public void bannerLeavesTheListAndBottomBarInTheWindow() throws Exception {
        trashSome();
        start();
        // Long-pressing enters selection mode and the tap ticks row 0, which makes the bottom bar
        // show.
        longPress(0);
        tap(0);
        ViewGroup ads = screen.findViewById(R.id.re_ads);
        // One banner view is expected inside re_ads.
        assertEquals(1, ads.getChildCount());
        int window = screen.getWindow().getDecorView().getHeight();
        int[] at = new int[2];
        assertTrue(grid.getHeight() > 0);
        grid.getChildAt(0).getLocationInWindow(at);
        // The first row's bottom edge and the whole bottom bar must lie within the window's
        // height.
        assertTrue(at[1] + grid.getChildAt(0).getHeight() <= window);
        screen.findViewById(R.id.re_bottom).getLocationInWindow(at);
        assertTrue(at[1] > 0 && at[1] + screen.findViewById(R.id.re_bottom).getHeight() <= window);
    }

    @Test
    public void showsTheEmptyTextWhenNothingIsTrashed() {
        start();
        assertEquals(0, grid.getAdapter().getCount());
        assertTrue(shown(R.id.textView47));
    }

    @Test
    public void opensATrashedFolderAndLeavesItByCrumbOrBack() throws Exception {
        trashSome();
        start();
        // Tapping the folder row lists its contents and adds a crumb for it.
        tap(0);
        assertEquals("x.txt", names());
        assertEquals("TrashFile/Album", crumbs());

        // Crumb 0 returns to the trash root. Browsing moves nothing, so x.txt is still in the
        // trashed Album.
        tapCrumb(0);
        assertEquals("Album,a.txt,b.pdf", names());
        assertEquals("TrashFile", crumbs());
        assertTrue(new File(trash, "Album/x.txt").exists());

        tap(0);
        // Back inside a trashed folder goes up one level and starts no activity.
        screen.onBackPressed();
        idle();
        assertEquals("Album,a.txt,b.pdf", names());
        assertEquals("TrashFile", crumbs());
        assertNull(nextStarted());
    }

    @Test
    public void opensATrashedFileInAViewer() throws Exception {
        trashSome();
        start();
        // Row 1 is a.txt. Tapping it opens a viewer on the file's trash location with its
        // text/plain type, and the list stays as it was.
        tap(1);
        Intent intent = nextStarted();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.fromFile(new File(trash, "a.txt")), intent.getData());
        assertEquals("text/plain", intent.getType());
        assertEquals("Album,a.txt,b.pdf", names());
    }

    @Test
    public void longPressSelectsTogglesSelectsAllAndBackLeavesThenGoesHome() throws Exception {
        trashSome();
        start();
        // A long press enters selection mode without ticking anything: every row shows a checkbox,
        // the header icons hide, and select-all shows with "0 selected".
        longPress(1);
        assertTrue(rowCheckShown(0) && rowCheckShown(2));
        assertFalse(shown(R.id.imageView6) || shown(R.id.imageView7) || shown(R.id.imageView15));
        assertTrue(shown(R.id.checkBox2));
        assertEquals("0 selected", text(R.id.textView30));

        // Taps now toggle rows. Ticking all three also ticks select-all, and unticking them all
        // hides the bottom bar again.
        tap(1);
        assertEquals("1 selected", text(R.id.textView30));
        assertTrue(shown(R.id.re_bottom));
        assertTrue(((CheckBox) row(1).findViewById(R.id.checkBox)).isChecked());
        tap(0);
        tap(2);
        assertEquals("3 selected", text(R.id.textView30));
        assertTrue(((CheckBox) screen.findViewById(R.id.checkBox2)).isChecked());
        tap(1);
        tap(0);
        tap(2);
        assertEquals("0 selected", text(R.id.textView30));
        assertFalse(shown(R.id.re_bottom));

        // Select-all ticks every row and a second click clears them all.
        click(R.id.checkBox2);
        assertEquals("3 selected", text(R.id.textView30));
        assertTrue(shown(R.id.re_bottom));
        assertTrue(((CheckBox) row(2).findViewById(R.id.checkBox)).isChecked());
        click(R.id.checkBox2);
        assertEquals("0 selected", text(R.id.textView30));
        assertFalse(shown(R.id.re_bottom));
        assertFalse(((CheckBox) row(2).findViewById(R.id.checkBox)).isChecked());

        // Back leaves selection mode, brings the header icons back and starts nothing, after which
        // a tap opens the file again.
        screen.onBackPressed();
        idle();
        assertFalse(rowCheckShown(1));
        assertTrue(shown(R.id.imageView6) && shown(R.id.imageView7) && shown(R.id.imageView15));
        assertFalse(shown(R.id.checkBox2) || shown(R.id.textView30));
        assertNull(nextStarted());
        tap(1);
        assertEquals(Intent.ACTION_VIEW, nextStarted().getAction());

        // Back at the root outside selection mode goes home.
        screen.onBackPressed();
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void menuEntersSelectionAndHeaderSwitchesViewAndGoesHome() throws Exception {
        trashSome();
        start();
        click(R.id.imageView7);
        // imageView7 switches between a three-column grid and a one-column list; each row shows
        // the layout that matches.
        assertEquals(3, grid.getNumColumns());
        assertEquals(View.VISIBLE, row(0).findViewById(R.id.re_item_gridview).getVisibility());
        click(R.id.imageView7);
        assertEquals(1, grid.getNumColumns());
        assertEquals(View.VISIBLE, row(0).findViewById(R.id.re_item_list).getVisibility());

        // Both imageView6 and imageView20 start MainActivity.
        click(R.id.imageView6);
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        click(R.id.imageView20);
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());

        click(R.id.imageView15);
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // The popup menu's first item enters selection mode and hides the menu icon.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(0));
        idle();
        assertTrue(rowCheckShown(0));
        assertTrue(shown(R.id.checkBox2));
        assertFalse(shown(R.id.imageView15));
    }

    @Test
    public void detailsShowOneSelectedItemOrTheCountAndTotalOfSeveral() throws Exception {
        trashSome();
        start();
        // The long press and tap tick only b.pdf, so details show its name and trash path.
        longPress(2);
        tap(2);
        click(R.id.re_detail);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("b.pdf", ((TextView) dialog.findViewById(R.id.textView_name)).getText().toString());
        assertEquals(new File(trash, "b.pdf").getPath(), ((TextView) dialog.findViewById(R.id.textView_path)).getText().toString());

        // Ticking a.txt as well makes details show a count and the summed size, 20 + 10 = 30
        // bytes.
        tap(1);
        click(R.id.re_detail);
        dialog = ShadowDialog.getLatestDialog();
        assertEquals("2 items", ((TextView) dialog.findViewById(R.id.textView_count)).getText().toString());
        assertEquals(FileUtils2.formatFileSize(30), ((TextView) dialog.findViewById(R.id.textView_size)).getText().toString());
    }

    @Test
    public void restorePutsItemsBackInTheirOldFolders() throws Exception {
        trashSome();
        start();
        // The long press and two taps tick Album and a.txt, leaving b.pdf unticked.
        longPress(0);
        tap(0);
        tap(1);
        click(R.id.re_restore);

        // Both items return to their recorded folders with their contents intact.
        assertEquals(10, new File(docs, "a.txt").length());
        assertTrue(new File(pics, "Album/x.txt").exists());
        assertFalse(new File(trash, "a.txt").exists() || new File(trash, "Album").exists());
        // The restored a.txt's record is gone, while the untouched b.pdf keeps its Docs folder.
        assertEquals("", oldPath("a.txt"));
        assertEquals(docs.getPath(), oldPath("b.pdf"));
        // After a restore the screen leaves selection mode, and the remaining row opens on tap.
        assertEquals("b.pdf", names());
        assertFalse(rowCheckShown(0));
        assertFalse(shown(R.id.re_bottom) || shown(R.id.checkBox2));
        assertTrue(shown(R.id.imageView6));
        tap(0);
        assertEquals(Intent.ACTION_VIEW, nextStarted().getAction());
    }

    @Test
    public void restoreTakesAFreeSuffixUsesRecoveryFileAndKeepsWhatCannotMove() throws Exception {
        trashSome();
        // Docs already holds b.pdf and b(1).pdf, so the restored b.pdf must take the first free
        // name, b(2).pdf, and keep its 20 bytes.
        BrowseTestSupport.file(new File(docs, "b.pdf"), 7);
        BrowseTestSupport.file(new File(docs, "b(1).pdf"), 8);
        // orphan is put straight into the trash folder, so it has no recorded old folder.
        BrowseTestSupport.file(new File(trash, "orphan"), 3);
        // Album's old folder Pics is now a file, so Album cannot go back.
        assertTrue(pics.delete());
        BrowseTestSupport.file(pics, 1);
        start();
        // orphan sorts after the files moved in by trashSome.
        assertEquals("Album,a.txt,b.pdf,orphan", names());
        // The long press and three taps tick b.pdf, orphan and Album.
        longPress(2);
        tap(2);
        tap(3);
        tap(0);
        click(R.id.re_restore);

        assertEquals(7, new File(docs, "b.pdf").length());
        assertEquals(8, new File(docs, "b(1).pdf").length());
        assertEquals(20, new File(docs, "b(2).pdf").length());
        // With no recorded folder, orphan is restored into RecoveryFile under the storage root.
        assertEquals(3, new File(root, "RecoveryFile/orphan").length());
        // Album could not go back, so it stays in the trash with its record and is listed beside
        // the unticked a.txt.
        assertEquals("Album,a.txt", names());
        assertTrue(new File(trash, "Album/x.txt").exists());
        assertEquals(pics.getPath(), oldPath("Album"));
    }

    @Test
    public void deleteForeverAsksFirstAndNoKeepsEverything() throws Exception {
        trashSome();
        start();
        longPress(0);
        tap(0);
        tap(1);
        click(R.id.re_delete);
        // Delete asks first with an AlertDialog; the negative button closes it and keeps every
        // item.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("If you delete the file, it can not be recovered.", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertEquals("Album,a.txt,b.pdf", names());
        assertTrue(new File(trash, "Album/x.txt").exists());

        click(R.id.re_delete);
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Confirming removes Album and a.txt from the trash without putting them back in their old
        // folders, and ends selection mode.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertFalse(new File(trash, "Album").exists() || new File(trash, "a.txt").exists());
        assertFalse(new File(pics, "Album").exists() || new File(docs, "a.txt").exists());
        assertEquals("b.pdf", names());
        assertFalse(rowCheckShown(0));
        assertFalse(shown(R.id.re_bottom));

        // A new a.txt trashed from elsewhere goes back there, not to the deleted one's folder.
        File other = BrowseTestSupport.file(new File(root, "Other/a.txt"), 4);
        // The screen itself is the context for this move, so the new a.txt is recorded under the
        // same name.
        FileUtils2.moveToTrash(other.getPath(), other.getName(), screen);
        // Tapping the root crumb reloads the listing so the new file shows.
        tapCrumb(0);
        assertEquals("a.txt,b.pdf", names());
        longPress(0);
        tap(0);
        click(R.id.re_restore);
        // The restore uses the new record: a.txt returns to Other with its 4 bytes.
        assertEquals(4, other.length());
    }
}
