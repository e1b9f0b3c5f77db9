/*
 * Forwards a click to showMoveToTrashDialog with the document screen and its whole files list,
 * always passing 0 as the level argument.
 */
package app.filemanager.ui;

import android.view.View;

import com.garnonex.filemanager.storage.C_Document;

public class DocumentSelectClickListener2 implements View.OnClickListener {
    public final C_Document document;

    @Override
    public void onClick(View v) {
        document.showMoveToTrashDialog(document, document.files, 0);
    }

    public DocumentSelectClickListener2(C_Document document) {
        this.document = document;
    }
}
