/*
 * Robolectric tests of the three media screens, run in turn over video, image and audio files laid
 * out in the same folders. screen writes a fixed set of files and starts a screen, and album then
 * opens its Movies album. The other helpers select rows and read texts and visibilities through
 * MediaSupport. The tests cover the album summary, moving into and out of an album, the list and
 * grid forms, selection mode and its header, and the details, share and trash actions on selected
 * rows.
 */
package com.garnonex.filemanager.storage;

import static com.garnonex.filemanager.storage.MediaSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.text.format.Formatter;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupMenu;

import app.filemanager.ui.FileUtils2;

import com.filemanager.fileexplorer.deletefiles.recoverdeletedfiles.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

/** C_Video, C_Image and C_Audio: albums, an album's items, selection, details, share, trash. */
@RunWith(RobolectricTestRunner.class)
public class MediaTest {
    /**
     * SCREENS[i] is tested with files of extension EXT[i]; index 2 is the audio screen, which some
     * tests check differently.
     */
    static final Class<?>[] SCREENS = {C_Video.class, C_Image.class, C_Audio.class};
    static final String[] EXT = {"mp4", "jpg", "mp3"};

    /** Movies: a (3000 B) and b (2000 B); Clips: c (1000 B); Empty: one 0-byte file, not listed. */
    @SuppressWarnings("unchecked")
    static Activity screen(Class<?> cls, String ext) throws Exception {
        make("Movies/a." + ext, 3000);
        make("Movies/b." + ext, 2000);
        make("DCIM/Clips/c." + ext, 1000);
        make("Empty/z." + ext, 0);
        // The intent carries no extras; start installs the test media provider before the screen
        // is built.
        return start((Class<Activity>) cls, new Intent());
    }

    static Activity album(Class<?> cls, String ext) throws Exception {
        Activity a = screen(cls, ext);
        // After this the screen shows the two items of Movies, a and b.
        tap(grid(a), "Movies");
        return a;
    }

    static GridView grid(Activity a) {
        return (GridView) a.findViewById(R.id.gridview_album);
    }

    static void assertAlbums(Activity a) {
        GridView g = grid(a);
        // The Empty folder is not counted, so there are two albums, Movies and Clips.
        assertEquals(2, g.getAdapter().getCount());
        assertEquals("2", text(row(g, "Movies"), R.id.textView29));
        // An album's size is the sum of its files: 3000 + 2000 = 5000.
        assertEquals(5000, item(g, pos(g, "Movies")).size);
        assertEquals("1", text(row(g, "Clips"), R.id.textView29));
        // re_textmain2 is hidden at the album level and shown inside an album.
        assertEquals(View.GONE, shown(a, R.id.re_textmain2));
    }

    static void select(Activity a, String... names) {
        // A long press on row 0 enters selection mode without selecting that row, so the taps that
        // follow toggle rows starting from zero; the view argument is null.
        grid(a).getOnItemLongClickListener().onItemLongClick(grid(a), null, 0, 0);
        for (String name : names) {
            tap(grid(a), name);
        }
    }

    static void assertHeader(Activity a, int selecting) {
        // The three header icons and the two selection widgets are shown alternately: one group is
        // VISIBLE while the other is GONE.
        int normal = selecting == View.VISIBLE ? View.GONE : View.VISIBLE;
        assertEquals(normal, shown(a, R.id.imageView6));
        assertEquals(normal, shown(a, R.id.imageView7));
        assertEquals(normal, shown(a, R.id.imageView15));
        assertEquals(selecting, shown(a, R.id.checkBox2));
        assertEquals(selecting, shown(a, R.id.textView30));
    }

    @Test
    public void albumsListOneRowPerFolderWithCountAndSize() throws Exception {
        for (int i = 0; i < SCREENS.length; i++) {
            assertAlbums(screen(SCREENS[i], EXT[i]));
        }
    }

    /** Rows by name when a screen asks for no order; by path (a folder's rows together, TrashFile last) otherwise. */
    public static class OrderedProvider extends TestMediaProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // A screen that gives no order gets its rows by file name; a screen that gives any
            // order gets them by path.
            return super.query(uri, projection, selection, selectionArgs, sortOrder == null || sortOrder.isEmpty() ? "_display_name" : "_data");
        }
    }

    @Test
    @SuppressWarnings("unchecked")
    public void albumsKeepFoldersWhoseRowsAreApartOrBeforeATrashedRow() throws Exception {
        for (int i = 0; i < SCREENS.length; i++) {
            // By name the rows come a (Movies), b (Clips), c (Movies), t (TrashFile), so the two
            // Movies rows are apart; by path the TrashFile row comes last, after Movies.
            make("Movies/a." + EXT[i], 3000);
            make("DCIM/Clips/b." + EXT[i], 1000);
            make("Movies/c." + EXT[i], 2000);
            make("TrashFile/t." + EXT[i], 500);
            // Registered for the media authority, so the activity is built directly rather than
            // through start, which installs TestMediaProvider.
            Robolectric.setupContentProvider(OrderedProvider.class, "media");
            Activity a = Robolectric.buildActivity((Class<Activity>) SCREENS[i]).setup().get();
            idle();
            // The trashed row must neither add an album nor split Movies: there are still two
            // albums, with Movies holding 2 files and 5000 bytes.
            assertAlbums(a);
        }
    }

    @Test
    public void tappingAnAlbumListsItsItemsUnderItsName() throws Exception {
        for (int i = 0; i < SCREENS.length; i++) {
            Activity a = album(SCREENS[i], EXT[i]);
            GridView g = grid(a);
            // Inside Movies the rows are its files a and b; a's size is formatted for the device's
            // locale.
            assertEquals(2, g.getAdapter().getCount());
            assertEquals(Formatter.formatFileSize(a, 3000), text(row(g, "a." + EXT[i]), R.id.textView29));
            assertEquals("Movies", text(a, R.id.textView151));
            assertEquals(View.VISIBLE, shown(a, R.id.re_textmain2));
            // The title is clickable here; titleBackButtonAndBackReturnToAlbumsThenLeave clicks it
            // to go back.
            assertTrue(a.findViewById(R.id.textView15).isClickable());
        }
    }

    @Test
    public void imagesInAnAlbumLoadThroughPicasso() throws Exception {
        Activity a = album(C_Image.class, "jpg");
        ImageView icon = row(grid(a), "a.jpg").findViewById(R.id.imageView19);
        // Until loading finishes, the icon holds the loader placeholder drawable.
        assertEquals(R.drawable.loader, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void tappingAnItemOpensIt() throws Exception {
        for (int i = 0; i < SCREENS.length; i++) {
            Activity a = album(SCREENS[i], EXT[i]);
            tap(grid(a), "b." + EXT[i]);
            Intent intent = next(a);
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            assertEquals(Uri.fromFile(file("Movies/b." + EXT[i])), intent.getData());
            assertEquals(i == 2 ? "audio/*" : FileUtils2.getMimeType("b." + EXT[i]), intent.getType());
        }
    }

    @Test
    public void titleBackButtonAndBackReturnToAlbumsThenLeave() throws Exception {
        for (int i = 0; i < SCREENS.length; i++) {
            Activity a = album(SCREENS[i], EXT[i]);
            // Every way back from an album (title, header back icon, system back) returns to the
            // album list; only from the album list does a way back start MainActivity.
            click(a, R.id.textView15);
            assertAlbums(a);
            tap(grid(a), "Clips");
            click(a, R.id.imageView6);
            assertAlbums(a);
            tap(grid(a), "Clips");
            a.onBackPressed();
            assertAlbums(a);
            // Back from an album changes the screen in place and starts nothing.
            assertNull(next(a));
            a.onBackPressed();
            // assertStarted consumes the intent, so each later check sees the intent from its own
            // click.
            assertStarted(a, MainActivity.class);
            click(a, R.id.imageView6);
            assertStarted(a, MainActivity.class);
            click(a, R.id.imageView20);
            assertStarted(a, MainActivity.class);
        }
    }

    @Test
    public void searchButtonOpensSearchForTheKind() throws Exception {
        // The _style extra per screen is video 2, image 1, audio 3; SearchFolderTest reads 1 as
        // images, 2 as video and 3 as audio.
        int[] styles = {2, 1, 3};
        for (int i = 0; i < SCREENS.length; i++) {
            Activity a = screen(SCREENS[i], EXT[i]);
            click(a, R.id.imageView71);
            Intent intent = next(a);
            assertEquals(C_SearchFolder.class.getName(), intent.getComponent().getClassName());
            assertEquals(styles[i], intent.getIntExtra("_style", 0));
        }
    }

    @Test
    public void viewToggleRedrawsShownRowsInTheOtherForm() throws Exception {
        for (int i = 0; i < SCREENS.length; i++) {
            GridView g = grid(screen(SCREENS[i], EXT[i]));
            // Child 0 is a view already on screen, so the toggle has to redraw existing rows, not
            // only newly built ones.
            View shownRow = g.getChildAt(0);
            assertEquals(View.VISIBLE, shown(shownRow, R.id.re_item_list));
            g.getRootView().findViewById(R.id.imageView7).performClick();
            idle();
            // The grid form uses 3 columns and the list form uses 1.
            assertEquals(3, g.getNumColumns());
            assertEquals(View.VISIBLE, shown(g.getChildAt(0), R.id.re_item_gridview));
            assertEquals(View.GONE, shown(g.getChildAt(0), R.id.re_item_list));
            g.getRootView().findViewById(R.id.imageView7).performClick();
            idle();
            assertEquals(1, g.getNumColumns());
            assertEquals(View.VISIBLE, shown(g.getChildAt(0), R.id.re_item_list));
        }
    }

    @Test
    public void longPressEntersSelectionMode() throws Exception {
        Activity a = screen(C_Video.class, "mp4");
        select(a);
        assertHeader(a, View.VISIBLE);
        // Entering selection mode selects nothing, but every row shows its checkbox.
        assertEquals("0 selected", text(a, R.id.textView30));
        assertEquals(View.VISIBLE, shown(row(grid(a), "Clips"), R.id.checkBox));
    }

    @Test
    public void menuEntersSelectionMode() throws Exception {
        Activity a = album(C_Audio.class, "mp3");
        click(a, R.id.imageView15);
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // Menu item 0 enters selection mode, as a long press does.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(0));
        assertHeader(a, View.VISIBLE);
        assertEquals(View.VISIBLE, shown(row(grid(a), "a.mp3"), R.id.checkBox));
    }

    @Test
    public void tappingInSelectionModeTogglesOneRow() throws Exception {
        Activity a = screen(C_Video.class, "mp4");
        CheckBox all = a.findViewById(R.id.checkBox2);
        select(a, "Movies");
        assertEquals("1 selected", text(a, R.id.textView30));
        assertTrue(((CheckBox) row(grid(a), "Movies").findViewById(R.id.checkBox)).isChecked());
        assertEquals(View.VISIBLE, shown(a, R.id.re_bottom));
        // Share is offered only while exactly one row is selected.
        assertEquals(View.VISIBLE, shown(a, R.id.re_share));
        assertFalse(all.isChecked());
        tap(grid(a), "Clips");
        assertEquals("2 selected", text(a, R.id.textView30));
        assertEquals(View.GONE, shown(a, R.id.re_share));
        // With both albums selected, the select-all box becomes checked without being clicked.
        assertTrue(all.isChecked());
        tap(grid(a), "Clips");
        tap(grid(a), "Movies");
        assertEquals("0 selected", text(a, R.id.textView30));
        // Clearing the last selected row hides the bottom bar.
        assertEquals(View.GONE, shown(a, R.id.re_bottom));
        // selected is a numeric flag on each item; both items are back to 0.
        assertEquals(0, item(grid(a), 0).selected + item(grid(a), 1).selected);
    }

    @Test
    public void selectAllBoxSelectsAndClearsEveryRow() throws Exception {
        Activity a = album(C_Audio.class, "mp3");
        select(a);
        // Clicking the select-all box selects both items, so share is hidden, as it is for any
        // selection of more than one.
        click(a, R.id.checkBox2);
        assertEquals("2 selected", text(a, R.id.textView30));
        assertEquals(View.VISIBLE, shown(a, R.id.re_bottom));
        assertEquals(View.GONE, shown(a, R.id.re_share));
        assertTrue(((CheckBox) row(grid(a), "b.mp3").findViewById(R.id.checkBox)).isChecked());
        // A second click clears every row.
        click(a, R.id.checkBox2);
        assertEquals("0 selected", text(a, R.id.textView30));
        assertEquals(View.GONE, shown(a, R.id.re_bottom));
        assertFalse(((CheckBox) row(grid(a), "b.mp3").findViewById(R.id.checkBox)).isChecked());
    }

    @Test
    public void backLeavesSelectionModeBeforeTheAlbum() throws Exception {
        Activity a = album(C_Audio.class, "mp3");
        select(a, "a.mp3");
        // Back first leaves selection mode, clearing the checks, and stays inside Movies without
        // starting a screen.
        a.onBackPressed();
        assertHeader(a, View.GONE);
        assertEquals(View.GONE, shown(a, R.id.re_bottom));
        View row = row(grid(a), "a.mp3");
        assertEquals(View.GONE, shown(row, R.id.checkBox));
        assertFalse(((CheckBox) row.findViewById(R.id.checkBox)).isChecked());
        assertEquals("Movies", text(a, R.id.textView151));
        assertNull(next(a));
    }

    @Test
    public void detailsShowOneRowOrSeveral() throws Exception {
        Activity a = album(C_Image.class, "jpg");
        select(a, "a.jpg");
        click(a, R.id.re_detail);
        // With one item selected the dialog shows its name; once a second item is tapped, the
        // dialog shows a count instead.
        assertEquals("a.jpg", text(dialog().getWindow().getDecorView(), R.id.textView_name));
        tap(grid(a), "b.jpg");
        click(a, R.id.re_detail);
        assertEquals("2 items", text(dialog().getWindow().getDecorView(), R.id.textView_count));
    }

    @Test
    public void shareSendsTheOneSelectedItem() throws Exception {
        Activity a = album(C_Image.class, "jpg");
        select(a, "b.jpg");
        click(a, R.id.re_share);
        // The started intent carries the send intent in EXTRA_INTENT, and its stream is the
        // selected file's Uri.
        Intent send = next(a).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(Uri.fromFile(file("Movies/b.jpg")), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void shareRefusesAnAlbum() throws Exception {
        Activity a = screen(C_Video.class, "mp4");
        select(a, "Clips");
        click(a, R.id.re_share);
        // A selected album is refused with a toast, and nothing is started.
        assertEquals("Can't share folder", ShadowToast.getTextOfLatestToast());
        assertNull(next(a));
    }

    @Test
    public void trashDialogSumsSelectedAlbumsAndKeepsAlbums() throws Exception {
        Activity a = screen(C_Audio.class, "mp3");
        select(a, "Movies", "Clips");
        click(a, R.id.re_delete);
        View d = dialog().getWindow().getDecorView();
        // Counts come from the albums' files: Movies 2 + Clips 1 = 3 files in 2 folders, and size
        // 3000 + 2000 + 1000 = 6000.
        assertEquals("3 files, 2 folders", text(d, R.id.textView38));
        assertEquals(FileUtils2.formatFileSize(6000), text(d, R.id.textView43));
        // With albums selected, textView40 closes the dialog while both albums and their files
        // stay in place.
        d.findViewById(R.id.textView40).performClick();
        assertFalse(dialog().isShowing());
        assertEquals(2, grid(a).getAdapter().getCount());
        assertTrue(file("Movies/a.mp3").exists());
    }

    @Test
    public void trashMovesSelectedItemsAndClearsTheSelection() throws Exception {
        for (int i = 0; i < SCREENS.length; i++) {
            Activity a = album(SCREENS[i], EXT[i]);
            select(a, "a." + EXT[i]);
            click(a, R.id.re_delete);
            View d = dialog().getWindow().getDecorView();
            // With one item selected inside an album, the dialog shows 1 file, 0 folders and its
            // 3000 bytes.
            assertEquals("1 files, 0 folders", text(d, R.id.textView38));
            assertEquals(FileUtils2.formatFileSize(3000), text(d, R.id.textView43));
            d.findViewById(R.id.textView40).performClick();
            // idle() runs any posted work before the files are checked.
            idle();
            // Trashing moves the file into TrashFile under the same name.
            assertTrue(file("TrashFile/a." + EXT[i]).exists());
            assertFalse(file("Movies/a." + EXT[i]).exists());
            assertEquals(1, grid(a).getAdapter().getCount());
            assertEquals("0 selected", text(a, R.id.textView30));
            assertEquals(View.GONE, shown(a, R.id.re_bottom));
            // With a row left, selection mode stays on with nothing selected.
            assertHeader(a, View.VISIBLE);
        }
    }

    @Test
    public void trashingEveryRowEndsSelectionMode() throws Exception {
        Activity a = album(C_Video.class, "mp4");
        select(a);
        // The select-all box selects both a and b before the trash action.
        click(a, R.id.checkBox2);
        click(a, R.id.re_delete);
        dialog().findViewById(R.id.textView40).performClick();
        idle();
        assertEquals(0, grid(a).getAdapter().getCount());
        // With no rows left, selection mode ends and the header returns to its normal form.
        assertHeader(a, View.GONE);
        assertEquals(View.GONE, shown(a, R.id.re_bottom));
        assertTrue(file("TrashFile/b.mp4").exists());
    }
}
