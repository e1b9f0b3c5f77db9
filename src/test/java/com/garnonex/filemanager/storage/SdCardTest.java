/*
 * Tests the SD-card screen against a real folder at a fixed path under /storage. Each test
 * recreates that folder in card() and removes it in removeCard(). granted() stores a tree Uri from
 * SdDocs in the screen's preferences before the screen starts, so the screen finds a grant already
 * present; asksForTheTreeAndKeepsTheGrant starts without one. The tests drive browsing, crumbs,
 * the view toggle and back, plus the create, rename, delete, copy and paste, details and share
 * actions, through BrowseTestSupport's helpers, then check the resulting files on disk.
 */
package com.garnonex.filemanager.storage;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import app.filemanager.ui.FileUtils2;
import com.filemanager.fileexplorer.deletefiles.recoverdeletedfiles.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/**
 * C_SdCard over a card at /storage/h4-sdcard (the first folder under /storage, as the screen reads
 * it), written through a documents provider answering from that folder.
 */
public class SdCardTest extends BrowseTestSupport {
    static final File SD = new File("/storage/h4-sdcard");
    /**
     * True only when this test created /storage, so removeCard never deletes a /storage that
     * existed before.
     */
    boolean madeStorage;

    @Before
    public void card() {
        madeStorage = new File("/storage").mkdir();
        // Leftovers are cleared first, so every test starts with an empty card.
        FileUtils2.deleteRecursively(SD);
        SD.mkdirs();
        // The screen takes the first folder under /storage, so the test fails early if another
        // folder comes first.
        assertEquals(SD, new File("/storage/").listFiles()[0]);
    }

    @After
    public void removeCard() {
        FileUtils2.deleteRecursively(SD);
        if (madeStorage) {
            // File.delete removes a directory only when it is empty.
            new File("/storage").delete();
        }
    }

    static File sd(String path) {
        return new File(SD, path);
    }

    /** The tree grant a user gave earlier. */
    static C_SdCard granted() {
        // SdDocs answers for the card folder and returns the tree Uri that the screen's documents
        // calls go through.
        Uri tree = SdDocs.install(SD);
        RuntimeEnvironment.getApplication().getSharedPreferences("Mypress", Context.MODE_PRIVATE)
                .edit().putString("dataUri", tree.toString()).commit();
        return start(C_SdCard.class);
    }

    @Test
    public void asksForTheTreeAndKeepsTheGrant() throws Exception {
        file(sd("a.txt"), 1);
        C_SdCard c = start(C_SdCard.class);
        // Without a grant, the screen opens a dialog at start that a touch outside cannot dismiss.
        assertFalse(shadowOf(dialog()).isCancelableOnTouchOutside());
        dialogClick(R.id.textView58);
        assertFalse(dialog().isShowing());
        select(c, "a.txt");
        click(c, R.id.re_detail);
        // An action on the card without a grant brings the dialog back, and textView59 then asks
        // for a tree with request code 11.
        dialogClick(R.id.textView59);
        ShadowActivity.IntentForResult asked = shadowOf(c).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, asked.intent.getAction());
        assertEquals(11, asked.requestCode);
        Uri tree = SdDocs.install(SD);
        // Passing the picker's result back stores the tree Uri under dataUri, after which details
        // open normally.
        shadowOf(c).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().setData(tree));
        assertEquals(tree.toString(), c.getSharedPreferences("Mypress", 0).getString("dataUri", ""));
        click(c, R.id.re_detail);
        assertEquals("a.txt", dialogText(R.id.textView_name));
    }

    @Test
    public void browsesOpensJumpsBackAndGoesHome() throws Exception {
        file(sd("M/song.mp3"), 1);
        file(sd("b.txt"), 1);
        C_SdCard c = granted();
        // Folder M is listed before b.txt, and the crumbs start with a single SD Card entry.
        assertEquals(asList("M", "b.txt"), names(c));
        assertEquals(asList("SD Card"), crumbs(c));
        tap(c, "M");
        assertEquals(asList("SD Card", "M"), crumbs(c));
        tap(c, "song.mp3");
        assertOpened(sd("M/song.mp3"));
        // Crumb 0 jumps straight back to the card root from inside M.
        tapCrumb(c, 0);
        assertEquals(asList("M", "b.txt"), names(c));
        tap(c, "M");
        back(c);
        assertEquals(asList("SD Card"), crumbs(c));
        // imageView7 switches the rows to the grid form.
        click(c, R.id.imageView7);
        assertTrue(row(grid(c), 0).findViewById(R.id.re_item_gridview).isShown());
        // Back at the card root leaves the screen for MainActivity.
        back(c);
        assertStarted(MainActivity.class);
    }

    @Test
    public void createsFolderThroughTheTree() {
        C_SdCard c = granted();
        click(c, R.id.imageView15);
        menu(R.id.one1);
        ((EditText) dialog().findViewById(R.id.editText)).setText("my dir");
        // The space in "my dir" becomes an underscore, so the folder created on the card is
        // my_dir.
        dialogClick(R.id.textView24);
        assertTrue(sd("my_dir").isDirectory());
        assertEquals(asList("my_dir"), names(c));
        assertEquals("Create folder success", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void renamesThroughTheTreeAndTheRowFollows() throws Exception {
        file(sd("b.txt"), 1);
        file(sd("c_d.txt"), 2);
        C_SdCard c = granted();
        select(c, "b.txt");
        click(c, R.id.re_rename);
        ((EditText) dialog().findViewById(R.id.editText)).setText("c d.txt");
        dialogClick(R.id.textView24);
        // "c d.txt" maps to c_d.txt, which already exists, so the rename is refused and c_d.txt
        // keeps its 2 bytes.
        assertEquals("Name exists", ShadowToast.getTextOfLatestToast());
        assertEquals(2, sd("c_d.txt").length());
        // The selection survives the refused rename, so rename is clicked again without
        // reselecting.
        click(c, R.id.re_rename);
        ((EditText) dialog().findViewById(R.id.editText)).setText("c.txt");
        dialogClick(R.id.textView24);
        assertEquals("Rename successful", ShadowToast.getTextOfLatestToast());
        assertTrue(sd("c.txt").exists() && !sd("b.txt").exists());
        // After leaving selection mode, tapping c.txt opens the renamed file, showing that the
        // row's path followed the rename.
        back(c);
        tap(c, "c.txt");
        assertOpened(sd("c.txt"));
    }

    @Test
    public void deletesAfterConfirming() throws Exception {
        file(sd("F/in.txt"), 1);
        file(sd("b.txt"), 1);
        C_SdCard c = granted();
        select(c, "F", "b.txt");
        click(c, R.id.re_delete);
        // The delete waits for the alert dialog's positive button.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("Delete successful", ShadowToast.getTextOfLatestToast());
        // Folder F is removed along with its contents.
        assertFalse(sd("F").exists() || sd("b.txt").exists());
        assertTrue(names(c).isEmpty());
        // With nothing left, selection mode ends and the select-all box is hidden.
        assertFalse(shown(c, R.id.checkBox2));
    }

    @Test
    public void copiesThenPastesThroughTheTree() throws Exception {
        file(sd("a.txt"), 3);
        file(sd("F/in.txt"), 4);
        dir(sd("T"));
        C_SdCard c = granted();
        select(c, "a.txt", "F");
        click(c, R.id.re_copy);
        // Copy shows the paste bar and leaves selection mode.
        assertTrue(shown(c, R.id.re_copy_show));
        assertFalse(shown(c, R.id.checkBox2));
        tap(c, "T");
        // Pasting inside T copies a.txt and folder F with its contents, and the names then list F
        // before a.txt.
        click(c, R.id.textView51);
        assertEquals("Paste", ShadowToast.getTextOfLatestToast());
        assertEquals(3, sd("T/a.txt").length());
        assertEquals(4, sd("T/F/in.txt").length());
        assertEquals(asList("F", "a.txt"), names(c));
        // Pasting beside the original leaves the original's data alone.
        select(c, "a.txt");
        click(c, R.id.re_copy);
        click(c, R.id.textView51);
        assertEquals(3, sd("T/a.txt").length());
    }

    @Test
    public void detailsAndShare() throws Exception {
        file(sd("b.txt"), 1);
        dir(sd("F"));
        C_SdCard c = granted();
        select(c, "b.txt");
        click(c, R.id.re_detail);
        assertEquals("b.txt", dialogText(R.id.textView_name));
        click(c, R.id.re_share);
        // Share with one selected file sends that file.
        assertShared(sd("b.txt"));
        // In selection mode, tapping b.txt clears it and tapping F selects the folder, so the
        // share is refused.
        tap(c, "b.txt");
        tap(c, "F");
        click(c, R.id.re_share);
        assertEquals("Can't share folder", ShadowToast.getTextOfLatestToast());
    }
}
