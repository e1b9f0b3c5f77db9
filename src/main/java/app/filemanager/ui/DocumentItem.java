/*
 * DocumentItem adds no state or behaviour: both constructors pass straight to OtherFileInfo, so a
 * row keeps every field the parent defines.
 */
package app.filemanager.ui;

import android.graphics.drawable.Drawable;

/**
 * The document, APK and other-file row: an OtherFileInfo.
 */
public class DocumentItem extends OtherFileInfo {
    public DocumentItem() {
    }

    public DocumentItem(long id, String name, String ext, int count, Drawable icon,
                        int ignored, int status, int selected, long size, String path, String date) {
        super(id, name, ext, count, icon, ignored, status, selected, size, path, date);
    }
}
