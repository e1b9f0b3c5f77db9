/*
 * Handles taps on the image screen's list. In selection mode 1, a tap toggles the entry's selected
 * flag and brings selectedCount, the select-all box, the bottom bar and the share layout in line
 * with it. In mode 0, a tap either opens an album or opens the tapped file.
 */
package app.filemanager.ui;

import android.view.View;
import android.widget.AdapterView;

import com.garnonex.filemanager.storage.C_Image;
import com.filemanager.fileexplorer.deletefiles.recoverdeletedfiles.R;

import java.io.File;

public class ImageItemClickListener implements AdapterView.OnItemClickListener {
    public final C_Image image;

    public ImageItemClickListener(C_Image image) {
        this.image = image;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes image.images directly, so that list must be the one the adapter shows,
        // in the same order.
        AudioFileInfo file = image.images.get(position);
        if (image.selectionMode == 1) {
            // selection mode
            if (file.selected == 0) {
                file.selected = 1;
                // selectedCount is raised and lowered here with each flag change, so it matches
                // the number of selected entries only while every flag change goes through a
                // matching count change.
                image.selectedCount++;
            } else {
                file.selected = 0;
                image.selectedCount--;
            }
            C_Image.updateSelectionLabel(image);
            // With 3 of 3 selected the select-all box is ticked; with 2 of 3 it is cleared.
            if (image.selectedCount == image.images.size()) {
                image.selectCheckBox.setChecked(true);
            } else {
                image.selectCheckBox.setChecked(false);
            }
            if (image.selectedCount > 0) {
                // The bottom bar shows while at least one entry is selected.
                image.bottomBar.setVisibility(View.VISIBLE);
            } else {
                image.bottomBar.setVisibility(View.GONE);
            }
            if (image.selectedCount == 1) {
                // The share layout shows only when exactly one entry is selected.
                image.shareLayout.setVisibility(View.VISIBLE);
            } else {
                image.shareLayout.setVisibility(View.GONE);
            }
            // Redraws the rows so their check boxes reflect the new flag.
            image.imageAdapter.notifyDataSetChanged();
        } else if (image.selectionMode == 0) {
            // With browseState 1, a tap moves to state 2 and loads the album, keyed by the entry's
            // id field. From then on, taps open files.
            if (image.browseState == 1) {
                image.browseState = 2;
                image.loadImagesOfBucket(file.id);
                image.albumTitle.setTextColor(image.getResources().getColor(R.color.c_text_value));
                image.albumTitle.setClickable(true);
                image.textMainLayout.setVisibility(View.VISIBLE);
                image.headerText.setText(file.name);
            } else {
                FileUtils2.openFile(image, new File(file.path));
            }
        }
    }
}
