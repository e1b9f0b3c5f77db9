/*
 * Handles a tap on a document list row. In selection mode 1 it toggles the row's selected flag,
 * keeps document.selectedCount in step, and refreshes the select-all box, bottom bar, share bar
 * and adapter. In mode 0 it opens the row's file through FileUtils2.openFile, and any other mode
 * value does nothing.
 */
package app.filemanager.ui;

import android.view.View;
import android.widget.AdapterView;

import com.garnonex.filemanager.storage.C_Document;

import java.io.File;

public class DocumentItemClickListener
        implements AdapterView.OnItemClickListener {
    public final C_Document document;

    public DocumentItemClickListener(C_Document document) {
        this.document = document;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes document.files directly, so that list must be in the same order as the
        // adapter's rows.
        DocumentItem item = document.files.get(position);

        if (document.selectionMode == 1) {
            if (item.selected == 0) {
                item.selected = 1;
                document.selectedCount++;
            } else {
                item.selected = 0;
                document.selectedCount--;
            }
            // Runs after the count changes, so the shown count is the new one.
            C_Document.updateSelectedCount(document);

            // With 3 files, selecting the third sets the box checked, and deselecting any one
            // clears it again.
            if (document.selectedCount == document.files.size()) {
                document.selectAllCheckBox.setChecked(true);
            } else {
                document.selectAllCheckBox.setChecked(false);
            }

            if (document.selectedCount > 0) {
                document.bottomLayout.setVisibility(View.VISIBLE);
            } else {
                document.bottomLayout.setVisibility(View.GONE);
            }

            // Sharing is offered only when exactly one item is selected: 1 shows the bar, while 0
            // or 2 hide it.
            if (document.selectedCount == 1) {
                document.shareLayout.setVisibility(View.VISIBLE);
            } else {
                document.shareLayout.setVisibility(View.GONE);
            }
            document.adapter.notifyDataSetChanged();
        } else if (document.selectionMode == 0) {
            File tempFile = new File(item.path);
            FileUtils2.openFile(document, tempFile);
        }
    }
}
