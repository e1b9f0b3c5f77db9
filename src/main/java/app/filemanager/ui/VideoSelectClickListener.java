/*
 * Forwards a click to showTrashDialog with the video screen and its whole items list rather than
 * only the selected rows.
 */
package app.filemanager.ui;

import android.view.View;

import com.garnonex.filemanager.storage.C_Video;

public class VideoSelectClickListener implements View.OnClickListener {
    public final C_Video video;

    @Override
    public void onClick(View v) {
        // Passes naviState through as the list level.
        video.showTrashDialog(video, video.items, video.naviState);
    }

    public VideoSelectClickListener(C_Video video) {
        this.video = video;
    }
}
