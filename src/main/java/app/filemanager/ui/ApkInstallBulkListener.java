/*
 * Click handler that passes the screen's whole files list, with 0 as the last argument, to
 * showMoveToTrashDialog on the same C_ApkInstall it was built with.
 */
package app.filemanager.ui;

import android.view.View;

import com.garnonex.filemanager.storage.C_ApkInstall;

public class ApkInstallBulkListener implements View.OnClickListener {
    public final C_ApkInstall apkInstall;

    public ApkInstallBulkListener(C_ApkInstall apkInstall) {
        this.apkInstall = apkInstall;
    }

    @Override
    public void onClick(View v) {
        apkInstall.showMoveToTrashDialog(apkInstall, apkInstall.files, 0);
    }
}
