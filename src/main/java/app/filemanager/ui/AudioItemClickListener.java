package app.filemanager.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.StrictMode;
import android.view.View;
import android.widget.AdapterView;

import com.garnonex.filemanager.storage.C_Audio;
import com.filemanager.fileexplorer.deletefiles.recoverdeletedfiles.R;

import java.io.File;
import java.lang.reflect.Method;

public class AudioItemClickListener implements AdapterView.OnItemClickListener {
    public final C_Audio audio;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AudioFileInfo audioFileInfo = this.audio.items.get(position);
        // selectedCount is never recounted here, so each flip must change it by exactly one; the
        // checks below compare it with the list size.
        if (audio.selectionMode == 1) {
            if (audioFileInfo.selected == 0) {
                audioFileInfo.selected = 1;
                audio.selectedCount++;
            } else {
                audioFileInfo.selected = 0;
                audio.selectedCount--;
            }
            C_Audio.updateSelectionText(audio);
            // Example: with 4 rows, selecting the fourth makes selectedCount 4 and ticks
            // select-all, and deselecting any one unticks it.
            if (audio.selectedCount == audio.items.size()) {
                audio.selectAllBox.setChecked(true);
            } else {
                audio.selectAllBox.setChecked(false);
            }
            if (audio.selectedCount > 0) {
                audio.bottomBar.setVisibility(View.VISIBLE);
            } else {
                audio.bottomBar.setVisibility(View.GONE);
            }
            // Share is offered only when exactly one row is selected.
            if (audio.selectedCount == 1) {
                audio.shareLayout.setVisibility(View.VISIBLE);
            } else {
                audio.shareLayout.setVisibility(View.GONE);
            }
            audio.listAdapter.notifyDataSetChanged();
        } else if (audio.selectionMode == 0) {
            // At level 1 the rows are albums, and id carries the album id. Moving to level 2
            // lists that album's songs and enables the header for going back.
            if (audio.navigationLevel == 1) {
                audio.navigationLevel = 2;
                audio.loadAlbumSongs(audioFileInfo.id);
                audio.resetView.setTextColor(audio.getResources().getColor(R.color.c_text_value));
                audio.resetView.setClickable(true);
                audio.headerLayout.setVisibility(View.VISIBLE);
                audio.subtitleView.setText(audioFileInfo.name);
                return;
            }
            if (Build.VERSION.SDK_INT >= 24) {
                try {
                    Method m = StrictMode.class.getMethod("disableDeathOnFileUriExposure");
                    m.invoke(null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            try {
                Uri uri = Uri.fromFile(new File(audioFileInfo.path));
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(uri, "audio/*");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                this.audio.startActivity(intent);
            } catch (Exception e2) {
            }
        }
    }

    public AudioItemClickListener(C_Audio audio) {
        this.audio = audio;
    }
}
