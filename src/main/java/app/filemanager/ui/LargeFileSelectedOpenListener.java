/*
 * Shares, through FileUtils2.shareFile, the path of a selected entry of the C_LargeFile items
 * list.
 */
package app.filemanager.ui;

import android.view.View;

import com.garnonex.filemanager.storage.C_LargeFile;

public class LargeFileSelectedOpenListener implements View.OnClickListener {
    public final C_LargeFile largeFile;

    public LargeFileSelectedOpenListener(C_LargeFile largeFile) {
        this.largeFile = largeFile;
    }

    @Override
    public void onClick(View v) {
        AudioFileInfo item = new AudioFileInfo();
        // Each match overwrites item, so the last selected entry in list order is shared. With
        // nothing selected, the empty AudioFileInfo created above is passed instead.
        for (int i = 0; i < this.largeFile.items.size(); i++) {
            if (this.largeFile.items.get(i).selected == 1) {
                item = this.largeFile.items.get(i);
            }
        }
        FileUtils2.shareFile(this.largeFile, item.path);
    }
}
