/*
 * Long-pressing while the C_Image screen's selectionMode is 0 enters selectionMode 1: it calls
 * markAllSelected, redraws the image adapter, swaps the navigation controls for the selection
 * controls and updates the selection label. When the screen is already in mode 1 the press does
 * nothing. Either way false is returned, so the press is reported as unconsumed.
 */
package app.filemanager.ui;

import android.view.View;
import android.widget.AdapterView;

import com.garnonex.filemanager.storage.C_Image;

public class ImageLongClickListener implements AdapterView.OnItemLongClickListener {
    public final C_Image image;

    public ImageLongClickListener(C_Image image) {
        this.image = image;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        if (this.image.selectionMode == 0) {
            this.image.selectionMode = 1;
            this.image.markAllSelected();
            this.image.imageAdapter.notifyDataSetChanged();
            // Navigation controls hide and selection
            // controls show.
            this.image.backButton.setVisibility(View.GONE);
            this.image.viewToggle.setVisibility(View.GONE);
            this.image.menuButton.setVisibility(View.GONE);
            this.image.selectCheckBox.setVisibility(View.VISIBLE);
            this.image.selectedInfo.setVisibility(View.VISIBLE);
            C_Image.updateSelectionLabel(this.image);
        }
        return false;
    }
}
