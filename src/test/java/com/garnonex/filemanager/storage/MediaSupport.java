/*
 * Static helpers shared by the media screen tests. Files are created under the external storage
 * directory, a screen is started after the test media provider is installed, and list rows are
 * found by their item's name. Every helper that can post work (start, tap, click) idles the main
 * looper afterwards, so the assertion that follows sees the result. Rows are read through freshly
 * built adapter views and items through the adapter, so checks reflect the adapter's current data
 * rather than what is drawn on screen.
 */
package com.garnonex.filemanager.storage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import app.filemanager.ui.AudioFileInfo;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/** Shared steps of MediaTest and SearchFolderTest: files, screens, rows and dialogs. */
final class MediaSupport {
    private MediaSupport() {
    }

    static File file(String relative) {
        return new File(Environment.getExternalStorageDirectory(), relative);
    }

    static File make(String relative, int bytes) throws Exception {
        return BrowseTestSupport.file(file(relative), bytes);
    }

    static <T extends Activity> T start(Class<T> cls, Intent intent) {
        // The provider is installed before the activity is built, because the screen's queries run
        // while it is being set up.
        TestMediaProvider.install();
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        idle();
        return activity;
    }

    static void idle() {
        // Runs every task queued on the main looper without moving its clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static int pos(AdapterView<?> list, String name) {
        // Scans the rows in order; the first row whose item has that name wins, and a missing name
        // fails the test.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (item(list, i).name.equals(name)) {
                return i;
            }
        }
        throw new AssertionError("no row " + name);
    }

    static AudioFileInfo item(AdapterView<?> list, int position) {
        // The adapters these tests use hold AudioFileInfo items; any other item type throws
        // ClassCastException here.
        return (AudioFileInfo) list.getAdapter().getItem(position);
    }

    static View row(AdapterView<?> list, String name) {
        // A new view is built with no convertView, so it shows the item's current state rather
        // than the view on screen.
        return list.getAdapter().getView(pos(list, name), null, list);
    }

    static void tap(AdapterView<?> list, String name) {
        int p = pos(list, name);
        // Position and id are both p, and the view comes fresh from the adapter, so the list's
        // item-click listener receives them as a user tap would deliver them.
        list.performItemClick(list.getAdapter().getView(p, null, list), p, p);
        idle();
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    static int shown(View parent, int id) {
        return parent.findViewById(id).getVisibility();
    }

    static String text(Activity activity, int id) {
        // Searches from the decor view, so any view in the window is found.
        return text(activity.getWindow().getDecorView(), id);
    }

    static int shown(Activity activity, int id) {
        return shown(activity.getWindow().getDecorView(), id);
    }

    static Dialog dialog() {
        // The most recently shown dialog, even if it has since been dismissed.
        return ShadowDialog.getLatestDialog();
    }

    static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    static void assertStarted(Activity activity, Class<?> cls) {
        // Consumes the recorded intent; throws NullPointerException if nothing was started.
        assertEquals(cls.getName(), next(activity).getComponent().getClassName());
    }
}
