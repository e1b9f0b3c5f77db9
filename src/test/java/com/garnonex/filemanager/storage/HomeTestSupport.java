/*
 * Robolectric base for the home-area tests. Each test begins in base(), which empties the shared
 * background queue and routes AsyncTask work into it, so no background work runs until start or
 * runBackground drains the queue. start checks that the intent names the expected class, sets the
 * activity up, then runs the queued work and the main looper. tap clicks a view, reads the intent
 * that the click started and starts that screen the same way. allFilesAccess and installApp shape
 * what the device reports, so they must be called before the screen that reads it is started.
 */
package com.garnonex.filemanager.storage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.os.Environment;
import android.os.Looper;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Shared steps of the home-area tests: start home, tap, follow the started screen. */
@RunWith(RobolectricTestRunner.class)
public abstract class HomeTestSupport {
    /**
     * Set in base() before every test; the instance methods read its uid, package name and package
     * manager from it.
     */
    public Application app;

    @Before
    public void base() {
        // BACKGROUND is static and outlives a test, so work that an earlier test queued but never
        // ran is dropped here instead of running inside this one.
        BACKGROUND.clear();
        app = RuntimeEnvironment.getApplication();
        // AsyncTask work waits in a queue until the shown screen lets it run (runBackground).
        ShadowPausedAsyncTask.overrideExecutor(BACKGROUND::add);
        // The device's primary shared volume, which Environment.isExternalStorageManager() reads.
        ShadowEnvironment.addExternalDir("emulated");
    }

    /** All-files access (API 30+) as the settings page leaves it: granted or refused. */
    public void allFilesAccess(boolean granted) {
        // The mode is keyed by this app's own uid and package, so it is this app's access that
        // changes; a refusal is recorded as MODE_ERRORED.
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                app.getApplicationInfo().uid, app.getPackageName(), granted ? AppOpsManager.MODE_ALLOWED : AppOpsManager.MODE_ERRORED);
    }

    /** Home as the user reaches it, with all-files access granted or not. */
    public MainActivity home(boolean access) {
        // Access is set before the screen is built, so any check the screen makes during setup
        // already sees it.
        allFilesAccess(access);
        return start(MainActivity.class, new Intent(app, MainActivity.class));
    }

    /**
     * FIFO queue of AsyncTask work, filled by the executor that base() installs and drained only
     * by runBackground.
     */
    public static final List<Runnable> BACKGROUND = new ArrayList<>();

    /** Starts and shows a screen, then lets its background work finish. */
    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        // Fails when the intent names another class; an intent with no component throws
        // NullPointerException here instead.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup() takes the activity through create, start and resume, so its views exist before
        // its queued work runs.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        runBackground();
        return activity;
    }

    public static void runBackground() {
        // isEmpty is checked on every pass, so work queued by a running task also runs before this
        // returns, in the order it was added.
        while (!BACKGROUND.isEmpty()) {
            BACKGROUND.remove(0).run();
        }
        // Once the queue is empty, tasks already due on the main looper run, such as results
        // posted back by the finished work.
        idle(0);
    }

    /** Taps a view and starts the screen it opened, checking its class. */
    public static <T extends Activity> T tap(Activity from, int id, Class<T> type) {
        // Click handlers may post to the main looper; idling first lets any screen they start be
        // recorded before it is read.
        from.findViewById(id).performClick();
        idle(0);
        // next returns null when the click started nothing, and start then fails on the null
        // intent.
        return start(type, next(from));
    }

    public static Intent next(Activity from) {
        // Each call takes the intent off the shadow's record, so a second call returns the next
        // started intent or null.
        return shadowOf(from).getNextStartedActivity();
    }

    public static String nextClass(Activity from) {
        Intent intent = next(from);
        // Null when nothing was started; otherwise the class name of the started screen.
        return intent == null ? null : intent.getComponent().getClassName();
    }

    public static void idle(long ms) {
        // Advances the main looper clock by ms and runs every task due by then; with 0, only tasks
        // that are already due run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    public static File file(String path, int bytes, long modified) throws IOException {
        // path is relative to the external storage directory, the same root the screens read.
        File file = BrowseTestSupport.file(new File(Environment.getExternalStorageDirectory(), path), bytes);
        // modified is in milliseconds since the epoch, the unit that File.setLastModified takes.
        file.setLastModified(modified);
        return file;
    }

    /** Installs a user app with a launcher entry, as a real device lists one. */
    public void installApp(String pkg, String label) {
        ApplicationInfo info = new ApplicationInfo();
        info.packageName = pkg;
        // The apk and data paths follow the layout a device uses for an installed user app.
        info.sourceDir = "/data/app/" + pkg + "/base.apk";
        info.dataDir = "/data/user/0/" + pkg;
        // Only FLAG_INSTALLED is set, so the app carries no system flag.
        info.flags = ApplicationInfo.FLAG_INSTALLED;
        info.nonLocalizedLabel = label;
        PackageInfo pkgInfo = new PackageInfo();
        pkgInfo.packageName = pkg;
        pkgInfo.applicationInfo = info;
        shadowOf(app.getPackageManager()).installPackage(pkgInfo);
        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = new ActivityInfo();
        launcher.activityInfo.packageName = pkg;
        launcher.activityInfo.name = pkg + ".Main";
        launcher.activityInfo.applicationInfo = info;
        // The launcher entry answers an ACTION_MAIN intent with CATEGORY_LAUNCHER limited to this
        // package, and it names the activity pkg + ".Main".
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(pkg), launcher);
    }
}
