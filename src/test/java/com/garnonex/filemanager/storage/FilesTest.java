/*
 * Tests for the four file-list screens, run against files made on emulated external storage. Each
 * test makes its files, starts a screen through FilesSupport, then checks the grid's rows, their
 * icons and sizes, and the intents and dialogs that taps produce. setUp gives every screen exactly
 * two matching rows, the ones SCREENS names, so the shared-job tests can loop over all four
 * screens with the same steps. The scan tests add further files that must or must not be listed,
 * such as copies under TrashFile, to pin down what each screen picks up. The selection tests
 * always long-press a row first, since the selection header and bottom bar only appear in
 * selection mode.
 */
package com.garnonex.filemanager.storage;

import static com.garnonex.filemanager.storage.FilesSupport.MB;
import static com.garnonex.filemanager.storage.FilesSupport.apk;
import static com.garnonex.filemanager.storage.FilesSupport.assertStartsMain;
import static com.garnonex.filemanager.storage.FilesSupport.click;
import static com.garnonex.filemanager.storage.FilesSupport.file;
import static com.garnonex.filemanager.storage.FilesSupport.grid;
import static com.garnonex.filemanager.storage.FilesSupport.hasIcon;
import static com.garnonex.filemanager.storage.FilesSupport.idle;
import static com.garnonex.filemanager.storage.FilesSupport.longPress;
import static com.garnonex.filemanager.storage.FilesSupport.make;
import static com.garnonex.filemanager.storage.FilesSupport.names;
import static com.garnonex.filemanager.storage.FilesSupport.pos;
import static com.garnonex.filemanager.storage.FilesSupport.row;
import static com.garnonex.filemanager.storage.FilesSupport.shown;
import static com.garnonex.filemanager.storage.FilesSupport.start;
import static com.garnonex.filemanager.storage.FilesSupport.started;
import static com.garnonex.filemanager.storage.FilesSupport.tap;
import static com.garnonex.filemanager.storage.FilesSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.text.format.Formatter;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.Spinner;

import app.filemanager.ui.FileUtils2;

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
import java.util.Arrays;

/** C_Document, C_ApkInstall, C_OtherFile and C_LargeFile: their scans and the list jobs they share. */
@RunWith(RobolectricTestRunner.class)
public class FilesTest {
    /** Each screen and the two rows it lists from the files made in setUp. */
    static final Object[][] SCREENS = {
            {C_Document.class, "a.pdf", "b.txt"},
            {C_ApkInstall.class, "e.apk", "f.apk"},
            {C_OtherFile.class, "c.zip", "d.exe"},
            {C_LargeFile.class, "g.mp4", "h.mp4"},
    };

    @Before
    public void setUp() throws Exception {
        // Every file has a distinct size so that row size texts and summed totals can be told
        // apart; both videos are at or above 30 MB, the bound the large-file screen lists by
        // default.
        make("Docs/a.pdf", 2048);
        make("Docs/b.txt", 1000);
        make("Arc/c.zip", 3000);
        make("Arc/d.exe", 700);
        // The APKs are copies of a real archive, so the installer screen can read an app icon from
        // them; the scan test shows that a short file with an .apk name is not listed.
        apk("Apps/e.apk");
        apk("Apps/f.apk");
        make("Movies/g.mp4", 40 * MB);
        make("Movies/h.mp4", 35 * MB);
    }

    @SuppressWarnings("unchecked")
    static Activity screen(Object[] s) {
        // The unchecked cast holds because column 0 of every SCREENS row is an Activity subclass.
        return start((Class<? extends Activity>) s[0]);
    }

    static String size(String relative) {
        // The expected text is the platform formatter's output for the file's real length; it
        // matches the row only if the screen formats sizes the same way.
        return Formatter.formatFileSize(RuntimeEnvironment.getApplication(), file(relative).length());
    }

    static ImageView icon(Activity a, String name) {
        // The icon is read from the row's on-screen view, so the row must be laid out and visible.
        return row(a, name).findViewById(R.id.imageView19);
    }

    static Intent assertOpens(Activity a, String name, File f) {
        // tap idles before the started intent is read, so a start posted by the click is already
        // queued.
        tap(a, name);
        Intent open = started(a);
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        // The intent must carry a file URI for this exact file, not any other form of URI.
        assertEquals(Uri.fromFile(f), open.getData());
        return open;
    }

    // ---- the scans ----

    @Test
    public void documentsAreListedWithTypeIconAndSizeAndOpenOnTap() throws Exception {
        // The jpg is not a document, and files under TrashFile and Android/data must be skipped
        // even though they carry document extensions.
        make("Docs/c.docx", 10);
        make("Docs/d.xlsx", 10);
        make("Docs/e.jpg", 10);
        make("TrashFile/old.pdf", 10);
        make("Android/data/f.txt", 10);
        Activity a = start(C_Document.class);

        // Because names sorts its result, this checks which rows are listed, not the order they
        // are shown in.
        assertEquals(Arrays.asList("a.pdf", "b.txt", "c.docx", "d.xlsx"), names(a));
        assertTrue(hasIcon(icon(a, "a.pdf"), R.drawable.i_pdf));
        assertTrue(hasIcon(icon(a, "b.txt"), R.drawable.i_txt));
        assertTrue(hasIcon(icon(a, "c.docx"), R.drawable.i_docs));
        assertTrue(hasIcon(icon(a, "d.xlsx"), R.drawable.i_excel));
        assertEquals(size("Docs/a.pdf"), text(row(a, "a.pdf"), R.id.textView29));
        assertOpens(a, "a.pdf", file("Docs/a.pdf"));
    }

    @Test
    public void apkFilesAreListedWithTheirAppIconsAndTapOpensTheInstaller() throws Exception {
        // A 100-byte file with an .apk name does not parse as an archive and must not be listed; a
        // real APK under TrashFile is skipped as well.
        make("Apps/broken.apk", 100);
        apk("TrashFile/old.apk");
        Activity a = start(C_ApkInstall.class);

        assertEquals(Arrays.asList("e.apk", "f.apk"), names(a));
        BitmapDrawable appIcon = (BitmapDrawable) RuntimeEnvironment.getApplication().getDrawable(R.mipmap.ic_launcher);
        ImageView shown = icon(a, "e.apk");
        // The row must not fall back to the generic APK icon, and the next line compares pixels
        // with the launcher bitmap, because a drawable read from the archive shares no constant
        // state with the app's own resource.
        assertFalse(hasIcon(shown, R.drawable.i_apk_install));
        assertTrue(((BitmapDrawable) shown.getDrawable()).getBitmap().sameAs(appIcon.getBitmap()));
        assertEquals(size("Apps/e.apk"), text(row(a, "e.apk"), R.id.textView29));
        // The open intent also carries the package-archive MIME type as well as the file URI.
        assertEquals("application/vnd.android.package-archive", assertOpens(a, "e.apk", file("Apps/e.apk")).getType());
    }

    @Test
    public void otherFilesAreListedWithTypeIconAndSizeAndOpenOnTap() throws Exception {
        make("Arc/x.rar", 10);
        make("Arc/y.txt", 10);
        // The upper-case E.ZIP is still listed, while y.txt belongs to the documents screen and
        // stays off this one.
        make("Arc/E.ZIP", 10);
        make("TrashFile/old.zip", 10);
        Activity a = start(C_OtherFile.class);

        // Sorting by char code puts E.ZIP before c.zip.
        assertEquals(Arrays.asList("E.ZIP", "c.zip", "d.exe", "x.rar"), names(a));
        assertTrue(hasIcon(icon(a, "c.zip"), R.drawable.i_zip));
        assertTrue(hasIcon(icon(a, "x.rar"), R.drawable.i_zip));
        assertTrue(hasIcon(icon(a, "d.exe"), R.drawable.i_exe));
        assertEquals(size("Arc/c.zip"), text(row(a, "c.zip"), R.id.textView29));
        assertOpens(a, "d.exe", file("Arc/d.exe"));
        // The exe row's view, reused for a row whose name matches no type, drops the exe icon.
        View reused = grid(a).getAdapter().getView(pos(a, "E.ZIP"), row(a, "d.exe"), grid(a));
        // hasIcon compares resource identity, so this passes whether the reused view's icon is
        // cleared or set to some other image.
        assertFalse(hasIcon((ImageView) reused.findViewById(R.id.imageView19), R.drawable.i_exe));
    }

    @Test
    public void largeFilesAreVideosAtOrAboveTheChosenSize() throws Exception {
        // These pin the bound: exactly 30 MB is listed and one byte less is not, so the test is
        // at-or-above; the 80 MB pdf is not a video, and the 70 MB copy under TrashFile is
        // skipped.
        make("Movies/exact.mp4", 30 * MB);
        make("Movies/small.mp4", 30 * MB - 1);
        make("Movies/mid.mp4", 60 * MB);
        make("Docs/big.pdf", 80 * MB);
        make("TrashFile/t.mp4", 70 * MB);
        C_LargeFile a = start(C_LargeFile.class);
        Spinner spinner = a.findViewById(R.id.spinner);

        assertEquals(Arrays.asList("exact.mp4", "g.mp4", "h.mp4", "mid.mp4"), names(a));
        assertFalse(shown(a, R.id.textView45));
        // Large-file rows are checked against FileUtils2's format rather than the platform
        // Formatter; 60 * MB is 62,914,560 bytes.
        assertEquals(FileUtils2.formatFileSize(60 * MB), text(row(a, "mid.mp4"), R.id.textView29));

        // From the rows asserted here, selection index 2 sets a bound above 60 MB, the largest
        // video, so the list empties and textView45 shows.
        spinner.setSelection(2);
        // idle runs the work posted by the selection change before the rows are read.
        idle();
        assertEquals(Arrays.asList(), names(a));
        assertTrue(shown(a, R.id.textView45));

        // Index 1 keeps mid.mp4 (60 MB) but drops g.mp4 (40 MB), so its bound lies above 40 MB and
        // at or below 60 MB.
        spinner.setSelection(1);
        idle();
        assertEquals(Arrays.asList("mid.mp4"), names(a));
        assertFalse(shown(a, R.id.textView45));
        assertOpens(a, "mid.mp4", file("Movies/mid.mp4"));
    }

    /** A media store that gives no cursor, as when storage is unavailable. */
    public static class NoMedia extends TestMediaProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // A null cursor is returned for every query, whatever the uri, projection or
            // selection.
            return null;
        }
    }

    @Test
    public void largeFilesShowTheEmptyTextWhenTheMediaStoreGivesNoCursor() {
        // NoMedia is registered directly under the media authority instead of through
        // TestMediaProvider.install, so every media query the screen makes gets null.
        Robolectric.setupContentProvider(NoMedia.class, "media");
        // The activity is built without start's extra idle, so the empty text must already be
        // showing when setup returns.
        C_LargeFile a = Robolectric.buildActivity(C_LargeFile.class).setup().get();
        assertTrue(shown(a, R.id.textView45));
    }

    // ---- the jobs every screen shares ----

    @Test
    public void homeAndBackLeaveForTheMainScreen() {
        // Each assertStartsMain takes one intent off the queue, so the three checks prove that the
        // two header buttons and the back key each start MainActivity on their own.
        for (Object[] s : SCREENS) {
            Activity a = screen(s);
            click(a, R.id.imageView20);
            assertStartsMain(a);
            click(a, R.id.imageView6);
            assertStartsMain(a);
            a.onBackPressed();
            assertStartsMain(a);
        }
    }

    @Test
    public void listGridToggleRedrawsTheRowsOnScreen() {
        for (Object[] s : SCREENS) {
            Activity a = screen(s);
            String name = (String) s[1];
            // The first click switches to 3 columns, so every screen starts in the one-column list
            // form and the second click returns to it.
            click(a, R.id.imageView7);
            assertEquals(3, grid(a).getNumColumns());
            // The row is looked up again after each click because the redraw can rebind or replace
            // the child views.
            assertTrue(shown(row(a, name), R.id.re_item_gridview));
            assertFalse(shown(row(a, name), R.id.re_item_list));
            assertEquals(name, text(row(a, name), R.id.textView281));
            click(a, R.id.imageView7);
            assertEquals(1, grid(a).getNumColumns());
            assertTrue(shown(row(a, name), R.id.re_item_list));
            assertFalse(shown(row(a, name), R.id.re_item_gridview));
        }
    }

    /**
     * In selection mode the three header buttons hide, and the select-all box and the count text
     * appear; both rows named in SCREENS must show their checkbox.
     */
    static void assertSelecting(Activity a, String count, Object[] s) {
        assertFalse(shown(a, R.id.imageView6));
        assertFalse(shown(a, R.id.imageView7));
        assertFalse(shown(a, R.id.imageView15));
        assertTrue(shown(a, R.id.checkBox2));
        assertEquals(count, text(a, R.id.textView30));
        for (int i = 1; i <= 2; i++) {
            // The message names the screen and the row, so a failure inside the loop says which
            // one broke.
            assertTrue(s[0] + " " + s[i], shown(row(a, (String) s[i]), R.id.checkBox));
        }
    }

    static boolean checked(Activity a, String name) {
        return ((CheckBox) row(a, name).findViewById(R.id.checkBox)).isChecked();
    }

    @Test
    public void longPressOrTheMenuStartsSelection() {
        for (Object[] s : SCREENS) {
            Activity a = screen(s);
            // A long press only enters selection mode; it does not select the pressed row, so the
            // count reads 0.
            longPress(a, (String) s[1]);
            assertSelecting(a, "0 selected", s);
            // Back leaves selection mode first, so the menu route is tested from the normal state.
            a.onBackPressed();
            idle();

            click(a, R.id.imageView15);
            PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
            // The first menu item is fired through the listener the screen set on the popup; that
            // item must be the one that starts selection.
            shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(0));
            idle();
            assertSelecting(a, "0 selected", s);
        }
    }

    @Test
    public void tapInSelectionTogglesOneRow() {
        for (Object[] s : SCREENS) {
            Activity a = screen(s);
            String first = (String) s[1], second = (String) s[2];
            longPress(a, first);
            tap(a, first);
            assertEquals("1 selected", text(a, R.id.textView30));
            assertTrue(checked(a, first));
            // The bottom bar appears with the first selected row; share is offered only while
            // exactly one row is selected, so it hides once there are two.
            assertTrue(shown(a, R.id.re_bottom));
            assertTrue(shown(a, R.id.re_share));
            tap(a, second);
            assertEquals("2 selected", text(a, R.id.textView30));
            // With both listed rows selected, the select-all box checks itself; it unchecks again
            // when the count drops below that.
            assertTrue(((CheckBox) a.findViewById(R.id.checkBox2)).isChecked());
            assertFalse(shown(a, R.id.re_share));
            tap(a, first);
            tap(a, second);
            assertEquals("0 selected", text(a, R.id.textView30));
            assertFalse(checked(a, first));
            assertFalse(((CheckBox) a.findViewById(R.id.checkBox2)).isChecked());
            assertFalse(shown(a, R.id.re_bottom));
        }
    }

    @Test
    public void selectAllBoxSelectsEveryRowAndNone() {
        for (Object[] s : SCREENS) {
            Activity a = screen(s);
            longPress(a, (String) s[1]);
            // Clicking the select-all box selects every row at once; a second click clears them
            // all and hides the bottom bar.
            click(a, R.id.checkBox2);
            assertEquals("2 selected", text(a, R.id.textView30));
            assertTrue(checked(a, (String) s[1]) && checked(a, (String) s[2]));
            assertTrue(shown(a, R.id.re_bottom));
            assertFalse(shown(a, R.id.re_share));
            click(a, R.id.checkBox2);
            assertEquals("0 selected", text(a, R.id.textView30));
            assertFalse(checked(a, (String) s[1]) || checked(a, (String) s[2]));
            assertFalse(shown(a, R.id.re_bottom));
        }
    }

    @Test
    public void backLeavesSelectionAndClearsIt() {
        for (Object[] s : SCREENS) {
            Activity a = screen(s);
            longPress(a, (String) s[1]);
            tap(a, (String) s[1]);
            a.onBackPressed();
            idle();
            // Back in selection mode must only leave that mode; unlike back in the normal state,
            // it starts no screen.
            assertNull(started(a));
            assertTrue(shown(a, R.id.imageView6) && shown(a, R.id.imageView7) && shown(a, R.id.imageView15));
            assertFalse(shown(a, R.id.checkBox2) || shown(a, R.id.textView30) || shown(a, R.id.re_bottom));
            assertFalse(shown(row(a, (String) s[1]), R.id.checkBox));
            // Starting selection again begins empty, and the row selected before back stays
            // unchecked.
            longPress(a, (String) s[2]);
            assertSelecting(a, "0 selected", s);
            assertFalse(checked(a, (String) s[1]));
        }
    }

    @Test
    public void detailsShowOneRowOrTheSelectionsTotal() {
        for (Object[] s : SCREENS) {
            Activity a = screen(s);
            longPress(a, (String) s[1]);
            tap(a, (String) s[1]);
            // With one row selected, the details dialog shows that row's name.
            click(a, R.id.re_detail);
            assertEquals(s[1], text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.textView_name));
            tap(a, (String) s[2]);
            click(a, R.id.re_detail);
            View multi = ShadowDialog.getLatestDialog().getWindow().getDecorView();
            assertEquals("2 items", text(multi, R.id.textView_count));
            // With two rows selected, it shows a count and the summed size; for the documents
            // screen that is formatFileSize(2048 + 1000), which is formatFileSize(3048).
            assertEquals(FileUtils2.formatFileSize(where(s[1]).length() + where(s[2]).length()), text(multi, R.id.textView_size));
        }
    }

    /** Where setUp made the file of a row. */
    static File where(Object name) {
        String n = (String) name;
        // The folder is picked from the extension, matching where setUp put the files: mp4 goes to
        // Movies, apk to Apps, zip or exe to Arc, and anything else to Docs. The match is
        // case-sensitive, so it is right only for the names in SCREENS.
        return file((n.endsWith(".mp4") ? "Movies/" : n.endsWith(".apk") ? "Apps/" : n.matches(".*\\.(zip|exe)") ? "Arc/" : "Docs/") + n);
    }

    @Test
    public void shareSendsTheOneSelectedFile() {
        for (Object[] s : SCREENS) {
            Activity a = screen(s);
            longPress(a, (String) s[1]);
            // After a long press on the first row and a tap on the second, only the second row is
            // selected, and the share is for that file.
            tap(a, (String) s[2]);
            click(a, R.id.re_share);
            Intent chooser = started(a);
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            // The chooser wraps the send intent in EXTRA_INTENT, and the file travels as a file
            // URI in EXTRA_STREAM.
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Uri.fromFile(where(s[2])), send.getParcelableExtra(Intent.EXTRA_STREAM));
        }
    }

    @Test
    public void moveToTrashShowsCountsAndSizeThenTakesTheRowsAway() {
        for (Object[] s : SCREENS) {
            Activity a = screen(s);
            String first = (String) s[1], second = (String) s[2];
            File one = where(first), two = where(second);
            longPress(a, first);
            tap(a, first);
            click(a, R.id.re_delete);
            View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
            // The dialog counts files and folders and sums their sizes; for the documents screen
            // one selected a.pdf gives formatFileSize(2048).
            assertEquals("1 files, 0 folders", text(dialog, R.id.textView38));
            assertEquals(FileUtils2.formatFileSize(one.length()), text(dialog, R.id.textView43));
            // textView41 closes the dialog and leaves the file where it was.
            dialog.findViewById(R.id.textView41).performClick();
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            assertTrue(one.exists());

            click(a, R.id.re_delete);
            // textView40 confirms; the file is moved into TrashFile under the same name, not
            // deleted, and its row leaves the list.
            ShadowDialog.getLatestDialog().findViewById(R.id.textView40).performClick();
            idle();
            assertFalse(one.exists());
            assertTrue(file("TrashFile/" + first).exists());
            assertEquals(Arrays.asList(second), names(a));
            // The selection is cleared and the bottom bar hides, but the screen stays in selection
            // mode, which is why the next tap selects the second row without a long press.
            assertEquals("0 selected", text(a, R.id.textView30));
            assertFalse(shown(a, R.id.re_bottom));

            tap(a, second);
            click(a, R.id.re_delete);
            ShadowDialog.getLatestDialog().findViewById(R.id.textView40).performClick();
            idle();
            assertFalse(two.exists());
            assertEquals(0, names(a).size());
            // Once no rows are left, the screen leaves selection mode and the header buttons
            // return.
            assertTrue(shown(a, R.id.imageView6));
            assertFalse(shown(a, R.id.checkBox2));
        }
    }
}
