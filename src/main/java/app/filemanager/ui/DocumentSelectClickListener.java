/*
 * Builds detail rows from the document screen's selected files and opens the one-item dialog or
 * the summary dialog. The document screen itself serves as the dialog's Context.
 */
package app.filemanager.ui;

import android.view.View;

import com.garnonex.filemanager.storage.C_Document;

import java.util.ArrayList;

/**
 * Details of the selected documents (re_detail), as OtherFileShareClickListener does it for
 * C_OtherFile.
 */
public class DocumentSelectClickListener implements View.OnClickListener {
    public final C_Document document;

    @Override
    public void onClick(View v) {
        ArrayList<AudioFileInfo> items = new ArrayList<>();
        for (int i = 0; i < document.files.size(); i++) {
            if (document.files.get(i).selected == 1) {
                OtherFileInfo otherFileInfo = document.files.get(i);
                // Each copy gets selected 1 because both dialogs show only flagged rows, and count
                // 1 is what the single dialog prints for a folder.
                items.add(new AudioFileInfo(otherFileInfo.id, otherFileInfo.name, "", 1, null, 0, 0, 1, otherFileInfo.size, otherFileInfo.path, otherFileInfo.date));
            }
        }
        // With nothing selected the list is empty and the summary dialog opens with 0 items.
        if (items.size() == 1) {
            FileUtils2.showSingleDetailDialog(document, items);
        } else {
            FileUtils2.showMultiDetailDialog(document, items);
        }
    }

    public DocumentSelectClickListener(C_Document document) {
        this.document = document;
    }
}
