/*
 * Exercises the home screen's tools (RAM booster, phone cooler, cookie cleaner and storage
 * cleaner), opened by tapping their home icons or started directly. Each test checks shown text,
 * timed animations, background work and navigation. The ActivityManager shadow and a sticky
 * battery broadcast feed known memory and temperature values. The tests advance the main looper by
 * set times so animations and staged steps have finished before asserting. Every tool screen is
 * expected to return to MainActivity both from its home button and from back.
 */
package com.garnonex.filemanager.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.widget.ListView;
import android.widget.TextView;

import app.filemanager.ui.FileEntry;

import com.filemanager.fileexplorer.deletefiles.recoverdeletedfiles.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

public class ToolsTest extends HomeTestSupport {

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private void availableMemory(long mb) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        // Converts megabytes to bytes: 1000 gives 1,048,576,000 bytes, which the shadow then
        // reports as available memory.
        info.availMem = mb * 1048576L;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(info);
    }

    /**
     * Clicks home first, then presses back on the same screen; each must have started
     * MainActivity.
     */
    private static void backAndHomeReturnHome(Activity screen, int homeId) {
        screen.findViewById(homeId).performClick();
        assertEquals(MainActivity.class.getName(), nextClass(screen));
        screen.onBackPressed();
        assertEquals(MainActivity.class.getName(), nextClass(screen));
    }

    @Test
    public void ramBoosterShowsMemoryAndCleans() {
        installApp("com.example.game", "Game");
        availableMemory(1000);
        Ram ram = tap(home(true), R.id.imageView111, Ram.class);
        // Total memory must exceed the 1000 MB reported free. The used share, total minus 1000,
        // appears in both usage texts.
        double total = ram.getTotalMemory();
        assertTrue(total > 1000);
        assertEquals(Ram.formatSize(total - 1000), text(ram, R.id.textView3));
        assertEquals(Ram.formatSize(total - 1000), text(ram, R.id.textView43));
        assertEquals("/ " + Ram.formatSize(total), text(ram, R.id.textView42));
        assertEquals(Ram.formatSize(1000), text(ram, R.id.textView44));
        View clean = ram.findViewById(R.id.re_cleannow);
        // Cleaning stays disabled until the memory bar has animated.
        assertFalse(clean.isEnabled());
        idle(1500);
        // The bar's 1 s animation has run to the used share.
        assertEquals((int) ((total - 1000) * 100 / total), ram.memoryProgress.getProgress());
        assertTrue(clean.isEnabled());
        assertEquals(1.0f, clean.getAlpha(), 0);

        // Raising free memory to 1250 before cleaning makes the released amount 1250 - 1000 = 250
        // MB, the figure in the finish message.
        availableMemory(1250);
        clean.performClick();
        runBackground();
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        // The shadow records the package whose background processes were killed, which is expected
        // to be the installed app.
        assertEquals("com.example.game", shadowOf(am).getBackgroundPackage());
        assertEquals(View.GONE, clean.getVisibility());
        assertEquals("Release 250.0MB memory", text(ram, R.id.textView28));
        assertEquals(View.VISIBLE, ram.findViewById(R.id.ln_finish).getVisibility());
        // After cleaning, the free-memory text shows the new 1250 MB.
        assertEquals(Ram.formatSize(1250), text(ram, R.id.textView44));
        backAndHomeReturnHome(ram, R.id.imageView);
    }

    @Test
    public void ramWithNothingReleasedHidesTheMessage() {
        // Free memory stays at 1000 through the clean, so nothing is released and the release
        // message is hidden while the finish panel still shows.
        availableMemory(1000);
        Ram ram = tap(home(true), R.id.imageView111, Ram.class);
        idle(1500);
        ram.findViewById(R.id.re_cleannow).performClick();
        runBackground();
        assertEquals(View.GONE, ram.findViewById(R.id.textView28).getVisibility());
        assertEquals(View.VISIBLE, ram.findViewById(R.id.ln_finish).getVisibility());
    }

    @Test
    public void phoneCoolerShowsAppsAndTemperatureAndCools() {
        installApp("com.example.game", "Game");
        // EXTRA_TEMPERATURE is in tenths of a degree Celsius: 415 is 41.5, and the screen is
        // expected to show 41 °C.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_TEMPERATURE, 415));
        PhoneCooler cooler = tap(home(true), R.id.imageView2111, PhoneCooler.class);
        assertEquals("41 °C", text(cooler, R.id.textView_temp));
        ListView apps = cooler.findViewById(R.id.listView_apps);
        boolean listed = false;
        for (int i = 0; i < apps.getAdapter().getCount(); i++) {
            // For the cooler's list, FileEntry.path carries the app's label, so "Game" must be
            // among the rows.
            listed |= "Game".equals(((FileEntry) apps.getAdapter().getItem(i)).path);
        }
        assertTrue(listed);
        // Row 0 is built straight from the adapter, and its label must equal the first entry's
        // path.
        View row = apps.getAdapter().getView(0, null, apps);
        assertEquals(((FileEntry) apps.getAdapter().getItem(0)).path, ((TextView) row.findViewById(R.id.textView79)).getText().toString());

        PhoneCooler_Finish finish = tap(cooler, R.id.textView_cool, PhoneCooler_Finish.class);
        // The cooler passes the whole degrees, 41, to the finish screen as a long extra.
        assertEquals(41L, finish.getIntent().getLongExtra("temp_cpu", 0));
        assertTrue(finish.findViewById(R.id.imageView28).getAnimation() != null);
        int shown = Integer.parseInt(text(finish, R.id.textView15).replace(" °C", ""));
        int reduced = Integer.parseInt(text(finish, R.id.textView18).replace("Reduce ", "").replace(" °C", ""));
        // The reduction is expected to fall between 2 and 4 degrees and to add up with the shown
        // value to 41: a reduction of 3 shows 38 °C.
        assertTrue(reduced >= 2 && reduced <= 4);
        assertEquals(41, shown + reduced);
        // Finish is checked before cooler, each from its own home button.
        backAndHomeReturnHome(finish, R.id.imageView18);
        backAndHomeReturnHome(cooler, R.id.imageView18);
    }

    @Test
    public void coolerFinishAtFiveOrBelowReducesNothing() {
        // Starting the finish screen directly at 5 °C checks the low end: the temperature is shown
        // unchanged and nothing is reduced.
        PhoneCooler_Finish finish = start(PhoneCooler_Finish.class,
                new Intent(app, PhoneCooler_Finish.class).putExtra("temp_cpu", 5L));
        assertEquals("5 °C", text(finish, R.id.textView15));
        assertEquals("Reduce 0 °C", text(finish, R.id.textView18));
    }

    @Test
    public void cookieCleanerDropsIconsClearsCookiesAndFinishes() {
        installApp("com.example.game", "Game");
        installApp("com.example.mail", "Mail");
        CookieManager.getInstance().setCookie("https://example.com", "id=1");
        MainActivity home = home(true);
        home.findViewById(R.id.imageView3111).performClick();
        // Confirming the home dialog leads to ClearCookie; idle(0) runs the posted work so the
        // next started intent exists.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(0);
        ClearCookie cookie = start(ClearCookie.class, next(home));
        int apps = cookie.appIcons.size();
        assertTrue(apps >= 2);
        ViewGroup icons = cookie.findViewById(R.id.re_add_image);
        assertEquals(View.GONE, cookie.findViewById(R.id.textView31).getVisibility());
        // Waits 200 ms for each app icon plus two more steps. By then every icon has been added,
        // the spinner is gone and the clean button is shown.
        idle(200L * (apps + 2));
        assertEquals(apps, icons.getChildCount());
        assertEquals(View.GONE, cookie.findViewById(R.id.re_rotate).getVisibility());
        assertEquals(View.VISIBLE, cookie.findViewById(R.id.textView31).getVisibility());

        // Clearing removes the cookie at once and opens the basket dialog. Over the same span the
        // icons are removed, the dialog closes, and the finish screen receives the app count as a
        // string.
        cookie.findViewById(R.id.textView31).performClick();
        assertNull(CookieManager.getInstance().getCookie("https://example.com"));
        Dialog basket = ShadowDialog.getLatestDialog();
        assertTrue(basket.isShowing());
        idle(200L * (apps + 2));
        assertEquals(0, icons.getChildCount());
        assertFalse(basket.isShowing());
        Clearcookies_Finish finish = start(Clearcookies_Finish.class, next(cookie));
        assertEquals("" + apps, finish.getIntent().getStringExtra("sizelist"));
        assertEquals(apps + " apps", text(finish, R.id.textView15));
        backAndHomeReturnHome(finish, R.id.imageView18);
        backAndHomeReturnHome(cookie, R.id.imageView18);
    }

    @Test
    public void storageCleanerFindsJunkAndCleansIt() throws Exception {
        long now = System.currentTimeMillis();
        // Junk is the 3000-byte apk plus the 1000-byte app cache file, 4000 in all. keep.txt and
        // the file inside the folder named game.apk.d are not counted.
        File apk = file("Download/old.apk", 3000, now);
        File keep = file("Documents/keep.txt", 500, now);
        File inApkFolder = file("Backup/game.apk.d/save.txt", 500, now);
        File cache = new File(app.getCacheDir(), "img.tmp");
        java.nio.file.Files.write(cache.toPath(), new byte[1000]);
        StorageCleanner cleaner = tap(home(true), R.id.textView71, StorageCleanner.class);
        assertEquals(StorageCleanner.formatSize(4000), text(cleaner, R.id.textView20));
        assertEquals(StorageCleanner.formatSize(4000), text(cleaner, R.id.textView22));
        // The app count depends on the packages present in the test environment, so only its range
        // is checked.
        assertTrue(text(cleaner, R.id.textView18).matches("[2-6] apps"));

        cleaner.findViewById(R.id.textView28).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Do you want to clean up the storage space ?", shadowOf(ask).getTitle().toString());
        // Confirming deletes the junk at once and swaps the clean button for a progress bar. The
        // apk-named folder's contents survive.
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(0);
        assertFalse(apk.exists());
        assertFalse(cache.exists());
        assertTrue(keep.exists());
        assertTrue(inApkFolder.exists());
        assertEquals(View.GONE, cleaner.findViewById(R.id.textView28).getVisibility());
        assertEquals(View.VISIBLE, cleaner.findViewById(R.id.progressBar5).getVisibility());
        int[] done = {R.id.imageView17, R.id.imageView18, R.id.imageView19, R.id.imageView20};
        // Within 3.5 s all four step ticks are shown; the result panels appear only after a
        // further 1.5 s.
        idle(3500);
        for (int id : done) {
            assertEquals(View.VISIBLE, cleaner.findViewById(id).getVisibility());
        }
        assertEquals(View.GONE, cleaner.findViewById(R.id.re_f1).getVisibility());
        idle(1500);
        assertEquals(View.VISIBLE, cleaner.findViewById(R.id.re_f1).getVisibility());
        assertEquals(View.VISIBLE, cleaner.findViewById(R.id.re_f2).getVisibility());
        backAndHomeReturnHome(cleaner, R.id.imageView);
    }

    @Test
    public void storageCleanerOnOlderReleaseTakesOnlyAppCaches() throws Exception {
        long now = System.currentTimeMillis();
        File appCache = file("Android/data/com.example.game/cache/img.tmp", 1000, now);
        File appFile = file("Android/data/com.example.game/files/save.dat", 700, now);
        File userFile = file("Documents/cache plan.txt", 500, now);
        int sdk = Build.VERSION.SDK_INT;
        // Older releases scan external storage for caches.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 29);
        try {
            StorageCleanner cleaner = start(StorageCleanner.class, new Intent(app, StorageCleanner.class));
            // Only the app's cache file, 1000 bytes, counts as junk. Its files folder and a user
            // file whose name contains "cache" are left alone.
            assertEquals(StorageCleanner.formatSize(1000), text(cleaner, R.id.textView20));
            cleaner.deleteJunkFiles();
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        assertFalse(appCache.exists());
        assertTrue(appFile.exists());
        assertTrue(userFile.exists());
    }

    @Test
    public void storageCleanerLeftDuringTheScanClosesItsDialog() {
        // setup runs create, start and resume, which opens the wait dialog while the scan is still
        // queued.
        ActivityController<StorageCleanner> screen = Robolectric.buildActivity(StorageCleanner.class).setup();
        Dialog wait = ShadowDialog.getLatestDialog();
        assertTrue(wait.isShowing());
        screen.pause().stop().destroy();
        assertFalse(wait.isShowing());
        // The scan runs after the screen was destroyed and must still finish without error.
        runBackground();
    }
}
