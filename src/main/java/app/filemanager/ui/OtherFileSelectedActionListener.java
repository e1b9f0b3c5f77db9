/*
 * Shares one selected file from the other-files list through FileUtils2.shareFile. With several
 * selected, the last one wins. With none, the new OtherFileInfo's null path is passed.
 */
package app.filemanager.ui;

import android.view.View;

import com.garnonex.filemanager.storage.C_OtherFile;

public class OtherFileSelectedActionListener implements View.OnClickListener {
    public final C_OtherFile otherFile;

    @Override
    public void onClick(View v) {
        OtherFileInfo otherFileInfo = new OtherFileInfo();
        for (int i = 0; i < otherFile.fileList.size(); i++) {
            if (otherFile.fileList.get(i).selected == 1) {
                otherFileInfo = otherFile.fileList.get(i);
            }
        }
        FileUtils2.shareFile(otherFile, otherFileInfo.path);
    }

    public OtherFileSelectedActionListener(C_OtherFile otherFile) {
        this.otherFile = otherFile;
    }
}
