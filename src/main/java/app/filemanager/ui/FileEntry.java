package app.filemanager.ui;

import android.graphics.drawable.Drawable;

/**
 * Plain holder pairing a file's name and path with its display icon.
 */
public class FileEntry {
    public String name;
    public String path;
    public Drawable icon;
}
