/*
 * Tests for the splash, home and recent-files screens, using helpers inherited from
 * HomeTestSupport such as start, home, next, nextClass, idle, file and the BACKGROUND queue. Most
 * tests click a view on the home screen and check which screen the next started intent names.
 * Storage and media figures come from registered StatFs numbers and from files with set sizes and
 * times, so each expected text is computed from the same inputs the screen reads.
 */
package com.garnonex.filemanager.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.Settings;
import android.widget.GridView;
import android.widget.TextView;

import app.filemanager.ui.AudioFileInfo;
import app.filemanager.ui.FileUtils2;
import app.filemanager.ui.SdCardOpenListener;

import com.filemanager.fileexplorer.deletefiles.recoverdeletedfiles.R;
import com.github.lzyzsd.circleprogress.ArcProgress;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Calendar;

public class HomeTest extends HomeTestSupport {

    /**
     * The cast fails if the id names a view that is not a TextView.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void splashSpinsShowsTheAdAndOpensHome() {
        // The splash is started with the package's real launch intent.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The time is taken before start, so the time spent in setup counts against the wait
        // below.
        long started = SystemClock.uptimeMillis();
        Splash splash = start(Splash.class, launch);
        assertNotNull(splash.findViewById(R.id.imageView22).getAnimation());
        assertNotNull(splash.interstitialAd);
        // This idles until 2400 ms after the recorded time, and at that point no screen has been
        // started yet.
        idle(2400 - (SystemClock.uptimeMillis() - started));
        assertNull(next(splash));
        // One more second lets the pending work run; after that the ad reference is gone and the
        // next started intent is for home.
        idle(1000);
        // The stand-in reports the ad shown and dismissed: the reference is dropped, home opens.
        assertNull(splash.interstitialAd);
        // Building MainActivity from the captured intent proves that this intent can start home.
        start(MainActivity.class, next(splash));
    }

    @Test
    public void splashBackClosesTheApp() {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        // Back finishes the splash, and the 3000 ms idle that follows proves that no delayed start
        // fires afterwards.
        splash.onBackPressed();
        assertTrue(splash.isFinishing());
        idle(3000);
        assertNull(next(splash));
    }

    @Test
    public void homeShowsStorageAndMediaFigures() throws Exception {
        File dir = Environment.getExternalStorageDirectory();
        // The storage root gets 1000 total blocks, 400 free and 300 available; used is total minus
        // free, 600 blocks, so both arcs read 600 / 1000 = 60.
        ShadowStatFs.registerStats(dir, 1000, 400, 300);
        long now = System.currentTimeMillis();
        file("Movies/a.mp4", 3000, now);
        file("Music/b.mp3", 2000, now);
        file("DCIM/c.jpg", 1000, now);
        file("DCIM/d.png", 500, now);
        TestMediaProvider.install();
        MainActivity home = home(true);
        // The block size is read back from StatFs, so the expected byte counts follow whatever
        // size the shadow reports.
        long block = new android.os.StatFs(dir.getPath()).getBlockSizeLong();
        String used = FileUtils2.formatFileSize(600 * block), total = "/ " + FileUtils2.formatFileSize(1000 * block);
        assertEquals(used, text(home, R.id.textView41));
        assertEquals(total, text(home, R.id.textView61));
        assertEquals(used, text(home, R.id.textView15));
        assertEquals(total, text(home, R.id.textView16));
        assertEquals(60, ((ArcProgress) home.findViewById(R.id.arc_progress5)).getProgress());
        assertEquals(60, ((ArcProgress) home.findViewById(R.id.arc_progress6)).getProgress());
        // The media totals are per type: video 3000, audio 2000, and images 1000 + 500 = 1500.
        assertEquals(FileUtils2.formatFileSize(3000), text(home, R.id.textView8));
        assertEquals(FileUtils2.formatFileSize(2000), text(home, R.id.textView12));
        assertEquals(FileUtils2.formatFileSize(1500), text(home, R.id.textView10));
        // No removable volume on this host: the SD card tile is off.
        assertEquals("No SD card", text(home, R.id.textView18));
        assertEquals("", text(home, R.id.textView191));
        assertFalse(home.findViewById(R.id.re_sdcard1).isEnabled());
    }

    @Test
    public void homeTilesOpenTheirScreensWithAccess() {
        MainActivity home = home(true);
        // ids and screens are parallel arrays in which the i-th view must open the i-th screen, so
        // a new tile needs an entry at the same index in both.
        int[] ids = {R.id.re_internalstorage, R.id.imageView111, R.id.imageView2111, R.id.imageView2, R.id.imageView3,
                R.id.imageView4, R.id.imageView5, R.id.imageView8, R.id.imageView9, R.id.imageView10,
                R.id.imageView11, R.id.imageView25, R.id.textView71, R.id.ln_recenfile};
        Class<?>[] screens = {InternalStorage.class, Ram.class, PhoneCooler.class, C_Video.class, C_Image.class,
                C_Audio.class, C_Document.class, C_ApkInstall.class, C_OtherFile.class, C_DownLoad.class,
                C_LargeFile.class, C_TrashFile.class, StorageCleanner.class, RecentFile.class};
        for (int i = 0; i < ids.length; i++) {
            // nextClass takes the intent off the queue, so each click is checked against its own
            // start.
            home.findViewById(ids[i]).performClick();
            assertEquals(screens[i].getName(), nextClass(home));
        }
        // The SD card tile, when a card is found, goes through the same interstitial step.
        new SdCardOpenListener(home).onClick(null);
        assertEquals(C_SdCard.class.getName(), nextClass(home));
    }

    @Test
    public void cookieTileAsksFirst() {
        MainActivity home = home(false);
        home.findViewById(R.id.imageView3111).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Do you want to delete all cookies ?", shadowOf(dialog).getTitle().toString());
        // The negative button starts nothing; the dialog is fetched again after the second click
        // because a new one is shown.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // idle(0) runs the tasks already due without moving the clock forward.
        idle(0);
        assertNull(next(home));
        home.findViewById(R.id.imageView3111).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(0);
        // No storage check for cookies.
        assertEquals(ClearCookie.class.getName(), nextClass(home));
    }

    @Test
    public void refusedAccessToastsAndOpensNothing_grantedInSettingsOpens() {
        MainActivity home = home(false);
        // The video tile first opens the system all-files-access settings for this package instead
        // of its screen.
        home.findViewById(R.id.imageView2).performClick();
        Intent settings = next(home);
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, settings.getAction());
        assertEquals(Uri.parse("package:" + app.getPackageName()), settings.getData());
        // A canceled result with access still missing gives the toast and starts no screen.
        shadowOf(home).receiveResult(settings, Activity.RESULT_CANCELED, null);
        assertEquals("Allow permission for storage access!", ShadowToast.getTextOfLatestToast());
        assertNull(next(home));
        // Recent files needs no access.
        home.findViewById(R.id.ln_recenfile).performClick();
        assertEquals(RecentFile.class.getName(), nextClass(home));

        home.findViewById(R.id.imageView3).performClick();
        settings = next(home);
        // Access is granted before the result arrives, so handling the result opens the screen of
        // the tile that asked, C_Image for imageView3.
        allFilesAccess(true);
        shadowOf(home).receiveResult(settings, Activity.RESULT_OK, null);
        assertEquals(C_Image.class.getName(), nextClass(home));
    }

    @Test
    public void backOnHomeOpensExitWhichLeavesTheApp() {
        MainActivity home = home(true);
        // Back on home does not finish it; it starts Exitapp, which finishes itself as soon as it
        // is created.
        home.onBackPressed();
        assertFalse(home.isFinishing());
        Exitapp exit = start(Exitapp.class, next(home));
        assertTrue(exit.isFinishing());
    }

    /**
     * The time is set a number of days back at the given hour and minute, keeping the current
     * seconds and milliseconds; for example, at(2, 14, 30) is two days ago at 14:30.
     */
    private static long at(int daysAgo, int hour, int minute) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_YEAR, -daysAgo);
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, minute);
        return c.getTimeInMillis();
    }

    @Test
    public void recentFilesListsLastWeekNewestFirstAndOpensOne() throws Exception {
        // Only non-empty files from the last week are expected: empty.jpg is 0 bytes, old.pdf is
        // ten days back, and the file under Android/data must be left out.
        file("DCIM/pic.jpg", 100, at(1, 10, 0));
        file("DCIM/empty.jpg", 0, at(1, 10, 0));
        file("Documents/report.pdf", 100, at(2, 14, 30));
        file("Documents/notes.txt", 100, at(2, 9, 0));
        file("Download/app.apk", 100, at(3, 12, 0));
        file("Documents/old.pdf", 100, at(10, 12, 0));
        file("Android/data/log.txt", 100, at(1, 12, 0));
        TestMediaProvider.install();
        MainActivity home = home(false);
        home.findViewById(R.id.ln_recenfile).performClick();
        RecentFile recent = Robolectric.buildActivity(RecentFile.class, next(home)).setup().get();
        GridView grid = recent.findViewById(R.id.gridview_album);
        // The first queued background task runs on the test thread, and the check that follows
        // shows that it leaves the grid's rows untouched.
        BACKGROUND.remove(0).run();
        // The loading thread leaves the grid's rows alone; they change on the main thread.
        assertEquals(0, grid.getAdapter().getCount());
        runBackground();
        // The grid learns of the rows loaded in the background.
        assertEquals(4, grid.getCount());
        // Newest first by modified time: one day back, then two days at 14:30, two days at 9:00,
        // and three days.
        String[] names = {"pic.jpg", "report.pdf", "notes.txt", "app.apk"};
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], ((AudioFileInfo) grid.getAdapter().getItem(i)).name);
        }
        // Position 1 is report.pdf, so the view intent must point at that file; the row view
        // passed is null.
        grid.performItemClick(null, 1, 1);
        Intent view = next(recent);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertTrue(view.getData().getPath().endsWith("Documents/report.pdf"));
        // The header button and the back key must each start MainActivity.
        recent.findViewById(R.id.imageView6).performClick();
        assertEquals(MainActivity.class.getName(), nextClass(recent));
        recent.onBackPressed();
        assertEquals(MainActivity.class.getName(), nextClass(recent));
    }
}
