/*
 * Lists the APK files found by walking external storage, shows them in a one- or three-column grid
 * with each icon loaded from its archive, and lets the user pick items for bulk actions. onCreate
 * wires the views, fills the shared files list through the recursive scanForApks, and hands that
 * list to an ApkAdapter. Item clicks, long clicks and the bottom-bar buttons go to listener
 * classes built with this activity. Selection state lives in selectionMode, each DocumentItem's
 * selected flag and selectedCount. The popup menu enters selection mode; the back key, or emptying
 * the list through the trash dialog, leaves it and restores the toolbar buttons.
 */
package com.garnonex.filemanager.storage;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.helper.AppUtils;
import app.filemanager.ui.FileUtils2;
import app.filemanager.ui.ApkAdapter;
import app.filemanager.ui.ApkInstallSelectedOpenListener;
import app.filemanager.ui.ApkInstallBulkListener;
import app.filemanager.ui.ApkInstallLongClickListener;
import app.filemanager.ui.ApkInstallItemClickListener;
import app.filemanager.ui.ApkInstallMultiActionListener;
import app.filemanager.ui.DocumentItem;
import c.d.b.a.a.c_2;
import c.d.b.a.a.f;
import c.d.b.a.a.g;
import c.d.b.a.a.h;

import com.filemanager.fileexplorer.deletefiles.recoverdeletedfiles.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class C_ApkInstall extends AppCompatActivity {

    public ImageView backButton;
    public h adView;
    public CheckBox selectAllCheckBox;
    public GridView gridView;
    public ArrayList<DocumentItem> files;
    public RelativeLayout deleteLayout;
    public ImageView menuButton;
    /**
     * 0 while browsing and 1 while choosing items; onBackPressed and the popup menu branch on it,
     * and being public, code outside this class can read and change it.
     */
    public int selectionMode = 0;
    public ImageView viewModeButton;
    public RelativeLayout bottomBar;
    /**
     * 0 means one column with the list icon, 1 means three columns with the grid icon; copied into
     * fileAdapter.viewMode on each toggle.
     */
    public int viewMode = 0;
    public RelativeLayout shareLayout;
    public TextView selectionText;
    public ApkAdapter fileAdapter;
    public RelativeLayout detailLayout;
    /**
     * Count shown by updateSelectionText; select-all sets it to files.size(), and it returns to 0
     * after a move to trash or on leaving selection mode.
     */
    public int selectedCount = 0;

    /**
     * Shows the trash confirmation popup for the items whose selected flag is 1, with their summed
     * size and counts. With mode 1 the confirm button only closes the dialog; any other mode moves
     * each selected item through FileUtils2.moveToTrash and removes it from items.
     */
    public final void showMoveToTrashDialog(Context context, final ArrayList<DocumentItem> items, final int mode) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = AppUtils.inflateIntoDialog((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE), R.layout.popup_moveto_trash, null, builder);
        final AlertDialog alertDialog = builder.show();
        Window window = alertDialog.getWindow();
        // Makes the window background transparent so only the inflated layout is drawn, without
        // the default dialog background.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView confirmText = (TextView) view.findViewById(R.id.textView40);
        TextView countText = (TextView) view.findViewById(R.id.textView38);
        TextView sizeText = (TextView) view.findViewById(R.id.textView43);
        view.findViewById(R.id.textView41).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clicked) {
                alertDialog.dismiss();
            }
        });
        confirmText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clicked) {
                if (mode != 1) {
                    // Walks backwards so removing index i does not shift the indexes still to
                    // visit; with selected flags [1,0,1], index 2 goes first, then index 0,
                    // leaving only the unselected item.
                    for (int i = items.size() - 1; i >= 0; i--) {
                        if (items.get(i).selected == 1) {
                            FileUtils2.moveToTrash(items.get(i).path, items.get(i).name, C_ApkInstall.this);
                            items.remove(i);
                        }
                    }
                    // Every selected item has just been removed, so the count restarts at zero and
                    // the bulk-action bar is hidden.
                    selectedCount = 0;
                    updateSelectionText(C_ApkInstall.this);
                    bottomBar.setVisibility(View.GONE);
                    // With nothing left in the list, selection mode is left entirely and the
                    // normal toolbar comes back, much as onBackPressed does it.
                    if (items.size() == 0) {
                        selectionMode = 0;
                        backButton.setVisibility(View.VISIBLE);
                        viewModeButton.setVisibility(View.VISIBLE);
                        menuButton.setVisibility(View.VISIBLE);
                        bottomBar.setVisibility(View.GONE);
                        selectAllCheckBox.setVisibility(View.GONE);
                        C_ApkInstall.this.selectionText.setVisibility(View.GONE);
                        selectedCount = 0;
                    }
                    fileAdapter.notifyDataSetChanged();
                }
                alertDialog.dismiss();
            }
        });
        // The totals cover selected items only. Bytes add up each item's size, folderCount counts
        // paths that are directories on disk, and fileCount adds each item's count field. Two
        // selected files of 1000 and 500 bytes, each with count 1, give the formatted size of 1500
        // bytes and "2 files, 0 folders". These texts are filled after builder.show(), on a dialog
        // that is already visible.
        long totalBytes = 0;
        int fileCount = 0;
        int folderCount = 0;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).selected == 1) {
                totalBytes += items.get(i).size;
                folderCount += new File(items.get(i).path).isDirectory() ? 1 : 0;
                fileCount += items.get(i).count;
            }
        }
        sizeText.setText(FileUtils2.formatFileSize(totalBytes));
        countText.setText(fileCount + " files, " + folderCount + " folders");
    }

    @Override
    public void onBackPressed() {
        // In selection mode the back key only leaves that mode. Every item's selected and status
        // flags go back to 0, the toolbar buttons return, and the bulk bar, select-all box and
        // count text are hidden, with the box unchecked.
        if (this.selectionMode == 1) {
            this.selectionMode = 0;
            // Any exception while clearing the flags is ignored, so the view state below is still
            // restored.
            try {
                for (int i = 0; i < this.files.size(); i++) {
                    DocumentItem documentItem = (DocumentItem) this.files.get(i);
                    documentItem.selected = 0;
                    documentItem.status = 0;
                }
            } catch (Exception e) {
            }
            this.fileAdapter.notifyDataSetChanged();
            this.backButton.setVisibility(View.VISIBLE);
            this.viewModeButton.setVisibility(View.VISIBLE);
            this.menuButton.setVisibility(View.VISIBLE);
            this.bottomBar.setVisibility(View.GONE);
            this.selectAllCheckBox.setVisibility(View.GONE);
            this.selectAllCheckBox.setChecked(false);
            this.selectionText.setVisibility(View.GONE);
            this.selectedCount = 0;
            return;
        }
        // Outside selection mode, back starts MainActivity with a new intent instead of the
        // default back handling.
        startActivity(new Intent(getApplicationContext(), MainActivity.class));
    }

    /**
     * Order matters here: views must be looked up before their listeners and visibility are set.
     * The adapter is attached before scanForApks fills files, and the final notifyDataSetChanged
     * then shows the scanned items.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_c__apk_install);
        this.backButton = (ImageView) findViewById(R.id.imageView6);
        this.selectAllCheckBox = (CheckBox) findViewById(R.id.checkBox2);
        this.selectionText = (TextView) findViewById(R.id.textView30);
        this.viewModeButton = (ImageView) findViewById(R.id.imageView7);
        this.menuButton = (ImageView) findViewById(R.id.imageView15);
        this.bottomBar = (RelativeLayout) findViewById(R.id.re_bottom);
        this.detailLayout = (RelativeLayout) findViewById(R.id.re_detail);
        this.shareLayout = (RelativeLayout) findViewById(R.id.re_share);
        this.deleteLayout = (RelativeLayout) findViewById(R.id.re_delete);
        // The selection controls start hidden and only appear in selection mode.
        this.selectAllCheckBox.setVisibility(View.GONE);
        this.selectionText.setVisibility(View.GONE);
        this.bottomBar.setVisibility(View.GONE);
        this.files = new ArrayList<>();
        this.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                C_ApkInstall.this.startActivity(new Intent(C_ApkInstall.this.getApplicationContext(), MainActivity.class));
            }
        });
        // A second view, imageView20, returns to MainActivity the same way as the back button.
        findViewById(R.id.imageView20).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                C_ApkInstall.this.startActivity(new Intent(C_ApkInstall.this.getApplicationContext(), MainActivity.class));
            }
        });
        this.menuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                C_ApkInstall.this.showPopupMenu();
            }
        });
        this.viewModeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles the layout. From viewMode 0 it shows the grid icon, switches to 3
                // columns and sets viewMode to 1; from 1 it shows the list icon and goes back to 1
                // column and viewMode 0. The adapter gets the new mode so its items can draw to
                // match.
                if (viewMode == 0) {
                    viewModeButton.setImageDrawable(getResources().getDrawable(R.drawable.ico_gridview));
                    gridView.setNumColumns(3);
                    viewMode = 1;
                } else {
                    viewModeButton.setImageDrawable(getResources().getDrawable(R.drawable.ico_listview));
                    gridView.setNumColumns(1);
                    viewMode = 0;
                }
                fileAdapter.viewMode = viewMode;
                fileAdapter.notifyDataSetChanged();
            }
        });
        this.selectAllCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int i = 0;
                // Checking the box flags every item and sets the count to files.size(), so with 5
                // APKs the text reads 5 selected; shareLayout is hidden in that case. Unchecking
                // clears every flag and hides the bar.
                if (selectAllCheckBox.isChecked()) {
                    selectedCount = files.size();
                    updateSelectionText(C_ApkInstall.this);
                    bottomBar.setVisibility(View.VISIBLE);
                    while (i < files.size()) {
                        ((DocumentItem) files.get(i)).selected = 1;
                        i++;
                    }
                    shareLayout.setVisibility(View.GONE);
                } else {
                    selectedCount = 0;
                    updateSelectionText(C_ApkInstall.this);
                    bottomBar.setVisibility(View.GONE);
                    while (i < files.size()) {
                        ((DocumentItem) files.get(i)).selected = 0;
                        i++;
                    }
                }
                fileAdapter.notifyDataSetChanged();
            }
        });
        ArrayAdapter<DocumentItem> arrayAdapter = new ArrayAdapter<>(getApplicationContext(), android.R.layout.activity_list_item, this.files);
        this.gridView = (GridView) findViewById(R.id.gridview_album);
        this.gridView.setNumColumns(1);
        this.gridView.setAdapter(arrayAdapter);
        // The grid ends up using fileAdapter, which is built on the same files list, so later
        // changes to files appear after notifyDataSetChanged.
        this.fileAdapter = new ApkAdapter(getApplicationContext(), this.files);
        this.gridView.setAdapter(this.fileAdapter);
        this.fileAdapter.setViewMode(this.viewMode);
        this.fileAdapter.notifyDataSetChanged();
        this.gridView.setOnItemLongClickListener(new ApkInstallLongClickListener(this));
        this.gridView.setOnItemClickListener(new ApkInstallItemClickListener(this));
        // Empties files before the scan so the scan result is its only content.
        if (!(this.files == null || this.files.size() <= 0 || this.files == null)) {
            this.files.clear();
        }
        // Runs synchronously on the main thread, starting at the external storage root; every
        // match is appended to files.
        scanForApks(Environment.getExternalStorageDirectory());
        this.fileAdapter.reserved = 0;
        this.fileAdapter.notifyDataSetChanged();
        this.detailLayout.setOnClickListener(new ApkInstallMultiActionListener(this));
        this.shareLayout.setOnClickListener(new ApkInstallSelectedOpenListener(this));
        this.deleteLayout.setOnClickListener(new ApkInstallBulkListener(this));
        this.adView = new h(this);
        DisplayMetrics displayMetrics = AppUtils.getDisplayMetrics(getWindowManager().getDefaultDisplay());
        // The width passed to g.a is the screen width in density-independent pixels; 1080 pixels
        // at density 3.0 gives 360.
        this.adView.setAdSize(g.a(this, (int) (displayMetrics.widthPixels / displayMetrics.density)));
        this.adView.a(new f(AppUtils.createAdRequest(this.adView, "ca-app-pub-0000000000000000/0000000000")));
        // When the listener's f callback runs, adView replaces whatever is in the re_ads
        // container; the null check covers a layout without that container.
        this.adView.setAdListener(new c_2() {
            @Override
            public void f() {
                RelativeLayout adContainer = (RelativeLayout) C_ApkInstall.this.findViewById(R.id.re_ads);
                if (adContainer != null) {
                    adContainer.removeAllViews();
                    adContainer.addView(C_ApkInstall.this.adView);
                }
            }
        });
    }

    /**
     * Sets status to 1 on every item when selection mode starts; onBackPressed sets it back to 0.
     * Any exception stops the loop and is ignored.
     */
    public final void markAllSelectable() {
        try {
            for (int i = 0; i < this.files.size(); i++) {
                ((DocumentItem) this.files.get(i)).status = 1;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Passes the count, the " selected" suffix and the selectionText view to
     * AppUtils.appendAndSetText.
     */
    public static void updateSelectionText(C_ApkInstall activity) {
        AppUtils.appendAndSetText(new StringBuilder(), activity.selectedCount, " selected", activity.selectionText);
    }

    /**
     * Depth-first walk that skips any directory whose path ends in "/Android". It takes each file
     * whose lowercased path contains ".apk" and whose path does not contain "TrashFile", so
     * "Game.APK" matches. Any exception is caught at this level, so a null directory listing or an
     * archive the package manager can't parse skips only that entry, and the scan goes on with its
     * siblings.
     */
    public void scanForApks(File file) {
        try {
            if (file.isDirectory()) {
                String path = file.getPath();
                // The Android data folder is not scanned
                if (!path.endsWith("/Android")) {
                    File[] listFiles = file.listFiles();
                    for (File child : listFiles) {
                        scanForApks(child);
                    }
                }
            } else if (file.getPath().toLowerCase().contains(".apk") && !file.getPath().contains("TrashFile")) {
                Date date = new Date(file.lastModified());
                String formattedDate = new SimpleDateFormat("MM/dd/yyyy HH:mm").format(date);
                PackageManager packageManager = getPackageManager();
                PackageInfo packageArchiveInfo = packageManager.getPackageArchiveInfo(file.getPath(), PackageManager.GET_ACTIVITIES);
                // The archive's applicationInfo needs both source paths pointing at the file
                // before loadIcon can read the icon from the APK.
                packageArchiveInfo.applicationInfo.sourceDir = file.getPath();
                packageArchiveInfo.applicationInfo.publicSourceDir = file.getPath();
                // Each match adds one DocumentItem holding the file name, its icon, its length in
                // bytes, its full path and the formatted modification time.
                this.files.add(new DocumentItem(0L, file.getName(), "", 1, packageArchiveInfo.applicationInfo.loadIcon(packageManager), 0, 0, 0, file.length(), file.getPath(), formattedDate));
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onDestroy() {
        // The adView calls come before super in onDestroy and onPause and after super in onResume.
        // The null checks cover the case where onCreate has not yet set adView.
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

    /**
     * Any menu item enters selection mode, since the click handler ignores which item was chosen.
     * When selection mode is already on, a click changes nothing.
     */
    public void showPopupMenu() {
        PopupMenu popupMenu = new PopupMenu(this, this.menuButton);
        popupMenu.getMenuInflater().inflate(R.menu.poupup_menu, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                if (selectionMode == 0) {
                    selectionMode = 1;
                    markAllSelectable();
                    fileAdapter.notifyDataSetChanged();
                    backButton.setVisibility(View.GONE);
                    viewModeButton.setVisibility(View.GONE);
                    menuButton.setVisibility(View.GONE);
                    selectAllCheckBox.setVisibility(View.VISIBLE);
                    selectionText.setVisibility(View.VISIBLE);
                    updateSelectionText(C_ApkInstall.this);
                }
                return true;
            }
        });
        popupMenu.show();
    }
}
