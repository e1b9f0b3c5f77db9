/*
 * Click handler whose only action is to dismiss the AlertDialog handed to its constructor.
 */
package app.filemanager.ui;

import android.app.AlertDialog;
import android.view.View;

import com.garnonex.filemanager.storage.C_SdCard;

public class DismissDialogListener implements View.OnClickListener {
    public final AlertDialog dialog;

    public DismissDialogListener(C_SdCard sdCard, AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();   // tắt popup
    }
}
