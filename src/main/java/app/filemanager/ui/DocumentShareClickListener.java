/*
 * Shares the selected document through FileUtils2.shareFile. If several rows are selected, the
 * last one is shared. If none are selected, the empty OtherFileInfo supplies a null path.
 */
package app.filemanager.ui;

import android.view.View;

import com.garnonex.filemanager.storage.C_Document;

public class DocumentShareClickListener implements View.OnClickListener {
    public final C_Document document;

    @Override
    public void onClick(View v) {
        OtherFileInfo otherFileInfo = new OtherFileInfo();
        for (int i = 0; i < document.files.size(); i++) {
            if (document.files.get(i).selected == 1) {
                otherFileInfo = document.files.get(i);
            }
        }
        FileUtils2.shareFile(document, otherFileInfo.path);
    }

    public DocumentShareClickListener(C_Document document) {
        this.document = document;
    }
}
