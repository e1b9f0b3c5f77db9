/*
 * Handles taps on entries of the download screen's file list, acting on state held in the
 * C_DownLoad screen. In selection mode (selectionMode 1), a tap toggles the entry's selected flag.
 * It then re-derives the select-all checkbox, the bottom bar and the share layout from
 * selectedCount. In normal mode (0), a folder tap loads that folder and pushes it onto the
 * breadcrumb stack, and a file tap opens the file. Any other mode value does nothing.
 */
package app.filemanager.ui;

import android.view.View;
import android.widget.AdapterView;

import com.garnonex.filemanager.storage.C_DownLoad;

import java.io.File;

public class DownLoadItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    public final C_DownLoad downLoad;

    public DownLoadItemClickListener(C_DownLoad downLoad) {
        this.downLoad = downLoad;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes fileList directly, so the adapter must be showing this same list in the
        // same order.
        FileEntry item = downLoad.fileList.get(position);

        switch (downLoad.selectionMode) {
            case 1: // Multi-select
                // Any non-zero selected value counts as selected, so a tap clears it and the count
                // drops by one.
                if (item.selected == 0) {
                    item.selected = 1;// đã chọn checkbox
                    downLoad.selectedCount++; // số phần tử đã chọn
                } else {
                    item.selected = 0;
                    downLoad.selectedCount--;
                }
                C_DownLoad.updateSelectedCount(downLoad);
                // Example: with 3 entries, tapping two of them leaves selectedCount at 2.
                // Select-all stays unchecked, the bottom bar shows and the share layout hides. A
                // third tap checks select-all.
                if (downLoad.selectedCount == downLoad.fileList.size()) {
                    downLoad.selectAllCheckBox.setChecked(true);

                } else {
                    downLoad.selectAllCheckBox.setChecked(false);

                }

                if (downLoad.selectedCount > 0) {
                    downLoad.bottomBar.setVisibility(View.VISIBLE);
                } else downLoad.bottomBar.setVisibility(View.GONE);

                // Sharing is offered only when exactly one entry is selected.
                if (downLoad.selectedCount == 1) {
                    downLoad.shareLayout.setVisibility(View.VISIBLE);
                } else {
                    downLoad.shareLayout.setVisibility(View.GONE);
                }
                // Redraws the rows so the tapped entry's checkbox reflects its new flag.
                downLoad.fileAdapter.notifyDataSetChanged();
                break;
            case 0: // Normal navigation
                // An id of 0 is the folder test. The path entry is added after loading, so it becomes
                // the active breadcrumb.
                if (item.id == 0) { // 0 L là folder
                    downLoad.loadFiles(new File(item.path));
                    downLoad.fileAdapter.notifyDataSetChanged(); // Cập nhật giao diện
                    downLoad.pathStack.add(new PathItem("0", item.name, item.path));
                    downLoad.pathAdapter.notifyDataSetChanged();
                } else {


                    // A non-folder entry is handed to FileUtils2.openFile together with the screen
                    // and a File built from the entry's path.
                    FileUtils2.openFile(downLoad, new File(item.path));
                }
                break;
        }
    }
}
