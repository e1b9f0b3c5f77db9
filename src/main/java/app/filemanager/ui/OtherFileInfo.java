package app.filemanager.ui;

import android.graphics.drawable.Drawable;

/**
 * Row model for the document and other-file lists. It matches AudioFileInfo but holds a Drawable
 * icon. selected is a 0/1 flag. modified holds the file's length in bytes and mimeType its date
 * text.
 */
public class OtherFileInfo {
    public long size;
    public String name;
    public int type;
    public Drawable icon;
    public int status;
    public int selected;
    public long modified;
    public String path;
    public String mimeType;

    public OtherFileInfo() {
    }

    /**
     * ext and the unnamed int are accepted but not stored.
     */
    public OtherFileInfo(long size, String name, String ext, int type, Drawable icon,
                         int ignored, int status, int selected, long modified, String path, String mimeType) {
        this.size = size;
        this.name = name;
        this.type = type;
        this.icon = icon;
        this.status = status;
        this.selected = selected;
        this.modified = modified;
        this.path = path;
        this.mimeType = mimeType;
    }
}
