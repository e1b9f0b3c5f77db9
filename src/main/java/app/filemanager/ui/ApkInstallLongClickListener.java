/*
 * Long-pressing any row while selectionMode is 0 switches the C_ApkInstall screen to selectionMode
 * 1. It calls markAllSelectable, redraws the adapter, hides the back, view-mode and menu buttons,
 * shows the select-all box and selection text, and fills that text in. In mode 1 the press changes
 * nothing.
 */
package app.filemanager.ui;

import android.view.View;
import android.widget.AdapterView;

import com.garnonex.filemanager.storage.C_ApkInstall;

public class ApkInstallLongClickListener implements AdapterView.OnItemLongClickListener {
    public final C_ApkInstall apkInstall;

    public ApkInstallLongClickListener(C_ApkInstall apkInstall) {
        this.apkInstall = apkInstall;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View v, int position, long id) {
        if (this.apkInstall.selectionMode == 0) {
            this.apkInstall.selectionMode = 1;
            this.apkInstall.markAllSelectable();
            this.apkInstall.fileAdapter.notifyDataSetChanged();
            this.apkInstall.backButton.setVisibility(View.GONE);
            this.apkInstall.viewModeButton.setVisibility(View.GONE);
            this.apkInstall.menuButton.setVisibility(View.GONE);
            this.apkInstall.selectAllCheckBox.setVisibility(View.VISIBLE);
            this.apkInstall.selectionText.setVisibility(View.VISIBLE);
            C_ApkInstall.updateSelectionText(this.apkInstall);
        }
        // Returning false reports the long press as not consumed.
        return false;
    }
}
