/*
 * Counts the selected video rows and calls showSingleDetailDialog when exactly one is selected.
 * Otherwise, for zero or several, it calls showMultiDetailDialog. Both receive the whole items
 * list.
 */
package app.filemanager.ui;

import android.view.View;

import com.garnonex.filemanager.storage.C_Video;

public class VideoActionClickListener implements View.OnClickListener {
    public final C_Video video;

    @Override
    public void onClick(View v) {
        int selectedCount = 0;
        for (int i = 0; i < video.items.size(); i++) {
            if (video.items.get(i).selected == 1) {
                selectedCount++;
            }
        }
        if (selectedCount == 1) {
            FileUtils2.showSingleDetailDialog(video, video.items);
        } else {
            FileUtils2.showMultiDetailDialog(video, video.items);
        }
    }

    public VideoActionClickListener(C_Video video) {
        this.video = video;
    }
}
