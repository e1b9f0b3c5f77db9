/*
 * A PathItem whose constructor hands all three strings to PathItem.
 */
package app.filemanager.ui;

public class TrashRecord extends PathItem {

    public TrashRecord() {
    }

    public TrashRecord(String ignored, String name, String path) {
        super(ignored, name, path);
    }
}
