/*
 * Continues only when C_SdCard.requestDataUriGrant returns true. It then counts the selected
 * SD-card rows and calls showSingleDetailDialog for exactly one and showMultiDetailDialog
 * otherwise, passing the whole files list each time.
 */
package app.filemanager.ui;

import android.view.View;

import com.garnonex.filemanager.storage.C_SdCard;

public class SdCardActionClickListener implements View.OnClickListener {
    public final C_SdCard sdCard;

    @Override
    public void onClick(View v) {
        if (C_SdCard.requestDataUriGrant(sdCard)) {
            int selectedCount = 0;
            for (int i = 0; i < sdCard.files.size(); i++) {
                if (sdCard.files.get(i).selected == 1) {
                    selectedCount++;
                }
            }
            if (selectedCount == 1) {
                FileUtils2.showSingleDetailDialog(sdCard, sdCard.files);
            } else {
                FileUtils2.showMultiDetailDialog(sdCard, sdCard.files);
            }
        }
    }

    public SdCardActionClickListener(C_SdCard sdCard) {
        this.sdCard = sdCard;
    }
}
