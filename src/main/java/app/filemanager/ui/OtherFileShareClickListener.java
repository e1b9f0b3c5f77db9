package app.filemanager.ui;

import android.view.View;

import com.garnonex.filemanager.storage.C_OtherFile;

import java.util.ArrayList;

public class OtherFileShareClickListener implements View.OnClickListener {
    public final C_OtherFile otherFile;

    @Override
    public void onClick(View v) {
        // The detail dialogs take AudioFileInfo rows, so each selected entry is copied into one
        // with selected set to 1, type 1 and no thumbnail.
        ArrayList<AudioFileInfo> arrayList = new ArrayList<>();
        int selectedSize = 0;
        for (int i = 0; i < otherFile.fileList.size(); i++) {
            if (otherFile.fileList.get(i).selected == 1) {
                OtherFileInfo otherFileInfo = otherFile.fileList.get(i);
                arrayList.add(new AudioFileInfo(otherFileInfo.id, otherFileInfo.name, "", 1, null, 0, 0, 1, otherFileInfo.size, otherFileInfo.path, otherFileInfo.date));
                selectedSize++;
            }
        }
        // Exactly one copy opens the single-file dialog; zero or several open the multi-file one.
        if (selectedSize == 1) {
            FileUtils2.showSingleDetailDialog(otherFile, arrayList);
        } else {
            FileUtils2.showMultiDetailDialog(otherFile, arrayList);
        }
    }

    public OtherFileShareClickListener(C_OtherFile otherFile) {
        this.otherFile = otherFile;
    }
}
