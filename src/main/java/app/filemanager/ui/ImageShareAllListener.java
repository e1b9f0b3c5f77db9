/*
 * On click, counts entries whose selected field is exactly 1. It shows the single-detail dialog
 * when that count is one, and the multi-detail dialog for any other count, zero included.
 */
package app.filemanager.ui;

import android.view.View;

import com.garnonex.filemanager.storage.C_Image;

public class ImageShareAllListener implements View.OnClickListener {

    public final C_Image image;

    public ImageShareAllListener(C_Image image) {
        this.image = image;
    }

    @Override
    public void onClick(View v) {
        int selectedCount = 0;
        for (int i = 0; i < image.images.size(); i++) {
            if (image.images.get(i).selected == 1) {
                selectedCount++;
            }
        }
        if (selectedCount == 1) {
            FileUtils2.showSingleDetailDialog(image, image.images);
        } else {
            FileUtils2.showMultiDetailDialog(image, image.images);
        }
    }
}
