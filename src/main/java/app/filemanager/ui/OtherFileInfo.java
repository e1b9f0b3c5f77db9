package app.filemanager.ui;

import android.graphics.drawable.Drawable;

/**
 * Row model for the document and other-file lists. It matches AudioFileInfo but holds a Drawable
 * icon. selected is a 0/1 flag. size holds the file's length in bytes and date its date text.
 */
public class OtherFileInfo {
    public long id;
    public String name;
    public int count;
    public Drawable icon;
    public int status;
    public int selected;
    public long size;
    public String path;
    public String date;

    public OtherFileInfo() {
    }

    /**
     * ext and the unnamed int are accepted but not stored.
     */
    public OtherFileInfo(long id, String name, String ext, int count, Drawable icon,
                         int ignored, int status, int selected, long size, String path, String date) {
        this.id = id;
        this.name = name;
        this.count = count;
        this.icon = icon;
        this.status = status;
        this.selected = selected;
        this.size = size;
        this.path = path;
        this.date = date;
    }
}
