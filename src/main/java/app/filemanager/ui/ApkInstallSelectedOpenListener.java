/*
 * Shares, through FileUtils2.shareFile, the path of a selected row of the C_ApkInstall files list.
 */
package app.filemanager.ui;

import android.view.View;

import com.garnonex.filemanager.storage.C_ApkInstall;

public class ApkInstallSelectedOpenListener implements View.OnClickListener {
    public final C_ApkInstall apkInstall;

    public ApkInstallSelectedOpenListener(C_ApkInstall apkInstall) {
        this.apkInstall = apkInstall;
    }

    @Override
    public void onClick(View v) {
        OtherFileInfo item = new OtherFileInfo();
        // The loop overwrites item at each match, so with several rows selected the last one in
        // list order wins. With none selected, the blank OtherFileInfo made above is passed.
        for (int i = 0; i < this.apkInstall.files.size(); i++) {
            if (this.apkInstall.files.get(i).selected == 1) {
                item = this.apkInstall.files.get(i);
            }
        }
        FileUtils2.shareFile(this.apkInstall, item.path);
    }
}
