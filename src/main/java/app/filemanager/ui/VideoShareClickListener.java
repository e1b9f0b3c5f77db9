/*
 * Shares a single selected video through FileUtils2.shareFile. At naviState 1 it shows a toast
 * instead of sharing.
 */
package app.filemanager.ui;

import android.view.View;
import android.widget.Toast;

import com.garnonex.filemanager.storage.C_Video;

public class VideoShareClickListener implements View.OnClickListener {
    public final C_Video video;

    @Override
    public void onClick(View v) {
        // At naviState 1 the rows are buckets, which cannot be shared.
        if (video.naviState == 1) {
            Toast.makeText(video, "Can't share folder", Toast.LENGTH_SHORT).show();
            return;
        }
        // With several rows selected, the last one is shared. With none, this fresh AudioFileInfo
        // leaves the path null.
        AudioFileInfo videoEntry = new AudioFileInfo();
        for (int i = 0; i < video.items.size(); i++) {
            if (video.items.get(i).selected == 1) {
                videoEntry = video.items.get(i);
            }
        }
        FileUtils2.shareFile(video, videoEntry.path);
    }

    public VideoShareClickListener(C_Video video) {
        this.video = video;
    }
}
