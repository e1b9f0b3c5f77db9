package app.filemanager.ui;

import android.graphics.Bitmap;

/**
 * Row model for the audio, video, trash and SD-card lists. selected is a 0/1 flag. id holds the
 * media, album or bucket id, or 0 for a folder and 1 for a file in the folder lists; count is a
 * folder's number of items (1 for a file); size is the length in bytes and date the date text.
 */
public class AudioFileInfo {
    public long id;
    public String name;
    public int count;
    public Bitmap thumbnail;
    public int status;
    public int selected;
    public long size;
    public String path;
    public String date;

    public AudioFileInfo() {
    }

    /**
     * ext and the unnamed int are accepted but not stored.
     */
    public AudioFileInfo(long id, String name, String ext, int count, Bitmap thumbnail,
                         int ignored, int status, int selected, long size, String path, String date) {
        this.id = id;
        this.name = name;
        this.count = count;
        this.thumbnail = thumbnail;
        this.status = status;
        this.selected = selected;
        this.size = size;
        this.path = path;
        this.date = date;
    }
}
