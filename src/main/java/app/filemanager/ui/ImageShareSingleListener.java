package app.filemanager.ui;

import android.view.View;
import android.widget.Toast;

import com.garnonex.filemanager.storage.C_Image;

public class ImageShareSingleListener implements View.OnClickListener {

    public final C_Image image;

    public ImageShareSingleListener(C_Image image) {
        this.image = image;
    }

    @Override
    public void onClick(View v) {
        // browseState 1 lists folders, which are refused here.
        if (image.browseState == 1) {
            Toast.makeText(image, "Can't share folder", Toast.LENGTH_SHORT).show();
        } else {
            // The last entry with selected 1 wins. If none is selected, the path of a new
            // AudioFileInfo is passed.
            AudioFileInfo selectedFile = new AudioFileInfo();
            for (int i = 0; i < image.images.size(); i++) {
                if (image.images.get(i).selected == 1) {
                    selectedFile = image.images.get(i);
                }
            }
            FileUtils2.shareFile(image, selectedFile.path);
        }
    }
}
