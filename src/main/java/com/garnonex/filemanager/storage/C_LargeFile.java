/*
 * Lists device videos at or above a size threshold picked in a spinner, in a grid that switches
 * between one and three columns. loadVideos queries the video media store and rebuilds the shared
 * items list, which LargeFileAdapter renders from the same instance. A popup menu item turns on
 * selection mode, which swaps the toolbar for a select-all checkbox and a counter. Per-entry
 * selected flags then drive the bottom bar and the move-to-trash dialog, which removes the chosen
 * entries. adView is created at the end of onCreate and gets a call in each of onPause, onResume
 * and onDestroy.
 */
package com.garnonex.filemanager.storage;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.helper.AppUtils;

import app.filemanager.ui.FileEntry;
import app.filemanager.ui.FileUtils2;
import app.filemanager.ui.LargeFileAdapter;
import app.filemanager.ui.LargeFileActionListener;
import app.filemanager.ui.LargeFileBulkListener;
import app.filemanager.ui.LargeFileItemClickListener;
import app.filemanager.ui.LargeFileLongClickListener;
import app.filemanager.ui.LargeFileSelectedOpenListener;
import app.filemanager.ui.SpinnerAdapter;
import app.filemanager.ui.SpinnerItem;

import c.d.b.a.a.c_2;
import c.d.b.a.a.f;
import c.d.b.a.a.g;
import c.d.b.a.a.h;

import com.filemanager.fileexplorer.deletefiles.recoverdeletedfiles.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class C_LargeFile extends AppCompatActivity {
    /**
     * This one list is passed to LargeFileAdapter, so clearing, refilling or removing entries in
     * place shows on screen after notifyDataSetChanged.
     */
    public ArrayList<FileEntry> items;
    /**
     * Count shown by updateSelectedCount. This class sets it to items.size() on select-all and
     * back to 0 when selection ends or selected entries are trashed.
     */
    public int selectedCount = 0;
    public ImageView homeButton, viewToggleButton, menuButton;
    public CheckBox selectAllCheckBox;
    public TextView selectedCountText;
    public GridView gridView;
    public LargeFileAdapter fileAdapter;
    public RelativeLayout bottomBar;
    public h adView;
    /**
     * 0 means one column and 1 means three columns. The toggle copies it into
     * fileAdapter.viewMode.
     */
    public int viewMode = 0;

    /**
     * 1 while the select-all checkbox and counter replace the toolbar buttons. Back checks it to
     * decide whether to leave the mode or the screen.
     */
    public int selectionMode = 0;

    public RelativeLayout reDetail, reShare, reDelete;

    public TextView emptyView;
    /**
     * Threshold in megabytes. The default of 30 matches the first spinner entry, so the first load
     * in onCreate agrees with the spinner.
     */
    public int minSizeMb = 30;
    public Spinner sizeSpinner;

    /**
     * Shows the totals of the selected entries when the dialog opens. Done removes them unless
     * moveType is 1, in which case Done only closes the dialog.
     */
    public final void showMoveToTrashDialog(Context currentContext, final ArrayList<FileEntry> fileEntries, final int moveType) {
        AlertDialog.Builder builder = new AlertDialog.Builder(currentContext);
        LayoutInflater inflater = (LayoutInflater) currentContext.getSystemService(LAYOUT_INFLATER_SERVICE);
        View dialogLayout = inflater.inflate(R.layout.popup_moveto_trash, null);

        builder.setView(dialogLayout);
        // show() returns the dialog, so the button listeners below can close it.
        final AlertDialog dialog = builder.show();

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView doneButton = (TextView) dialogLayout.findViewById(R.id.textView40);
        TextView countText = (TextView) dialogLayout.findViewById(R.id.textView38);
        TextView sizeText = (TextView) dialogLayout.findViewById(R.id.textView43);
        View cancelButton = dialogLayout.findViewById(R.id.textView41);

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With moveType 1 nothing is moved or removed.
                if (moveType != 1) {
                    // Walks backwards because remove(i) shifts later entries left. If entries 2
                    // and 3 were selected, a forward walk would remove 2, move 3 into slot 2 and
                    // then test slot 3, skipping it.
                    for (int i = fileEntries.size() - 1; i >= 0; i--) {
                        if (fileEntries.get(i).selected == 1) {
                            // Path and name are read before remove(i) drops the entry from the
                            // list.
                            FileUtils2.moveToTrash(fileEntries.get(i).path, fileEntries.get(i).name, C_LargeFile.this);
                            fileEntries.remove(i);
                        }
                    }
                    // Every selected entry is gone, so the counter drops to zero and the bottom
                    // bar hides.
                    selectedCount = 0;
                    updateSelectedCount(C_LargeFile.this);
                    bottomBar.setVisibility(View.GONE);

                    // An emptied list also ends selection mode and restores the toolbar, as
                    // onBackPressed does. The select-all checkbox is hidden here but keeps its
                    // checked state.
                    if (fileEntries.size() == 0) {
                        selectionMode = 0;
                        homeButton.setVisibility(View.VISIBLE);
                        viewToggleButton.setVisibility(View.VISIBLE);
                        menuButton.setVisibility(View.VISIBLE);
                        bottomBar.setVisibility(View.GONE);
                        selectAllCheckBox.setVisibility(View.GONE);
                        selectedCountText.setVisibility(View.GONE);

                        selectedCount = 0;
                    }


                    // The grid only reflects the removals when fileEntries is the list the adapter
                    // holds.
                    fileAdapter.notifyDataSetChanged();
                }


                dialog.dismiss();
            }
        });

        // The totals are computed once, when the dialog opens. totalBytes sums sizes, folderCount
        // counts selected folders, and fileCount sums their item counts.
        long totalBytes = 0;
        int fileCount = 0, folderCount = 0;

        for (int index = 0; index < fileEntries.size(); index++) {
            if (fileEntries.get(index).selected == 1) {
                totalBytes += fileEntries.get(index).size;
                // isDirectory asks the file system at the moment the dialog opens, so a path that
                // no longer exists counts as a non-folder. Two selected entries of 40 MB and 60 MB
                // give totalBytes 41943040 + 62914560 = 104857600.
                folderCount += new File(fileEntries.get(index).path).isDirectory() ? 1 : 0;
                fileCount += fileEntries.get(index).count;
            }
        }

        // Formatting the byte total is left to FileUtils2.formatFileSize.
        sizeText.setText(FileUtils2.formatFileSize(totalBytes));

        countText.setText(fileCount + " files, " + folderCount + " folders");
    }

    @Override
    public void onBackPressed() {
        // In selection mode, Back clears every selected and status flag and restores the normal
        // toolbar instead of leaving the screen.
        if (selectionMode == 1) {
            selectionMode = 0;
            // Any exception during the flag reset is swallowed, so the toolbar restore below still
            // runs.
            try {
                for (int i = 0; i < items.size(); i++) {
                    items.get(i).selected = 0;
                    items.get(i).status = 0;
                }
            } catch (Exception e) {
            }

            // Resetting status to 0 tells the adapter to stop showing row checkboxes.
            fileAdapter.notifyDataSetChanged();
            homeButton.setVisibility(View.VISIBLE);
            viewToggleButton.setVisibility(View.VISIBLE);
            menuButton.setVisibility(View.VISIBLE);
            bottomBar.setVisibility(View.GONE);
            selectAllCheckBox.setVisibility(View.GONE);
            // Unchecking here means the next entry into selection mode starts with select-all off.
            selectAllCheckBox.setChecked(false);
            selectedCountText.setVisibility(View.GONE);

            selectedCount = 0;
        } else {
            // Outside selection mode, Back starts MainActivity with an intent instead of calling
            // super.onBackPressed.
            Intent backToMain = new Intent(getApplicationContext(), MainActivity.class);
            startActivity(backToMain);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_c__large_file);
        homeButton = (ImageView) findViewById(R.id.imageView6);
        selectAllCheckBox = (CheckBox) findViewById(R.id.checkBox2);
        selectedCountText = (TextView) findViewById(R.id.textView30);
        viewToggleButton = (ImageView) findViewById(R.id.imageView7);
        menuButton = (ImageView) findViewById(R.id.imageView15);
        bottomBar = (RelativeLayout) findViewById(R.id.re_bottom);
        reDetail = (RelativeLayout) findViewById(R.id.re_detail);
        reShare = (RelativeLayout) findViewById(R.id.re_share);
        reDelete = (RelativeLayout) findViewById(R.id.re_delete);

        // The selection-mode controls start hidden. The popup menu shows them.
        selectAllCheckBox.setVisibility(View.GONE);
        selectedCountText.setVisibility(View.GONE);
        bottomBar.setVisibility(View.GONE);

        emptyView = (TextView) findViewById(R.id.textView45);
        emptyView.setVisibility(View.GONE);

        // Each item pairs a label with its threshold in MB. onItemSelected indexes this same list
        // by position, so list order must match what the spinner shows.
        ArrayList<SpinnerItem> spinnerItems = new ArrayList<>();
        spinnerItems.add(new SpinnerItem("> 30 MB", 30));
        spinnerItems.add(new SpinnerItem("> 50 MB", 50));
        spinnerItems.add(new SpinnerItem("> 100 MB", 100));


        sizeSpinner = (Spinner) findViewById(R.id.spinner);
        SpinnerAdapter spinnerAdapter = new SpinnerAdapter(getApplicationContext(), spinnerItems);
        sizeSpinner.setAdapter(spinnerAdapter);

        sizeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int i, long id) {
                // Picking a threshold rebuilds the whole list from a fresh query.
                minSizeMb = spinnerItems.get(i).sizeMb;

                loadVideos();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // The list must exist before the adapters below wrap it and before loadVideos fills it.
        items = new ArrayList<FileEntry>();

        homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent backToMain = new Intent(getApplicationContext(), MainActivity.class);
                startActivity(backToMain);
            }
        });

        View backButton = findViewById(R.id.imageView20);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent backToMain = new Intent(getApplicationContext(), MainActivity.class);
                startActivity(backToMain);
            }
        });


        menuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopupMenu();
            }
        });

        viewToggleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap flips between one and three columns and swaps the button icon.
                if (viewMode == 0) {
                    viewToggleButton.setImageDrawable(getResources().getDrawable(R.drawable.ico_gridview));
                    gridView.setNumColumns(3);

                    viewMode = 1;
                } else {
                    viewToggleButton.setImageDrawable(getResources().getDrawable(R.drawable.ico_listview));
                    gridView.setNumColumns(1);

                    viewMode = 0;
                }

                // The adapter gets the mode so it can lay rows out for it, and then redraws.
                fileAdapter.viewMode = viewMode;
                fileAdapter.notifyDataSetChanged();
            }
        });

        selectAllCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectAllCheckBox.isChecked()) {
                    // Select-all counts every entry as selected and shows the bottom bar. reShare
                    // is hidden whenever select-all is checked.
                    selectedCount = items.size();
                    updateSelectedCount(C_LargeFile.this);
                    bottomBar.setVisibility(View.VISIBLE);

                    for (int i = 0; i < items.size(); i++) {
                        items.get(i).selected = 1;
                    }

                    reShare.setVisibility(View.GONE);
                } else {
                    selectedCount = 0;
                    updateSelectedCount(C_LargeFile.this);
                    bottomBar.setVisibility(View.GONE);

                    // Unchecking clears every selected flag and hides the bottom bar.
                    for (int i = 0; i < items.size(); i++) {
                        items.get(i).selected = 0;
                    }
                }

                fileAdapter.notifyDataSetChanged();
            }
        });

        ArrayAdapter<FileEntry> adapter = new ArrayAdapter<FileEntry>(this.getApplicationContext(),
                android.R.layout.activity_list_item, items);

        gridView = (GridView) findViewById(R.id.gridview_album);
        gridView.setNumColumns(1);
        gridView.setAdapter(adapter);

        // The adapter gets the same items list that loadVideos later fills. It replaces the
        // ArrayAdapter set just above.
        fileAdapter = new LargeFileAdapter(getApplicationContext(), items);

        gridView.setAdapter(fileAdapter);
        fileAdapter.setViewMode(viewMode);

        fileAdapter.notifyDataSetChanged();

        // The click listeners receive the activity itself and work through its public fields.
        gridView.setOnItemLongClickListener(new LargeFileLongClickListener(this));
        gridView.setOnItemClickListener(new LargeFileItemClickListener(this));

        // First load, using the default threshold of 30 MB.
        loadVideos();

        reDetail.setOnClickListener(new LargeFileActionListener(this));
        reShare.setOnClickListener(new LargeFileSelectedOpenListener(this));
        reDelete.setOnClickListener(new LargeFileBulkListener(this));

        adView = new h(this);
        DisplayMetrics metrics = AppUtils.getDisplayMetrics(getWindowManager().getDefaultDisplay());
        // The width is passed in density-independent units: 1080 px at density 3.0 gives 360.
        adView.setAdSize(g.a(this, (int) (metrics.widthPixels / metrics.density)));
        f.a_2 requestBuilder = AppUtils.createAdRequest(adView, "ca-app-pub-0000000000000000/0000000000");
        f adRequest = new f(requestBuilder);
        adView.a(adRequest);

        adView.setAdListener(new c_2() {
            @Override
            public void f() {
                // The callback clears the re_ads container and adds adView to it, but only if the
                // layout has that container.
                RelativeLayout reAds = (RelativeLayout) findViewById(R.id.re_ads);
                if (reAds != null) {
                    reAds.removeAllViews();
                    reAds.addView(adView);
                }
            }

        });
    }

    /**
     * Sets status 1 on every entry, so the row checkboxes show. onBackPressed resets the flag to 0.
     */
    public final void markAllItems() {
        // Any exception is swallowed, so callers go on to refresh the adapter.
        try {
            for (int x = 0; x < items.size(); x++) {
                FileEntry itm = items.get(x);
                itm.status = 1;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Static and given the activity, so other classes holding the activity can refresh the
     * counter. It passes the count and the " selected" suffix to AppUtils.appendAndSetText.
     */
    public static void updateSelectedCount(C_LargeFile context) {
        AppUtils.appendAndSetText(new StringBuilder(), context.selectedCount, " selected", context.selectedCountText);
    }

    @Override
    public void onDestroy() {
        // The null checks cover lifecycle calls that arrive when adView was never assigned.
        if (adView != null) {
            adView.a();
        }

        super.onDestroy();
    }

    @Override
    public void onPause() {
        if (adView != null) {
            // adView.b runs before super.onPause, while adView.c in onResume runs after
            // super.onResume.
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
     * Rebuilds items from the video media store. It keeps only files whose path lacks "TrashFile"
     * and whose size is at least minSizeMb, then refreshes the adapter and the empty message.
     */
    public final void loadVideos() {
        if (items != null && items.size() > 0) {
            items.clear();
        }

        // The product is computed in int before widening to long, which holds for thresholds up to
        // 2047 MB. Example: 30 gives 31457280 bytes.
        long minSize = minSizeMb * 1024 * 1024;

        Uri uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        // An empty selection and a null projection ask for every row with every column, ordered by
        // bucket id ascending.
        String selection = "";
        String[] projection = null;
        String order = MediaStore.MediaColumns.BUCKET_ID + " ASC";
        ContentResolver cr = getContentResolver();
        Cursor cur = cr.query(uri, projection, selection, null, order);
        if (cur != null) {

            if (cur.moveToFirst()) {

                do {
                    // The file path comes from the DATA column. lastModified and the thumbnail are
                    // both read from this path.
                    File file = new File(cur.getString(cur.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA)));
                    int albumId = Integer.parseInt(cur.getString(cur.getColumnIndex(MediaStore.Video.Media.BUCKET_ID)));
                    String absolutePath = file.getPath();

                    // Files under a path containing "TrashFile" are skipped, so trashed videos do
                    // not show up again.
                    if (!absolutePath.contains("TrashFile")) {
                        long fileSize = Long.parseLong(cur.getString(cur.getColumnIndex(MediaStore.Video.Media.SIZE)));
                        // The comparison is inclusive: a file of exactly 31457280 bytes passes the
                        // 30 MB threshold.
                        if (fileSize >= minSize) {
                            Date lastModDate = new Date(file.lastModified());
                            // The date is formatted with the default locale and time zone as
                            // month/day/year hours:minutes.
                            String modifiedDate = new SimpleDateFormat("MM/dd/yyyy HH:mm").format(lastModDate);


                            String name = file.getName();

                            Bitmap thumbnail = null;
                            // If making the thumbnail fails, the entry is still added with a null
                            // thumbnail.
                            try {
                                thumbnail = ThumbnailUtils.createVideoThumbnail(file.getAbsolutePath(), MediaStore.Images.Thumbnails.MINI_KIND);
                            } catch (Exception e) {
                            }

                            items.add(new FileEntry(albumId, name, "", 1, thumbnail, 0, 0, 0, fileSize, file.getPath(), modifiedDate));

                        }
                    }
                } while (cur.moveToNext());
            }

            // The cursor is closed only after every row has been read.
            cur.close();
        }

        fileAdapter.reserved = 0;
        fileAdapter.notifyDataSetChanged();

        // The empty message shows exactly when no video passed the filters.
        emptyView.setVisibility(items.size() == 0 ? View.VISIBLE : View.GONE);
    }

    public void showPopupMenu() {
        PopupMenu popup = new PopupMenu(this, menuButton);
        //Inflating the Popup using xml file
        popup.getMenuInflater().inflate(R.menu.poupup_menu, popup.getMenu());

        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                // Any item in the menu enters selection mode, and it does so only when the mode is
                // off.
                if (selectionMode == 0) {
                    selectionMode = 1;

                    // Setting status to 1 on every entry makes the adapter show row checkboxes.
                    // The counter shows the current selectedCount.
                    markAllItems();

                    fileAdapter.notifyDataSetChanged();
                    homeButton.setVisibility(View.GONE);
                    viewToggleButton.setVisibility(View.GONE);
                    menuButton.setVisibility(View.GONE);
                    selectAllCheckBox.setVisibility(View.VISIBLE);
                    selectedCountText.setVisibility(View.VISIBLE);

                    updateSelectedCount(C_LargeFile.this);
                }

                return true;
            }
        });

        popup.show();//showing popup menu
    }
}
