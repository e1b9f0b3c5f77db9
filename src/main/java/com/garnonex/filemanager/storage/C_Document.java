/*
 * Shows every document file found under external storage in one scrollable grid, and lets the user
 * select documents and move them to the trash. onCreate binds the views, walks the storage tree
 * with scanDocuments into the shared files list, and hands that list to a DocumentAdapter.
 * Selection mode is entered from the overflow popup and left by the back key or by trashing the
 * last document. The selectionMode, selectedCount and per-item selected and status flags are
 * shared state kept in step across these handlers and the external click listeners that receive
 * this activity.
 */
package com.garnonex.filemanager.storage;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.filemanager.ui.DocumentAdapter;
import app.filemanager.ui.DocumentItem;
import app.filemanager.ui.DocumentItemClickListener;
import app.filemanager.ui.DocumentLongClickListener;
import app.filemanager.ui.DocumentSelectClickListener;
import app.filemanager.ui.DocumentSelectClickListener2;
import app.filemanager.ui.DocumentShareClickListener;
import app.filemanager.ui.FileUtils2;
import app.helper.AppUtils;

import c.d.b.a.a.c_2;
import c.d.b.a.a.f;
import c.d.b.a.a.g;
import c.d.b.a.a.h;

import com.filemanager.fileexplorer.deletefiles.recoverdeletedfiles.R;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class C_Document extends AppCompatActivity {

    public DocumentAdapter adapter;
    public ArrayList<DocumentItem> files;
    public GridView gridView;
    /**
     * 0 shows a single-column list and 1 shows a three-column grid; the view-mode button flips it
     * and copies it into the adapter.
     */
    public int viewMode = 0;
    public ImageView viewModeButton;
    /**
     * 0 is normal browsing and 1 is selection mode, in which the toolbar buttons are hidden and
     * the select-all box and count label are shown.
     */
    public int selectionMode = 0;
    public ImageView moreButton;
    public CheckBox selectAllCheckBox;
    public RelativeLayout bottomLayout;
    public RelativeLayout detailLayout;
    public RelativeLayout shareLayout;
    public RelativeLayout deleteLayout;
    public TextView selectedCountText;
    public ImageView backButton;
    /**
     * Count of selected documents that updateSelectedCount writes into the label; select-all sets
     * it to the list size.
     */
    public int selectedCount = 0;
    public h adView;


    @Override
    public void onBackPressed() {

        // In selection mode the back key only leaves that mode and does not navigate away.
        if (this.selectionMode == 1) {
            selectionMode = 0;
            // The try keeps a failure while clearing flags from stopping the UI reset that
            // follows.
            try {
                for (int i = 0; i < files.size(); i++) {
                    DocumentItem item = files.get(i);
                    // Both flags go back to 0, undoing the status of 1 that markAllSelectable set
                    // on entry.
                    item.selected = 0;
                    item.status = 0;
                }
            }
            catch (Exception ex)
            {

            }

            this.adapter.notifyDataSetChanged();

            backButton.setVisibility(View.VISIBLE);
            viewModeButton.setVisibility(View.VISIBLE);
            moreButton.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.GONE);
            selectAllCheckBox.setVisibility(View.GONE);
            selectAllCheckBox.setChecked(false);
            selectedCountText.setVisibility(View.GONE);
            selectedCount = 0;
        }
        else {
            // Outside selection mode, back starts MainActivity with a new Intent instead of
            // finishing this activity.
            this.startActivity(new Intent(this.getApplicationContext(), MainActivity.class));
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_c__document);
        backButton = (ImageView) findViewById(R.id.imageView6);
        selectAllCheckBox = (CheckBox) findViewById(R.id.checkBox2);
        selectedCountText = (TextView) findViewById(R.id.textView30);
        viewModeButton = (ImageView) findViewById(R.id.imageView7);
        moreButton = (ImageView) findViewById(R.id.imageView15);
        bottomLayout = (RelativeLayout) findViewById(R.id.re_bottom);

        detailLayout = (RelativeLayout)findViewById(R.id.re_detail);
        shareLayout = (RelativeLayout)findViewById(R.id.re_share);
        deleteLayout = (RelativeLayout)findViewById(R.id.re_delete);

        // The selection controls stay hidden until selection mode is entered.
        selectAllCheckBox.setVisibility(View.GONE);
        selectedCountText.setVisibility(View.GONE);
        bottomLayout.setVisibility(View.GONE);

        // The list must exist before the adapter is built on it and before scanDocuments appends
        // to it.
        files = new ArrayList<>();
        backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                C_Document.this.startActivity(new Intent(C_Document.this.getApplicationContext(), MainActivity.class));
            }
        });
        findViewById(R.id.imageView20).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                C_Document.this.startActivity(new Intent(C_Document.this.getApplicationContext(), MainActivity.class));
            }
        });
        moreButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                C_Document.this.showPopupMenu();
            }
        });
        viewModeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // From list mode 0 the button switches to three columns and shows the grid icon,
                // and from mode 1 it goes back to one column.
                if (C_Document.this.viewMode == 0) {
                    C_Document.this.viewModeButton.setImageDrawable(C_Document.this.getResources().getDrawable(R.drawable.ico_gridview));
                    C_Document.this.gridView.setNumColumns(3);
                    C_Document.this.viewMode = 1;
                } else {
                    C_Document.this.viewModeButton.setImageDrawable(C_Document.this.getResources().getDrawable(R.drawable.ico_listview));
                    C_Document.this.gridView.setNumColumns(1);
                    C_Document.this.viewMode = 0;
                }
                // The adapter keeps its own copy of the mode, so it must be updated before the
                // refresh.
                C_Document.this.adapter.viewMode = C_Document.this.viewMode;
                C_Document.this.adapter.notifyDataSetChanged();
            }
        });
        selectAllCheckBox.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Checking the box marks every item and sets the count to the list size, so 12
                // documents give a count of 12. Unchecking clears every mark and sets the count to
                // 0.
                if (C_Document.this.selectAllCheckBox.isChecked()) {
                    C_Document.this.selectedCount = C_Document.this.files.size();
                    C_Document.updateSelectedCount(C_Document.this);
                    C_Document.this.bottomLayout.setVisibility(View.VISIBLE);
                    for (int i = 0; i < C_Document.this.files.size(); i++) {
                        ((DocumentItem) C_Document.this.files.get(i)).selected = 1;
                    }
                    // After select-all the share action is hidden, while the detail and delete
                    // actions stay in the visible bottom bar.
                    C_Document.this.shareLayout.setVisibility(View.GONE);
                } else {
                    C_Document.this.selectedCount = 0;
                    C_Document.updateSelectedCount(C_Document.this);
                    C_Document.this.bottomLayout.setVisibility(View.GONE);
                    for (int i = 0; i < C_Document.this.files.size(); i++) {
                        ((DocumentItem) C_Document.this.files.get(i)).selected = 0;
                    }
                }
                C_Document.this.adapter.notifyDataSetChanged();
            }
        });
        ArrayAdapter<DocumentItem> listAdapter = new ArrayAdapter<>(this.getApplicationContext(), android.R.layout.activity_list_item, files);
        this.gridView = (GridView) findViewById(R.id.gridview_album);
        this.gridView.setNumColumns(1);
        this.gridView.setAdapter(listAdapter);
        // The DocumentAdapter replaces the plain ArrayAdapter set just above and wraps the same
        // files list, so appends made by the scan show up after notifyDataSetChanged.
        this.adapter = new DocumentAdapter(this.getApplicationContext(), this.files);
        this.gridView.setAdapter(this.adapter);
        this.adapter.setViewMode(this.viewMode);
        this.adapter.notifyDataSetChanged();
        // The external long-click and item-click listeners receive this activity, which gives them
        // access to the public fields.
        this.gridView.setOnItemLongClickListener(new DocumentLongClickListener(this));
        this.gridView.setOnItemClickListener(new DocumentItemClickListener(this));
        if (files != null && files.size() > 0) {
            files.clear();
        }
        // The scan runs synchronously inside onCreate, so the list is fully built before the
        // adapter is notified below.
        scanDocuments(Environment.getExternalStorageDirectory());
        this.adapter.reserved = 0;
        this.adapter.notifyDataSetChanged();

        // The detail, share and delete actions in the bottom bar are handled by external listeners
        // that receive this activity.
        this.detailLayout.setOnClickListener(new DocumentSelectClickListener(this));
        this.shareLayout.setOnClickListener(new DocumentShareClickListener(this));
        this.deleteLayout.setOnClickListener(new DocumentSelectClickListener2(this));

        //get banner ads
        this.adView = new h(this);
        DisplayMetrics metrics = AppUtils.getDisplayMetrics(getWindowManager().getDefaultDisplay());
        // Dividing pixel width by density gives the width in dp; for example, 1080 px at density
        // 2.75 gives 392.7, which the cast truncates to 392.
        this.adView.setAdSize(g.a(this, (int) (metrics.widthPixels / metrics.density)));
        this.adView.a(new f(AppUtils.createAdRequest(this.adView, "YOUR_BANNER_AD_UNIT_ID")));
        this.adView.setAdListener(new c_2() {
            @Override
            public void f() {
                RelativeLayout adContainer = (RelativeLayout) C_Document.this.findViewById(R.id.re_ads);
                // The null check skips the insertion when the layout has no re_ads container, and
                // removeAllViews keeps adView from being added twice.
                if (adContainer != null) {
                    adContainer.removeAllViews();
                    adContainer.addView(C_Document.this.adView);
                }
            }
        });
    }

    /**
     * Sets status to 1 on every item when selection mode starts; onBackPressed resets it to 0.
     */
    public final void markAllSelectable() {
        try {
            for (int i = 0; i < files.size(); i++) {
                ((DocumentItem) files.get(i)).status = 1;
            }
        }
        catch (Exception ex)
        {

        }
    }

    /**
     * Static and taking the activity, so the anonymous listeners can call it with C_Document.this.
     * It passes the count and the " selected" suffix to AppUtils with a fresh StringBuilder.
     */
    public static void updateSelectedCount(C_Document document) {
        AppUtils.appendAndSetText(new StringBuilder(), document.selectedCount, " selected", document.selectedCountText);
    }

    // Recursively collects document files, skipping the Android folder and trashed files
    public void scanDocuments(File file) {
        // Each recursive call has its own try, so an exception in one subtree is swallowed there
        // and the walk goes on with the next sibling. If listFiles returns null for an unreadable
        // directory, that directory contributes nothing.
        try {
            if (file.isDirectory()) {
                // Only a directory whose path ends in exactly "/Android" is skipped; deeper paths
                // such as "/Android/x" are never reached because the parent is never listed.
                if (!file.getPath().endsWith("/Android")) {
                    File[] listFiles = file.listFiles();
                    for (File child : listFiles) {
                        scanDocuments(child);
                    }
                }
            } else if (file.getName().toLowerCase().endsWith(".doc") || file.getName().toLowerCase().endsWith(".docx") || file.getName().toLowerCase().endsWith(".txt") || file.getName().toLowerCase().endsWith(".pdf") || file.getName().toLowerCase().endsWith(".xlsx")|| file.getName().toLowerCase().endsWith(".xls")) {

                // The last-modified time is formatted as "MM/dd/yyyy HH:mm" and stored as the
                // item's date string.
                Date lastModDate = new Date(file.lastModified());
                DateFormat formater = new SimpleDateFormat("MM/dd/yyyy HH:mm");
                String dateCreated = formater.format(lastModDate);

                // Any path containing "TrashFile" is left out, so files already moved to the trash
                // folder are not listed again.
                if (!file.getPath().contains("TrashFile")) {
                    DocumentItem dc = new DocumentItem(0L, file.getName(), "", 1, null, 0, 0, 0, file.length(), file.getPath(), dateCreated);
                    files.add(dc);
                }
            }
        } catch (Exception ex) {
        }
    }

    @Override
    public void onDestroy() {
        // adView's a, b and c are called in onDestroy, onPause and onResume, before super in the
        // first two and after super in onResume.
        if (this.adView != null) {
            this.adView.a();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        if (this.adView != null) {
            this.adView.b();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.adView != null) {
            this.adView.c();
        }
    }

    public void showPopupMenu() {
        PopupMenu popup = new PopupMenu(this, this.moreButton);
        popup.getMenuInflater().inflate(R.menu.poupup_menu, popup.getMenu());
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                // The handler ignores which item was clicked, so any menu item enters selection
                // mode; if selection mode is already on, the click is only consumed.
                if (C_Document.this.selectionMode == 0) {
                    C_Document.this.selectionMode = 1;
                    C_Document.this.markAllSelectable();
                    C_Document.this.adapter.notifyDataSetChanged();
                    C_Document.this.backButton.setVisibility(View.GONE);
                    C_Document.this.viewModeButton.setVisibility(View.GONE);
                    C_Document.this.moreButton.setVisibility(View.GONE);
                    C_Document.this.selectAllCheckBox.setVisibility(View.VISIBLE);
                    C_Document.this.selectedCountText.setVisibility(View.VISIBLE);
                    // The count label is refreshed on entry, so it shows the current selectedCount
                    // as soon as it becomes visible.
                    C_Document.updateSelectedCount(C_Document.this);
                }
                return true;
            }
        });
        popup.show();
    }

    // Asks for confirmation and moves the selected documents to the trash
    public final void showMoveToTrashDialog(final Context context, final ArrayList<DocumentItem> documents, int mode) {

        // The dialog is shown before its labels are filled in, so the count and size texts are set
        // on a dialog that is already visible.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View dialogView = AppUtils.inflateIntoDialog((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE), R.layout.popup_moveto_trash, null, builder);
        final AlertDialog dialog = builder.show();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        final TextView moveTrash = (TextView) dialogView.findViewById(R.id.textView40);
        TextView countText = (TextView) dialogView.findViewById(R.id.textView38);
        TextView sizeText = (TextView) dialogView.findViewById(R.id.textView43);
        dialogView.findViewById(R.id.textView41).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        moveTrash.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                // With mode 1 the confirm button only dismisses the dialog; any other mode trashes
                // the selected items.
                if (mode != 1) {
                    // Iterating from the end keeps the indices of unvisited items valid while
                    // removing. For example, with three items where 0 and 2 are selected, j=2 is
                    // removed, j=1 is skipped and j=0 is removed, leaving one item.
                    for (int j = documents.size() - 1; j >= 0; j--) {
                        if (((DocumentItem) documents.get(j)).selected == 1) {
                            FileUtils2.moveToTrash(((DocumentItem) documents.get(j)).path, ((DocumentItem) documents.get(j)).name, C_Document.this);
                            documents.remove(j);
                        }
                    }
                    C_Document.this.selectedCount = 0;
                    C_Document.updateSelectedCount(C_Document.this);
                    C_Document.this.bottomLayout.setVisibility(View.GONE);
                    // Once nothing is left, selection mode is left and the toolbar restored, the
                    // same reset that onBackPressed performs.
                    if (documents.size() == 0) {
                        C_Document.this.selectionMode = 0;
                        C_Document.this.backButton.setVisibility(View.VISIBLE);
                        C_Document.this.viewModeButton.setVisibility(View.VISIBLE);
                        C_Document.this.moreButton.setVisibility(View.VISIBLE);
                        C_Document.this.bottomLayout.setVisibility(View.GONE);
                        C_Document.this.selectAllCheckBox.setVisibility(View.GONE);
                        C_Document.this.selectedCountText.setVisibility(View.GONE);
                        C_Document.this.selectedCount = 0;
                    }
                    // The adapter is notified after the removals, so the grid reflects the
                    // shortened list.
                    C_Document.this.adapter.notifyDataSetChanged();
                }
                dialog.dismiss();
            }
        });
        // The summary loop counts only items with selected set to 1. For example, two selected
        // files of 1000 and 2500 bytes give a total of 3500 bytes and the text "2 files, 0
        // folders".
        long bytes = 0;
        int folders = 0;
        int index = 0;
        int fileCount = 0;
        while (index < documents.size()) {

            if (documents.get(index).selected == 1) {
                bytes += documents.get(index).size;
                fileCount++;
                // A selected path that is a directory adds 1 to folders and is still counted in
                // fileCount.
                folders += new File(documents.get(index).path).isDirectory() ? 1 : 0;
            }
            index++;
        }
        sizeText.setText(FileUtils2.formatFileSize(bytes));
        countText.setText(fileCount + " " + "files" + ", " + folders + " " + "folders");
    }

}
