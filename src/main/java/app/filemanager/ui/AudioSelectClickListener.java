/*
 * Forwards a click to showMoveToTrashDialog with the audio screen, its whole items list rather
 * than only the selected rows, and the current navigationLevel.
 */
package app.filemanager.ui;

import android.view.View;

import com.garnonex.filemanager.storage.C_Audio;

public class AudioSelectClickListener implements View.OnClickListener {
    public final C_Audio audio;

    @Override
    public void onClick(View v) {
        audio.showMoveToTrashDialog(audio, audio.items, audio.navigationLevel);
    }

    public AudioSelectClickListener(C_Audio audio) {
        this.audio = audio;
    }
}
