package app.filemanager.ui;

import android.view.View;
import android.widget.AdapterView;

import com.garnonex.filemanager.storage.C_Document;

public class DocumentLongClickListener
        implements AdapterView.OnItemLongClickListener {
    public final C_Document document;

    public DocumentLongClickListener(C_Document document) {
        this.document = document;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Selection mode is entered only from mode 0, and every item shows its checkbox, unchecked.
        // A long press while already selecting does nothing.
        if (document.selectionMode == 0) {
            document.selectionMode = 1;
            document.markAllSelectable();
            document.adapter.notifyDataSetChanged();

            document.backButton.setVisibility(View.GONE);
            document.viewModeButton.setVisibility(View.GONE);
            document.moreButton.setVisibility(View.GONE);
            document.selectAllCheckBox.setVisibility(View.VISIBLE);
            document.selectedCountText.setVisibility(View.VISIBLE);
            // Refresh the count text only after the mode and selection have changed.
            C_Document.updateSelectedCount(document);
        }
        // Returning false leaves the long press unconsumed, so lifting the finger also runs the item
        // click, which selects the pressed item.
        return false;
    }
}
