package app.filemanager.ui;

import android.graphics.Bitmap;

/**
 * Row model for the audio, video, trash and SD-card lists. selected is a 0/1 flag. On folder rows,
 * size holds the album or bucket key rather than a byte count.
 */
public class AudioFileInfo {
    public long size;
    public String name;
    public int type;
    public Bitmap thumbnail;
    public int status;
    public int selected;
    public long modified;
    public String path;
    public String mimeType;

    public AudioFileInfo() {
    }

    /**
     * ext and the unnamed int are accepted but not stored.
     */
    public AudioFileInfo(long size, String name, String ext, int type, Bitmap thumbnail,
                         int ignored, int status, int selected, long modified, String path, String mimeType) {
        this.size = size;
        this.name = name;
        this.type = type;
        this.thumbnail = thumbnail;
        this.status = status;
        this.selected = selected;
        this.modified = modified;
        this.path = path;
        this.mimeType = mimeType;
    }
}
