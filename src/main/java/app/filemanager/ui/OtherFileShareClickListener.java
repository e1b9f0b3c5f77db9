/*
 * Copies each selected OtherFileInfo into an AudioFileInfo list for the detail dialogs. Exactly
 * one copy goes to showSingleDetailDialog, and any other count, including zero, goes to
 * showMultiDetailDialog.
 */
package app.filemanager.ui;

import android.view.View;

import com.garnonex.filemanager.storage.C_OtherFile;

import java.util.ArrayList;

public class OtherFileShareClickListener implements View.OnClickListener {
    public final C_OtherFile otherFile;

    @Override
    public void onClick(View v) {
        ArrayList<AudioFileInfo> items = new ArrayList<>();
        int count = 0;
        for (int i = 0; i < otherFile.fileList.size(); i++) {
            if (otherFile.fileList.get(i).selected == 1) {
                OtherFileInfo otherFileInfo = otherFile.fileList.get(i);
                // Each copy keeps id, name, size, path and date. It sets count 1 and selected 1,
                // has no thumbnail, and drops the icon.
                items.add(new AudioFileInfo(otherFileInfo.id, otherFileInfo.name, "", 1, null, 0, 0, 1, otherFileInfo.size, otherFileInfo.path, otherFileInfo.date));
                count++;
            }
        }
        if (count == 1) {
            FileUtils2.showSingleDetailDialog(otherFile, items);
        } else {
            FileUtils2.showMultiDetailDialog(otherFile, items);
        }
    }

    public OtherFileShareClickListener(C_OtherFile otherFile) {
        this.otherFile = otherFile;
    }
}
