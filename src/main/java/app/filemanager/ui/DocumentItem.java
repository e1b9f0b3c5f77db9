package app.filemanager.ui;

import android.graphics.drawable.Drawable;

/**
 * The document, APK and other-file row: an OtherFileInfo.
 */
public class DocumentItem extends OtherFileInfo {
    public DocumentItem() {
    }

    public DocumentItem(long size, String name, String ext, int type, Drawable icon,
                        int ignored, int status, int selected, long modified, String path, String mimeType) {
        super(size, name, ext, type, icon, ignored, status, selected, modified, path, mimeType);
    }
}
