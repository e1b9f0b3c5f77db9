/*
 * Lists the device's external videos grouped by folder in a grid, and can show the videos of one
 * folder. onCreate wires the header, the column toggle, the select-all box and the bottom action
 * bar, then fills items through loadAlbums. items is the list VideoAlbumAdapter was built with, so
 * every reload clears and refills it in place and then notifies the adapter. naviState 1 marks the
 * folder list and 2 makes back return to it through backOldView; state 1 marks selection mode,
 * which the back button, title and system back all check. showTrashDialog totals the selected
 * entries and, once confirmed, moves them to trash and leaves selection mode when the list runs
 * empty.
 */
package com.garnonex.filemanager.storage;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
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
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.helper.AppUtils;

import app.filemanager.ui.FileEntry;
import app.filemanager.ui.FileUtils2;
import app.filemanager.ui.VideoActionClickListener;
import app.filemanager.ui.VideoAlbumAdapter;
import app.filemanager.ui.VideoItemClickListener;
import app.filemanager.ui.VideoItemLongClickListener;
import app.filemanager.ui.VideoSelectClickListener;
import app.filemanager.ui.VideoShareClickListener;

import c.d.b.a.a.c_2;
import c.d.b.a.a.f;
import c.d.b.a.a.g;
import c.d.b.a.a.h;

import com.filemanager.fileexplorer.deletefiles.recoverdeletedfiles.R;

import java.util.ArrayList;

public class C_Video extends AppCompatActivity {
    public h bannerAd;
    public GridView gridView;
    /**
     * Shared with the adapter by reference, so the loaders clear and refill this instance instead
     * of assigning a new list, which the adapter would never see.
     */
    public ArrayList<FileEntry> items;
    public VideoAlbumAdapter adapter;
    public ImageView menuIcon, viewMode, backBtn;
    public CheckBox onSelectAll;
    public RelativeLayout layoutTextMain, layoutDetail, layoutShare, layoutDelete, totalBottom;

    public TextView sltText, titleview, nameSub;
    /**
     * viewState 0 is one column and 1 is three; state 1 is selection mode; totalSelect is the
     * number shown in sltText; naviState 1 is the folder list and 2 means back should return to
     * it.
     */
    public int viewState = 0, state = 0,totalSelect = 0, naviState = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_c__video);
        backBtn = (ImageView) findViewById(R.id.imageView6);
        onSelectAll = (CheckBox) findViewById(R.id.checkBox2);
        sltText = (TextView) findViewById(R.id.textView30);
        viewMode = (ImageView) findViewById(R.id.imageView7);
        menuIcon = (ImageView) findViewById(R.id.imageView15);
        totalBottom = (RelativeLayout) findViewById(R.id.re_bottom);
        layoutDetail = (RelativeLayout) findViewById(R.id.re_detail);
        layoutShare = (RelativeLayout) findViewById(R.id.re_share);
        layoutDelete = (RelativeLayout) findViewById(R.id.re_delete);
        // Selection controls start hidden; the popup menu reveals the select-all box and count,
        // and checking the box reveals the bottom bar.
        onSelectAll.setVisibility(View.GONE);
        sltText.setVisibility(View.GONE);
        totalBottom.setVisibility(View.GONE);
        layoutTextMain = (RelativeLayout) findViewById(R.id.re_textmain2);
        layoutTextMain.setVisibility(View.GONE);
        titleview = (TextView) findViewById(R.id.textView15);
        // The title is set to the active colour here and again by backOldView whenever the folder
        // list is shown.
        titleview.setTextColor(getResources().getColor(R.color.c_text_active));
        titleview.setClickable(false);
        // Tapping the title runs backOldView, which reloads the folder list.
        titleview.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backOldView();
            }
        });
        nameSub = (TextView) findViewById(R.id.textView151);
        items = new ArrayList();
        backBtn.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Inside a folder, back returns to the folder list; on the folder list it starts
                // MainActivity.
                if (naviState == 2){
                    backOldView();
                }else{
                    Intent homeIntent = new Intent(getApplicationContext(), MainActivity.class);
                    startActivity(homeIntent);
                }
            }
        });
        View btnHome = findViewById(R.id.imageView20);
        btnHome.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent homeIntent = new Intent(getApplicationContext(), MainActivity.class);
                startActivity(homeIntent);
            }
        });
        menuIcon.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopupMenu();
            }
        });
        viewMode.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // From 0 the grid gets 3 columns and the grid icon and viewState becomes 1; from 1
                // it drops to one column and the list icon and viewState returns to 0.
                if(viewState==0){
                    viewMode.setImageDrawable(getResources().getDrawable(R.drawable.ico_gridview));
                    gridView.setNumColumns(3);
                    viewState = 1;
                }else{
                    viewMode.setImageDrawable(getResources().getDrawable(R.drawable.ico_listview));
                    gridView.setNumColumns(1);
                    viewState = 0;
                }
                // The adapter keeps its own copy of the mode, so it is updated before the redraw
                // is requested.
                adapter.viewMode = viewState;
                adapter.notifyDataSetChanged();
            }
        });
        onSelectAll.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checking marks every entry selected and sets the count to the list size, e.g. 7
                // folders give a count of 7; the share button is hidden while everything is
                // selected. Unchecking clears every mark, zeroes the count and hides the bar.
                if(onSelectAll.isChecked() == true) {
                    totalSelect = items.size();
                    updateSelectionCount(C_Video.this);
                    totalBottom.setVisibility(View.VISIBLE);
                    for (int i = 0; i < items.size(); i++) {
                        items.get(i).selected = 1;
                    }
                    layoutShare.setVisibility(View.GONE);
                } else {
                    totalSelect = 0;
                    updateSelectionCount(C_Video.this);
                    totalBottom.setVisibility(View.GONE);
                    for (int i = 0; i < items.size(); i++) {
                        items.get(i).selected = 0;
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });
        View btnSearch = findViewById(R.id.imageView71);
        btnSearch.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), C_SearchFolder.class);
                intent.putExtra("_style",2);
                startActivity(intent);
            }
        });

        ArrayAdapter<FileEntry> arrayAdapter = new ArrayAdapter<FileEntry>(this.getApplicationContext(), android.R.layout.activity_list_item,items);
        gridView = (GridView)findViewById(R.id.gridview_album);
        // One column matches the starting viewState of 0.
        int numberOfColumns = 1; 
        gridView.setNumColumns(numberOfColumns);
        gridView.setAdapter(arrayAdapter);
        adapter = new  VideoAlbumAdapter(this.getApplicationContext(),items);
        gridView.setAdapter(adapter);
        adapter.setViewMode(viewState);
        adapter.notifyDataSetChanged();
        // Each listener receives the activity so it can reach these public fields and methods.
        gridView.setOnItemLongClickListener(new VideoItemLongClickListener(this));
        gridView.setOnItemClickListener(new VideoItemClickListener(this));
        // Runs after the adapter exists, because loadAlbums sets adapter.thumbMode and notifies
        // the adapter.
        loadAlbums();
        layoutDetail.setOnClickListener(new VideoActionClickListener(this));
        layoutShare.setOnClickListener(new VideoShareClickListener(this));
        layoutDelete.setOnClickListener(new VideoSelectClickListener(this));
        bannerAd = new h(this);
        // The pixel width is turned into density-independent units for g.a; e.g. 1080 px at
        // density 3.0 gives 360, and the int cast drops any fraction.
        DisplayMetrics metrics = AppUtils.getDisplayMetrics(getWindowManager().getDefaultDisplay());
        g adSize = g.a(this, (int) (metrics.widthPixels / metrics.density));
        bannerAd.setAdSize(adSize);
        f.a_2 builder = AppUtils.createAdRequest(bannerAd,"ca-app-pub-0000000000000000/0000000000");
        f adRequest = new f(builder);
        bannerAd.a(adRequest);
        // When the listener's f runs, re_ads is emptied and bannerAd placed in it; nothing happens
        // if the layout has no re_ads.
        bannerAd.setAdListener(new c_2() {
            @Override
            public void f() {
                RelativeLayout relativeLayout = (RelativeLayout)findViewById(R.id.re_ads);
                if (relativeLayout != null) {
                    relativeLayout.removeAllViews();
                    relativeLayout.addView(bannerAd);
                }
            }
        });
    }
    /**
     * Resets naviState to the folder list first, then reloads, which also sets adapter.thumbMode
     * back to 0, and hides the second title row.
     */
    public  void backOldView(){
        naviState = 1;
        loadAlbums();
        layoutTextMain.setVisibility(View.GONE);
        titleview.setTextColor(getResources().getColor(R.color.c_text_active));
        titleview.setClickable(false);
    }
    /**
     * Sets status to 1 on every entry; it does not touch selected, so the count is unchanged.
     * onBackPressed sets status back to 0.
     */
    public final void selectAllItems() {
        try {
            for (int i = 0; i < this.items.size(); i++) {
                this.items.get(i).status = 1;
            }
        } catch (Exception e) { }
    }
    /**
     * Static and taking the activity so the listener classes can call it; it passes totalSelect
     * and the suffix " selected" with a fresh StringBuilder to AppUtils.appendAndSetText for
     * sltText.
     */
    public static void updateSelectionCount(C_Video mActivity) {
        AppUtils.appendAndSetText(new StringBuilder(), mActivity.totalSelect, " selected", mActivity.sltText);
    }

    /**
     * Replaces items with the videos of one MediaStore bucket, sorted by display name. bucketId is a
     * long, so the selection is a plain numeric comparison.
     */
    public void loadVideosInBucket(long bucketId) {
        android.database.Cursor query;
        // Clears in place so the adapter's list stays the same object.
        if(items != null) {
            if (items.size() > 0) {
                items.clear();
            }
        }
        Uri uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        String selection = "bucket_id == " + bucketId;
        // A null projection returns every column; rows come sorted by display name.
        query = getContentResolver().query(uri, null, selection, null, "_display_name ASC");
        if (query != null && query.moveToFirst()) {
            do {
                String path = query.getString(query.getColumnIndexOrThrow("_data"));
                // The id column is read as a string and parsed to an int, which becomes the
                // entry's id.
                int videoId = Integer.parseInt(query.getString(query.getColumnIndex("_id")));
                java.io.File fileNew = new java.io.File(path);
                // Size and date come from the file on disk; File.length gives 0 for a missing
                // file, and such rows are dropped below.
                long lengthNew = fileNew.length();
                java.util.Date date = new java.util.Date(fileNew.lastModified());
                // Formatted as month/day/year with 24-hour hours and minutes.
                String resultDate = new java.text.SimpleDateFormat("MM/dd/yyyy HH:mm").format(date);
                Bitmap thumbnailImage = null;
                try {
                    // A failed thumbnail leaves null and the video is still listed.
                    thumbnailImage = ThumbnailUtils.createVideoThumbnail(fileNew.getAbsolutePath(), MediaStore.Images.Thumbnails.MINI_KIND);
                } catch (Exception e2) {
                }
                if (lengthNew > 0){
                    // Each video gets a count of 1 and its own path, unlike the folder entries
                    // built by loadAlbums.
                    items.add(new FileEntry(videoId, fileNew.getName(), "", 1, thumbnailImage, 0, 0, 0, lengthNew,fileNew.getPath(), resultDate));
                }
            } while (query.moveToNext());
        }
        if (query != null) {
            query.close();
        }
        // thumbMode is set before notifying so the redraw sees 1; loadAlbums sets it back to 0.
        this.adapter.thumbMode = 1;
        this.adapter.notifyDataSetChanged();
    }
    /**
     * Builds one entry per folder from all external videos. Rows are sorted by bucket_id, so each
     * folder's rows are adjacent. Paths containing "TrashFile" are left out by the query. For
     * example, a/1.mp4 at 10 MB, a/2.mp4 at 0 bytes and b/3.mp4 at 5 MB give "a" with 1 video and
     * 10 MB, then "b" with 1 video and 5 MB.
     */
    @SuppressLint("Range")
    public final void loadAlbums() {
        if(items != null) {
            if (items.size() > 0) {
                items.clear();
            }
        }
        Uri uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        String[] projection = null;     
        // The GLOB pattern with its argument keeps out any path containing TrashFile; sorting by
        // bucket_id keeps each folder's rows together.
        String selection = "_data NOT GLOB ?";
        String[] selectionArgs = {"*TrashFile*"};
        String sortOrder = "bucket_id ASC";
        Cursor cursor = getContentResolver().query(uri, projection, selection, selectionArgs, sortOrder);
        // Running group state: lastFile is the first file of the open folder, totalFilesSize and
        // countItem its sums, nextBucket its bucket id.
        java.io.File lastFile = null;
        long totalFilesSize = 0;
        int countItem = 0;
        long nextBucket = 0;
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                // Seeding from the first row makes that row compare equal to itself, so it is
                // counted in the same-folder branch; a single 4 MB row gives size 4 MB and count
                // 1, then closes at the last-row step.
                lastFile = new java.io.File(cursor.getString(cursor.getColumnIndexOrThrow("_data")));
                nextBucket = Integer.parseInt(cursor.getString(cursor.getColumnIndex("bucket_id")));
                // Consecutive rows with the same parent folder are summed into one album entry
                do {
                    String data = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
                    int bucketId = Integer.parseInt(cursor.getString(cursor.getColumnIndex("bucket_id")));
                    // In a do-while, continue still evaluates cursor.moveToNext(), so only this
                    // row is skipped.
                    if (data.contains("TrashFile")) continue;
                    java.io.File currentFile = new java.io.File(data);
                    long currentLength = currentFile.length();
                    String currentParentName = currentFile.getParentFile().getPath();
                    // Rows are matched by the parent folder's path, so folders with equal names at
                    // different paths stay apart.
                    boolean checkSameName = lastFile.getParentFile().getPath().equals(currentParentName);
                    Bitmap thumbnailImage = null;
                    if (checkSameName) {
                        if (currentLength > 0) {
                            totalFilesSize += currentLength;
                            countItem += 1 ;
                        }
                    } else {
                        java.util.Date date = new java.util.Date(lastFile.getParentFile().lastModified());
                        String resultDate = new java.text.SimpleDateFormat("MM/dd/yyyy HH:mm").format(date);
                        Bitmap lastThumbnail = null;
                        try {
                            // lastFile is only reassigned when a group opens, so the thumbnail
                            // comes from the group's first row.
                            lastThumbnail = ThumbnailUtils.createVideoThumbnail(lastFile.getAbsolutePath(),MediaStore.Images.Thumbnails.MINI_KIND);
                        } catch (Exception e2) {
                        }
                        // A folder whose videos are all 0 bytes gets no entry, e.g. b/ holding one
                        // empty file is left out.
                        if (totalFilesSize > 0) {
                            // The folder's name, path and bucket id come from the group that just
                            // closed, not the current row.
                            items.add(new FileEntry(nextBucket, lastFile.getParentFile().getName(), "", countItem, lastThumbnail, 0, 0, 0, totalFilesSize,lastFile.getParentFile().getPath(), resultDate));
                        }
                        // The current row opens the next group. Its size is taken as is and it
                        // counts only when it is not empty.
                        lastFile = currentFile;
                        totalFilesSize = currentLength;
                        nextBucket = bucketId;
                        countItem = currentLength > 0 ? 1 : 0;
                    }
                    // A group is only written when a different folder follows it, so the last row
                    // must close the open group here. That entry uses bucketId, the current
                    // row's bucket.
                    if (cursor.isLast()) {
                        java.util.Date date2 = new java.util.Date(currentFile.getParentFile().lastModified());
                        String resultDate2 = new java.text.SimpleDateFormat("MM/dd/yyyy HH:mm").format(date2);
                        try {
                            thumbnailImage = ThumbnailUtils.createVideoThumbnail(currentFile.getAbsolutePath(),MediaStore.Images.Thumbnails.MINI_KIND);
                        } catch (Exception e3) {
                        }
                        if (totalFilesSize > 0) {
                            items.add(new FileEntry(bucketId, currentFile.getParentFile().getName(), "", countItem, thumbnailImage, 0, 0, 0, totalFilesSize,currentFile.getParentFile().getPath(), resultDate2));
                        }
                    }
                } while (cursor.moveToNext());
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        // With an empty or null cursor items stays empty, and the adapter is still notified so the
        // grid clears.
        adapter.thumbMode = 0;
        adapter.notifyDataSetChanged();
    }
    public void showPopupMenu(){
        PopupMenu popup = new PopupMenu(this, menuIcon);
        popup.getMenuInflater().inflate(R.menu.poupup_menu, popup.getMenu());
        // Any menu item enters selection mode, and only when state is 0; a second pick while
        // already selecting changes nothing but still returns true, consuming the click.
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (state == 0) {
                    state = 1;
                    // Marks every entry's status without selecting any, so the count starts at 0.
                    selectAllItems();
                    adapter.notifyDataSetChanged();
                    backBtn.setVisibility(View.GONE);
                    viewMode.setVisibility(View.GONE);
                    menuIcon.setVisibility(View.GONE);
                    onSelectAll.setVisibility(View.VISIBLE);
                    sltText.setVisibility(View.VISIBLE);
                    updateSelectionCount(C_Video.this);
                }
                return true;
            }
        });
        popup.show();
    }
    @Override
    public void onDestroy() {
        if (bannerAd != null) {
            bannerAd.a();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        if (bannerAd != null) {
            bannerAd.b();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (bannerAd != null) {
            bannerAd.c();
        }
    }
    @Override
    public void onBackPressed() {
        // Checked in order: leaving selection mode comes before leaving a folder, which comes
        // before going home.
        if (state == 1) {
            state = 0;
            try {
                for (int i = 0; i < this.items.size(); i++) {
                    // Both selected and status are cleared, undoing selectAllItems and any
                    // individual picks.
                    this.items.get(i).selected = 0;
                    this.items.get(i).status = 0;
                }
            } catch (Exception e) { }
            adapter.notifyDataSetChanged();
            backBtn.setVisibility(View.VISIBLE);
            viewMode.setVisibility(View.VISIBLE);
            menuIcon.setVisibility(View.VISIBLE);
            totalBottom.setVisibility(View.GONE);
            onSelectAll.setVisibility(View.GONE);
            sltText.setVisibility(View.GONE);
            // Unchecking the box and zeroing the count leaves the select-all state matching the
            // cleared entries.
            onSelectAll.setChecked(false);
            totalSelect = 0;
        } else if (naviState == 2){
            backOldView();
        } else{
            Intent homeIntent = new Intent(getApplicationContext(), MainActivity.class);
            startActivity(homeIntent);
        }
    }
    /**
     * type 1 makes OK only close the dialog; any other type moves the selected entries of itemList
     * to trash and removes them from it.
     */
    public final void showTrashDialog(final android.content.Context context, final ArrayList<FileEntry> itemList, final int type){
        android.app.AlertDialog.Builder dialogBuilder = new android.app.AlertDialog.Builder(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogView = AppUtils.inflateIntoDialog(inflater, R.layout.popup_moveto_trash, null, dialogBuilder);
        final AlertDialog dialog = dialogBuilder.show();
        // A transparent window background leaves only the inflated layout visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView btn_ok = (TextView) dialogView.findViewById(R.id.textView40);
        TextView totalFolder = (TextView) dialogView.findViewById(R.id.textView38);
        TextView totalSize = (TextView) dialogView.findViewById(R.id.textView43);
        View btnCancel = dialogView.findViewById(R.id.textView41);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(type!=1) {
                    // Walking from the end means removing index k never shifts an entry that is
                    // still to be visited.
                    for (int k = itemList.size() - 1; k >= 0; k--) {
                        if (itemList.get(k).selected == 1) {
                            FileUtils2.moveToTrash(itemList.get(k).path, itemList.get(k).name, C_Video.this);
                            itemList.remove(k);
                        }
                    }
                    // Every selected entry was removed, so the count returns to 0.
                    totalSelect = 0;
                    updateSelectionCount(C_Video.this);
                    totalBottom.setVisibility(View.GONE);
                    // When nothing remains, selection mode is ended with the same resets as
                    // onBackPressed.
                    if (itemList.size() == 0) {
                        state = 0;
                        backBtn.setVisibility(View.VISIBLE);
                        viewMode.setVisibility(View.VISIBLE);
                        menuIcon.setVisibility(View.VISIBLE);
                        totalBottom.setVisibility(View.GONE);
                        onSelectAll.setVisibility(View.GONE);
                        sltText.setVisibility(View.GONE);
                        onSelectAll.setChecked(false);
                        totalSelect = 0;
                    }
                    adapter.notifyDataSetChanged();
                }
                dialog.dismiss();
            }
        });

        // Totals are filled in after the dialog is shown; e.g. two selected folder entries with
        // counts 3 and 2 and sizes 10 MB and 5 MB give "5 files, 2 folders" and 15 MB, while
        // single video entries count 1 file and 0 folders.
        int folderCount=0,fileCount =0;
        long selectedSize = 0;
        for(int k=0; k<itemList.size(); k++){
            if(itemList.get(k).selected==1){
                selectedSize += itemList.get(k).size;
                if (new java.io.File(itemList.get(k).path).isDirectory()) folderCount = folderCount+1;
                fileCount = fileCount + itemList.get(k).count;
            }
        }
        totalSize.setText(FileUtils2.formatFileSize(selectedSize));
        totalFolder.setText(fileCount+" files"+", "+ folderCount+" folders");
    }

}
