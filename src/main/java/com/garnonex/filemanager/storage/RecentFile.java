/*
 * Lists files changed in the past seven days in a one-column grid and opens the tapped one.
 * LoadFilesTask shows a progress dialog, then on a worker thread collects entries into loadedList
 * and sorts them with RecentFileDateComparator. The entries come from the MediaStore image, video
 * and audio tables and from a recursive walk of external storage for documents and APKs.
 * onPostExecute appends them to fileList, the list handed to FolderAdapter, and refreshes the
 * grid. Each entry is an AudioFileInfo holding the name, a value from FileUtils2.getFileIcon, the
 * size, the path and a MM/dd/yyyy HH:mm date.
 */
package com.garnonex.filemanager.storage;

import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import app.helper.AppUtils;
import app.filemanager.ui.AudioFileInfo;
import app.filemanager.ui.FolderAdapter;
import app.filemanager.ui.FileUtils2;
import app.filemanager.ui.RecentFileDateComparator;
import c.d.b.a.a.c_2;
import c.d.b.a.a.f;
import c.d.b.a.a.g;
import c.d.b.a.a.h;

import com.filemanager.fileexplorer.deletefiles.recoverdeletedfiles.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;

public class RecentFile extends AppCompatActivity {
    /**
     * Backs the grid; it is touched only on the main thread and grows only in
     * LoadFilesTask.onPostExecute.
     */
    public ArrayList<AudioFileInfo> fileList;
    // Filled and sorted by LoadFilesTask off the main thread; fileList takes it in onPostExecute.
    public ArrayList<AudioFileInfo> loadedList = new ArrayList<>();
    public h adView;
    public FolderAdapter adapter2;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recent_file);
        fileList = new ArrayList<>();
        View bt_back = findViewById(R.id.imageView6) ;
        bt_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getApplicationContext(), MainActivity.class));
            }
        });
        ArrayAdapter<AudioFileInfo> adapter = new ArrayAdapter<AudioFileInfo>(this.getApplicationContext(),
                android.R.layout.activity_list_item, fileList);
        GridView gridView = (GridView) findViewById(R.id.gridview_album);
        gridView.setNumColumns(1);
        gridView.setAdapter(adapter);

        adapter2 = new FolderAdapter(this.getApplicationContext(), fileList);
        gridView.setAdapter(adapter2);
        adapter2.viewMode = 0;
        adapter2.displayMode = 0;
        adapter2.notifyDataSetChanged();
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // The grid position is used directly as an index into fileList, and the entry's
                // path is opened through FileUtils2.openFile.
                AudioFileInfo item = fileList.get(position);
                File file = new File(item.path);
                FileUtils2.openFile(RecentFile.this, file);
            }
        });
        // Started after adapter2 is attached, so onPostExecute has an adapter to refresh.
        LoadFilesTask task = new LoadFilesTask();
        task.execute();

        this.adView = new h(RecentFile.this);
        DisplayMetrics metrics = AppUtils.getDisplayMetrics(getWindowManager().getDefaultDisplay());
        adView.setAdSize(g.a(RecentFile.this, (int) (metrics.widthPixels / metrics.density)));
        f.a_2 requestBuilder = AppUtils.createAdRequest(RecentFile.this.adView, "YOUR_BANNER_AD_UNIT_ID");
        f adRequest = new f(requestBuilder);
        adView.a(adRequest);
        this.adView.setAdListener(new c_2() {
            @Override
            public void f() {
                RelativeLayout container = (RelativeLayout) findViewById(R.id.re_ads);
                if (container != null) {
                    container.removeAllViews();
                    container.addView(adView);
                }
            }
        });
    }

    /**
     * Static accessor used by LoadFilesTask; it calls loadImageFiles on the given instance.
     */
    public static void loadImagesFrom(RecentFile recentFile, long start) {
        recentFile.loadImageFiles(start);
    }

    /**
     * loadedList is written only in doInBackground and read in onPostExecute, which AsyncTask runs
     * after the background work completes, so the main thread sees the finished list.
     */
    public class LoadFilesTask extends AsyncTask<Void, Void, Void> {
        public ProgressDialog progressDialog = null;

        @Override
        public void onPreExecute() {
            progressDialog = new ProgressDialog(RecentFile.this);
            progressDialog.setMessage("Load data, please wait.");
            progressDialog.show();
        }


        @Override
        public Void doInBackground(Void... voids) {
            // The cutoff is now minus seven days, divided from milliseconds to seconds because
            // MediaStore DATE_MODIFIED is in seconds; scanDirectory multiplies it back to compare
            // with File.lastModified.
            Date today = Calendar.getInstance().getTime();
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(today);
            calendar.add(Calendar.DAY_OF_YEAR, -7);
            Date weekday = calendar.getTime();
            long start = weekday.getTime();
            start = start / 1000L;
            loadImagesFrom(RecentFile.this, start);
            loadVideoFiles(start);
            loadAudioFiles(start);
            scanExternalStorage(start);
            // Collections.sort is stable, so entries the comparator treats as equal keep the order
            // in which the four loaders added them.
            Collections.sort(loadedList, new RecentFileDateComparator(this));
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            // fileList is appended to, not replaced, so running the task again would add the same
            // files a second time.
            progressDialog.dismiss();
            fileList.addAll(loadedList);
            adapter2.notifyDataSetChanged();
            super.onPostExecute(result);
        }
    }

    /**
     * Starts the document and APK scan at the root of external storage.
     */
    public final void scanExternalStorage(long startDate) {
        try {
            // scan all files which are modified after the startDate
            File externalDir = Environment.getExternalStorageDirectory();

            scanDirectory(externalDir, startDate);

        } catch (Exception ex) {
        }
    }

    /**
     * Depth-first walk. A directory recurses into each child; a file is added when its lower-cased
     * path contains one of the listed extensions and it was modified after the cutoff. Paths
     * ending in /Android are skipped with their whole subtree. Each call has its own catch, so a
     * failure, such as listFiles returning null for an unreadable directory, drops only that
     * directory and the walk continues with its siblings.
     */
    public void scanDirectory(File dir, long startDate) {
        try {
            if (dir.isDirectory()) {
                if (dir.getPath().endsWith("/Android")) return;

                File[] files = dir.listFiles();
                for (File file : files) {

                    scanDirectory(file, startDate);
                }
            } else {
                // The extension test is a substring check on the whole lower-cased path, so
                // a.pdf.bak, or any file inside a folder named old.txt, also matches; ".doc"
                // already covers ".docx".
                if ((dir.getPath().toLowerCase().contains(".apk")
                        || dir.getPath().toLowerCase().contains(".doc")
                        || dir.getPath().toLowerCase().contains(".docx")
                        || dir.getPath().toLowerCase().contains(".txt")
                        || dir.getPath().toLowerCase().contains(".pdf")
                        || dir.getPath().toLowerCase().contains(".xlsx")
                        || dir.getPath().toLowerCase().contains(".xls"))
                        && dir.lastModified() > startDate*1000L) {
                    long date = dir.lastModified();
                    Date lastModDate = new Date(date);
                    SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy HH:mm");
                    String formatedDate = formatter.format(lastModDate);
                    // Takes the file's own length, which may be 0, whereas the MediaStore loaders
                    // skip empty files.
                    loadedList.add(new AudioFileInfo(1, dir.getName(), "", 1, FileUtils2.getFileIcon(this, dir.getPath()), 0, 0, 0, dir.length(), dir.getPath(), formatedDate));
                }
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Queries audio rows whose DATE_MODIFIED is after the cutoff, newest first, built as
     * "date_modified > " plus the cutoff. DATA gives the path and the on-disk length decides
     * inclusion: File.length returns 0 for a missing file, so rows without a file are dropped. The
     * try-with-resources closes the cursor, and any error ends the load silently.
     */
    public final void loadAudioFiles(long startDate) {
        try {
            Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            String selection = MediaStore.Audio.Media.DATE_MODIFIED + " > " + startDate;
            try (Cursor cursor = this.getContentResolver().query(uri, null, selection, null, MediaStore.Audio.Media.DATE_MODIFIED + " DESC ")) {
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        String data = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));
                        File file = new File(data);
                        long fileSize = file.length();
                        long date = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATE_MODIFIED));
                        // DATE_MODIFIED is in seconds since the epoch, so it is multiplied by 1000
                        // to build the Date.
                        Date datetime = new Date(date * 1000L);
                        SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy HH:mm");
                        String formatedDate = formatter.format(datetime);
                        if (fileSize > 0)
                            loadedList.add(new AudioFileInfo(1, file.getName(), "", 1, FileUtils2.getFileIcon(this, file.getPath()), 0, 0, 0, fileSize, file.getPath(), formatedDate));

                    } while (cursor.moveToNext());
                }
            }
            }
        }catch (Exception ex){}
    }

    /**
     * Same flow as loadAudioFiles, run against the image table.
     */
    public final void loadImageFiles(long startDate) {
        try {
            Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            String selection = MediaStore.Images.Media.DATE_MODIFIED + " > " + startDate;
            try (Cursor cursor = this.getContentResolver().query(uri, null, selection, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC ")) {
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        String data = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                        File file = new File(data);
                        long fileSize = file.length();
                        long date = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_MODIFIED));
                        Date datetime = new Date(date * 1000L);
                        SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy HH:mm");
                        String formatedDate = formatter.format(datetime);
                        if (fileSize > 0)
                            loadedList.add(new AudioFileInfo(1, file.getName(), "", 1, FileUtils2.getFileIcon(this, file.getPath()), 0, 0, 0, fileSize, file.getPath(), formatedDate));
                    } while (cursor.moveToNext());
                }
            }
            }
        }catch (Exception ex){}
    }

    /**
     * Same flow as loadAudioFiles, run against the video table.
     */
    public final void loadVideoFiles(long startDate) {
        try {
            Uri uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            String selection = MediaStore.Video.Media.DATE_MODIFIED + " > " + startDate;
            try (Cursor cursor = this.getContentResolver().query(uri, null, selection, null, MediaStore.Video.Media.DATE_MODIFIED + " DESC ")) {
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        String data = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
                        File file = new File(data);
                        long fileSize = file.length();
                        // Images.Media.DATE_MODIFIED and Video.Media.DATE_MODIFIED both come from
                        // MediaColumns and name the same column, so this resolves in the video
                        // cursor.
                        long date = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_MODIFIED));
                        Date datetime = new Date(date * 1000L);
                        SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy HH:mm");
                        String formatedDate = formatter.format(datetime);
                        if (fileSize > 0)
                            loadedList.add(new AudioFileInfo(1, file.getName(), "", 1, FileUtils2.getFileIcon(this, file.getPath()), 0, 0, 0, fileSize, file.getPath(), formatedDate));
                    } while (cursor.moveToNext());
                }
            }
            }
        }catch (Exception ex){}
    }


    @Override
    public void onBackPressed() {
        this.openMainActivity();
    }

    /**
     * Opens MainActivity without finishing this activity; the back key and the back icon both lead
     * here.
     */
    public void openMainActivity() {
        startActivity(new Intent(getApplicationContext(), MainActivity.class));
    }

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
}
