/*
 * Opens the db_trash SQLite database at version 1, whose tbl_trash table stores a trashed file's
 * name next to its old path, and looks that old path up by name. The constructor calls
 * getWritableDatabase at once, so the database file and table are created when the helper is built
 * rather than on the first query.
 */
package app.filemanager.ui;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class TrashDatabaseHelper extends SQLiteOpenHelper {
    public String createTableSql;

    public TrashDatabaseHelper(Context context) {
        super(context, "db_trash", null, 1);
        // This must be assigned before getWritableDatabase below, because that call can run
        // onCreate, which reads this field.
        this.createTableSql = "CREATE TABLE tbl_trash(id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL ,filename TEXT ,oldpath TEXT ,note TEXT )";
        getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        try {
            // If creation fails, the error is only printed, and the database is still opened
            // without the table.
            database.execSQL(this.createTableSql);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only upgrades from versions 1 or 2 run the create statement again; if the table already
        // exists that throws, and the error is swallowed.
        if (oldVersion == 1 || oldVersion == 2) {
            try {
                db.execSQL(this.createTableSql);
            } catch (Exception e) {
            }
        }
    }

    public String getOldPath(String name) {
        Cursor cursor;
        String oldPath = "";
        SQLiteDatabase db = getReadableDatabase();
        try {
            // Only the first row matching the name is read.
            cursor = db.rawQuery("select * from tbl_trash where filename = ? LIMIT 1", new String[]{name});
            if (cursor.moveToFirst()) {
                // Column 2 is oldpath, by the order of the create statement (id, filename,
                // oldpath, note). With no match, or on any failure, the empty string is returned.
                oldPath = cursor.getString(2);
            }
            cursor.close();
            db.close();
        } catch (Exception e) {
        }
        return oldPath;
    }
}
