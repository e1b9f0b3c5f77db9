/*
 * Crumb lists hold these, and a screen reads path back to load a folder.
 */
package app.filemanager.ui;

/**
 * A breadcrumb: the folder's label and its path.
 */
public class PathItem {
    public String name;
    public String path;

    public PathItem() {
    }

    /**
     * The first argument is not stored; only name and path are kept.
     */
    public PathItem(String ignored, String name, String path) {
        this.name = name;
        this.path = path;
    }
}
