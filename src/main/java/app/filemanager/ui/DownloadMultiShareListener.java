/*
 * Click handler that counts the entries in the download screen's fileList with selected == 1 and
 * opens a FileUtils2 detail dialog. Exactly one selected entry gets the single-item dialog. Zero
 * selected entries, or two or more, get the multi-item dialog. Both dialogs receive the whole
 * list.
 */
package app.filemanager.ui;

import android.view.View;

import com.garnonex.filemanager.storage.C_DownLoad;

public class DownloadMultiShareListener implements View.OnClickListener {
    public final C_DownLoad downloadScreen;

    public DownloadMultiShareListener(C_DownLoad downloadScreen) {
        this.downloadScreen = downloadScreen;
    }

    @Override
    public void onClick(View v) {
        int selectedCount = 0;
        for (int i = 0; i < downloadScreen.fileList.size(); i++) {
            if (downloadScreen.fileList.get(i).selected == 1) {
                selectedCount++;
            }
        }

        if (selectedCount == 1) {
            FileUtils2.showSingleDetailDialog(downloadScreen, downloadScreen.fileList);
        } else {
            FileUtils2.showMultiDetailDialog(downloadScreen, downloadScreen.fileList);
        }
    }

}
