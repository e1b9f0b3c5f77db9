/*
 * A long press on an SD-card list entry puts the C_SdCard screen into selection mode. It hides the
 * back, view-mode and menu buttons and shows select-all and the count. When the screen is already
 * in selection mode, it does nothing.
 */
package app.filemanager.ui;

import android.view.View;
import android.widget.AdapterView;

import com.garnonex.filemanager.storage.C_SdCard;

public class SdCardItemLongClickListener implements AdapterView.OnItemLongClickListener {

    public final C_SdCard sdCard;

    public SdCardItemLongClickListener(C_SdCard card) {
        this.sdCard = card;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        if (sdCard.selectionMode == 0) {
            sdCard.selectionMode = 1;
            sdCard.enableSelectionMode();
            sdCard.backButton.setVisibility(View.GONE); //  home
            sdCard.viewModeButton.setVisibility(View.GONE); // view grid
            sdCard.menuButton.setVisibility(View.GONE);// menu story
            sdCard.selectAllCheckBox.setVisibility(View.VISIBLE);
            sdCard.selectedCountText.setVisibility(View.VISIBLE);
            C_SdCard.updateSelectedCount(sdCard);
        }
        // Returning false reports the long press as not consumed.
        return false;
    }
}
