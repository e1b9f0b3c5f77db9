/*
 * Deletes the selected entries of the SD-card screen after the user confirms. requestDataUriGrant
 * must return true before any dialog appears. YES walks card.files, deletes each selected entry
 * through findDocumentFile, drops the deleted ones from the list, and then leaves selection mode
 * and restores the toolbar. NO only closes the dialog.
 */
package app.filemanager.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import app.helper.AppUtils;

import com.garnonex.filemanager.storage.C_SdCard;

public class SdCardDeleteClickListener
        implements View.OnClickListener {
    public final C_SdCard card;

    public SdCardDeleteClickListener(C_SdCard card) {
        this.card = card;
    }

    @Override
    public void onClick(View view) {
        if (C_SdCard.requestDataUriGrant(card)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(card);
            builder.setTitle("Do you want to delete file.");
            builder.setMessage("If you delete the file, it can not be recovered.");
            builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Walking from the end keeps remove(i) from shifting entries not yet visited.
                    // With selected entries at 1 and 2, removing 2 first leaves entry 1 at index
                    // 1.
                    for (int i = card.files.size() - 1; i >= 0; i--) {
                        if (card.files.get(i).selected == 1) {
                            try {
                                // An entry whose delete returns false stays in the list. Any
                                // exception from the lookup or the delete is only logged, and the
                                // loop goes on to the next entry.
                                if (card.findDocumentFile(card.files.get(i).path).delete()) {
                                    Log.d("tag", "Delete successful " + card.files.get(i).name);
                                    // One toast is shown per file, so deleting several files
                                    // queues several toasts.
                                    Toast.makeText(card, "Delete successful", Toast.LENGTH_SHORT).show();  // show a success message
                                    card.files.remove(i);
                                } else {
                                    Toast.makeText(card, "Delete unsuccessful", Toast.LENGTH_SHORT).show();  // show an unsuccessful message
                                }
                            } catch (Exception e) {
                                Log.d("tag", AppUtils.startBuilder("er : ").append(e.toString()).toString());
                            }
                        }
                    }
                    // The reset runs whether or not every delete succeeded, so entries that failed
                    // to delete are kept but left unselected.
                    card.selectionMode = 0;
                    card.clearSelectionState();
                    card.backButton.setVisibility(View.VISIBLE);
                    card.viewModeButton.setVisibility(View.VISIBLE);
                    card.menuButton.setVisibility(View.VISIBLE);
                    card.bottomBar.setVisibility(View.GONE);
                    card.selectAllCheckBox.setVisibility(View.GONE);
                    card.selectedCountText.setVisibility(View.GONE);
                    // The count is zeroed directly rather than recounted, which matches clearing
                    // every selection just above.
                    card.selectedCount = 0;
                    // The refresh must follow the removals so the list drops the deleted rows.
                    card.fileAdapter.notifyDataSetChanged();
                    dialog.dismiss();
                }
            });
            builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.create().show();
        }
    }
}
