/*
 * Gives the browse tests a small vocabulary of steps. They can make files under external storage
 * or Download, start activities, tap rows by name, and press crumbs, menus and dialog buttons.
 * They can also read back the intents that were started. Every step that changes the UI ends with
 * idle(), which drains the paused main looper, and baseSetUp makes AsyncTask work run inline.
 * Together these ensure a step's loading and posted updates have finished before the next
 * assertion. SdDocs adds a documents provider over a real folder for code that goes through
 * DocumentsContract.
 */
package com.garnonex.filemanager.storage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.DocumentsContract;
import android.provider.DocumentsContract.Document;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.filemanager.ui.AudioFileInfo;
import app.filemanager.ui.FileUtils2;
import com.filemanager.fileexplorer.deletefiles.recoverdeletedfiles.R;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** Shared steps of the browse-area tests: files, taps on lists, crumbs, menus and dialogs. */
@RunWith(RobolectricTestRunner.class)
public abstract class BrowseTestSupport {

    @Before
    public void baseSetUp() {
        // AsyncTask background work then runs on the calling thread, so loads started by an
        // activity have posted their results before idle() returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    public static File ext(String path) {
        return new File(Environment.getExternalStorageDirectory(), path);
    }

    public static File dl(String path) {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), path);
    }

    /**
     * Writes the given number of zero bytes, creating missing parent folders and replacing any
     * existing file; f is returned so calls can be nested.
     */
    public static File file(File f, int bytes) throws IOException {
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[bytes]);
        }
        return f;
    }

    public static File dir(File f) {
        f.mkdirs();
        return f;
    }

    /**
     * setup() takes the activity through create, start, resume and visible, and the idle() that
     * follows runs the work it posted.
     */
    public static <T extends Activity> T start(Class<T> type) {
        T a = Robolectric.buildActivity(type).setup().get();
        idle();
        return a;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        idle();
    }

    public static void back(Activity a) {
        a.onBackPressed();
        idle();
    }

    /**
     * Checks only the view's own visibility, not its parents', so a VISIBLE view inside a hidden
     * layout still counts as shown.
     */
    public static boolean shown(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    public static AdapterView<?> grid(Activity a) {
        return a.findViewById(R.id.gridview_album);
    }

    /**
     * Reads the adapter rather than the child views, so rows scrolled off screen are listed too.
     * Each item must be an AudioFileInfo.
     */
    public static List<String> names(Activity a) {
        List<String> names = new ArrayList<>();
        AdapterView<?> grid = grid(a);
        for (int i = 0; i < grid.getCount(); i++) {
            names.add(((AudioFileInfo) grid.getItemAtPosition(i)).name);
        }
        return names;
    }

    public static View row(AdapterView<?> list, int position) {
        // Converts an adapter position into a child index; rows outside the laid-out window give
        // null.
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    public static void tap(Activity a, String name) {
        int p = names(a).indexOf(name);
        // The position also serves as the row id passed to the click listener.
        grid(a).performItemClick(row(grid(a), p), p, p);
        idle();
    }

    public static void longPress(Activity a, String name) {
        int p = names(a).indexOf(name);
        // Calls the long-click listener directly with the same arguments a real long press passes;
        // a grid with no such listener would throw.
        grid(a).getOnItemLongClickListener().onItemLongClick(grid(a), row(grid(a), p), p, p);
        idle();
    }

    /** Long press on the first, then taps on each name. */
    public static void select(Activity a, String... names) {
        // The first name is long-pressed and then tapped along with the rest, because the long
        // press only enters selection mode. At least one name must be given.
        longPress(a, names[0]);
        for (String n : names) {
            tap(a, n);
        }
    }

    public static List<String> crumbs(Activity a) {
        RecyclerView r = a.findViewById(R.id.recyclerview1);
        List<String> out = new ArrayList<>();
        // Only crumbs laid out as children are read, and each child must be a TextView.
        for (int i = 0; i < r.getChildCount(); i++) {
            out.add(((TextView) r.getChildAt(i)).getText().toString());
        }
        return out;
    }

    public static void tapCrumb(Activity a, int i) {
        ((RecyclerView) a.findViewById(R.id.recyclerview1)).getChildAt(i).performClick();
        idle();
    }

    public static void menu(int itemId) {
        // Acts on the most recently shown popup, so the step before must have opened the menu.
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(itemId, 0);
        idle();
    }

    public static Dialog dialog() {
        // Returns the newest dialog, whether or not earlier ones are still showing.
        return ShadowDialog.getLatestDialog();
    }

    public static String dialogText(int id) {
        return ((TextView) dialog().findViewById(id)).getText().toString();
    }

    public static void dialogClick(int id) {
        dialog().findViewById(id).performClick();
        idle();
    }

    public static Intent started() {
        // Each call removes one recorded intent and returns null when none is left, which makes
        // the assertions below throw.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    public static void assertOpened(File f) {
        Intent i = started();
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        assertEquals(Uri.fromFile(f), i.getData());
    }

    public static void assertShared(File f) {
        Intent i = started();
        assertEquals(Intent.ACTION_CHOOSER, i.getAction());
        // The chooser wraps the real intent in EXTRA_INTENT, and the file URI sits in that inner
        // intent's EXTRA_STREAM.
        assertEquals(Uri.fromFile(f), ((Intent) i.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM));
    }

    public static void assertStarted(Class<?> type) {
        assertEquals(type.getName(), started().getComponent().getClassName());
    }

    public static File trashed(String name) {
        // Points to where moveToTrash puts items: TrashFile under the external storage root.
        return ext("TrashFile/" + name);
    }

    /**
     * The SD card's documents provider, answering for the files under one folder: document
     * queries, children, create (then writing), rename and delete (document ids are "sd:" + the path
     * under the root). A plain provider, since Robolectric's resolver queries in a form that
     * DocumentsProvider refuses.
     */
    public static class SdDocs extends ContentProvider {
        /**
         * The authority of the platform's external storage documents provider, so URIs built for
         * that provider reach this class.
         */
        public static final String AUTHORITY = "com.android.externalstorage.documents";
        /**
         * Static so that the provider instance Robolectric creates can find the folder; install
         * must run before any query or call.
         */
        public static File root;

        /** Registers the provider and returns the tree URI of the card's root. */
        public static Uri install(File sdRoot) {
            root = sdRoot;
            Robolectric.setupContentProvider(SdDocs.class, AUTHORITY);
            return DocumentsContract.buildTreeDocumentUri(AUTHORITY, "sd:");
        }

        static File of(Uri uri) {
            // Drops the three-character prefix "sd:" and appends the rest to root. For example, id
            // sd:/DCIM/a.jpg maps to root/DCIM/a.jpg, and the tree id sd: maps to root itself.
            return new File(root.getPath() + DocumentsContract.getDocumentId(uri).substring(3));
        }

        static Uri uri(Uri tree, File f) {
            // The inverse of of(): the path after root, such as /DCIM/a.jpg, becomes id
            // sd:/DCIM/a.jpg. f must lie under root.
            return DocumentsContract.buildDocumentUriUsingTree(tree, "sd:" + f.getPath().substring(root.getPath().length()));
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            File f = of(uri);
            // A URI ending in children lists the folder's entries, and a path that is not a
            // readable folder gives none. Any other URI describes just the document itself.
            File[] files = !uri.getLastPathSegment().equals("children") ? new File[]{f}
                    : f.listFiles() != null ? f.listFiles() : new File[0];
            // MatrixCursor keeps only the requested columns, so values for columns outside the
            // projection are dropped.
            MatrixCursor c = new MatrixCursor(projection);
            for (File file : files) {
                // Every row advertises write, delete, rename and create, so no caller finds an
                // operation refused by its flags.
                c.newRow().add(Document.COLUMN_DOCUMENT_ID, DocumentsContract.getDocumentId(uri(uri, file)))
                        .add(Document.COLUMN_DISPLAY_NAME, file.getName())
                        .add(Document.COLUMN_MIME_TYPE, file.isDirectory() ? Document.MIME_TYPE_DIR : FileUtils2.getMimeType(file.getPath()))
                        .add(Document.COLUMN_FLAGS, Document.FLAG_SUPPORTS_WRITE | Document.FLAG_SUPPORTS_DELETE
                                | Document.FLAG_SUPPORTS_RENAME | Document.FLAG_DIR_SUPPORTS_CREATE);
            }
            return c;
        }

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            // Create, rename and delete are told apart by method name, and the target document
            // arrives in the uri extra.
            Uri doc = extras.getParcelable("uri");
            File f = of(doc);
            File out = null;
            if (method.equals("android:createDocument")) {
                out = new File(f, extras.getString(Document.COLUMN_DISPLAY_NAME));
                try {
                    // A folder mime type makes a directory and anything else an empty file. An
                    // existing name or an I/O error returns null instead of a result bundle.
                    if (Document.MIME_TYPE_DIR.equals(extras.getString(Document.COLUMN_MIME_TYPE)) ? !out.mkdir() : !out.createNewFile()) {
                        return null;
                    }
                } catch (IOException e) {
                    return null;
                }
                // Writing goes to the new file (Robolectric's descriptors can't be closed on Java 17).
                final File target = out;
                shadowOf(getContext().getContentResolver()).registerOutputStreamSupplier(uri(doc, out), () -> {
                    try {
                        return new FileOutputStream(target);
                    } catch (FileNotFoundException e) {
                        throw new IllegalStateException(e);
                    }
                });
            } else if (method.equals("android:renameDocument")) {
                // The new document keeps its parent folder and takes the requested display name.
                out = new File(f.getParentFile(), extras.getString(Document.COLUMN_DISPLAY_NAME));
                f.renameTo(out);
            } else if (method.equals("android:deleteDocument")) {
                // Delete leaves out null, so the result carries a null uri.
                FileUtils2.deleteRecursively(f);
            }
            Bundle result = new Bundle();
            // The uri entry holds the created or renamed document's URI, built against the
            // incoming document URI.
            result.putParcelable("uri", out == null ? null : uri(doc, out));
            return result;
        }

        @Override
        public boolean onCreate() {
            // There is nothing to set up, because all state is the static root assigned by
            // install.
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
