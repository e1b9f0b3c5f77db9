package app.filemanager.ui;

/**
 * Plain pair of a display label and its count.
 */
public class SpinnerItem {
    public String label;
    public int sizeMb;

    public SpinnerItem() {
    }

    public SpinnerItem(String label, int count) {
        this.label = label;
        this.sizeMb = count;
    }
}
