/*
 * An AudioFileInfo with an added Drawable icon, used for trash list rows. Its constructor passes
 * every argument to AudioFileInfo and leaves icon null.
 */
package app.filemanager.ui;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

public class FileEntry extends AudioFileInfo {
    public Drawable icon;

    public FileEntry() {
    }

    public FileEntry(long id, String name, String ext, int count, Bitmap thumbnail,
                     int ignored, int status, int selected, long size, String path, String date) {
        super(id, name, ext, count, thumbnail, ignored, status, selected, size, path, date);
    }
}
