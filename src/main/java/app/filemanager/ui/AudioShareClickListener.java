/*
 * Shares one selected audio file through FileUtils2.shareFile, and shows a toast instead at
 * navigationLevel 1, where rows are albums.
 */
package app.filemanager.ui;

import android.view.View;
import android.widget.Toast;

import com.garnonex.filemanager.storage.C_Audio;

public class AudioShareClickListener implements View.OnClickListener {
    public final C_Audio audio;

    @Override
    public void onClick(View v) {
        if (audio.navigationLevel == 1) {
            Toast.makeText(audio, "Can't share folder", Toast.LENGTH_SHORT).show();
            return;
        }
        // With several rows selected, the last one wins. With none, this fresh placeholder keeps a
        // null path, and that null is what gets passed.
        AudioFileInfo selectedFile = new AudioFileInfo();
        for (int i = 0; i < audio.items.size(); i++) {
            if (audio.items.get(i).selected == 1) {
                selectedFile = audio.items.get(i);
            }
        }
        FileUtils2.shareFile(audio, selectedFile.path);
    }

    public AudioShareClickListener(C_Audio audio) {
        this.audio = audio;
    }
}
