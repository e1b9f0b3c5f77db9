/*
 * Click handler that passes the whole C_LargeFile items list, with 0 as the last argument, to that
 * screen's showMoveToTrashDialog.
 */
package app.filemanager.ui;

import android.view.View;

import com.garnonex.filemanager.storage.C_LargeFile;

public class LargeFileBulkListener implements View.OnClickListener {
    public final C_LargeFile largeFile;

    public LargeFileBulkListener(C_LargeFile largeFile) {
        this.largeFile = largeFile;
    }

    @Override
    public void onClick(View v) {
        largeFile.showMoveToTrashDialog(largeFile, largeFile.items, 0);
    }
}
