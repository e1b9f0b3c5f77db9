/*
 * Shows the device's images from MediaStore in one GridView, whose adapter and the images list are
 * shared by every loader. loadAlbums fills the list with one entry per folder, and
 * loadImagesOfBucket fills it with one entry per image of a bucket; each clears the list in place,
 * sets the adapter's thumbMode (0 for folders, 1 for images) and redraws. browseState decides
 * where back goes: at 2 it returns to the folder list, otherwise it starts MainActivity. The popup
 * menu starts selection mode, which the header checkbox, the bottom bar and showMoveToTrashDialog
 * work on, and a back press leaves it by clearing every entry's flags. onCreate also builds the
 * view held in adView and forwards lifecycle calls to it.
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
import app.filemanager.ui.AudioFileInfo;
import app.filemanager.ui.FileUtils2;
import app.filemanager.ui.ImageAlbumAdapter;
import app.filemanager.ui.ImageItemClickListener;
import app.filemanager.ui.ImageLongClickListener;
import app.filemanager.ui.ImageOptionListener;
import app.filemanager.ui.ImageShareAllListener;
import app.filemanager.ui.ImageShareSingleListener;

import c.d.b.a.a.c_2;
import c.d.b.a.a.f;
import c.d.b.a.a.g;
import c.d.b.a.a.h;

import com.filemanager.fileexplorer.deletefiles.recoverdeletedfiles.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class C_Image extends AppCompatActivity {
    public ImageView backButton;
    public CheckBox selectCheckBox;
    public TextView selectedInfo;
    public ImageView viewToggle;
    public ImageView menuButton;
    public RelativeLayout bottomBar;
    public RelativeLayout detailLayout;
    public RelativeLayout shareLayout;
    public RelativeLayout deleteLayout;
    public TextView headerText;
    public RelativeLayout textMainLayout;
    public TextView albumTitle;
    /**
     * Layout choice: 0 gives one column with the list icon, 1 gives three columns with the grid
     * icon; it is copied into imageAdapter on each toggle.
     */
    public int viewMode = 0;
    /**
     * 1 while selection mode is on; the popup menu sets it, and a back press or a trash action
     * that empties the list clears it.
     */
    public int selectionMode = 0;
    public GridView gridView;
    public ImageAlbumAdapter imageAdapter;
    /**
     * Backs imageAdapter; the loaders clear and refill this same object instead of replacing it,
     * so the adapter keeps pointing at the current data.
     */
    public ArrayList<AudioFileInfo> images;
    /**
     * Count shown as "N selected"; the header checkbox sets it to the list size or 0, and trash
     * and back reset it to 0.
     */
    public int selectedCount = 0;
    public h adView;
    /**
     * 1 while the folder list shows; back press and the back button return to the folder list only
     * when it is 2, otherwise they start MainActivity.
     */
    public int browseState = 1;

    /**
     * Writes the activity's selectedCount into selectedInfo, e.g. 3 becomes "3 selected"; the
     * inner listeners pass the outer activity in.
     */
    public static void updateSelectionLabel(C_Image activity) {
        activity.selectedInfo.setText(new StringBuilder().append(activity.selectedCount).append(" selected").toString());
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.activity_c__image);
        this.backButton = ((ImageView) this.findViewById(R.id.imageView6));
        this.selectCheckBox = ((CheckBox) this.findViewById(R.id.checkBox2));
        this.selectedInfo = ((TextView) this.findViewById(R.id.textView30));
        this.viewToggle = ((ImageView) this.findViewById(R.id.imageView7));
        this.menuButton = ((ImageView) this.findViewById(R.id.imageView15));
        this.bottomBar = ((RelativeLayout) this.findViewById(R.id.re_bottom));
        this.detailLayout = ((RelativeLayout) this.findViewById(R.id.re_detail));
        this.shareLayout = ((RelativeLayout) this.findViewById(R.id.re_share));
        this.deleteLayout = ((RelativeLayout) this.findViewById(R.id.re_delete));
        // Selection controls stay hidden
        // until selection mode starts.
        this.selectCheckBox.setVisibility(View.GONE);
        this.selectedInfo.setVisibility(View.GONE);
        this.bottomBar.setVisibility(View.GONE);
        this.textMainLayout = ((RelativeLayout) this.findViewById(R.id.re_textmain2));
        this.textMainLayout.setVisibility(View.GONE);
        this.albumTitle = ((TextView) this.findViewById(R.id.textView15));
        this.albumTitle.setTextColor(this.getResources().getColor(R.color.c_text_active));
        // The title is not clickable while the folder list shows; showAlbumList restores this same
        // state.
        this.albumTitle.setClickable(false);
        this.albumTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                C_Image.this.showAlbumList();
            }
        });
        this.headerText = ((TextView) this.findViewById(R.id.textView151));
        // Created before either adapter so both wrap this list.
        this.images = new ArrayList<>();
        this.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // At state 2 the back button goes back to the folder list instead of leaving the
                // screen.
                if (C_Image.this.browseState == 2) {
                    C_Image.this.showAlbumList();
                } else {
                    C_Image.this.startActivity(new Intent(C_Image.this.getApplicationContext(), MainActivity.class));
                }
            }
        });
        this.findViewById(R.id.imageView20).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                C_Image.this.startActivity(new Intent(C_Image.this.getApplicationContext(), MainActivity.class));
            }
        });
        this.menuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                C_Image.this.showPopupMenu();
            }
        });
        this.viewToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flips between the two layouts, then copies viewMode into the adapter and
                // notifies it so rows redraw in the matching form.
                if (C_Image.this.viewMode == 0) {
                    C_Image.this.viewToggle.setImageDrawable(C_Image.this.getResources().getDrawable(R.drawable.ico_gridview));
                    C_Image.this.gridView.setNumColumns(3);
                    C_Image.this.viewMode = 1;
                } else {
                    C_Image.this.viewToggle.setImageDrawable(C_Image.this.getResources().getDrawable(R.drawable.ico_listview));
                    C_Image.this.gridView.setNumColumns(1);
                    C_Image.this.viewMode = 0;
                }
                C_Image.this.imageAdapter.viewMode = C_Image.this.viewMode;
                C_Image.this.imageAdapter.notifyDataSetChanged();
            }
        });
        this.selectCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checking selects every entry: selectedCount becomes the list size, each selected
                // flag becomes 1 and the bottom bar appears with the share option hidden;
                // unchecking sets all flags and the count back to 0.
                boolean checked = C_Image.this.selectCheckBox.isChecked();
                if (checked) {
                    C_Image.this.selectedCount = C_Image.this.images.size();
                    C_Image.updateSelectionLabel(C_Image.this);
                    C_Image.this.bottomBar.setVisibility(View.VISIBLE);
                    for (int i = 0; i < C_Image.this.images.size(); i++) {
                        C_Image.this.images.get(i).selected = 1;
                    }
                    C_Image.this.shareLayout.setVisibility(View.GONE);
                } else {
                    C_Image.this.selectedCount = 0;
                    C_Image.updateSelectionLabel(C_Image.this);
                    C_Image.this.bottomBar.setVisibility(View.GONE);
                    for (int i = 0; i < C_Image.this.images.size(); i++) {
                        C_Image.this.images.get(i).selected = 0;
                    }
                }
                C_Image.this.imageAdapter.notifyDataSetChanged();
            }
        });
        this.findViewById(R.id.imageView71).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(C_Image.this.getApplicationContext(), C_SearchFolder.class);
                // Opens C_SearchFolder with the extra "_style" set to 1.
                intent.putExtra("_style", 1);
                C_Image.this.startActivity(intent);
            }
        });
        ArrayAdapter<AudioFileInfo> ad = new ArrayAdapter<AudioFileInfo>(this.getApplicationContext(), android.R.layout.activity_list_item, this.images);
        this.gridView = ((GridView) this.findViewById(R.id.gridview_album));
        this.gridView.setNumColumns(1);
        this.gridView.setAdapter(ad);
        // imageAdapter replaces the adapter set just above and drives the grid from here on; it
        // wraps the same images list.
        this.imageAdapter = new ImageAlbumAdapter(this.getApplicationContext(), this.images);
        this.gridView.setAdapter(this.imageAdapter);
        this.imageAdapter.setViewMode(this.viewMode);
        this.imageAdapter.notifyDataSetChanged();
        this.gridView.setOnItemLongClickListener(new ImageLongClickListener(this));
        this.gridView.setOnItemClickListener(new ImageItemClickListener(this));
        // Must run after imageAdapter exists, since loadAlbums writes its thumbMode and notifies
        // it.
        this.loadAlbums();
        this.detailLayout.setOnClickListener(new ImageShareAllListener(this));
        this.shareLayout.setOnClickListener(new ImageShareSingleListener(this));
        this.deleteLayout.setOnClickListener(new ImageOptionListener(this));
        this.adView = new h(this);
        // Width in dp is widthPixels / density; e.g. 1080 px at density 3.0 gives 360 passed to
        // g.a.
        DisplayMetrics metrics = AppUtils.getDisplayMetrics(this.getWindowManager().getDefaultDisplay());
        // Adaptive banner sized to the screen width in dp
        this.adView.setAdSize(g.a(this, (int) (metrics.widthPixels / metrics.density)));
        // The request is built from adView through AppUtils and passed to its a() call.
        f.a_2 requestBuilder = AppUtils.createAdRequest(this.adView, "ca-app-pub-0000000000000000/0000000000");
        f adRequest = new f(requestBuilder);
        this.adView.a(adRequest);
        this.adView.setAdListener(new c_2() {
            @Override
            public void f() {
                // When the listener's f() fires, the view is moved into re_ads; old children are
                // removed first so it is added once, and a missing re_ads is skipped.
                RelativeLayout relativeAds = ((RelativeLayout) C_Image.this.findViewById(R.id.re_ads));
                if (relativeAds != null) {
                    relativeAds.removeAllViews();
                    relativeAds.addView(C_Image.this.adView);
                }
            }
        });
    }

    /**
     * Sets status to 1 on every entry and leaves selected untouched; onBackPressed puts status
     * back to 0. An exception ends the loop quietly, keeping the entries already changed.
     */
    public final void markAllSelected() {
        try {
            for (int i = 0; i < this.images.size(); i++) {
                this.images.get(i).status = 1;
            }
        } catch (Exception ex) {
        }
    }

    public void showPopupMenu() {
        PopupMenu popup = new PopupMenu(this, this.menuButton);
        popup.getMenuInflater().inflate(R.menu.poupup_menu, popup.getMenu());
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                // Any menu item starts selection mode when it is off; when it is already on, the
                // click does nothing but is still consumed by returning true.
                if (C_Image.this.selectionMode == 0) {
                    C_Image.this.selectionMode = 1;
                    C_Image.this.markAllSelected();
                    C_Image.this.imageAdapter.notifyDataSetChanged();
                    // The normal header controls hide and the checkbox and count show; the bottom
                    // bar stays hidden until something is selected.
                    C_Image.this.backButton.setVisibility(View.GONE);
                    C_Image.this.viewToggle.setVisibility(View.GONE);
                    C_Image.this.menuButton.setVisibility(View.GONE);
                    C_Image.this.selectCheckBox.setVisibility(View.VISIBLE);
                    C_Image.this.selectedInfo.setVisibility(View.VISIBLE);
                    C_Image.this.selectedInfo.setText(new StringBuilder().append(C_Image.this.selectedCount).append(" selected").toString());
                }
                return true;
            }
        });
        popup.show();
    }

    @Override
    public void onBackPressed() {
        // Three cases in order: leave selection mode, else return to the folder list at state 2,
        // else start MainActivity.
        if (this.selectionMode == 1) {
            this.selectionMode = 0;
            try {
                for (int i = 0; i < this.images.size(); i++) {
                    AudioFileInfo image = this.images.get(i);
                    image.selected = 0;
                    // Both flags are cleared so no entry keeps a selection or status mark after
                    // leaving.
                    image.status = 0;
                }
            } catch (Exception ex) {
            }
            this.imageAdapter.notifyDataSetChanged();
            this.backButton.setVisibility(View.VISIBLE);
            this.viewToggle.setVisibility(View.VISIBLE);
            this.menuButton.setVisibility(View.VISIBLE);
            this.bottomBar.setVisibility(View.GONE);
            this.selectCheckBox.setVisibility(View.GONE);
            this.selectedInfo.setVisibility(View.GONE);
            // setChecked does not fire the checkbox's click listener, so the select-all branch
            // does not run again.
            this.selectCheckBox.setChecked(false);
            this.selectedCount = 0;
        } else if (this.browseState == 2) {
            this.showAlbumList();
        } else {
            this.startActivity(new Intent(this.getApplicationContext(), MainActivity.class));
        }
    }

    public void loadImagesOfBucket(long bucketId) {
        if (this.images != null && this.images.size() > 0) {
            this.images.clear();
        }
        // Selection is built by text, e.g. bucketId 42 gives "bucket_id == 42"; rows come newest
        // first by datetaken.
        String selection = new StringBuilder().append("bucket_id == ").append(bucketId).toString();
        Cursor cursor = this.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, selection, null, "datetaken DESC");
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                while (true) {
                    String data = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
                    long itemID = Long.parseLong(cursor.getString(cursor.getColumnIndex("_id")));
                    File file = new File(data);
                    // Size and modified time come from the file itself; File.length gives 0 for a
                    // missing file, so such rows are skipped along with empty ones.
                    long fileSize = file.length();
                    String fileName = file.getName();
                    Date d = new Date(file.lastModified());
                    String date_modify = new SimpleDateFormat("MM/dd/yyyy HH:mm").format(d);
                    if (fileSize > 0) {
                        // Each image becomes an entry with count 1, its own path and its date as
                        // MM/dd/yyyy HH:mm.
                        this.images.add(new AudioFileInfo(itemID, fileName, "", 1, null, 0, 0, 0, fileSize, file.getPath(), date_modify));
                    }
                    if (!cursor.moveToNext()) {
                        break;
                    }
                }
            }
            cursor.close();
            // Both branches set thumbMode 1 and notify, so the cleared list redraws even when the
            // query returns no cursor.
            this.imageAdapter.thumbMode = 1;
            this.imageAdapter.notifyDataSetChanged();
        } else {
            this.imageAdapter.thumbMode = 1;
            this.imageAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each lifecycle callback forwards to adView after a null check; pause and destroy forward
        // before the superclass call.
        if (this.adView != null) {
            this.adView.c();
        }
    }

    @Override
    public void onPause() {
        if (this.adView != null) {
            this.adView.b();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        if (this.adView != null) {
            this.adView.a();
        }
        super.onDestroy();
    }

    public void showAlbumList() {
        // Back to state 1, then the folder list reloads; textMainLayout hides and the title
        // returns to its active, unclickable look.
        this.browseState = 1;
        this.loadAlbums();
        this.textMainLayout.setVisibility(View.GONE);
        this.albumTitle.setTextColor(this.getResources().getColor(R.color.c_text_active));
        this.albumTitle.setClickable(false);
    }

    // Groups the images by parent folder into one entry per album, skipping the trash folder.
    @SuppressLint(value = { "Range" })
    public final void loadAlbums() {
        if (this.images != null && this.images.size() > 0) {
            this.images.clear();
        }
        // The glob drops paths containing TrashFile, and bucket_id order keeps each folder's rows
        // next to each other for the run grouping below.
        Cursor cursor = this.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, "_data NOT GLOB ?", new String[]{"*TrashFile*"}, "bucket_id ASC");
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                // The first row seeds the first run.
                File lastFile = new File(cursor.getString(cursor.getColumnIndexOrThrow("_data")));
                long lastBucketId = Integer.parseInt(cursor.getString(cursor.getColumnIndex("bucket_id")));
                long totalSize = 0;
                int countFile = 0;
                while (true) {
                    String file_path = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
                    // Read on every row; it becomes the id of the final entry flushed on the last
                    // row.
                    Long bucketId = Long.parseLong(cursor.getString(cursor.getColumnIndex("bucket_id")));
                    if (!file_path.contains("TrashFile")) {
                        File file = new File(file_path);
                        long fileSize = file.length();
                        // Rows arrive sorted by bucket_id, so each folder's files come as one run;
                        // a run ends when the parent folder path differs from that of the run's
                        // first file. The very first row matches itself and is counted here, which
                        // is why countFile starts at 0.
                        if (file.getParentFile().getPath().equals(lastFile.getParentFile().getPath())) {
                            if (fileSize > 0) {
                                totalSize += fileSize;
                                countFile += 1;
                            }
                        } else {
                            Bitmap bitmap;
                            Date d = new Date(lastFile.getParentFile().lastModified());
                            String date_modify = new SimpleDateFormat("MM/dd/yyyy HH:mm").format(d);
                            try {
                                bitmap = ThumbnailUtils.createImageThumbnail(lastFile.getAbsolutePath(), MediaStore.Images.Thumbnails.MINI_KIND);
                            } catch (Exception ex) {
                                bitmap = null;
                            }
                            // A run is kept only when its total size is above zero; its thumbnail
                            // comes from the run's first file.
                            if (totalSize > 0) {
                                this.images.add(new AudioFileInfo(lastBucketId, lastFile.getParentFile().getName(), "", countFile, bitmap, 0, 0, 0, totalSize, lastFile.getParentFile().getPath(), date_modify));
                            }
                            // The row that broke the run seeds the next one and, unless empty, counts
                            // as its first file. Example: folders A, A, B give A with 2 files here
                            // and B starting at 1.
                            lastBucketId = bucketId;
                            countFile = fileSize > 0 ? 1 : 0;
                            lastFile = file;
                            totalSize = fileSize;
                        }
                        // The last row flushes the open run, taking id, name and path from this
                        // row's folder and the thumbnail from this row's file; with folders A, A,
                        // B, B is flushed here with count 1.
                        if (cursor.isLast()) {
                            Bitmap bitmap;
                            Date d = new Date(file.getParentFile().lastModified());
                            String date_modify = new SimpleDateFormat("MM/dd/yyyy HH:mm").format(d);
                            try {
                                bitmap = ThumbnailUtils.createImageThumbnail(file.getAbsolutePath(), MediaStore.Images.Thumbnails.MINI_KIND);
                            } catch (Exception ex) {
                                bitmap = null;
                            }
                            if (totalSize > 0) {
                                this.images.add(new AudioFileInfo(bucketId, file.getParentFile().getName(), "", countFile, bitmap, 0, 0, 0, totalSize, file.getParentFile().getPath(), date_modify));
                            }
                        }
                    }
                    if (!cursor.moveToNext()) {
                        break;
                    }
                }
            }
            cursor.close();
        }
        // thumbMode 0 marks folder entries, and it is set and notified even when the query returns
        // no cursor.
        this.imageAdapter.thumbMode = 0;
        this.imageAdapter.notifyDataSetChanged();
    }

    public final void showMoveToTrashDialog(Context context, ArrayList<AudioFileInfo> lFile, int flag) {
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(context);
        // Inflates popup_moveto_trash into the builder; the dialog shows before the summary texts
        // are filled in below.
        View view = AppUtils.inflateIntoDialog((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE), R.layout.popup_moveto_trash, null, mBuilder);
        final AlertDialog dialog = mBuilder.show();
        // A transparent window background, so only the inflated layout's own background
        // shows.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView tvDelete = (TextView) view.findViewById(R.id.textView40);
        TextView tvInfo = (TextView) view.findViewById(R.id.textView38);
        TextView tvSize = (TextView) view.findViewById(R.id.textView43);
        view.findViewById(R.id.textView41).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With flag 1 the delete button only dismisses; any other value moves each
                // selected entry to trash through FileUtils2.moveToTrash and removes it from
                // lFile.
                if (flag != 1) {
                    // Walks backward so remove(i) never shifts entries not yet visited; with three
                    // entries and 0 and 1 selected, removing 1 then 0 leaves the old entry 2.
                    for (int i = lFile.size() - 1; i >= 0; i--) {
                        if (lFile.get(i).selected == 1) {
                            FileUtils2.moveToTrash(lFile.get(i).path, lFile.get(i).name, C_Image.this);
                            lFile.remove(i);
                        }
                    }
                    // After a delete the count resets and the bar hides; if nothing is left,
                    // selection mode ends the same way onBackPressed ends it.
                    C_Image.this.selectedCount = 0;
                    C_Image.updateSelectionLabel(C_Image.this);
                    C_Image.this.bottomBar.setVisibility(View.GONE);
                    if (lFile.size() == 0) {
                        C_Image.this.selectionMode = 0;
                        C_Image.this.backButton.setVisibility(View.VISIBLE);
                        C_Image.this.viewToggle.setVisibility(View.VISIBLE);
                        C_Image.this.menuButton.setVisibility(View.VISIBLE);
                        C_Image.this.bottomBar.setVisibility(View.GONE);
                        C_Image.this.selectCheckBox.setVisibility(View.GONE);
                        C_Image.this.selectedInfo.setVisibility(View.GONE);
                        C_Image.this.selectCheckBox.setChecked(false);
                        C_Image.this.selectedCount = 0;
                    }
                    // The grid shows the removals when lFile is the images list that imageAdapter
                    // wraps.
                    C_Image.this.imageAdapter.notifyDataSetChanged();
                }
                dialog.dismiss();
            }
        });
        // Sum up the size and counts of the selected entries for the summary
        long size = 0;
        int dirCount = 0;
        int fileCount = 0;
        // Each selected folder adds one to the folder total; each selected entry adds its count
        // to the file total and its size to the byte size shown.
        for (int i = 0; i < lFile.size(); i++) {
            if (lFile.get(i).selected == 1) {
                size += lFile.get(i).size;
                if (new File(lFile.get(i).path).isDirectory()) dirCount += 1;
                fileCount += lFile.get(i).count;
            }
        }
        tvSize.setText(FileUtils2.formatFileSize(size));
        // Example: two selected folder entries with counts 3 and 5 and sizes 2 MB and 1 MB show "8
        // files, 2 folders" and the 3 MB total from FileUtils2.formatFileSize.
        tvInfo.setText(fileCount + " files, " + dirCount + " folders");
    }
}
