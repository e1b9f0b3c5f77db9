/*
 * Shares the selected entry of the SD-card screen once requestDataUriGrant returns true. An entry
 * with id 0 is refused, and any exception shows a "Can't share" toast instead.
 */
package app.filemanager.ui;

import android.view.View;
import android.widget.Toast;

import com.garnonex.filemanager.storage.C_SdCard;

public class SdCardShareClickListener
        implements View.OnClickListener {
    public final C_SdCard card;

    public SdCardShareClickListener(C_SdCard card) {
        this.card = card;
    }

    @Override
    public void onClick(View view) {
        if (C_SdCard.requestDataUriGrant(card)) {
            try {
                // The fresh FileEntry is used only when nothing is selected. If several entries
                // are selected, the loop keeps the last one.
                AudioFileInfo file = new FileEntry();

                for (int i = 0; i < card.files.size(); i++) {
                    if (card.files.get(i).selected == 1) {
                        file = card.files.get(i);
                    }
                }

                // An id of 0 is reported as a folder.
                if (file.id == 0) {
                    Toast.makeText(card, "Can't share folder", Toast.LENGTH_SHORT).show();
                } else {
                    FileUtils2.shareFile(card, file.path);
                }
            } catch (Exception e) {
                Toast.makeText(card, "Can't share", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
