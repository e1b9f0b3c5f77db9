/*
 * Handles taps on the other-files list. In selectMode 1 a tap flips the row's 0/1 flag and adjusts
 * selectedCount. The select-all tick, bottom bar and share row are then set from that count. In
 * selectMode 0 the file is opened with FileUtils2.openFile. Any other selectMode value does
 * nothing.
 */
package app.filemanager.ui;

import android.view.View;
import android.widget.AdapterView;

import com.garnonex.filemanager.storage.C_OtherFile;

import java.io.File;

public class OtherFileItemClickListener implements AdapterView.OnItemClickListener {
    public final C_OtherFile otherFile;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        OtherFileInfo fileInfo = this.otherFile.fileList.get(position);
        if (otherFile.selectMode == 1) {
            if (fileInfo.selected == 0) {
                fileInfo.selected = 1;
                otherFile.selectedCount++;
            } else {
                fileInfo.selected = 0;
                otherFile.selectedCount--;
            }
            C_OtherFile.updateSelectedCount(otherFile);
            // Select-all is ticked only when every row is selected; for example, 5 of 5 ticks it
            // and 4 of 5 clears it.
            if (otherFile.selectedCount == otherFile.fileList.size()) {
                otherFile.selectAllBox.setChecked(true);
            } else {
                otherFile.selectAllBox.setChecked(false);
            }
            if (otherFile.selectedCount > 0) {
                otherFile.bottomBar.setVisibility(View.VISIBLE);
            } else {
                otherFile.bottomBar.setVisibility(View.GONE);
            }
            // The share row is shown only for exactly one selected row, because sharing takes a
            // single path.
            if (otherFile.selectedCount == 1) {
                otherFile.shareLayout.setVisibility(View.VISIBLE);
            } else {
                otherFile.shareLayout.setVisibility(View.GONE);
            }
            otherFile.fileAdapter.notifyDataSetChanged();
        } else if (otherFile.selectMode == 0) {
            FileUtils2.openFile(this.otherFile, new File(fileInfo.path));
        }
    }

    public OtherFileItemClickListener(C_OtherFile otherFile) {
        this.otherFile = otherFile;
    }
}
