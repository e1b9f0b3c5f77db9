package app.filemanager.ui;

/**
 * Plain pair of a display label and its count.
 */
public class NamedCount {
    public String label;
    public int count;

    public NamedCount() {
    }

    public NamedCount(String label, int count) {
        this.label = label;
        this.count = count;
    }
}
