package app.filemanager.ui;

public class TrashRecord {
    public String name;
    public String path;

    public TrashRecord() {
    }

    /**
     * The first argument is not stored; only name and path are kept.
     */
    public TrashRecord(String ignored, String name, String path) {
        this.name = name;
        this.path = path;
    }
}
