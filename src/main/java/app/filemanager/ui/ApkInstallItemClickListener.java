/*
 * Handles a tap on a row of the C_ApkInstall files list. In selectionMode 1 it flips the tapped
 * item's selected flag between 0 and 1 and keeps selectedCount in step. It then syncs the
 * selection text, the select-all box, the bottom bar and the share layout from that count and
 * redraws the adapter. In mode 0 it opens the file at the item's path, and any other mode value
 * does nothing.
 */
package app.filemanager.ui;

import android.view.View;
import android.widget.AdapterView;

import com.garnonex.filemanager.storage.C_ApkInstall;

import java.io.File;

public class ApkInstallItemClickListener implements AdapterView.OnItemClickListener {
    public final C_ApkInstall apkInstall;

    public ApkInstallItemClickListener(C_ApkInstall apkInstall) {
        this.apkInstall = apkInstall;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        OtherFileInfo item = this.apkInstall.files.get(position);
        if (this.apkInstall.selectionMode == 1) {
            if (item.selected == 0) {
                item.selected = 1;
                this.apkInstall.selectedCount++;
            } else {
                item.selected = 0;
                this.apkInstall.selectedCount--;
            }
            C_ApkInstall.updateSelectionText(this.apkInstall);
            // Select-all is checked only when every row is selected. With 3 files, reaching 3
            // checks it and dropping back to 2 unchecks it.
            if (this.apkInstall.selectedCount == this.apkInstall.files.size()) {
                this.apkInstall.selectAllCheckBox.setChecked(true);
            } else {
                this.apkInstall.selectAllCheckBox.setChecked(false);
            }
            // The bottom bar stays up while at least one item is selected and hides again when the
            // count returns to 0.
            if (this.apkInstall.selectedCount > 0) {
                this.apkInstall.bottomBar.setVisibility(View.VISIBLE);
            } else {
                this.apkInstall.bottomBar.setVisibility(View.GONE);
            }
            // The share layout shows only for exactly one selected item, because sharing takes a
            // single path; at 2 it hides again.
            if (this.apkInstall.selectedCount == 1) {
                this.apkInstall.shareLayout.setVisibility(View.VISIBLE);
            } else {
                this.apkInstall.shareLayout.setVisibility(View.GONE);
            }
            this.apkInstall.fileAdapter.notifyDataSetChanged();
        } else if (this.apkInstall.selectionMode == 0) {
            FileUtils2.openFile(this.apkInstall, new File(item.path));
        }
    }
}
