/*
 * Click handler that opens the download screen's move-to-trash dialog, passing the screen, its
 * fileList and 0.
 */
package app.filemanager.ui;

import android.view.View;

import com.garnonex.filemanager.storage.C_DownLoad;

public class DownloadStartListener implements View.OnClickListener {
    public final C_DownLoad downloadScreen;

    public DownloadStartListener(C_DownLoad downloadScreen) {
        this.downloadScreen = downloadScreen;
    }

    @Override
    public void onClick(View v) {
        downloadScreen.showMoveToTrashDialog(downloadScreen, downloadScreen.fileList, 0);
    }
}
