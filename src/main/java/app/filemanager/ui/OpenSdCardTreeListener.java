/*
 * Click handler that launches the system folder-tree picker from the SD card screen and closes the
 * given dialog.
 */
package app.filemanager.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.garnonex.filemanager.storage.C_SdCard;

public class OpenSdCardTreeListener implements View.OnClickListener {
    public final C_SdCard sdCard;
    public final AlertDialog dialog;

    public OpenSdCardTreeListener(C_SdCard sdCard, AlertDialog dialog) {
        this.sdCard = sdCard;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
        intent.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
        // The result comes back to C_SdCard's onActivityResult under request code 11, so the code
        // checked there has to match this one.
        sdCard.startActivityForResult(intent, 11);
        dialog.dismiss();   // tắt popup
    }
}
