/*
 * On click, passes the screen, its images list and its current browseState to the screen's
 * showMoveToTrashDialog.
 */
package app.filemanager.ui;

import android.view.View;

import com.garnonex.filemanager.storage.C_Image;

public class ImageOptionListener implements View.OnClickListener {
    public final C_Image image;

    public ImageOptionListener(C_Image image) {
        this.image = image;
    }

    @Override
    public void onClick(View v) {
        image.showMoveToTrashDialog(image, image.images, image.browseState);
    }
}
