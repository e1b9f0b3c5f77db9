/*
 * Helpers shared by the storage screen tests. They make files under the emulated external storage
 * root, start a screen with the test media provider installed, run the main looper, and find and
 * act on grid rows by file name. A name is first matched to an adapter position through the
 * adapter's items, and only then to an on-screen child view. Every action that can post work ends
 * with idle, so an assertion made right after a tap or click sees the finished result.
 */
package com.garnonex.filemanager.storage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import app.filemanager.ui.AudioFileInfo;
import app.filemanager.ui.OtherFileInfo;

import com.filemanager.fileexplorer.deletefiles.recoverdeletedfiles.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

/** Shared steps of FilesTest: files, screens, rows. */
final class FilesSupport {
    /**
     * The product is 1,048,576, which fits in an int; the field is a long, so callers such as 80 *
     * MB multiply as longs and cannot overflow.
     */
    static final long MB = 1024 * 1024;

    private FilesSupport() {
    }

    /**
     * Paths are relative to the external storage root, so the tests and the screens under test
     * agree on where a file sits.
     */
    static File file(String relative) {
        return new File(Environment.getExternalStorageDirectory(), relative);
    }

    /** A file of the given length; long ones are sparse, so cheap. */
    static File make(String relative, long bytes) throws Exception {
        File f = file(relative);
        // The result of mkdirs is ignored because it is false when the folder already exists,
        // which is normal when several files share a folder.
        f.getParentFile().mkdirs();
        RandomAccessFile out = new RandomAccessFile(f, "rw");
        // The file gets exactly the requested length without any bytes being written; for example,
        // 40 * MB gives a length of 41,943,040.
        out.setLength(bytes);
        out.close();
        return f;
    }

    /** A real APK with an application icon: this app's own resource archive. */
    static File apk(String relative) throws Exception {
        Properties config = new Properties();
        // The archive path comes from the android_resource_apk key of a properties file on the
        // test classpath; if that resource is absent, load receives a null stream and throws.
        config.load(FilesSupport.class.getResourceAsStream("/com/android/tools/test_config.properties"));
        File f = file(relative);
        f.getParentFile().mkdirs();
        // Files.copy with no options throws if the target exists, so each relative path can be
        // made only once per test.
        Files.copy(new File(config.getProperty("android_resource_apk")).toPath(), f.toPath());
        return f;
    }

    static <T extends Activity> T start(Class<T> screen) {
        // The provider is installed before the activity is built, so any media query made during
        // setup reaches it.
        TestMediaProvider.install();
        // Robolectric's setup drives the activity through create, start, resume and visible, so
        // its views exist and are attached when this returns.
        T activity = Robolectric.buildActivity(screen).setup().get();
        idle();
        return activity;
    }

    /** Runs posted work and the layout passes it asks for. */
    static void idle() {
        // This advances the main looper's clock by 100 ms and runs every task due by then; a post
        // delayed longer than that still waits.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    static GridView grid(Activity activity) {
        return activity.findViewById(R.id.gridview_album);
    }

    static String name(Object row) {
        // A row that is neither OtherFileInfo nor AudioFileInfo fails with a ClassCastException,
        // so an unexpected row type breaks the test.
        return row instanceof OtherFileInfo ? ((OtherFileInfo) row).name : ((AudioFileInfo) row).name;
    }

    static List<String> names(Activity activity) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid(activity).getAdapter().getCount(); i++) {
            names.add(name(grid(activity).getAdapter().getItem(i)));
        }
        // The names are sorted so assertions don't depend on scan order; String order is by char
        // code, so upper-case names sort first, for example E.ZIP before c.zip.
        Collections.sort(names);
        return names;
    }

    static int pos(Activity activity, String name) {
        for (int i = 0; i < grid(activity).getAdapter().getCount(); i++) {
            if (name(grid(activity).getAdapter().getItem(i)).equals(name)) {
                return i;
            }
        }
        // This throws instead of returning -1, so a missing row fails the test and the message
        // names the row.
        throw new AssertionError("no row " + name);
    }

    /** The row view on screen (after layout), not a fresh one. */
    static View row(Activity activity, String name) {
        GridView grid = grid(activity);
        // getChildAt takes an index among the laid-out children, not an adapter position; for
        // example, position 5 with first visible position 2 is child 3, and a row that is off
        // screen gives null.
        return grid.getChildAt(pos(activity, name) - grid.getFirstVisiblePosition());
    }

    static void tap(Activity activity, String name) {
        int p = pos(activity, name);
        // The grid's item click listener receives the real row view on screen, the same view a
        // user's tap would give.
        grid(activity).performItemClick(row(activity, name), p, p);
        idle();
    }

    static void longPress(Activity activity, String name) {
        row(activity, name).performLongClick();
        idle();
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    static boolean shown(View parent, int id) {
        return parent.findViewById(id).getVisibility() == View.VISIBLE;
    }

    static boolean shown(Activity activity, int id) {
        return shown(activity.getWindow().getDecorView(), id);
    }

    static boolean hasIcon(ImageView view, int drawable) {
        // Identity of constant states tells which resource an image was loaded from, because
        // drawables loaded from one resource share a constant state; it does not compare pixels,
        // and a view with no drawable throws.
        return view.getDrawable().getConstantState()
                == RuntimeEnvironment.getApplication().getResources().getDrawable(drawable, null).getConstantState();
    }

    static Intent started(Activity activity) {
        // getNextStartedActivity takes the intent off the shadow's queue, so each call returns the
        // next start and null once none remain.
        return shadowOf(activity).getNextStartedActivity();
    }

    static void assertStartsMain(Activity activity) {
        // This consumes one started intent through started, so checking two starts needs two
        // calls, each after its own start.
        assertEquals(MainActivity.class.getName(), started(activity).getComponent().getClassName());
    }
}
