package app.filemanager.ui;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

/**
 * Plain holder pairing a file's name and path with its display icon.
 */
public class FileEntry extends AudioFileInfo {
    public Drawable icon;

    public FileEntry() {
    }

    public FileEntry(long size, String name, String ext, int type, Bitmap thumbnail,
                     int ignored, int status, int selected, long modified, String path, String mimeType) {
        super(size, name, ext, type, thumbnail, ignored, status, selected, modified, path, mimeType);
    }
}
