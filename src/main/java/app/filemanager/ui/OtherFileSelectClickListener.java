/*
 * Forwards a click to showMoveToTrashDialog with the other-files screen, its whole fileList, and 0
 * as the level argument.
 */
package app.filemanager.ui;

import android.view.View;

import com.garnonex.filemanager.storage.C_OtherFile;

public class OtherFileSelectClickListener implements View.OnClickListener {
    public final C_OtherFile otherFile;

    @Override
    public void onClick(View v) {
        otherFile.showMoveToTrashDialog(otherFile, otherFile.fileList, 0);
    }

    public OtherFileSelectClickListener(C_OtherFile otherFile) {
        this.otherFile = otherFile;
    }
}
