/*
 * Click handler that shares the selected file from the download screen's fileList through
 * FileUtils2.shareFile. It shows a toast instead when the chosen entry has id 0 or when anything
 * throws.
 */
package app.filemanager.ui;

import android.view.View;
import android.widget.Toast;

import com.garnonex.filemanager.storage.C_DownLoad;

public class DownloadSingleShareListener implements View.OnClickListener {
    public final C_DownLoad downloadScreen;

    public DownloadSingleShareListener(C_DownLoad downloadScreen) {
        this.downloadScreen = downloadScreen;
    }

    @Override
    public void onClick(View v) {
        try {
            FileEntry selectedFile = new FileEntry();
            // Each selected entry overwrites the previous one, so when several are selected the
            // one latest in list order is shared.
            for (int i = 0; i < downloadScreen.fileList.size(); i++) {
                if (downloadScreen.fileList.get(i).selected == 1) {
                    selectedFile = downloadScreen.fileList.get(i);
                }
            }

            // An id of 0 is treated as a folder and not shared. With nothing selected, the new
            // FileEntry is the one checked here.
            if (selectedFile.id == 0) {
                Toast.makeText(downloadScreen, "Can't share folder", Toast.LENGTH_SHORT).show();
            } else {
                FileUtils2.shareFile(downloadScreen, selectedFile.path);
            }

        } catch (Exception e) {
            // Any exception from the scan or from the share call ends here with a short toast.
            Toast.makeText(downloadScreen, "Can't share", Toast.LENGTH_SHORT).show();
        }
    }

}
