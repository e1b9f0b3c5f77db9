/*
 * Does anything only once C_SdCard.requestDataUriGrant returns true. The selected paths go into a
 * set and the screen leaves selection mode. The set and a show flag are then written to the
 * Mypress preferences before setupPasteBar runs.
 */
package app.filemanager.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

import com.garnonex.filemanager.storage.C_SdCard;

import java.util.HashSet;
import java.util.Set;

/**
 * The SD screen's copy action: saves the selected paths for the paste banner, leaves selection
 * mode and shows the banner.
 */
public class SdCardSelectClickListener implements View.OnClickListener {
    public final C_SdCard sdCard;

    public SdCardSelectClickListener(C_SdCard sdCard) {
        this.sdCard = sdCard;
    }

    @Override
    public void onClick(View view) {
        // Pasting writes through the granted tree, so nothing runs without it.
        if (C_SdCard.requestDataUriGrant(sdCard)) {
            // Collected before clearSelectionState resets the flags.
            Set<String> set = new HashSet<String>();
            for (int i = 0; i < sdCard.files.size(); i++) {
                if (sdCard.files.get(i).selected == 1) {
                    set.add(sdCard.files.get(i).path);
                }
            }
            // With nothing selected the screen stays in selection mode and only a toast appears.
            if (set.size() == 0) {
                Toast.makeText(sdCard, "select file", Toast.LENGTH_SHORT).show();
            } else {
                sdCard.selectionMode = 0;
                sdCard.clearSelectionState();
                sdCard.fileAdapter.notifyDataSetChanged();
                sdCard.backButton.setVisibility(View.VISIBLE);
                sdCard.viewModeButton.setVisibility(View.VISIBLE);
                sdCard.menuButton.setVisibility(View.VISIBLE);
                sdCard.bottomBar.setVisibility(View.GONE);
                sdCard.selectAllCheckBox.setVisibility(View.GONE);
                sdCard.selectedCountText.setVisibility(View.GONE);
                sdCard.selectedCount = 0;
                sdCard.copyShowBar.setVisibility(View.VISIBLE);

                SharedPreferences.Editor editor = sdCard.getSharedPreferences("Mypress", Context.MODE_PRIVATE).edit();
                editor.putString("is_showcopy", "1");
                editor.putStringSet("STR_PATH", set);
                // commit writes synchronously, so the stored set is in place before setupPasteBar
                // runs. putStringSet replaces any set saved by an earlier copy.
                editor.commit();
                sdCard.setupPasteBar();
            }
        }
    }
}
