/*
 * Lists the public Downloads folder in a grid and supports folder navigation, a list or grid
 * layout, a multi-select mode and a move-to-trash confirmation dialog. loadFiles refills fileList
 * in place, and fileList is the same list FolderAdapter was built with, so each refill only shows
 * after notifyDataSetChanged. pathStack holds the breadcrumb trail shown by PathRecyclerAdapter,
 * and onBackPressed pops it while reloading the previous folder. Selection state is split between
 * the activity (selectionMode, selectedCount) and per-entry selected and status flags, and every
 * toolbar and bottom-bar visibility change must keep the two in step.
 */
package com.garnonex.filemanager.storage;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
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
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.filemanager.ui.FileUtils2;
import app.filemanager.ui.DownloadMultiShareListener;
import app.filemanager.ui.DownloadSingleShareListener;
import app.filemanager.ui.DownloadStartListener;
import app.filemanager.ui.DownLoadPathClickListener;
import app.filemanager.ui.PathRecyclerAdapter;
import app.filemanager.ui.DownLoadItemLongClickListener;
import app.filemanager.ui.DownLoadItemClickListener;
import app.filemanager.ui.FolderAdapter;
import app.helper.AppUtils;
import app.filemanager.ui.PathItem;
import app.filemanager.ui.FileEntry;
import c.d.b.a.a.c_2;
import c.d.b.a.a.f;
import c.d.b.a.a.g;
import c.d.b.a.a.h;

import com.filemanager.fileexplorer.deletefiles.recoverdeletedfiles.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;

public class C_DownLoad extends AppCompatActivity {

    public TextView currentTimeText;
    public SeekBar seekBar;
    public MediaPlayer mediaPlayer;
    public h adView;
    public ImageView homeButton,viewToggleButton,menuButton;
    public GridView gridView;
    /**
     * viewMode 0 means one column and 1 means three columns; selectionMode is 1 only while the
     * selection toolbar is showing.
     */
    public int viewMode = 0,selectionMode = 0;
    public FolderAdapter fileAdapter = null;
    /**
     * Built once in onCreate and handed to FolderAdapter; loadFiles clears and refills it rather
     * than replacing it, since a new list would leave the adapter showing the old one.
     */
    public ArrayList<FileEntry> fileList = null;

    public CheckBox selectAllCheckBox;
    public RelativeLayout bottomBar,detailLayout,shareLayout,deleteLayout;
    public TextView emptyText,selectedCountText;

    /**
     * Set directly by select-all and reset by the trash action; it is not recomputed from the
     * entries' selected flags.
     */
    public int selectedCount = 0;

    /**
     * Index 0 is always the Downloads root added in onCreate, so back navigation stops popping
     * once one entry is left.
     */
    public ArrayList<PathItem> pathStack = null;
    public PathRecyclerAdapter pathAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_c__down_load);

        homeButton = findViewById(R.id.imageView6);
        selectAllCheckBox = findViewById(R.id.checkBox2);
        selectedCountText = findViewById(R.id.textView30);
        viewToggleButton = findViewById(R.id.imageView7);
        menuButton = findViewById(R.id.imageView15);
        bottomBar = findViewById(R.id.re_bottom);
        detailLayout = findViewById(R.id.re_detail);
        shareLayout = findViewById(R.id.re_share);
        deleteLayout = findViewById(R.id.re_delete);

        // The selection controls stay hidden until showPopupMenu switches selectionMode to 1.
        selectAllCheckBox.setVisibility(View.GONE);
        selectedCountText.setVisibility(View.GONE);
        bottomBar.setVisibility(View.GONE);

        emptyText = findViewById(R.id.textView47);
        emptyText.setVisibility(View.GONE);

        pathStack = new ArrayList<PathItem>();
        pathStack.add(new PathItem("0","Download",Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath()));
        fileList = new ArrayList<FileEntry>();

        homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getApplicationContext(), MainActivity.class));
            }
        });

        findViewById(R.id.imageView20).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), MainActivity.class));
            }
        });

        menuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPopupMenu();
            }
        });

        viewToggleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flips between the two layouts; from viewMode 0 it sets three columns and stores
                // 1, and from 1 it sets one column and stores 0.
                if (viewMode == 0) {
                    viewToggleButton.setImageDrawable(getResources().getDrawable(R.drawable.ico_gridview));
                    gridView.setNumColumns(3);
                    viewMode = 1;
                } else {
                    viewToggleButton.setImageDrawable(getResources().getDrawable(R.drawable.ico_listview));
                    gridView.setNumColumns(1);
                    viewMode = 0;
                }
                // The adapter keeps its own copy of viewMode, so it has to be pushed before the
                // refresh or items keep their old layout.
                fileAdapter.viewMode = viewMode;
                fileAdapter.notifyDataSetChanged();
            }
        });

        selectAllCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (selectAllCheckBox.isChecked()) {
                    // The count is the full list size and includes folders, so a folder with 2
                    // files shows "3 selected".
                    selectedCount = fileList.size();
                    updateSelectedCount(C_DownLoad.this);
                    bottomBar.setVisibility(View.VISIBLE);
                    for (int i = 0; i < fileList.size(); i++) {
                        fileList.get(i).selected = 1;
                    }
                    // The share layout is hidden only on the select-all path; clearing the box
                    // leaves it as it was.
                    shareLayout.setVisibility(View.GONE);
                } else {
                    selectedCount = 0;
                    updateSelectedCount(C_DownLoad.this);
                    bottomBar.setVisibility(View.GONE);
                    for (int i = 0; i < fileList.size(); i++) {
                        fileList.get(i).selected = 0;
                    }
                }
                fileAdapter.notifyDataSetChanged();
            }
        });

        RecyclerView pathRecyclerView = findViewById(R.id.recyclerview1);
        pathRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        pathAdapter = new PathRecyclerAdapter(this, pathStack);
        pathRecyclerView.setAdapter(pathAdapter);
        pathAdapter.notifyDataSetChanged();
        // Path taps are handled by DownLoadPathClickListener, which receives this activity so it
        // can reach pathStack and loadFiles.
        pathAdapter.listener = new DownLoadPathClickListener(this);

        final ArrayAdapter<FileEntry> arrayAdapter = new ArrayAdapter<FileEntry>(getApplicationContext(), android.R.layout.activity_list_item, fileList);
        gridView = findViewById(R.id.gridview_album);
        gridView.setNumColumns(1);
        gridView.setAdapter(arrayAdapter);

        fileAdapter = new FolderAdapter(getApplicationContext(), fileList);
        // This adapter replaces the ArrayAdapter set just above, so FolderAdapter is what the grid
        // shows.
        gridView.setAdapter(fileAdapter);
        fileAdapter.viewMode = viewMode;
        fileAdapter.notifyDataSetChanged();

        gridView.setOnItemLongClickListener(new DownLoadItemLongClickListener(this));
        gridView.setOnItemClickListener(new DownLoadItemClickListener(this));

        // Needs emptyText and fileAdapter to exist already, because loadFiles writes to fileList
        // and sets emptyText's visibility.
        loadFiles(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS));
        fileAdapter.displayMode = 0;
        fileAdapter.notifyDataSetChanged();

        detailLayout.setOnClickListener(new DownloadMultiShareListener(this));
        shareLayout.setOnClickListener(new DownloadSingleShareListener(this));
        deleteLayout.setOnClickListener(new DownloadStartListener(this));

        adView = new h(this);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Banner width in dp
        adView.setAdSize(g.a(this, (int) (displayMetrics.widthPixels / displayMetrics.density)));
        adView.a(new f(AppUtils.createAdRequest(adView, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX")));
        adView.setAdListener(new c_2() {
            @Override
            public void f() {
                RelativeLayout container = findViewById(R.id.re_ads);
                if (container != null) {
                    container.removeAllViews();
                    container.addView(adView);
                }
            }
        });
    }

    /**
     * Resets both flags on every entry; any exception, including a null fileList, is swallowed and
     * leaves the rest unchanged.
     */
    public final void clearSelection() {
        try {
            for (int i = 0; i < fileList.size(); i++) {
                fileList.get(i).selected = 0;
                fileList.get(i).status = 0;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Sets only status, so selected flags from earlier stay as they were.
     */
    public final void enableSelectionMode() {
        try {
            for (int i = 0; i < fileList.size(); i++) {
                fileList.get(i).status = 1;
            }
        } catch (Exception e) {
        }
    }

    public static void updateSelectedCount(C_DownLoad activity) {
        // Produces text such as "4 selected" from the activity's counter.
        activity.selectedCountText.setText(activity.selectedCount + " selected");
    }

    public Handler handler = new android.os.Handler();

    public C_DownLoad() {
        // Playback progress updater; created but never scheduled
        new Runnable() {
            @Override
            public void run() {
                currentTimeText.setText(formatDuration(mediaPlayer.getCurrentPosition()));
                seekBar.setProgress(mediaPlayer.getCurrentPosition());
                handler.postDelayed(this, 1000);
            }
        };
    }

    /**
     * Splits milliseconds into hours, minutes and seconds, padding only seconds; 3,725,000 ms
     * gives 1 hour, 125,000 ms left, 2 minutes and 5 seconds, so "1:2:05", while 65,000 ms gives
     * "1:05" and 0 gives "0:00".
     */
    public String formatDuration(long durationMs) {
        int hours = (int) (durationMs / (1000 * 60 * 60));
        long remainingMs = durationMs % (1000 * 60 * 60);
        int minutes = (int) (remainingMs / (1000 * 60));
        int seconds = (int) ((remainingMs % (1000 * 60)) / 1000);

        String hourString = (hours > 0) ? hours + ":" : "";
        String minuteString = minutes + ":";
        String secondString = (seconds < 10) ? "0" + seconds : "" + seconds;

        return hourString + minuteString + secondString;
    }

    public final void showMoveToTrashDialog(final Context context, final ArrayList<FileEntry> files, final int selectAll) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogView = inflater.inflate(R.layout.popup_moveto_trash, null);
        dialogBuilder.setView(dialogView);
        // The dialog is shown before its count and size texts are filled in below, so they are set
        // on a visible dialog.
        final AlertDialog dialog = dialogBuilder.show();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView actionButton = dialogView.findViewById(R.id.textView40);
        TextView countTextView = dialogView.findViewById(R.id.textView38);
        TextView sizeTextView = dialogView.findViewById(R.id.textView43);

        dialogView.findViewById(R.id.textView41).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When selectAll is 1 this handler does nothing but dismiss the dialog.
                if (selectAll != 1) {
                    // Walks backwards so removing an entry never shifts an index still to be
                    // visited; with indices 1 and 2 selected, 2 is removed first and 1 still
                    // points at the right entry.
                    for (int i = files.size() - 1; i >= 0; i--) {
                        if (files.get(i).selected == 1) {
                            // Each selected entry is handed to FileUtils2.moveToTrash by path and
                            // name before it leaves the list.
                            FileUtils2.moveToTrash(files.get(i).path, files.get(i).name, C_DownLoad.this);
                            files.remove(i);
                        }
                    }
                    selectedCount = 0;
                    updateSelectedCount(C_DownLoad.this);
                    // Once the list is empty, selection mode is left and the normal toolbar comes
                    // back, matching what onBackPressed does.
                    if (files.size() == 0) {
                        selectionMode = 0;
                        homeButton.setVisibility(View.VISIBLE);
                        viewToggleButton.setVisibility(View.VISIBLE);
                        menuButton.setVisibility(View.VISIBLE);
                        bottomBar.setVisibility(View.GONE);
                        selectAllCheckBox.setVisibility(View.GONE);
                        selectedCountText.setVisibility(View.GONE);
                        selectedCount = 0;
                    }
                    fileAdapter.notifyDataSetChanged();
                }
                dialog.dismiss();
            }
        });

        // These totals are filled in after the dialog is shown. They sum only entries whose
        // selected flag is 1, and each such folder (id 0) adds one to totalFolders.
        long totalSize = 0;
        int totalCount = 0;
        int totalFolders = 0;

        for (int i = 0; i < files.size(); i++) {
            if (files.get(i).selected == 1) {
                totalSize += files.get(i).size;
                if (files.get(i).id == 0) totalFolders++;
                totalCount += files.get(i).count;
            }
        }

        // The summed byte count is turned into display text by FileUtils2.formatFileSize.
        sizeTextView.setText(FileUtils2.formatFileSize(totalSize));
        countTextView.setText(totalCount + " files, " + totalFolders + " folders");
    }

    @Override
    public void onBackPressed() {
        // Back handling has a fixed priority: first leave selection mode, then climb one folder,
        // and only at the root open MainActivity.
        if (selectionMode == 1) {
            selectionMode = 0;
            clearSelection();
            fileAdapter.notifyDataSetChanged();
            homeButton.setVisibility(View.VISIBLE);
            viewToggleButton.setVisibility(View.VISIBLE);
            menuButton.setVisibility(View.VISIBLE);
            bottomBar.setVisibility(View.GONE);
            selectAllCheckBox.setVisibility(View.GONE);
            selectedCountText.setVisibility(View.GONE);
            selectedCount = 0;
        } else if (pathStack.size() > 1) {
            // The previous folder is loaded before the last breadcrumb is popped; with [Download,
            // A, B], A's path is loaded and B removed, leaving [Download, A].
            String previousPath = pathStack.get(pathStack.size() - 2).path;
            loadFiles(new File(previousPath));
            fileAdapter.notifyDataSetChanged();
            pathStack.remove(pathStack.size() - 1);
            pathAdapter.notifyDataSetChanged();
        } else {
            startActivity(new Intent(getApplicationContext(), MainActivity.class));
        }
    }

    public void loadFiles(File directory) {
        // Clears in place so the adapter, which holds this same list, sees the new contents.
        if (fileList != null && fileList.size() > 0) {
            fileList.clear();
        }
        // Any exception ends the scan silently, keeping the entries added so far. File.listFiles
        // returns null for a folder it cannot read, which lands here too when it is the folder
        // being listed.
        try {
            // Only direct children are listed; nothing below them is scanned.
            if (directory.isDirectory()) {
                for (File file : directory.listFiles()) {
                    if (file.isDirectory()) {
                        // A folder's entry carries the number of items directly inside it, not a
                        // recursive total; a folder that cannot be read lists as null and counts 0.
                        File[] children = file.listFiles();
                        int fileCount = children == null ? 0 : children.length;
                        Date date = new Date(file.lastModified());
                        SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy hh:mm");
                        // Folders get id 0, an empty third field, their child count, no icon and
                        // size 0, which the trash dialog's totals and the sort rely on.
                        FileEntry folderEntry = new FileEntry(0, file.getName(), "", fileCount, null, 0, 0, 0, 0, file.getPath(), dateFormat.format(date));
                        fileList.add(folderEntry);
                    } else {
                        Date date = new Date(file.lastModified());
                        SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy hh:mm");
                        // Files get id 1, a count of 1, an icon from FileUtils2.getFileIcon and
                        // their byte length as size.
                        FileEntry fileEntry = new FileEntry(1, file.getName(), "", 1, FileUtils2.getFileIcon(this, file.getPath()), 0, 0, 0, file.length(), file.getPath(), dateFormat.format(date));
                        fileList.add(fileEntry);
                    }
                }
            } else {
                // A path that is not a folder is listed as one entry only if it contains ".apk" in
                // any letter case; any other file yields an empty list.
                if (directory.getPath().toLowerCase().contains(".apk")) {
                    Date date = new Date(directory.lastModified());
                    SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy hh:mm");
                    FileEntry fileEntry = new FileEntry(1, directory.getName(), "", 1, FileUtils2.getFileIcon(this, directory.getPath()), 0, 0, 0, directory.length(), directory.getPath(), dateFormat.format(date));
                    fileList.add(fileEntry);
                }
            }

            // Orders by the id field, folders (0) first, with equal ids ordered by name.
            if (fileList.size() > 0) {
                Collections.sort(fileList, new Comparator<FileEntry>() {
                    @Override
                    public int compare(FileEntry first, FileEntry second) {
                        // Because String.compareTo is case-sensitive, "Zeta" sorts before "alpha"
                        // within folders or within files.
                        int idDifference = (int) (first.id - second.id);
                        return idDifference == 0 ? first.name.compareTo(second.name) : idDifference;
                    }
                });
            }
        } catch (Exception e) {
        }
        // Runs even after a swallowed exception, so a failed scan with nothing added still shows
        // the empty text.
        emptyText.setVisibility(fileList.size() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onDestroy() {
        // Calls to adView are guarded against null and made before super in onPause and onDestroy
        // but after super in onResume.
        if (adView != null) {
            adView.a();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        if (adView != null) {
            adView.b();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.c();
        }
    }

    /**
     * Every item in the menu does the same thing: the click handler never checks which item was
     * picked.
     */
    public void showPopupMenu() {
        PopupMenu popupMenu = new PopupMenu(this, menuButton);
        popupMenu.getMenuInflater().inflate(R.menu.poupup_menu, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // A tap while already in selection mode changes nothing but still reports the
                // click as handled.
                if (selectionMode == 0) {
                    selectionMode = 1;
                    // Marks every entry's status before the refresh so the adapter draws them in
                    // selection state.
                    enableSelectionMode();
                    fileAdapter.notifyDataSetChanged();
                    homeButton.setVisibility(View.GONE);
                    viewToggleButton.setVisibility(View.GONE);
                    menuButton.setVisibility(View.GONE);
                    selectAllCheckBox.setVisibility(View.VISIBLE);
                    selectedCountText.setVisibility(View.VISIBLE);
                    updateSelectedCount(C_DownLoad.this);
                }
                return true;
            }
        });
        popupMenu.show();
    }
}
