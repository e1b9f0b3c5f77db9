/*
 * Pairs a label with a whole number of megabytes; both fields are public and mutable.
 */
package app.filemanager.ui;

/**
 * Plain pair of a display label and its size in MB.
 */
public class SpinnerItem {
    public String label;
    public int sizeMb;

    public SpinnerItem() {
    }

    public SpinnerItem(String label, int sizeMb) {
        this.label = label;
        this.sizeMb = sizeMb;
    }
}
