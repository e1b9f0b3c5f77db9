/*
 * Continues only when requestDataUriGrant returns true. It then finds the selected row and its
 * index and hands both to showRenameDialog, and any exception is caught and ignored.
 */
package app.filemanager.ui;

import android.view.View;

import com.garnonex.filemanager.storage.C_SdCard;

public class SdCardSelectClickListener2 implements View.OnClickListener {
    public final C_SdCard sdCard;

    @Override
    public void onClick(View v) {
        if (C_SdCard.requestDataUriGrant(sdCard)) {
            try {
                AudioFileInfo audioFileInfo = new AudioFileInfo();
                // With several rows selected, the last one and its index win. With none, an empty
                // AudioFileInfo and index 0 are passed.
                int selectedIndex = 0;
                for (int i = 0; i < sdCard.files.size(); i++) {
                    if (sdCard.files.get(i).selected == 1) {
                        audioFileInfo = sdCard.files.get(i);
                        selectedIndex = i;
                    }
                }
                sdCard.showRenameDialog(audioFileInfo, selectedIndex);
            } catch (Exception e) {
            }
        }
    }

    public SdCardSelectClickListener2(C_SdCard sdCard) {
        this.sdCard = sdCard;
    }
}
