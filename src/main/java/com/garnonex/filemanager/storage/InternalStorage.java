/*
 * An Android screen that browses the device's external storage root and its subfolders as a list
 * or grid. loadDirectory refills one shared list of FileEntry items in place, and both the grid
 * adapter and the click listeners read and change that list, so callers call notifyDataSetChanged
 * afterwards. A stack of PathItem breadcrumbs tracks the folders opened, and the back key pops it.
 * A selection mode, entered from the popup menu, drives the bottom bar actions, including moving
 * items to trash. Paths saved in shared preferences can be pasted into the current folder through
 * copyRecursive.
 */
package com.garnonex.filemanager.storage;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import app.helper.AppUtils;
import app.filemanager.ui.FileEntry;
import app.filemanager.ui.FileUtils2;
import app.filemanager.ui.FolderAdapter;
import app.filemanager.ui.InternalLongClickListener;
import app.filemanager.ui.InternalStorageClickListener;
import app.filemanager.ui.InternalStorageCopyClickListener;
import app.filemanager.ui.InternalStorageItemClickListener;
import app.filemanager.ui.InternalStorageMultiShareListener;
import app.filemanager.ui.InternalStorageOpenListener;
import app.filemanager.ui.InternalStoragePathClickListener;
import app.filemanager.ui.InternalStorageSingleShareListener;
import app.filemanager.ui.PathItem;
import app.filemanager.ui.PathRecyclerAdapter;
import c.d.b.a.a.f;
import c.d.b.a.a.g;

import com.filemanager.fileexplorer.deletefiles.recoverdeletedfiles.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class InternalStorage extends AppCompatActivity {
    public ImageView backButton;
    public ImageView searchButton;
    public ImageView viewToggleButton;
    public ImageView menuButton;
    public GridView gridView;
    public FolderAdapter fileAdapter;
    public PathRecyclerAdapter pathAdapter;
    /**
     * Breadcrumb trail shared with pathAdapter. Index 0 is the storage root added in onCreate, and
     * the last element is the open folder, so onBackPressed goes up only while the size is above
     * 1.
     */
    public ArrayList<PathItem> pathStack;
    /**
     * The single list behind fileAdapter. loadDirectory clears and refills this same object rather
     * than replacing it, because the adapter keeps a reference to it.
     */
    public ArrayList<FileEntry> fileItems;
    /**
     * Set by loadDirectory even when the path is not a directory. Used as the parent for new
     * folders and as the paste destination.
     */
    public String currentPath = "";
    /**
     * 0 shows one column and 1 shows three columns. The value is copied into fileAdapter.viewMode
     * whenever it changes.
     */
    public int viewMode = 0;
    public CheckBox selectAllCheckBox;
    public TextView selectionCountText;
    public RelativeLayout bottomBar;
    /**
     * 1 while items can be picked. The popup menu sets it, and the back key or a confirmed trash
     * move sets it back to 0.
     */
    public int selectionMode = 0;
    public int selectedCount = 0;
    public RelativeLayout detailLayout;
    public RelativeLayout shareLayout;
    public RelativeLayout deleteLayout;
    public RelativeLayout renameLayout;
    public RelativeLayout copyLayout;
    public RelativeLayout copyBanner;
    public TextView emptyText;

    public c.d.b.a.a.h adView;


    /**
     * Passes the current selectedCount, the suffix " selected" and the count TextView to AppUtils,
     * which writes the label. The select-all listener and the popup menu call it.
     */
    public static void updateSelectionCount(InternalStorage internalStorage) {
        AppUtils.appendAndSetText(new StringBuilder(), internalStorage.selectedCount, " selected", internalStorage.selectionCountText);
    }

    /**
     * Exact, case-sensitive comparison against the current listing only, not the disk. For
     * example, "Docs" passes when only "docs" is listed. The first clash, or an empty name, shows
     * a toast and returns false.
     */
    public final boolean isNameAvailable(String name) {
        if (name.length() == 0) {
            Toast.makeText(this, "Name do not empty", Toast.LENGTH_SHORT).show();
            return false;
        }
        for (int i = 0; i < this.fileItems.size(); i++) {
            if (name.equals(this.fileItems.get(i).name)) {
                Toast.makeText(this, "Name exists", Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        return true;
    }

    /**
     * Any listed entry with the same name gives "(1)" before the last dot, e.g. "photo.jpg"
     * becomes "photo(1).jpg", "notes" becomes "notes(1)" and "a.tar.gz" becomes "a.tar(1).gz".
     * Each match rebuilds the result from the original name, so the output is the same however
     * many entries match.
     */
    public final String makeUniqueName(String name) {
        String uniqueName = name;
        for (int i = 0; i < this.fileItems.size(); i++) {
            if (name.equals(this.fileItems.get(i).name)) {
                int lastIndexOf = name.lastIndexOf(".");
                if (lastIndexOf < 0) lastIndexOf = name.length();
                StringBuilder sb = new StringBuilder();
                sb.append(name.substring(0, lastIndexOf));
                sb.append("(1)");
                sb.append(name.substring(lastIndexOf));
                uniqueName = sb.toString();
            }
        }
        return uniqueName;
    }

    @Override
    public void onBackPressed() {
        if (this.selectionMode == 1) {
            this.selectionMode = 0;
            clearSelection();
            this.fileAdapter.notifyDataSetChanged();
            this.backButton.setVisibility(View.VISIBLE);
            this.viewToggleButton.setVisibility(View.VISIBLE);
            this.menuButton.setVisibility(View.VISIBLE);
            this.searchButton.setVisibility(View.VISIBLE);
            this.bottomBar.setVisibility(View.GONE);
            this.selectAllCheckBox.setVisibility(View.GONE);
            this.selectionCountText.setVisibility(View.GONE);
            this.selectedCount = 0;
        } else if (this.pathStack.size() > 1) {
            // Loads the parent before removing the last breadcrumb, because the index size - 2 is
            // read while the current folder is still on the stack. With [root, A, B], folder A is
            // loaded and the stack becomes [root, A].
            loadDirectory(new File(((PathItem) this.pathStack.get(this.pathStack.size() - 2)).path));
            this.fileAdapter.notifyDataSetChanged();
            ArrayList arrayList = this.pathStack;
            arrayList.remove(arrayList.size() - 1);
            this.pathAdapter.notifyDataSetChanged();
        } else {
            startActivity(new Intent(getApplicationContext(), MainActivity.class));
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        ArrayAdapter arrayAdapter;
        super.onCreate(bundle);
        setContentView(R.layout.activity_internal_storage);
        this.backButton = (ImageView) findViewById(R.id.imageView6);
        this.selectAllCheckBox = (CheckBox) findViewById(R.id.checkBox2);
        this.selectionCountText = (TextView) findViewById(R.id.textView30);
        this.searchButton = (ImageView) findViewById(R.id.imageView151);
        this.viewToggleButton = (ImageView) findViewById(R.id.imageView7);
        this.menuButton = (ImageView) findViewById(R.id.imageView15);
        this.bottomBar = (RelativeLayout) findViewById(R.id.re_bottom);
        this.detailLayout = (RelativeLayout) findViewById(R.id.re_detail);
        this.shareLayout = (RelativeLayout) findViewById(R.id.re_share);
        this.deleteLayout = (RelativeLayout) findViewById(R.id.re_delete);
        this.renameLayout = (RelativeLayout) findViewById(R.id.re_rename);
        this.copyLayout = (RelativeLayout) findViewById(R.id.re_copy);
        this.copyBanner = (RelativeLayout) findViewById(R.id.re_copy_show);
        this.copyBanner.setVisibility(View.GONE);
        this.selectAllCheckBox.setVisibility(View.GONE);
        this.selectionCountText.setVisibility(View.GONE);
        this.bottomBar.setVisibility(View.GONE);
        this.emptyText = (TextView) findViewById(R.id.textView47);
        this.emptyText.setVisibility(View.GONE);
        this.pathStack = new ArrayList<>();
        // The root breadcrumb. Its path must match the directory loaded at the end of setup, so
        // the trail and the listing agree.
        this.pathStack.add(new PathItem("0", "Internal Storage", Environment.getExternalStorageDirectory().getPath()));
        this.fileItems = new ArrayList<>();
        // One listener serves both the back arrow and imageView20, and both start MainActivity.
        View.OnClickListener openMainListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InternalStorage internalStorage = InternalStorage.this;
                internalStorage.startActivity(new Intent(internalStorage.getApplicationContext(), MainActivity.class));
            }
        };
        this.backButton.setOnClickListener(openMainListener);
        findViewById(R.id.imageView20).setOnClickListener(openMainListener);
        this.menuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InternalStorage.this.showPopupMenu();
            }
        });
        this.searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InternalStorage internalStorage = InternalStorage.this;
                internalStorage.startActivity(new Intent(internalStorage.getApplicationContext(), C_Search_Internal.class));
            }
        });
        this.viewToggleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InternalStorage internalStorage;
                int i = 0;
                // Toggles between the two modes. From 0 it sets the grid icon and 3 columns and
                // stores 1. From 1 it sets the list icon and 1 column, and i stays 0.
                if (InternalStorage.this.viewMode == 0) {
                    InternalStorage.this.viewToggleButton.setImageDrawable(InternalStorage.this.getResources().getDrawable(R.drawable.ico_gridview));
                    InternalStorage.this.gridView.setNumColumns(3);
                    internalStorage = InternalStorage.this;
                    i = 1;
                } else {
                    InternalStorage.this.viewToggleButton.setImageDrawable(InternalStorage.this.getResources().getDrawable(R.drawable.ico_listview));
                    InternalStorage.this.gridView.setNumColumns(1);
                    internalStorage = InternalStorage.this;
                }
                internalStorage.viewMode = i;
                InternalStorage.this.fileAdapter.viewMode = InternalStorage.this.viewMode;
                InternalStorage.this.fileAdapter.notifyDataSetChanged();
            }
        });
        this.selectAllCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checking marks every listed item with selected 1 and sets the count to the list
                // size, then hides share and rename. Unchecking zeroes the flags and the count and
                // hides the bottom bar.
                if (InternalStorage.this.selectAllCheckBox.isChecked()) {
                    InternalStorage.this.selectedCount = InternalStorage.this.fileItems.size();
                    InternalStorage.updateSelectionCount(InternalStorage.this);
                    InternalStorage.this.bottomBar.setVisibility(View.VISIBLE);
                    InternalStorage.this.copyBanner.setIgnoreGravity(8);
                    for (int i = 0; i < InternalStorage.this.fileItems.size(); i++) {
                        InternalStorage.this.fileItems.get(i).selected = 1;
                    }
                    InternalStorage.this.shareLayout.setVisibility(View.GONE);
                    InternalStorage.this.renameLayout.setVisibility(View.GONE);
                } else {
                    InternalStorage.this.selectedCount = 0;
                    InternalStorage.updateSelectionCount(InternalStorage.this);
                    InternalStorage.this.bottomBar.setVisibility(View.GONE);
                    for (int i = 0; i < InternalStorage.this.fileItems.size(); i++) {
                        InternalStorage.this.fileItems.get(i).selected = 0;
                    }
                }
                InternalStorage.this.fileAdapter.notifyDataSetChanged();
            }
        });
        RecyclerView pathRecyclerView = (RecyclerView) findViewById(R.id.recyclerview1);
        // Horizontal breadcrumb bar. InternalStoragePathClickListener gets this activity so it can
        // act on pathStack and the listing.
        pathRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        this.pathAdapter = new PathRecyclerAdapter(this, this.pathStack);
        pathRecyclerView.setAdapter(this.pathAdapter);
        this.pathAdapter.notifyDataSetChanged();
        this.pathAdapter.listener = new InternalStoragePathClickListener(this);
        arrayAdapter = new ArrayAdapter(getApplicationContext(), android.R.layout.activity_list_item, this.fileItems);
        this.gridView = (GridView) findViewById(R.id.gridview_album);
        this.gridView.setNumColumns(1);
        this.gridView.setAdapter(arrayAdapter);
        // Wraps the same fileItems list, so in-place changes made by loadDirectory and the dialogs
        // show after notifyDataSetChanged.
        this.fileAdapter = new FolderAdapter(getApplicationContext(), this.fileItems);
        this.gridView.setAdapter(this.fileAdapter);
        this.fileAdapter.viewMode = this.viewMode;
        this.fileAdapter.notifyDataSetChanged();
        // Item taps and long presses are handed to listener classes that get this activity, so
        // they can reach fileItems, the selection fields and the helpers below.
        this.gridView.setOnItemLongClickListener(new InternalLongClickListener(this));
        this.gridView.setOnItemClickListener(new InternalStorageItemClickListener(this));
        // The first listing is the same root stored in pathStack[0].
        loadDirectory(Environment.getExternalStorageDirectory());
        this.fileAdapter.displayMode = 0;
        this.fileAdapter.notifyDataSetChanged();
        this.detailLayout.setOnClickListener(new InternalStorageMultiShareListener(this));
        this.renameLayout.setOnClickListener(new InternalStorageOpenListener(this));
        this.shareLayout.setOnClickListener(new InternalStorageSingleShareListener(this));
        this.deleteLayout.setOnClickListener(new InternalStorageClickListener(this));
        this.copyLayout.setOnClickListener(new InternalStorageCopyClickListener(this));
        // copyBanner was hidden above. showCopyBanner shows it again only when the saved flag is
        // not "0".
        showCopyBanner();
        this.adView = new c.d.b.a.a.h(this);
        c.d.b.a.a.j bannerAd = this.adView;
        DisplayMetrics displayMetrics = AppUtils.getDisplayMetrics(getWindowManager().getDefaultDisplay());
        // The width is converted from pixels to dp before it is passed along with this activity.
        // For example, 1080 px at density 3.0 gives 360.
        bannerAd.setAdSize(g.a(this, (int) (displayMetrics.widthPixels / displayMetrics.density)));
        f.a_2 createAdRequest = AppUtils.createAdRequest(this.adView, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        this.adView.a(new f(createAdRequest));
        this.adView.setAdListener(new c.d.b.a.a.c_2() {
            @Override
            public void f() {
                // Adds the ad view to the re_ads container, after clearing whatever the container
                // held. It is skipped if the layout has no such view.
                RelativeLayout relativeLayout = (RelativeLayout) InternalStorage.this.findViewById(R.id.re_ads);
                if (relativeLayout != null) {
                    relativeLayout.removeAllViews();
                    relativeLayout.addView(InternalStorage.this.adView);
                }
            }
        });
    }

    /**
     * The dialog is shown before its counts are filled in. The totals come from a single pass over
     * the items whose selected flag is 1.
     */
    public final void showMoveToTrashDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final View inflateIntoDialog = AppUtils.inflateIntoDialog((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE), R.layout.popup_moveto_trash, null, builder);
        final AlertDialog create = builder.show();
        create.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        final TextView confirmButton = (TextView) inflateIntoDialog.findViewById(R.id.textView40);
        final TextView countText = (TextView) inflateIntoDialog.findViewById(R.id.textView38);
        final TextView sizeText = (TextView) inflateIntoDialog.findViewById(R.id.textView43);
        inflateIntoDialog.findViewById(R.id.textView41).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                create.dismiss();
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Walks from the end so that remove(i) shifts only entries already visited. With
                // selections at indices 1 and 3, index 3 is removed first and index 1 still points
                // at the right item.
                for (int i = InternalStorage.this.fileItems.size() - 1; i >= 0; i--) {
                    if (InternalStorage.this.fileItems.get(i).selected == 1) {
                        FileUtils2.moveToTrash(InternalStorage.this.fileItems.get(i).path, InternalStorage.this.fileItems.get(i).name, InternalStorage.this);
                        InternalStorage.this.fileItems.remove(i);
                    }
                }
                // Leaves selection mode the same way the back key does: flags are cleared, the
                // toolbar is restored, and the bottom bar, checkbox and count are hidden.
                InternalStorage.this.selectionMode = 0;
                InternalStorage.this.clearSelection();
                InternalStorage.this.backButton.setVisibility(View.VISIBLE);
                InternalStorage.this.viewToggleButton.setVisibility(View.VISIBLE);
                InternalStorage.this.menuButton.setVisibility(View.VISIBLE);
                InternalStorage.this.searchButton.setVisibility(View.VISIBLE);
                InternalStorage.this.bottomBar.setVisibility(View.GONE);
                InternalStorage.this.selectAllCheckBox.setVisibility(View.GONE);
                InternalStorage.this.selectionCountText.setVisibility(View.GONE);
                InternalStorage.this.selectedCount = 0;
                InternalStorage.this.fileAdapter.notifyDataSetChanged();
                create.dismiss();
            }
        });
        int i = 0;
        long totalSize = 0;
        int folderCount = 0;
        int fileCount = 0;
        while (i < this.fileItems.size()) {
            if (((FileEntry) this.fileItems.get(i)).selected == 1) {
                totalSize += this.fileItems.get(i).size;
                // An id of 0 marks a folder. loadDirectory sets count to 1 for a file and to the item
                // count for a folder, so this sum counts the selected files and those directly
                // inside the selected folders.
                if (((FileEntry) this.fileItems.get(i)).id == 0) folderCount++;
                fileCount += ((FileEntry) this.fileItems.get(i)).count;
            }
            i++;
        }
        // A folder's size is 0 in loadDirectory, so the total covers only selected files.
        sizeText.setText(FileUtils2.formatFileSize(totalSize));
        countText.setText(fileCount + " files, " + folderCount + " folders");
    }

    /**
     * Resets both flags that enableSelectionMode and the selection listeners set. Any exception
     * stops the loop quietly, leaving later items unchanged.
     */
    public final void clearSelection() {
        try {
            for (int i = 0; i < this.fileItems.size(); i++) {
                FileEntry fileEntry = (FileEntry) this.fileItems.get(i);
                fileEntry.selected = 0;
                fileEntry.status = 0;
            }
        } catch (Exception unused) {
        }
    }

    /**
     * Sets status 1 on each item and leaves selected alone, so nothing is picked yet.
     */
    public final void enableSelectionMode() {
        try {
            for (int i = 0; i < this.fileItems.size(); i++) {
                this.fileItems.get(i).status = 1;
            }
        } catch (Exception unused) {
        }
    }

    /**
     * i is the index of fileEntry in fileItems. Only the name and path at that index are updated
     * in the list.
     */
    public final AlertDialog showRenameDialog(final FileEntry fileEntry, final int i) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final View inflateIntoDialog = AppUtils.inflateIntoDialog((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE), R.layout.pop_up_rename, null, builder);
        final AlertDialog create = builder.show();
        create.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        final EditText editText = (EditText) inflateIntoDialog.findViewById(R.id.editText);
        editText.setText(fileEntry.name);
        inflateIntoDialog.findViewById(R.id.textView21).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                create.dismiss();
            }
        });
        inflateIntoDialog.findViewById(R.id.textView24).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Blank input fails isNameAvailable with a toast, and the dialog still closes.
                String newName = editText.getText().toString();
                // Validation checks the name as it will be saved, with spaces turned into
                // underscores, so an existing entry is never replaced.
                if (InternalStorage.this.isNameAvailable(newName.replace(" ", "_"))) {
                    if (newName.contains(" ")) {
                        newName = newName.replace(" ", "_");
                    }
                    File file = new File(fileEntry.path);
                    // The renamed file stays in the folder it came from. Only its last path
                    // element changes.
                    String path = file.getParentFile().getPath();
                    try {
                        // The entry follows the file only when the rename succeeded.
                        if (file.renameTo(new File(path, newName))) {
                            InternalStorage.this.fileItems.get(i).name = newName;
                            InternalStorage.this.fileItems.get(i).path = new File(path, newName).getPath();
                            InternalStorage.this.fileAdapter.notifyDataSetChanged();
                        }
                    } catch (Exception unused) {
                    }
                }
                create.dismiss();
            }
        });
        return create;
    }

    /**
     * Static forwarders that give code holding an InternalStorage access to the instance helpers.
     */
    public static String uniqueName(InternalStorage storage, String s) {
        return storage.makeUniqueName(s);
    }

    public static void openMoveToTrashDialog(InternalStorage storage) {
        storage.showMoveToTrashDialog();
    }

    public static AlertDialog openCreateFolderDialog(InternalStorage storage) {
        return storage.showCreateFolderDialog();
    }

    public static boolean checkName(InternalStorage storage, String s) {
        return storage.isNameAvailable(s);
    }

    /**
     * Dates use the device locale with a 12-hour clock and no AM/PM, e.g. "Mar 5 02:07". Folders
     * get id 0, no icon and size 0. Files get id 1, count 1, an icon and their length. Any
     * exception, such as listFiles returning null for an unreadable folder, ends the scan and
     * keeps whatever was added so far.
     */
    public void loadDirectory(File file) {
        String datePattern = "MMM d hh:mm";
        this.currentPath = file.getPath();
        ArrayList<FileEntry> arrayList = this.fileItems;
        if (arrayList != null && arrayList.size() > 0) {
            this.fileItems.clear();
        }
        try {
            if (file.isDirectory()) {
                for (File child : file.listFiles()) {
                    if (child.isDirectory()) {
                        // A folder that cannot be read lists as null and shows 0 items, so the
                        // scan goes on.
                        File[] children = child.listFiles();
                        this.fileItems.add(new FileEntry(0, child.getName(), "", children == null ? 0 : children.length, null, 0, 0, 0, 0, child.getPath(), new SimpleDateFormat(datePattern).format(new Date(child.lastModified()))));
                    } else {
                        this.fileItems.add(new FileEntry(1, child.getName(), "", 1, FileUtils2.getFileIcon(this, child.getPath()), 0, 0, 0, child.length(), child.getPath(), new SimpleDateFormat(datePattern).format(new Date(child.lastModified()))));
                    }
                }
            } else if (file.getPath().toLowerCase().contains(".apk")) {
                this.fileItems.add(new FileEntry(1, file.getName(), "", 1, FileUtils2.getFileIcon(this, file.getPath()), 0, 0, 0, file.length(), file.getPath(), new SimpleDateFormat(datePattern).format(new Date(file.lastModified()))));
            }
            if (this.fileItems.size() > 0) {
                // Folders (0) before files (1), then by name
                Collections.sort(this.fileItems, new Comparator<FileEntry>() {
                    @Override
                    public int compare(FileEntry fileEntry, FileEntry fileEntry2) {
                        // Orders by the difference of the id fields, cast to int. Equal values
                        // fall back to name order.
                        int i = (int) (fileEntry.id - fileEntry2.id);
                        return i == 0 ? fileEntry.name.compareTo(fileEntry2.name) : i;
                    }
                });
            }
        } catch (Exception unused) {
        }
        // The empty-folder text is visible only when nothing was listed, including after an
        // exception.
        int visibility = View.VISIBLE;
        if (this.fileItems.size() != 0) {
            visibility = View.GONE;
        }
        this.emptyText.setVisibility(visibility);
    }

    /**
     * Copies sourcePath into destinationFolder. Folders are recreated and filled recursively. Each
     * top-level and nested name passes through makeUniqueName, which checks the current listing
     * only.
     */
    public void copyRecursive(String sourcePath, String destinationFolder) {
        int i = 0;
        // A folder is created under its unique name only when missing. An existing folder is
        // reused, and its children are copied into it one by one.
        if (new File(sourcePath).isDirectory()) {
            File file = new File(destinationFolder, makeUniqueName(new File(sourcePath).getName()));
            if (!file.exists()) {
                file.mkdirs();
            }
            // listFiles can return null for an unreadable folder. The exception that follows
            // reaches the caller, and the paste loop catches it per path.
            File[] listFiles = new File(sourcePath).listFiles();
            while (i < listFiles.length) {
                copyRecursive(listFiles[i].getPath(), file.getPath());
                i++;
            }
            return;
        }
        // A file is written under destinationFolder with the adjusted name. If a file with that
        // name already exists, FileOutputStream truncates it.
        File target = new File(destinationFolder, makeUniqueName(new File(sourcePath).getName()));
        try {
            // API 29 and up use the platform stream copy. Older versions copy in 1024-byte chunks
            // until read returns -1, or 0, which also ends the loop.
            if (Build.VERSION.SDK_INT >= 29) {
                try (FileInputStream in = new FileInputStream(new File(sourcePath)); FileOutputStream out = new FileOutputStream(target)) {
                    android.os.FileUtils.copy(in, out);
                }
            } else {
                try (FileOutputStream fileOutputStream = new FileOutputStream(target);
                     FileInputStream fileInputStream = new FileInputStream(new File(sourcePath))) {
                    byte[] bArr = new byte[1024];
                    while (true) {
                        int read = fileInputStream.read(bArr);
                        if (read <= 0) {
                            break;
                        }
                        fileOutputStream.write(bArr, 0, read);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        // Guarded by a null check because adView is assigned late in onCreate. The call on it
        // comes before super here and in onPause, and after super in onResume.
        c.d.b.a.a.j bannerAd = this.adView;
        if (bannerAd != null) {
            bannerAd.a();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        c.d.b.a.a.j bannerAd = this.adView;
        if (bannerAd != null) {
            bannerAd.b();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        c.d.b.a.a.j bannerAd = this.adView;
        if (bannerAd != null) {
            bannerAd.c();
        }
    }

    /**
     * Reads the "Mypress" preferences. An "is_showcopy" value of "0" hides the banner. Any other
     * value shows it with the paths stored under "STR_PATH" as pending paste sources.
     */
    public final void showCopyBanner() {
        final String label;
        final RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.re_copy_show);
        final SharedPreferences sharedPreferences = getSharedPreferences("Mypress", MODE_PRIVATE);
        if (sharedPreferences.getString("is_showcopy", "0").equals("0")) {
            relativeLayout.setVisibility(View.GONE);
            return;
        }
        relativeLayout.setVisibility(View.VISIBLE);
        findViewById(R.id.textView50).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedPreferences.Editor edit = sharedPreferences.edit();
                // commit writes synchronously, so the banner stays hidden the next time this
                // screen is created.
                edit.putString("is_showcopy", "0");
                edit.commit();
                relativeLayout.setVisibility(View.GONE);
            }
        });
        TextView textView = (TextView) findViewById(R.id.textView49);
        // The set is copied into a list so it can be indexed. One path shows the path itself, and
        // three show "3 item".
        final List arrayList = new ArrayList(sharedPreferences.getStringSet("STR_PATH", null));
        if (arrayList.size() == 1) {
            label = (String) arrayList.get(0);
        } else {
            StringBuilder sb = new StringBuilder();
            sb.append(arrayList.size());
            sb.append(" item");
            label = sb.toString();
        }
        textView.setText(label);
        findViewById(R.id.textView51).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int i = 0;
                while (i < arrayList.size()) {
                    String path = (String) arrayList.get(i);
                    File source = new File(path);
                    InternalStorage.this.makeUniqueName(source.getName());
                    try {
                        // Each source is copied into the folder open at tap time. A failure skips
                        // only that path.
                        InternalStorage.this.copyRecursive(path, InternalStorage.this.currentPath);
                    } catch (Exception unused) {
                    }
                    i++;
                }
                // After pasting, the flag is reset so the banner does not return. The folder is
                // then reloaded so copies appear sorted and with item counts.
                SharedPreferences.Editor edit = InternalStorage.this.getSharedPreferences("Mypress", MODE_PRIVATE).edit();
                edit.putString("is_showcopy", "0");
                edit.commit();
                relativeLayout.setVisibility(View.GONE);
                InternalStorage.this.loadDirectory(new File(InternalStorage.this.currentPath));
                InternalStorage.this.fileAdapter.notifyDataSetChanged();
                Toast.makeText(InternalStorage.this, "Paste", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Same validation and space-to-underscore rule as rename. The new folder is created under
     * currentPath, and the dialog closes whether or not creation happened.
     */
    public final AlertDialog showCreateFolderDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final View inflateIntoDialog = AppUtils.inflateIntoDialog((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE), R.layout.pop_creatfolder, null, builder);
        final AlertDialog create = builder.show();
        create.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        final EditText editText = (EditText) inflateIntoDialog.findViewById(R.id.editText);
        // "new folder" becomes "new_folder" when confirmed; validation checks that saved form.
        editText.setText("new folder");
        inflateIntoDialog.findViewById(R.id.textView21).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                create.dismiss();
            }
        });
        inflateIntoDialog.findViewById(R.id.textView24).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String datePattern = "MMM d hh:mm";
                String name = editText.getText().toString();
                if (InternalStorage.this.isNameAvailable(name.replace(" ", "_"))) {
                    if (name.contains(" ")) {
                        name = name.replace(" ", "_");
                    }
                    File file = new File(InternalStorage.this.currentPath, name);
                    try {
                        // Creates the folder only if nothing with that name exists. The new entry
                        // has count 0 and id 0. It is appended unsorted until the next reload.
                        if (!file.exists()) {
                            file.mkdirs();
                            InternalStorage.this.fileItems.add(new FileEntry(0, name, "", 0, null, 0, 0, 0, 0, file.getPath(), new SimpleDateFormat(datePattern).format(new Date(file.lastModified()))));
                            InternalStorage.this.fileAdapter.notifyDataSetChanged();
                        }
                    } catch (Exception unused) {
                    }
                }
                create.dismiss();
            }
        });
        return create;
    }

    /**
     * Item one1 opens the create-folder dialog. Any other item switches to selection mode if it is
     * not already on: it marks items as selectable, hides the toolbar buttons and shows the
     * checkbox and count. The bottom bar stays hidden until items are picked.
     */
    public void showPopupMenu() {
        PopupMenu popupMenu = new PopupMenu(this, this.menuButton);
        popupMenu.getMenuInflater().inflate(R.menu.popup_menu_storage, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                if (menuItem.getItemId() == R.id.one1) {
                    InternalStorage.this.showCreateFolderDialog();
                } else if (InternalStorage.this.selectionMode == 0) {
                    InternalStorage.this.selectionMode = 1;
                    InternalStorage.this.enableSelectionMode();
                    InternalStorage.this.fileAdapter.notifyDataSetChanged();
                    InternalStorage.this.backButton.setVisibility(View.GONE);
                    InternalStorage.this.viewToggleButton.setVisibility(View.GONE);
                    InternalStorage.this.menuButton.setVisibility(View.GONE);
                    InternalStorage.this.searchButton.setVisibility(View.GONE);
                    InternalStorage.this.selectAllCheckBox.setVisibility(View.VISIBLE);
                    InternalStorage.this.selectionCountText.setVisibility(View.VISIBLE);
                    InternalStorage.updateSelectionCount(InternalStorage.this);
                }
                return true;
            }
        });
        popupMenu.show();
    }
}
