/*
 * Counts the selected audio rows and calls showSingleDetailDialog when exactly one is selected.
 * Otherwise, for zero or several, it calls showMultiDetailDialog. Both receive the whole items
 * list.
 */
package app.filemanager.ui;

import android.view.View;

import com.garnonex.filemanager.storage.C_Audio;

public class AudioActionClickListener implements View.OnClickListener {
    public final C_Audio audio;

    @Override
    public void onClick(View v) {
        int selectedCount = 0;
        for (int i = 0; i < audio.items.size(); i++) {
            if (audio.items.get(i).selected == 1) {
                selectedCount++;
            }
        }
        if (selectedCount == 1) {
            FileUtils2.showSingleDetailDialog(audio, audio.items);
        } else {
            FileUtils2.showMultiDetailDialog(audio, audio.items);
        }
    }

    public AudioActionClickListener(C_Audio audio) {
        this.audio = audio;
    }
}
