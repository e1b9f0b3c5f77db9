/*
 * Copies every selected row of the C_ApkInstall files list into an AudioFileInfo built from its
 * id, name, size, path and date, with fixed values for the other fields. It then shows the
 * single-item detail dialog when exactly one row was copied, and the multi-item dialog otherwise,
 * including when none were.
 */
package app.filemanager.ui;

import android.view.View;

import com.garnonex.filemanager.storage.C_ApkInstall;

import java.util.ArrayList;

public class ApkInstallMultiActionListener implements View.OnClickListener {
    public final C_ApkInstall apkInstall;

    public ApkInstallMultiActionListener(C_ApkInstall apkInstall) {
        this.apkInstall = apkInstall;
    }

    @Override
    public void onClick(View v) {
        ArrayList<AudioFileInfo> items = new ArrayList<>();
        int count = 0;
        for (int i = 0; i < this.apkInstall.files.size(); i++) {
            if (this.apkInstall.files.get(i).selected == 1) {
                OtherFileInfo file = this.apkInstall.files.get(i);
                items.add(new AudioFileInfo(file.id, file.name, "", 1, null, 0, 0, 1, file.size, file.path, file.date));
                count++;
            }
        }
        if (count == 1) {
            FileUtils2.showSingleDetailDialog(apkInstall, items);
            return;
        }
        FileUtils2.showMultiDetailDialog(apkInstall, items);
    }
}
