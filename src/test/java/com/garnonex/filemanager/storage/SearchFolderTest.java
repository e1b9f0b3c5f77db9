/*
 * Tests the media search screen, opened with an _style extra where 1 searches images, 2 video and
 * 3 audio. open writes five files under Media and starts the screen. search submits a query and
 * idles so the result list is filled, and clips searches "clip" and checks rows through their own
 * checkboxes. The tests cover which names match for each kind, opening a result, toggling
 * selection, the details, share and trash actions on checked results, and the way back to the
 * kind's own screen.
 */
package com.garnonex.filemanager.storage;

import static com.garnonex.filemanager.storage.MediaSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;
import android.widget.SearchView;

import app.filemanager.ui.FileUtils2;

import com.filemanager.fileexplorer.deletefiles.recoverdeletedfiles.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** C_SearchFolder: search one kind of media by name, then open, select, details, share, trash. */
@RunWith(RobolectricTestRunner.class)
public class SearchFolderTest {

    static C_SearchFolder open(int style) throws Exception {
        // "clip" matches clip1 to clip4 but not other.mp4, which leaves clip3.jpg for images,
        // clip1 and clip2 for video, and clip4.mp3 for audio.
        make("Media/clip1.mp4", 3000);
        make("Media/clip2.mp4", 2000);
        make("Media/clip3.jpg", 1000);
        make("Media/clip4.mp3", 1000);
        make("Media/other.mp4", 1000);
        return start(C_SearchFolder.class, new Intent().putExtra("_style", style));
    }

    static ListView search(Activity a, String query) {
        ((SearchView) a.findViewById(R.id.searchView)).setQuery(query, true);
        idle();
        // Results are read from listsearch after the looper has idled.
        return (ListView) a.findViewById(R.id.listsearch);
    }

    /** Videos clip1.mp4 and clip2.mp4 listed, with the names given checked. */
    static ListView clips(Activity a, String... checked) {
        ListView list = search(a, "clip");
        for (String name : checked) {
            // The click goes to the checkbox of a freshly built row view, and that updates the
            // item behind the row.
            row(list, name).findViewById(R.id.checkBox3).performClick();
        }
        return list;
    }

    @Test
    public void searchListsMatchingNamesOfTheStylesKind() throws Exception {
        // Titles, matches and sizes are indexed by style - 1.
        String[] titles = {"Images", "Video", "Audio"};
        String[] found = {"clip3.jpg", "clip1.mp4", "clip4.mp3"};
        int[] sizes = {1000, 3000, 1000};
        for (int style = 1; style <= 3; style++) {
            C_SearchFolder a = open(style);
            assertEquals(titles[style - 1], text(a, R.id.textView63));
            assertEquals(View.GONE, shown(a, R.id.re_bottom));
            ListView list = search(a, "clip");
            // Only video has two matches, clip1 and clip2.
            assertEquals(style == 2 ? 2 : 1, list.getAdapter().getCount());
            assertEquals(FileUtils2.formatFileSize(sizes[style - 1]), text(row(list, found[style - 1]), R.id.textView61));
            // textView39, shown when nothing matches, is hidden while results exist; the bottom
            // bar shows only when there are results.
            assertEquals(View.GONE, shown(a, R.id.textView39));
            assertEquals(View.VISIBLE, shown(a, R.id.re_bottom));
            search(a, "nothing");
            assertEquals(0, ((ListView) a.findViewById(R.id.listsearch)).getAdapter().getCount());
            assertEquals(View.VISIBLE, shown(a, R.id.textView39));
            assertEquals(View.GONE, shown(a, R.id.re_bottom));
        }
    }

    @Test
    public void tappingAResultOpensIt() throws Exception {
        C_SearchFolder a = open(2);
        // clips with no names checks nothing, so this tap opens the result instead of selecting
        // it.
        tap(clips(a), "clip2.mp4");
        Intent intent = next(a);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.fromFile(file("Media/clip2.mp4")), intent.getData());
    }

    @Test
    public void rowCheckBoxTogglesTheResult() throws Exception {
        C_SearchFolder a = open(2);
        ListView list = clips(a, "clip1.mp4");
        // Checking sets the item's selected to 1, and a second click sets it back to 0.
        assertEquals(1, item(list, pos(list, "clip1.mp4")).selected);
        assertTrue(((android.widget.CheckBox) row(list, "clip1.mp4").findViewById(R.id.checkBox3)).isChecked());
        row(list, "clip1.mp4").findViewById(R.id.checkBox3).performClick();
        assertEquals(0, item(list, pos(list, "clip1.mp4")).selected);
    }

    @Test
    public void detailsNeedASelectionAndShowOneOrSeveral() throws Exception {
        C_SearchFolder a = open(2);
        ListView list = clips(a);
        click(a, R.id.re_detail);
        // With nothing checked, details shows a toast instead of a dialog.
        assertEquals("Please select item", ShadowToast.getTextOfLatestToast());
        row(list, "clip2.mp4").findViewById(R.id.checkBox3).performClick();
        click(a, R.id.re_detail);
        assertEquals("clip2.mp4", text(dialog().getWindow().getDecorView(), R.id.textView_name));
        row(list, "clip1.mp4").findViewById(R.id.checkBox3).performClick();
        click(a, R.id.re_detail);
        assertEquals("2 items", text(dialog().getWindow().getDecorView(), R.id.textView_count));
    }

    @Test
    public void shareSendsOneAndRefusesSeveral() throws Exception {
        C_SearchFolder a = open(2);
        ListView list = clips(a, "clip1.mp4");
        click(a, R.id.re_share);
        Intent send = next(a).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.fromFile(file("Media/clip1.mp4")), send.getParcelableExtra(Intent.EXTRA_STREAM));
        row(list, "clip2.mp4").findViewById(R.id.checkBox3).performClick();
        click(a, R.id.re_share);
        // Two checked results cannot be shared: a toast is shown, and nothing is started after the
        // first share's intent was read.
        assertEquals("Can not share multiple files at the same time", ShadowToast.getTextOfLatestToast());
        assertNull(next(a));
    }

    @Test
    public void trashMovesTheSelectedResultOffTheList() throws Exception {
        C_SearchFolder a = open(2);
        ListView list = clips(a, "clip1.mp4");
        click(a, R.id.re_delete);
        View d = dialog().getWindow().getDecorView();
        assertEquals("1 files, 0 folders", text(d, R.id.textView38));
        assertEquals(FileUtils2.formatFileSize(3000), text(d, R.id.textView43));
        d.findViewById(R.id.textView40).performClick();
        idle();
        assertTrue(file("TrashFile/clip1.mp4").exists());
        assertFalse(file("Media/clip1.mp4").exists());
        // The trashed result leaves the shown list at once, and a new search finds only clip2
        // because clip1 is now in TrashFile.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("clip2.mp4", item(list, 0).name);
        assertEquals(1, search(a, "clip").getAdapter().getCount());
    }

    @Test
    public void backButtonAndBackReturnToTheStylesScreen() throws Exception {
        // Indexed by style - 1: 1 images, 2 video, 3 audio.
        Class<?>[] screens = {C_Image.class, C_Video.class, C_Audio.class};
        for (int style = 1; style <= 3; style++) {
            C_SearchFolder a = open(style);
            // Both the back icon and system back start the screen for the style's kind.
            click(a, R.id.imageView6);
            assertStarted(a, screens[style - 1]);
            a.onBackPressed();
            assertStarted(a, screens[style - 1]);
        }
    }
}
