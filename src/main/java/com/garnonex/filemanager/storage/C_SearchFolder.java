/*
 * Lets the user search the device media store by display name for images, videos or audio, chosen
 * by an integer style extra, and lists the matching files. onCreate reads the style and wires the
 * title, back arrow, search box and bottom bar. setupList then binds the shared results list to a
 * SearchResultAdapter2. Submitting a query runs search, which picks queryImages, queryVideos or
 * queryAudio and replaces results; setupList then rebuilds the adapter around the new list.
 * Selection lives in each FileEntry's selected flag, which filterSelected and
 * showMoveToTrashDialog read to gather or trash the chosen entries.
 */
package com.garnonex.filemanager.storage;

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
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.helper.AppUtils;
import app.filemanager.ui.FileEntry;
import app.filemanager.ui.FileUtils2;
import app.filemanager.ui.SearchFolderSelectClickListener;
import app.filemanager.ui.SearchFolderSendListener;
import app.filemanager.ui.SearchFolderShareListener;
import app.filemanager.ui.SearchResultAdapter2;

import c.d.b.a.a.g;
import c.d.b.a.a.h;

import com.filemanager.fileexplorer.deletefiles.recoverdeletedfiles.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Searches images, videos or audio in the media store by display name.
 */
public class C_SearchFolder extends AppCompatActivity {
    public ListView listView;
    public SearchResultAdapter2 adapter;

    public h adView;

    /**
     * Shared by the adapter, the click handler, the selection filter and the trash dialog. search
     * assigns a new list here, so anything holding the old reference has to be rebound through
     * setupList.
     */
    public ArrayList<FileEntry> results;
    /**
     * Chooses the media kind: 1 is images, 2 is video and 3 is audio. Any other value leaves the
     * title, the back arrow and searching without effect. It stays 1 when the launching intent has
     * no _style extra.
     */
    public int style = 1;
    /**
     * Hidden when a search returns at least one entry and shown when it returns none.
     */
    public TextView emptyTxt;

    /**
     * Static entry point to filterSelected for code that holds only the activity; it returns a
     * fresh list of the entries whose selected flag is 1.
     */
    public static ArrayList<FileEntry> getSelectedItems(C_SearchFolder activity) {
        return activity.filterSelected();
    }

    /**
     * Shows the move-to-trash confirmation for itemList. With returnType 1 the delete button only
     * closes the dialog. Otherwise it trashes every entry whose selected flag is 1 and removes
     * that entry from both itemList and results.
     */
    public final void showMoveToTrashDialog(final Context context, final ArrayList<FileEntry> itemList, final int returnType) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogLayout = AppUtils.inflateIntoDialog(inflater, R.layout.popup_moveto_trash, null, builder);
        final AlertDialog dialog = builder.show();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView deleteButton = (TextView) dialogLayout.findViewById(R.id.textView40);
        TextView countText = (TextView) dialogLayout.findViewById(R.id.textView38);

        TextView sizeText = (TextView) dialogLayout.findViewById(R.id.textView43);

        dialogLayout.findViewById(R.id.textView41).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (returnType != 1) {
                    // Walks from the end so that removing index i never shifts an entry not yet
                    // visited; a forward loop would skip the element after each removal.
                    for(int i = itemList.size() - 1; i >= 0; i--) {
                        if (itemList.get(i).selected == 1) {
                            FileUtils2.moveToTrash(itemList.get(i).path, itemList.get(i).name, C_SearchFolder.this);
                            // Removing from results as well keeps the adapter's list in step,
                            // since itemList may be a separate list such as one built by
                            // filterSelected.
                            results.remove(itemList.get(i));
                            itemList.remove(i);
                        }
                    }
                    adapter.notifyDataSetChanged();

                }
                dialog.dismiss();
            }
        });

        // Example: two selected entries of 1024 and 2048 bytes, one of them a directory, give
        // totalSize 3072 and numDirs 1, with numFiles the sum of their count fields.
        long totalSize = 0;
        int numDirs = 0;
        int numFiles = 0;
        // Only entries with selected == 1 count toward the size and count labels, and only
        // folders among them toward the folder count.
        for(int i = 0; i < itemList.size(); i++) {
            if (itemList.get(i).selected == 1) {
                totalSize += itemList.get(i).size;
                // Asks the file system directly, so an entry whose path no longer exists is not
                // counted as a folder.
                if (new File(itemList.get(i).path).isDirectory()) numDirs += 1;
                numFiles += itemList.get(i).count;
            }
        }

        sizeText.setText(FileUtils2.formatFileSize(totalSize));

        countText.setText(numFiles+" files, "+numDirs+" folders");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_c__search_folder);
        Bundle b = getIntent().getExtras();
        if (b != null) {
            style = b.getInt("_style", 1);
        }
        TextView title = (TextView) findViewById(R.id.textView63);
        // Each branch sets the title and points the imageView6 button at the screen for the same
        // media kind, matching the targets used in onBackPressed.
        if (style == 1) {
            title.setText("Images");
            findViewById(R.id.imageView6).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(getApplicationContext(), C_Image.class));
                }
            });

        } else if (style == 2) {
            title.setText("Video");
            findViewById(R.id.imageView6).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(getApplicationContext(), C_Video.class));
                }
            });

        } else if (style == 3) {
            title.setText("Audio");
            findViewById(R.id.imageView6).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(getApplicationContext(), C_Audio.class));
                }
            });

        }


        emptyTxt = (TextView) findViewById(R.id.textView39);
        results = new ArrayList<>();

        // Binds the still empty results list so the list view has an adapter before any query.
        setupList();

        SearchView sv = (SearchView) findViewById(R.id.searchView);

        sv.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // search assigns a new results list while the adapter still wraps the old one, so
                // setupList must follow to show the new list. Returning false leaves the
                // SearchView's default submit handling in place.
                runSearch(C_SearchFolder.this, query);

                setupList();
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });

        // results is still empty at this point, so this hides re_bottom until a search fills the
        // list.
        findViewById(R.id.re_bottom).setVisibility(results.size() > 0 ? View.VISIBLE : View.GONE);

        RelativeLayout detailLayout = (RelativeLayout) findViewById(R.id.re_detail);
        RelativeLayout shareLayout = (RelativeLayout) findViewById(R.id.re_share);
        RelativeLayout deleteLayout = (RelativeLayout) findViewById(R.id.re_delete);
        detailLayout.setOnClickListener(new SearchFolderSendListener(this));
        shareLayout.setOnClickListener(new SearchFolderShareListener(this));
        deleteLayout.setOnClickListener(new SearchFolderSelectClickListener(this));

        adView = new h(this);
        DisplayMetrics metrics = AppUtils.getDisplayMetrics(getWindowManager().getDefaultDisplay());
        // The width passed is the screen width in density-independent units, pixels divided by
        // density; a 1080 pixel wide display at density 3.0 gives 360.
        adView.setAdSize(g.a(this, (int) (metrics.widthPixels / metrics.density)));
        c.d.b.a.a.f.a_2 requestBuilder = AppUtils.createAdRequest(adView, "YOUR_AD_UNIT_ID");


        c.d.b.a.a.f adRequest = new c.d.b.a.a.f(requestBuilder);
        adView.a(adRequest);
        adView.setAdListener(new c.d.b.a.a.c_2() {
            @Override
            public void f() {
                RelativeLayout adsLayout = (RelativeLayout) findViewById(R.id.re_ads);
                if (adsLayout != null) {
                    adsLayout.removeAllViews();
                    adsLayout.addView(adView);
                }
            }
        });
    }

    /**
     * Builds a new list in results order holding only entries flagged selected == 1; the entries
     * themselves are the same objects as in results.
     */
    public final ArrayList<FileEntry> filterSelected() {
        ArrayList<FileEntry> itemList = new ArrayList<>();
        for (int i = 0; i < results.size(); i++) {
            if (results.get(i).selected == 1) {
                itemList.add(results.get(i));
            }
        }
        return itemList;
    }


    public static void runSearch(C_SearchFolder activity, String query) {
        activity.search(query);
    }


    /**
     * Runs the query for the current style, replaces results, toggles emptyTxt and notifies the
     * adapter. Any exception is caught, leaving results and the views as they were at the point of
     * failure.
     */
    public final void search(String query) {
        try {
            // Clears the previous list in place, which also empties it inside the adapter built on
            // it, before results is pointed at a new list. With a style outside 1 to 3, results
            // stays this cleared list.
            if (results.size() > 0) {
                results.clear();
            }
            if (style == 1) {
                results = queryImages(query);
            } else if (style == 2) {
                results = queryVideos(query);
            } else if (style == 3) {
                results = queryAudio(query);
            }
            if (results.size() > 0) {
                emptyTxt.setVisibility(View.GONE);
            } else {
                emptyTxt.setVisibility(View.VISIBLE);
            }

            // This notifies the adapter built on the earlier list; the new list is only shown once
            // setupList runs.
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.toString();
        }
    }

    /**
     * Queries external audio by display name and builds one FileEntry per kept row. File size and
     * modification time are read from the file on disk rather than from the media store.
     */
    public final ArrayList<FileEntry> queryAudio(String query) {
        final ArrayList<FileEntry> queryResultArray = new ArrayList<>();

        Uri contentUri;


        contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;


        String where = MediaStore.MediaColumns.DISPLAY_NAME + " LIKE ?";
        // Wraps the query in wildcards so it matches anywhere in the name; cat matches my_cat.mp3.
        // A % or _ typed by the user also acts as a LIKE wildcard. Binding it as an argument keeps
        // quotes in the query from breaking the SQL.
        String[] whereArgs = new String[]{"%" + query + "%"};
        try {
            // A null projection returns all columns, and the empty sort order leaves row order to
            // the provider.
            Cursor c = getContentResolver().query(contentUri, null,
                    where, whereArgs, "");

            if (c != null && c.moveToFirst()) {
                do {

                    String filePath = c.getString(
                            c.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                    // _ID is read as text and parsed; a non-numeric value throws, which ends the
                    // whole query and returns the entries gathered so far.
                    long fileId = Long.parseLong(
                            c.getString(c.getColumnIndex(MediaStore.Images.Media._ID)));
                    File file = new File(filePath);

                    // File.length gives 0 for a path that does not exist, so the size check below
                    // drops such rows along with empty files.
                    long fileSize = file.length();
                    String fileName = c.getString(c.getColumnIndexOrThrow(
                            MediaStore.Images.Media.DISPLAY_NAME));
                    Date lastModDate = new Date(file.lastModified());
                    // A new formatter per row turns the modification time into text with month
                    // abbreviation, day, year, hour and minute in the default locale.
                    SimpleDateFormat formater = new SimpleDateFormat("MMM d yyyy HH:mm");
                    String date_modify = formater.format(lastModDate);
                    Bitmap bitmap = null;
                    // Any failure while making the thumbnail leaves bitmap null, and the entry is
                    // still added.
                    try {
                        bitmap = ThumbnailUtils.createVideoThumbnail(file.getAbsolutePath(), MediaStore.Images.Thumbnails.MINI_KIND);

                    } catch (Exception e) {
                    }
                    // Skip zero byte files and files in the trash
                    if (fileSize > 0 && !filePath.contains("TrashFile")) {
                        queryResultArray.add(new FileEntry(fileId, fileName, "", 1, bitmap,0, 0, 0, fileSize, file.getPath(), date_modify));
                    }


                } while (c.moveToNext());
            }
            c.close();
        } catch (Exception e) {

        }
        return queryResultArray;
    }

    /**
     * Same scan as queryAudio over the image collection, but each entry is created with a null
     * bitmap, so no thumbnail work is done per row.
     */
    public final ArrayList<FileEntry> queryImages(String query) {
        final ArrayList<FileEntry> queryResultArray = new ArrayList<>();

        Uri contentUri;


        contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;


        String where = MediaStore.MediaColumns.DISPLAY_NAME + " LIKE ?";
        String[] whereArgs = new String[]{"%" + query + "%"};
        try {
            Cursor c = getContentResolver().query(contentUri, null,
                    where, whereArgs, "");

            if (c != null && c.moveToFirst()) {
                do {

                    String filePath = c.getString(
                            c.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                    long fileId = Long.parseLong(
                            c.getString(c.getColumnIndex(MediaStore.Images.Media._ID)));
                    File file = new File(filePath);

                    long fileSize = file.length();
                    String fileName = c.getString(c.getColumnIndexOrThrow(
                            MediaStore.Images.Media.DISPLAY_NAME));
                    Date lastModDate = new Date(file.lastModified());
                    SimpleDateFormat formater = new SimpleDateFormat("MMM d yyyy HH:mm");
                    String date_modify = formater.format(lastModDate);

                    // Skip zero byte files and files in the trash
                    if (fileSize > 0 && !filePath.contains("TrashFile")) {
                        queryResultArray.add(new FileEntry(fileId, fileName, "", 1, null,0, 0, 0, fileSize, file.getPath(), date_modify));
                    }


                } while (c.moveToNext());
            }
            c.close();
        } catch (Exception e) {

        }
        return queryResultArray;
    }

    /**
     * Same scan as queryImages over the video collection, again with a null bitmap for each entry.
     */
    public final ArrayList<FileEntry> queryVideos(String query) {
        final ArrayList<FileEntry> queryResultArray = new ArrayList<>();

        Uri contentUri;


        contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;


        String where = MediaStore.MediaColumns.DISPLAY_NAME + " LIKE ?";
        String[] whereArgs = new String[]{"%" + query + "%"};
        try {
            Cursor c = getContentResolver().query(contentUri, null,
                    where, whereArgs, "");

            if (c != null && c.moveToFirst()) {
                do {

                    String filePath = c.getString(
                            c.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                    long fileId = Long.parseLong(
                            c.getString(c.getColumnIndex(MediaStore.Images.Media._ID)));
                    File file = new File(filePath);

                    long fileSize = file.length();
                    String fileName = c.getString(c.getColumnIndexOrThrow(
                            MediaStore.Images.Media.DISPLAY_NAME));
                    Date lastModDate = new Date(file.lastModified());
                    SimpleDateFormat formater = new SimpleDateFormat("MMM d yyyy HH:mm");
                    String date_modify = formater.format(lastModDate);

                    // Skip zero byte files and files in the trash
                    if (fileSize > 0 && !filePath.contains("TrashFile")) {
                        queryResultArray.add(new FileEntry(fileId, fileName, "", 1, null,0, 0, 0, fileSize, file.getPath(), date_modify));
                    }


                } while (c.moveToNext());
            }
            c.close();
        } catch (Exception e) {

        }
        return queryResultArray;
    }

    /**
     * super.onBackPressed is never called, so back opens the screen for the current kind without
     * finishing this one; for a style outside 1 to 3, back does nothing.
     */
    @Override
    public void onBackPressed() {
        if (style == 1) {
            startActivity(new Intent(getApplicationContext(), C_Image.class));
        } else if (style == 2) {
            startActivity(new Intent(getApplicationContext(), C_Video.class));
        } else if (style == 3) {
            startActivity(new Intent(getApplicationContext(), C_Audio.class));
        }
    }

    /**
     * Each lifecycle hook touches adView only if it was created; onDestroy and onPause call it
     * before super, and onResume calls it after super.
     */
    @Override
    public void onDestroy() {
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
     * Rebinds listView to the current results list. It is called from onCreate and again after
     * each search, because search swaps in a new list object.
     */
    public final void setupList() {

        ArrayAdapter<FileEntry> arrayAdapter = new ArrayAdapter<>(getApplicationContext(), android.R.layout.activity_list_item, results);

        listView = (ListView) findViewById(R.id.listsearch);

        listView.setAdapter(arrayAdapter);


        adapter = new SearchResultAdapter2(C_SearchFolder.this, results);
        adapter.notifyDataSetChanged();
        listView.setAdapter(adapter);
        // Returning false reports long presses as not handled.
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view,
                                           final int position, long id) {
                return false;
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // position indexes results, the same list this call to setupList gave the adapter,
                // and the file is opened by its stored path.
                FileEntry selectedData = results.get(position);
                FileUtils2.openFile(C_SearchFolder.this, new File(selectedData.path));
            }
        });
        // Shows the bottom action bar only while there is at least one result.
        findViewById(R.id.re_bottom).setVisibility(results.size() > 0 ? View.VISIBLE : View.GONE);

    }


}
