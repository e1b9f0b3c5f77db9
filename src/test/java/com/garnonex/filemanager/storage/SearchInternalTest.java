/*
 * Drives the C_Search_Internal screen through its own views against four media files: three whose
 * names contain "cat" (one image, one video, one audio) and dog.mp3, which no test query matches.
 * Setup writes the files, installs TestMediaProvider so media queries index them, then starts the
 * screen. The helpers submit a query, tap rows by flat list position and read group headers. The
 * tests cover grouped and highlighted results, results reaching the adapter only on the main
 * thread, share and details following the ticked rows, and delete trashing the selection before
 * the search reruns.
 */
package com.garnonex.filemanager.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.ExpandableListView;
import android.widget.SearchView;
import android.widget.TextView;

import com.filemanager.fileexplorer.deletefiles.recoverdeletedfiles.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** C_Search_Internal over media files indexed by TestMediaProvider. */
public class SearchInternalTest extends BrowseTestSupport {
    C_Search_Internal s;
    ExpandableListView list;

    @Before
    public void media() throws Exception {
        file(ext("Pictures/cat1.jpg"), 10);
        file(ext("Movies/cat_video.mp4"), 20);
        file(ext("Music/a cat.mp3"), 30);
        file(ext("Music/dog.mp3"), 40);
        // Registered before the screen starts, so every media query the screen makes is answered
        // from the files written above.
        TestMediaProvider.install();
        s = start(C_Search_Internal.class);
        list = s.findViewById(R.id.simple_expandable_listview);
    }

    /**
     * Passing true submits the query as if search were pressed; idling the main looper then lets
     * the results reach the list.
     */
    void search(String q) {
        ((SearchView) s.findViewById(R.id.searchView)).setQuery(q, true);
        idle();
    }

    /** Taps the row at a flat position (a group header or a child). */
    void tapRow(int flat) {
        // Flat positions count group headers and visible children together, so the same number
        // means a different row once groups expand or collapse.
        list.performItemClick(row(list, flat), flat, list.getItemIdAtPosition(flat));
        idle();
    }

    /**
     * Joins the two header texts with a space, which the tests expect to read like "Images (1)".
     */
    String header(int flat) {
        return ((TextView) row(list, flat).findViewById(R.id.textView54)).getText() + " "
                + ((TextView) row(list, flat).findViewById(R.id.textView62)).getText();
    }

    /** Expands a group and ticks its first result. */
    void check(int group) {
        // The group's header is tapped first to expand it, because its first child has a flat
        // position only while the group is open.
        tapRow(list.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(group)));
        row(list, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, 0)))
                .findViewById(R.id.checkBox3).performClick();
        idle();
    }

    @Test
    public void findsGroupsHighlightsExpandsAndOpens() {
        search("cat");
        assertEquals("Images (1)", header(0));
        assertEquals("Video (1)", header(1));
        assertEquals("Audio (1)", header(2));
        assertTrue(shown(s, R.id.re_bottom));
        // Expanding Images makes flat row 1 the cat1.jpg result.
        tapRow(0);
        Spanned name = (Spanned) ((TextView) row(list, 1).findViewById(R.id.textView53)).getText();
        // The first colour span on the name is expected to be opaque red in ARGB and to cover
        // exactly the matched "cat".
        ForegroundColorSpan red = name.getSpans(0, name.length(), ForegroundColorSpan.class)[0];
        assertEquals(0xFFFF0000, red.getForegroundColor());
        assertEquals("cat", name.subSequence(name.getSpanStart(red), name.getSpanEnd(red)).toString());
        // With Images open, rows are 0 Images, 1 cat1.jpg, 2 Video, 3 Audio, so 3 is the Audio
        // header. The asserts show that opening it closes Images.
        tapRow(3);
        assertTrue(list.isGroupExpanded(2));
        assertFalse(list.isGroupExpanded(0));
        // Images is now collapsed, so the rows are 0 Images, 1 Video, 2 Audio, 3 "a cat.mp3": the
        // Audio header's position plus one.
        tapRow(2 + 1);
        assertOpened(ext("Music/a cat.mp3"));
        // A query with no match shows the empty text and hides the bottom bar.
        search("zzz");
        assertTrue(shown(s, R.id.textView39));
        assertFalse(shown(s, R.id.re_bottom));
    }

    @Test
    public void resultsReachTheShownListOnlyOnTheMainThread() {
        List<Runnable> background = new ArrayList<>();
        // Background tasks are queued instead of run, so the test decides when the search's worker
        // runs.
        ShadowPausedAsyncTask.overrideExecutor(background::add);
        ((SearchView) s.findViewById(R.id.searchView)).setQuery("cat", true);
        // Running only the worker leaves the adapter empty. The groups appear after the main
        // looper idles, so results are handed over on the main thread.
        background.get(0).run();
        assertEquals(0, list.getExpandableListAdapter().getGroupCount());
        idle();
        assertEquals("Images (1)", header(0));
    }

    @Test
    public void detailsAndShareFollowTheSelection() {
        search("cat");
        click(s, R.id.re_share);
        // With nothing ticked, share only shows a toast.
        assertEquals("Please select item", ShadowToast.getTextOfLatestToast());
        check(0);
        click(s, R.id.re_share);
        assertShared(ext("Pictures/cat1.jpg"));
        click(s, R.id.re_detail);
        assertEquals("cat1.jpg", dialogText(R.id.textView_name));
        // Ticking a second result, the first audio file, makes share refuse and makes details show
        // a count instead of a name.
        check(2);
        click(s, R.id.re_share);
        assertEquals("Can not share multiple files at the same time", ShadowToast.getTextOfLatestToast());
        click(s, R.id.re_detail);
        assertEquals("2 items", dialogText(R.id.textView_count));
    }

    @Test
    public void trashesTheSelectionThenSearchesAgainAndGoesHome() {
        search("cat");
        check(0);
        click(s, R.id.re_delete);
        // The confirm dialog counts one file and no folders; textView40 confirms the delete.
        assertEquals("1 files, 0 folders", dialogText(R.id.textView38));
        dialogClick(R.id.textView40);
        assertTrue(trashed("cat1.jpg").exists());
        // The rerun leaves out the image, though the media index finds it in the trash.
        assertEquals("Video (1)", header(0));
        // Back from the search screen is expected to start MainActivity.
        back(s);
        assertStarted(MainActivity.class);
    }
}
