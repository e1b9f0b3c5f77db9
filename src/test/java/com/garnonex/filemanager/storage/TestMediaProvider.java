/*
 * Answers media store queries from a fresh in-memory SQLite table that is filled on every query by
 * walking external storage. Results therefore match the files on disk at query time, including
 * files written, moved or trashed after install. query picks a MIME prefix from the URI, and index
 * recursively inserts one row per matching file with every column the app may project or filter
 * on. The rows are then copied into a MatrixCursor so the database can be closed before returning.
 * Inserts, deletes and updates change nothing.
 */
package com.garnonex.filemanager.storage;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.webkit.MimeTypeMap;

import org.robolectric.Robolectric;

import java.io.File;

/**
 * The device's media provider, for tests: each query indexes the images, videos or audio files
 * under external storage (by extension) into an in-memory table and runs the query on it.
 * Call install() in a test's setup.
 */
public class TestMediaProvider extends ContentProvider {

    public static void install() {
        Robolectric.setupContentProvider(TestMediaProvider.class, "media");
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String kind = uri.getPathSegments().get(1);
        String prefix = kind.equals("images") ? "image/" : kind.equals("video") ? "video/" : "audio/";
        // create(null) opens an in-memory database, new for this query and discarded at its end.
        SQLiteDatabase db = SQLiteDatabase.create(null);
        // One column set serves images, video and audio alike, so any projection, selection or
        // sort order the app sends runs as real SQL.
        db.execSQL("CREATE TABLE media (_id INTEGER PRIMARY KEY, _data TEXT, _display_name TEXT, title TEXT,"
                + " _size INTEGER, date_added INTEGER, date_modified INTEGER, datetaken INTEGER, mime_type TEXT,"
                + " bucket_id INTEGER, bucket_display_name TEXT, album_id INTEGER, album TEXT, artist TEXT, duration INTEGER)");
        index(db, Environment.getExternalStorageDirectory(), prefix);
        Cursor cursor = db.query("media", projection, selection, selectionArgs, null, null, sortOrder);
        // Rows are copied out because the SQLite cursor cannot be read once db is closed below.
        MatrixCursor copy = new MatrixCursor(cursor.getColumnNames());
        while (cursor.moveToNext()) {
            Object[] row = new Object[cursor.getColumnCount()];
            for (int i = 0; i < row.length; i++) {
                int type = cursor.getType(i);
                // Integer columns stay Long and nulls stay null. Every other type is read as a
                // string.
                row[i] = type == Cursor.FIELD_TYPE_INTEGER ? (Object) cursor.getLong(i) : type == Cursor.FIELD_TYPE_NULL ? null : cursor.getString(i);
            }
            copy.addRow(row);
        }
        cursor.close();
        db.close();
        return copy;
    }

    private static void index(SQLiteDatabase db, File folder, String prefix) {
        File[] files = folder.listFiles();
        // listFiles gives null for a folder that cannot be listed, which ends that branch of the
        // walk.
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                index(db, file, prefix);
                continue;
            }
            String name = file.getName();
            // The text after the last dot, lowercased, is the extension: "a cat.mp3" gives "mp3"
            // and an audio/ type. A name without a dot is looked up whole, because lastIndexOf
            // gives -1 and the substring starts at 0.
            String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(name.lastIndexOf('.') + 1).toLowerCase());
            if (mime == null || !mime.startsWith(prefix)) {
                continue;
            }
            String parent = file.getParentFile().getPath();
            ContentValues values = new ContentValues();
            values.put("_data", file.getPath());
            values.put("_display_name", name);
            // "cat1.jpg" gives the title "cat1".
            values.put("title", name.contains(".") ? name.substring(0, name.lastIndexOf('.')) : name);
            values.put("_size", file.length());
            // date_added and date_modified are in seconds; datetaken keeps milliseconds.
            values.put("date_added", file.lastModified() / 1000);
            values.put("date_modified", file.lastModified() / 1000);
            values.put("datetaken", file.lastModified());
            values.put("mime_type", mime);
            // Files in the same folder share a bucket_id, taken from the lowercased folder path's
            // hash.
            values.put("bucket_id", parent.toLowerCase().hashCode());
            values.put("bucket_display_name", file.getParentFile().getName());
            // Masking off the sign bit keeps album_id non-negative.
            values.put("album_id", parent.hashCode() & 0x7fffffff);
            values.put("album", file.getParentFile().getName());
            // Artist and duration are fixed for every row.
            values.put("artist", "<unknown>");
            values.put("duration", 1000);
            db.insert("media", null, values);
        }
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    /**
     * Nothing is ever removed, so delete always reports zero rows.
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
