/*
 * Handles taps in the video list according to state. In state 1 a tap flips the row's 0/1 flag and
 * keeps totalSelect in step. The select-all tick, bottom bar and share row are then set from that
 * count. In state 0 a bucket row at naviState 1 opens that bucket's videos, and any other row is
 * opened through FileUtils2.openFile.
 */
package app.filemanager.ui;

import android.view.View;
import android.widget.AdapterView;

import com.garnonex.filemanager.storage.C_Video;
import com.filemanager.fileexplorer.deletefiles.recoverdeletedfiles.R;

import java.io.File;

public class VideoItemClickListener implements AdapterView.OnItemClickListener {
    public final C_Video video;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AudioFileInfo videoEntry = video.items.get(position);
        if (video.state == 1) {
            if (videoEntry.selected == 0) {
                videoEntry.selected = 1;
                // totalSelect is never recounted here, so each flip must change it by exactly one.
                video.totalSelect++;
            } else {
                videoEntry.selected = 0;
                video.totalSelect--;
            }
            C_Video.updateSelectionCount(video);
            // For example, 3 selected of 3 ticks onSelectAll, while 2 of 3 clears it.
            if (video.totalSelect == video.items.size()) {
                video.onSelectAll.setChecked(true);
            } else {
                video.onSelectAll.setChecked(false);
            }
            if (video.totalSelect > 0) {
                video.totalBottom.setVisibility(View.VISIBLE);
            } else {
                video.totalBottom.setVisibility(View.GONE);
            }
            // layoutShare appears only with exactly one selection, matching the single-file share.
            if (video.totalSelect == 1) {
                video.layoutShare.setVisibility(View.VISIBLE);
            } else {
                video.layoutShare.setVisibility(View.GONE);
            }
            video.adapter.notifyDataSetChanged();
        } else if (video.state == 0) {
            // At naviState 1 the rows are buckets whose id field carries the bucket id. State 2
            // loads that bucket's videos and makes the title clickable to go back.
            if (video.naviState == 1) {
                video.naviState = 2;
                video.loadVideosInBucket(videoEntry.id);
                video.titleview.setTextColor(video.getResources().getColor(R.color.c_text_value));
                video.titleview.setClickable(true);
                video.layoutTextMain.setVisibility(View.VISIBLE);
                video.nameSub.setText(videoEntry.name);
                return;
            }
            // Rows at any naviState other than 1 are opened as files by their path.
            FileUtils2.openFile(this.video, new File(videoEntry.path));
        }
    }

    public VideoItemClickListener(C_Video video) {
        this.video = video;
    }
}
