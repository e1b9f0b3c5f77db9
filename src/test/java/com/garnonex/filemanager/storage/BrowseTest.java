/*
 * Drives InternalStorage and C_DownLoad the way a user would. It uses BrowseTestSupport to create
 * files, tap rows and crumbs, open menus and press dialog buttons. It then checks the listed
 * names, the breadcrumb trail, which controls are visible, toasts and started intents. Each test
 * creates its files before starting the activity, so the first listing already holds them. A long
 * press enters selection mode, and Back first leaves that mode before it steps up a folder.
 */
package com.garnonex.filemanager.storage;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;

import app.filemanager.ui.FileUtils2;
import com.filemanager.fileexplorer.deletefiles.recoverdeletedfiles.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

/** InternalStorage and C_DownLoad, driven through their views. */
public class BrowseTest extends BrowseTestSupport {

    @Test
    public void listsRootFoldersFirstThenOpensFolderAndFile() throws Exception {
        file(ext("b.txt"), 3);
        file(ext("A/x.txt"), 5);
        dir(ext("c"));
        InternalStorage s = start(InternalStorage.class);
        // Folders come before files, so A and c are listed ahead of b.txt. textView47 stays hidden
        // while the listing has rows.
        assertEquals(asList("A", "c", "b.txt"), names(s));
        assertEquals(asList("Internal Storage"), crumbs(s));
        assertFalse(shown(s, R.id.textView47));
        // The banner loads before its listener is set, yet joins re_ads; the list keeps its room.
        assertEquals(1, ((ViewGroup) s.findViewById(R.id.re_ads)).getChildCount());
        assertTrue(grid(s).getHeight() > 0);
        // Opening A adds it to the crumbs. Tapping a file starts ACTION_VIEW on its file URI
        // instead of navigating.
        tap(s, "A");
        assertEquals(asList("x.txt"), names(s));
        assertEquals(asList("Internal Storage", "A"), crumbs(s));
        tap(s, "x.txt");
        assertOpened(ext("A/x.txt"));
        // The root crumb returns to the top so the empty folder c can be opened, which is when
        // textView47 appears.
        tapCrumb(s, 0);
        tap(s, "c");
        assertTrue(shown(s, R.id.textView47));
    }

    @Test
    public void crumbJumpsBackAndBackStepsOutLevelByLevel() throws Exception {
        file(ext("A/B/y.txt"), 1);
        InternalStorage s = start(InternalStorage.class);
        tap(s, "A");
        tap(s, "B");
        // The long press on y.txt enters selection mode, which hides the search button
        // imageView151.
        longPress(s, "y.txt");
        assertFalse(shown(s, R.id.imageView151));
        // Jumping to crumb 1 lists A's contents and also leaves selection mode. The search button
        // comes back and checkBox2 hides.
        tapCrumb(s, 1);
        assertEquals(asList("B"), names(s));
        assertEquals(asList("Internal Storage", "A"), crumbs(s));
        assertTrue(shown(s, R.id.imageView151));
        assertFalse(shown(s, R.id.checkBox2));
        longPress(s, "B");
        // With selection mode on, the first Back only leaves it and the listing stays on A. The
        // next Back steps up to the root, and Back at the root starts MainActivity.
        back(s);
        assertFalse(shown(s, R.id.checkBox2));
        assertEquals(asList("B"), names(s));
        back(s);
        assertEquals(asList("A"), names(s));
        assertEquals(asList("Internal Storage"), crumbs(s));
        back(s);
        assertStarted(MainActivity.class);
    }

    @Test
    public void toggleRedrawsRowsAsGridThenList() throws Exception {
        file(ext("a.txt"), 1);
        InternalStorage s = start(InternalStorage.class);
        GridView g = (GridView) grid(s);
        // Each click on imageView7 flips the column count between 3 and 1, and the row shows its
        // grid or list layout to match.
        click(s, R.id.imageView7);
        assertEquals(3, g.getNumColumns());
        assertTrue(row(g, 0).findViewById(R.id.re_item_gridview).isShown());
        click(s, R.id.imageView7);
        assertEquals(1, g.getNumColumns());
        assertTrue(row(g, 0).findViewById(R.id.re_item_list).isShown());
    }

    @Test
    public void selectionTogglesOneAndAllAndOpensFromMenu() throws Exception {
        file(ext("a.txt"), 1);
        file(ext("b.txt"), 1);
        dir(ext("D"));
        InternalStorage s = start(InternalStorage.class);
        // The long press only enters selection mode: checkBox2 shows and the view toggle hides.
        // The tap that follows is what actually selects a.txt.
        longPress(s, "a.txt");
        assertTrue(shown(s, R.id.checkBox2));
        assertFalse(shown(s, R.id.imageView7));
        tap(s, "a.txt");
        assertEquals("1 selected", text(s, R.id.textView30));
        assertTrue(shown(s, R.id.re_bottom) && shown(s, R.id.re_share) && shown(s, R.id.re_rename));
        // Share and rename are offered only while exactly one row is selected; a second selection
        // hides them.
        tap(s, "b.txt");
        assertFalse(shown(s, R.id.re_share) || shown(s, R.id.re_rename));
        // Selecting the third and last row checks select-all, and deselecting any row unchecks it.
        tap(s, "D");
        CheckBox all = s.findViewById(R.id.checkBox2);
        assertTrue(all.isChecked());
        tap(s, "D");
        assertFalse(all.isChecked());
        // Clicking select-all with two of three rows selected selects all three. Clicking it again
        // clears them and hides the bottom bar.
        click(s, R.id.checkBox2);
        assertEquals("3 selected", text(s, R.id.textView30));
        click(s, R.id.checkBox2);
        assertEquals("0 selected", text(s, R.id.textView30));
        assertFalse(shown(s, R.id.re_bottom));
        // Back leaves selection mode, and menu item one2 from the imageView15 popup enters it
        // again.
        back(s);
        click(s, R.id.imageView15);
        menu(R.id.one2);
        assertTrue(shown(s, R.id.checkBox2));
    }

    @Test
    public void createFolderReplacesSpacesAndRefusesEmptyOrTakenNames() throws Exception {
        dir(ext("old"));
        InternalStorage s = start(InternalStorage.class);
        click(s, R.id.imageView15);
        menu(R.id.one1);
        // The new-folder dialog starts with "new folder", and saving turns the space into an
        // underscore.
        assertEquals("new folder", dialogText(R.id.editText));
        dialogClick(R.id.textView24);
        assertTrue(ext("new_folder").isDirectory());
        assertTrue(names(s).contains("new_folder"));
        // Both toasts must appear. The second, for the existing name old, must be the latest.
        for (String name : new String[]{"", "old"}) {
            click(s, R.id.imageView15);
            menu(R.id.one1);
            ((EditText) dialog().findViewById(R.id.editText)).setText(name);
            dialogClick(R.id.textView24);
        }
        assertTrue(ShadowToast.showedToast("Name do not empty"));
        assertEquals("Name exists", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void renameMovesTheFileAndTheRowFollowsIt() throws Exception {
        file(ext("a.txt"), 2);
        InternalStorage s = start(InternalStorage.class);
        select(s, "a.txt");
        click(s, R.id.re_rename);
        ((EditText) dialog().findViewById(R.id.editText)).setText("b c.txt");
        dialogClick(R.id.textView24);
        assertTrue(ext("b_c.txt").exists());
        assertEquals(asList("b_c.txt"), names(s));
        // After Back ends selection mode, tapping the renamed row opens b_c.txt. This shows the
        // row's path changed along with the file.
        back(s);
        tap(s, "b_c.txt");
        assertOpened(ext("b_c.txt"));
    }

    @Test
    public void renameRefusesATakenSavedNameAndKeepsTheRowWhenItFails() throws Exception {
        file(ext("a.txt"), 2);
        file(ext("b_c.txt"), 5);
        InternalStorage s = start(InternalStorage.class);
        select(s, "a.txt");
        click(s, R.id.re_rename);
        ((EditText) dialog().findViewById(R.id.editText)).setText("b c.txt");
        // The name is compared after the space is replaced, so "b c.txt" clashes with b_c.txt. The
        // refusal leaves the 5-byte file untouched and a.txt still selected for the next attempt.
        dialogClick(R.id.textView24);
        assertEquals("Name exists", ShadowToast.getTextOfLatestToast());
        assertEquals(5, ext("b_c.txt").length());
        // A folder made meanwhile takes the name, so the rename fails.
        dir(ext("d"));
        click(s, R.id.re_rename);
        ((EditText) dialog().findViewById(R.id.editText)).setText("d");
        dialogClick(R.id.textView24);
        // The list is not reloaded, so d never appears, and the row keeps a.txt after the failed
        // rename.
        assertTrue(ext("a.txt").exists());
        assertEquals(asList("a.txt", "b_c.txt"), names(s));
    }

    @Test
    public void detailsShowOneOrSeveral() throws Exception {
        file(ext("a.txt"), 10);
        file(ext("b.txt"), 20);
        InternalStorage s = start(InternalStorage.class);
        select(s, "a.txt");
        click(s, R.id.re_detail);
        assertEquals("a.txt", dialogText(R.id.textView_name));
        // Tapping b.txt adds it to the selection, so the same button now opens the multi-item
        // dialog. dialogText reads the newest dialog even though the first is still open.
        tap(s, "b.txt");
        click(s, R.id.re_detail);
        assertEquals("2 items", dialogText(R.id.textView_count));
    }

    @Test
    public void shareSendsAFileAndRefusesAFolder() throws Exception {
        file(ext("a.txt"), 1);
        dir(ext("D"));
        InternalStorage s = start(InternalStorage.class);
        select(s, "a.txt");
        click(s, R.id.re_share);
        assertShared(ext("a.txt"));
        // Deselecting a.txt and selecting D leaves the folder as the only selection, so share
        // refuses with a toast.
        tap(s, "a.txt");
        tap(s, "D");
        click(s, R.id.re_share);
        assertEquals("Can't share folder", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void moveToTrashCountsThenMovesTheSelection() throws Exception {
        file(ext("D/1.txt"), 100);
        file(ext("D/2.txt"), 100);
        file(ext("a.txt"), 2048);
        InternalStorage s = start(InternalStorage.class);
        select(s, "D", "a.txt");
        click(s, R.id.re_delete);
        // The confirm dialog counts files inside selected folders: D's two files plus a.txt make 3
        // files, and D is the 1 folder.
        assertEquals("3 files, 1 folders", dialogText(R.id.textView38));
        assertEquals(FileUtils2.formatFileSize(2048), dialogText(R.id.textView43));
        // Confirming moves both items into TrashFile, D with its contents. It also empties the
        // listing and leaves selection mode.
        dialogClick(R.id.textView40);
        assertTrue(trashed("a.txt").exists() && trashed("D/1.txt").exists());
        assertFalse(ext("a.txt").exists() || ext("D").exists());
        assertEquals(Collections.emptyList(), names(s));
        assertFalse(shown(s, R.id.checkBox2));
    }

    @Test
    public void copyThenPasteElsewhereAndBesideWithSuffix() throws Exception {
        file(ext("a.txt"), 3);
        file(ext("dirX/in.txt"), 4);
        dir(ext("T"));
        InternalStorage s = start(InternalStorage.class);
        select(s, "a.txt", "dirX");
        click(s, R.id.re_copy);
        // Copy leaves selection mode and shows the paste banner with the item count.
        assertTrue(shown(s, R.id.re_copy_show));
        assertEquals("2 item", text(s, R.id.textView49));
        assertFalse(shown(s, R.id.checkBox2));
        tap(s, "T");
        // Pasting inside T copies dirX with its file. The listing switches to T's new contents,
        // folders first, and the banner closes.
        click(s, R.id.textView51);
        assertEquals("Paste", ShadowToast.getTextOfLatestToast());
        assertEquals(asList("dirX", "a.txt"), names(s));
        assertEquals(4, ext("T/dirX/in.txt").length());
        assertFalse(shown(s, R.id.re_copy_show));
        back(s);
        select(s, "a.txt", "dirX");
        click(s, R.id.re_copy);
        // Pasting back into the root, where both names are taken, adds "(1)". It goes before the
        // extension in a(1).txt and at the end of the folder name in dirX(1).
        click(s, R.id.textView51);
        assertEquals(3, ext("a(1).txt").length());
        assertTrue(ext("dirX(1)/in.txt").exists());
    }

    @Test
    public void dismissedPasteBannerStaysHidden() throws Exception {
        file(ext("a.txt"), 1);
        InternalStorage s = start(InternalStorage.class);
        select(s, "a.txt");
        click(s, R.id.re_copy);
        click(s, R.id.textView50);
        assertFalse(shown(s, R.id.re_copy_show));
        // A newly started InternalStorage also keeps the banner hidden, so the dismissal outlives
        // the activity that showed it.
        assertFalse(shown(start(InternalStorage.class), R.id.re_copy_show));
    }

    @Test
    public void searchButtonOpensSearch() {
        click(start(InternalStorage.class), R.id.imageView151);
        assertStarted(C_Search_Internal.class);
    }

    @Test
    public void downloadBrowsesOpensJumpsBackAndToggles() throws Exception {
        file(dl("F/in.pdf"), 1);
        file(dl("d.zip"), 1);
        C_DownLoad d = start(C_DownLoad.class);
        // C_DownLoad is rooted at the public Download folder. Its root crumb reads Download, and
        // folders still come first.
        assertEquals(asList("F", "d.zip"), names(d));
        assertEquals(asList("Download"), crumbs(d));
        tap(d, "F");
        assertEquals(asList("Download", "F"), crumbs(d));
        tap(d, "in.pdf");
        assertOpened(dl("F/in.pdf"));
        tapCrumb(d, 0);
        assertEquals(asList("F", "d.zip"), names(d));
        tap(d, "F");
        // Back from F returns to the Download root. From there the toggle switches to grid rows,
        // and a further Back starts MainActivity.
        back(d);
        assertEquals(asList("Download"), crumbs(d));
        click(d, R.id.imageView7);
        assertTrue(row(grid(d), 0).findViewById(R.id.re_item_gridview).isShown());
        back(d);
        assertStarted(MainActivity.class);
    }

    @Test
    public void downloadSelectsSharesShowsDetailsAndTrashes() throws Exception {
        file(dl("a.txt"), 1);
        file(dl("b.txt"), 1);
        C_DownLoad d = start(C_DownLoad.class);
        select(d, "a.txt");
        assertEquals("1 selected", text(d, R.id.textView30));
        click(d, R.id.re_share);
        assertShared(dl("a.txt"));
        click(d, R.id.re_detail);
        assertEquals("a.txt", dialogText(R.id.textView_name));
        click(d, R.id.re_delete);
        assertEquals("1 files, 0 folders", dialogText(R.id.textView38));
        dialogClick(R.id.textView40);
        // After trashing, the remaining row stays listed with 0 selected and selection mode still
        // on, so select-all can pick b.txt. Share stays hidden in that case.
        assertTrue(trashed("a.txt").exists());
        assertEquals(asList("b.txt"), names(d));
        assertEquals("0 selected", text(d, R.id.textView30));
        click(d, R.id.checkBox2);
        assertEquals("1 selected", text(d, R.id.textView30));
        assertFalse(shown(d, R.id.re_share));
        back(d);
        click(d, R.id.imageView15);
        // In C_DownLoad the popup item that re-enters selection mode is select rather than one2.
        menu(R.id.select);
        assertTrue(shown(d, R.id.checkBox2));
    }
}
