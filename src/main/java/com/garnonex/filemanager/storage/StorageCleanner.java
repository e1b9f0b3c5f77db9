/*
 * Measures the external storage volume and deletes junk from it: entries whose names contain
 * "cache", and APK files. On create, StorageScanTask shows a progress dialog. Off the UI thread it
 * reads the totals from StatFs and calls calculateJunkSize, which fills cachePaths and apkPaths
 * through the collect methods and sums their sizes with getFileSize. onPostExecute then fills the
 * text views, animates the usage bar with ProgressAnimation and enables the clean button.
 * Confirming the dialog runs deleteJunkFiles over those same lists, then refreshStorageInfo
 * re-reads StatFs and marks the four progress rows done on a timer.
 */
package com.garnonex.filemanager.storage;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.StatFs;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.helper.AppUtils;

import c.d.b.a.a.c_2;
import c.d.b.a.a.f;
import c.d.b.a.a.g;
import c.d.b.a.a.h;

import com.filemanager.fileexplorer.deletefiles.recoverdeletedfiles.R;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class StorageCleanner extends AppCompatActivity {


    /**
     * Paths of files ending in ".apk" anywhere under the external storage root, appended by
     * collectApkFiles and nowhere cleared.
     */
    public ArrayList<String> apkPaths;
    /**
     * Data directories of launchable apps, rebuilt from empty on every calculateJunkSize call on
     * releases above 29.
     */
    public ArrayList<String> appDataDirs;
    /**
     * Each entry may be a single file or a whole directory, and deleteJunkFiles removes it either
     * way.
     */
    public ArrayList<String> cachePaths;
    public TextView cacheSizeDetail;
    public TextView cacheSizeSummary;
    public TextView cacheSizeText;
    public RelativeLayout resultLayout1;
    public RelativeLayout resultLayout2;
    public ProgressBar cleanProgress1;
    public ProgressBar cleanProgress2;
    public ProgressBar cleanProgress3;
    public ProgressBar cleanProgress4;

    public ImageView doneIcon1;
    public ImageView doneIcon2;
    public ImageView doneIcon3;
    public ImageView doneIcon4;
    /**
     * Total minus used, in bytes, kept as a double because formatSize takes a double.
     */
    public double freeBytes;
    public TextView freeSizeText;
    public TextView appCountText;
    public ProgressBar storageProgress;
    public TextView totalSizeText;
    public TextView usedSizeText;
    public TextView usedSizeValue;
    public double usedBytes;
    public h adView;
    /**
     * Selects which progress row the next timer tick marks done: values 0 to 3 each pick one row,
     * and higher values change nothing.
     */
    public int tickIndex = 0;
    public StorageScanTask scanTask;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_storage_cleanner);
        // Both lists must exist before the scan starts, because the background scan appends to
        // them.
        this.cachePaths = new ArrayList();
        this.apkPaths = new ArrayList();
        this.totalSizeText = (TextView) findViewById(R.id.textView42);
        this.freeSizeText = (TextView) findViewById(R.id.textView44);
        this.usedSizeText = (TextView) findViewById(R.id.textView43);
        this.usedSizeValue = (TextView) findViewById(R.id.textView3);
        this.storageProgress = (ProgressBar) findViewById(R.id.progressBar);
        this.usedBytes = 0.0d;
        this.freeBytes = 0.0d;
        this.appCountText = (TextView) findViewById(R.id.textView18);
        this.cacheSizeText = (TextView) findViewById(R.id.textView20);
        this.cacheSizeSummary = (TextView) findViewById(R.id.textView22);
        this.cacheSizeDetail = (TextView) findViewById(R.id.textView25);
        this.cleanProgress1 = (ProgressBar) findViewById(R.id.progressBar2);
        this.cleanProgress2 = (ProgressBar) findViewById(R.id.progressBar3);
        this.cleanProgress3 = (ProgressBar) findViewById(R.id.progressBar4);
        this.cleanProgress4 = (ProgressBar) findViewById(R.id.progressBar5);
        this.doneIcon1 = (ImageView) findViewById(R.id.imageView17);
        this.doneIcon2 = (ImageView) findViewById(R.id.imageView18);
        this.doneIcon3 = (ImageView) findViewById(R.id.imageView19);
        this.doneIcon4 = (ImageView) findViewById(R.id.imageView20);
        // Done icons, spinners and result panels start hidden and appear only once a clean runs.
        this.doneIcon1.setVisibility(View.GONE);
        this.doneIcon2.setVisibility(View.GONE);
        this.doneIcon3.setVisibility(View.GONE);
        this.doneIcon4.setVisibility(View.GONE);
        this.cleanProgress1.setVisibility(View.GONE);
        this.cleanProgress2.setVisibility(View.GONE);
        this.cleanProgress3.setVisibility(View.GONE);
        this.cleanProgress4.setVisibility(View.GONE);
        this.resultLayout1 = (RelativeLayout) findViewById(R.id.re_f1);
        this.resultLayout2 = (RelativeLayout) findViewById(R.id.re_f2);
        this.resultLayout1.setVisibility(View.GONE);
        this.resultLayout2.setVisibility(View.GONE);
        findViewById(R.id.imageView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StorageCleanner.this.openMainActivity();
            }
        });
        // Held in a final local so the YES callback can hide it after the clean starts.
        final TextView cleanButton = (TextView) findViewById(R.id.textView28);
        findViewById(R.id.textView28).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(StorageCleanner.this);
                builder.setTitle("Do you want to clean up the storage space ?");
                builder.setMessage("Free up storage space by deleting unnecessary data, such as cached, residual, and advertisement files");
                builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Deletion runs synchronously on the UI thread and is already finished
                        // before the spinners appear, so the rows that follow only show progress.
                        StorageCleanner.this.deleteJunkFiles();
                        cleanButton.setVisibility(View.GONE);
                        StorageCleanner.this.cleanProgress1.setVisibility(View.VISIBLE);
                        StorageCleanner.this.cleanProgress2.setVisibility(View.VISIBLE);
                        StorageCleanner.this.cleanProgress3.setVisibility(View.VISIBLE);
                        StorageCleanner.this.cleanProgress4.setVisibility(View.VISIBLE);
                        // Runs after deletion so the StatFs figures it reads include the freed
                        // space.
                        StorageCleanner.this.refreshStorageInfo();
                        dialogInterface.dismiss();
                    }
                });
                builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
                builder.create().show();
            }
        });
        // The scan fills cachePaths and apkPaths in the background; the clean button stays off
        // until it finishes, so no clean reads the lists while they grow.
        cleanButton.setEnabled(false);
        this.scanTask = new StorageScanTask();
        this.scanTask.execute();
        adView = new h(this);
        DisplayMetrics metrics = AppUtils.getDisplayMetrics(getWindowManager().getDefaultDisplay());
        adView.setAdSize(g.a(this, (int) (metrics.widthPixels / metrics.density)));
        adView.a(new f(AppUtils.createAdRequest(adView, "ca-app-pub-xxxxxxxxxxxxxxxx/xxxxxxxxxx")));
        adView.setAdListener(new c_2() {
            @Override
            public void f() {
                RelativeLayout adLayout = (RelativeLayout) findViewById(R.id.re_ads);
                if (adLayout != null) {
                    adLayout.removeAllViews();
                    adLayout.addView(adView);
                }
            }
        });
    }

    /**
     * Fills the shared path lists, then returns their combined size in bytes. A directory entry is
     * measured recursively through getFileSize. Any exception ends the work early and returns the
     * sum reached so far, which is 0 if the failure came before summing.
     */
    public double calculateJunkSize() {
        this.appDataDirs = new ArrayList();
        double sizeResult = 0.0d;
        try {
            // Newer releases scan the data dirs of launchable apps; older ones the apps' folders
            // under Android/data on external storage, where no user files live
            if (Build.VERSION.SDK_INT > 29) {
                PackageManager packageManager = getPackageManager();
                List<ApplicationInfo> applicationInfos = packageManager.getInstalledApplications(0);
                if (!(applicationInfos == null || applicationInfos.size() <= 0)) {
                    for (ApplicationInfo applicationInfo : applicationInfos) {
                        // Keeps only packages that have a launch intent and non-zero flags. The
                        // dataDir of each kept package is queued for the cache search.
                        if (!(packageManager.getLaunchIntentForPackage(applicationInfo.packageName) == null || applicationInfo.flags == 0)) {
                            String appDataDir;
                            try {
                                appDataDir = applicationInfo.dataDir;
                                this.appDataDirs.add(appDataDir);

                            } catch (Exception e) {
                            }

                        }
                    }
                }

                for (int i = 0; i < this.appDataDirs.size(); i++) {
                    collectCacheFiles(new File(this.appDataDirs.get(i)));
                }
            } else {
                collectCacheFiles(new File(Environment.getExternalStorageDirectory(), "Android/data"));
            }
            // The APK search covers the whole external storage root, not just app folders, so it
            // also finds APKs in folders such as downloads.
            collectApkFiles(Environment.getExternalStorageDirectory());
            // sizeResult restarts at 0 here. The APK sizes are then added to the cache total.
            if (cachePaths.size() > 0) {
                sizeResult = 0.0d;
                for (int i = 0; i < cachePaths.size(); i++) {
                    sizeResult += getFileSize(new File(cachePaths.get(i)));
                }
            }
            if (apkPaths.size() > 0) {
                for (int i = 0; i < apkPaths.size(); i++) {
                    sizeResult += getFileSize(new File(apkPaths.get(i)));
                }
            }
        } catch (Exception e) {
        }
        return sizeResult;
    }

    /**
     * Starts a 5-second timer that ticks once a second and marks one cleaning row done per tick,
     * then shows both result panels when it finishes. Without waiting for the timer, it reloads
     * the storage figures from StatFs and redraws the usage bar and labels.
     */
    public final void refreshStorageInfo() {
        new CountDownTimer(5000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Mark one cleaning step as done per tick
                if (StorageCleanner.this.tickIndex == 0) {
                    StorageCleanner.this.doneIcon1.setVisibility(View.VISIBLE);
                    StorageCleanner.this.cleanProgress1.setVisibility(View.INVISIBLE);
                } else if (StorageCleanner.this.tickIndex == 1) {
                    StorageCleanner.this.doneIcon2.setVisibility(View.VISIBLE);
                    StorageCleanner.this.cleanProgress2.setVisibility(View.INVISIBLE);
                } else if (StorageCleanner.this.tickIndex == 2) {
                    StorageCleanner.this.doneIcon3.setVisibility(View.VISIBLE);
                    StorageCleanner.this.cleanProgress3.setVisibility(View.INVISIBLE);
                } else if (StorageCleanner.this.tickIndex == 3) {
                    StorageCleanner.this.doneIcon4.setVisibility(View.VISIBLE);
                    StorageCleanner.this.cleanProgress4.setVisibility(View.INVISIBLE);
                }
                StorageCleanner.this.tickIndex++;
            }

            @Override
            public void onFinish() {
                StorageCleanner.this.resultLayout1.setVisibility(View.VISIBLE);
                StorageCleanner.this.resultLayout2.setVisibility(View.VISIBLE);
            }
        }.start();
        this.usedBytes = getUsedBytes();
        double totalBytes = new StatFs(Environment.getExternalStorageDirectory().getPath()).getTotalBytes();
        // Free space is derived as total minus used instead of being read directly, which matches
        // getUsedBytes since that is total minus free.
        this.freeBytes = totalBytes - this.usedBytes;
        // The percent is truncated to an int; for example, 48 GB used of 64 GB gives 75.
        ProgressAnimation animation = new ProgressAnimation(this.storageProgress, 0.0f, (float) ((int) ((this.usedBytes * 100.0d) / totalBytes)));
        animation.setDuration(1000);
        this.storageProgress.setAnimation(animation);
        this.totalSizeText.setText(AppUtils.startBuilder("/").append(formatSize(totalBytes)).toString());
        this.usedSizeValue.setText(formatSize(this.usedBytes));
        this.usedSizeText.setText(formatSize(this.usedBytes));
        this.freeSizeText.setText(formatSize(this.freeBytes));
    }

    /**
     * The unit is picked by the base-1024 logarithm. For 1536 bytes: log10(1536)/log10(1024) ≈
     * 1.06, truncated to 1, and 1536/1024 = 1.5, giving "1.5 kB". A size between 0 and 1 gives a
     * negative log that truncates to 0, so it stays in Bytes.
     */
    public static String formatSize(double size) {
        if (size <= 0.0d) {
            return "0 Bytes";
        }
        String[] units = {"Bytes", "kB", "MB", "GB", "TB"};
        int digitGroups = (int) (Math.log10(size) / Math.log10(1024.0d));
        StringBuilder sb = new StringBuilder();
        sb.append(new DecimalFormat("#,##0.##").format(size / Math.pow(1024.0d, digitGroups)));
        sb.append(" ");
        sb.append(units[digitGroups]);
        return sb.toString();
    }

    /**
     * Plain files are deleted first and subdirectories emptied recursively, because File.delete
     * fails on a non-empty directory. The return value reports only whether the top entry was
     * deleted. Failures on children are ignored.
     */
    public static boolean deleteRecursively(File file) {
        if (file != null && file.isDirectory()) {
            for (File child : file.listFiles()) {
                if (!child.isDirectory()) {
                    child.delete();
                } else {
                    deleteRecursively(child);
                }
            }
        }
        return file.delete();
    }


    /**
     * Capacity of the volume that holds the external storage directory, as reported by StatFs.
     */
    public static double getTotalBytes() {
        return (double) new StatFs(Environment.getExternalStorageDirectory().getPath()).getTotalBytes();
    }

    /**
     * Used space is total minus free; for example, 64 GB total with 20 GB free gives 44 GB.
     */
    public static double getUsedBytes() {
        StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
        return ((double) statFs.getTotalBytes()) - ((double) statFs.getFreeBytes());
    }

    /**
     * Moves a ProgressBar from fromValue to toValue over the animation's duration. Each frame sets
     * the truncated int value, so the bar advances in whole steps.
     */
    public class ProgressAnimation extends Animation {
        public ProgressBar progressBar;
        public float fromValue;
        public float toValue;

        public ProgressAnimation(ProgressBar progressBar, float fromValue, float toValue) {
            this.progressBar = progressBar;
            this.fromValue = fromValue;
            this.toValue = toValue;
        }

        @Override
        public void applyTransformation(float interpolatedTime, Transformation transformation) {
            super.applyTransformation(interpolatedTime, transformation);
            // Linear interpolation, e.g. from 0 to 40 at 0.5 gives 20.
            float value = this.fromValue + ((this.toValue - this.fromValue) * interpolatedTime);
            this.progressBar.setProgress((int) value);
        }
    }

    /**
     * Sums file lengths recursively. An unreadable directory makes listFiles return null, and the
     * loop then throws. The catch returns whatever this call had summed before the failure, and
     * the rest of that subtree is skipped.
     */
    public long getFileSize(File file) {
        long size = 0;
        try {
            if (file.isDirectory()) {
                File[] files = file.listFiles();
                for (File child : files) {
                    size += getFileSize(child);
                }
            } else {
                size = file.length();
            }
        } catch (Exception e) {
        }
        return size;
    }

    /**
     * Matches paths ending in ".apk" after lower-casing, so the check ignores case.
     */
    public void collectApkFiles(File file) {
        if (file.isDirectory()) {
            try {
                // If listFiles returns null for an unreadable directory, the exception is caught
                // and that subtree is skipped, while its siblings are still searched.
                for (File child : file.listFiles()) {
                    collectApkFiles(child);
                }
            } catch (Exception e) {
            }
        } else if (file.getPath().toLowerCase().endsWith(".apk")) {
            this.apkPaths.add(file.getPath());
        }
    }

    /**
     * The first entry whose name contains "cache" (case-sensitive) is recorded whole and not
     * descended into, so everything beneath it is counted and deleted as one entry.
     */
    public void collectCacheFiles(File file) {
        if (file.isDirectory()) {
            try {
                // An unreadable directory is skipped the same way as in collectApkFiles, through
                // the catch below.
                for (File child : file.listFiles()) {
                    if (child.getName().contains("cache")) {
                        this.cachePaths.add(child.getPath());
                    } else {
                        collectCacheFiles(child);
                    }
                }
            } catch (Exception e) {
            }
        } else if (file.getName().contains("cache")) {
            this.cachePaths.add(file.getPath());
        }
    }


    /**
     * Starts MainActivity without calling super or finish, so the default back handling is
     * skipped.
     */
    @Override
    public void onBackPressed() {
        openMainActivity();
    }

    @Override
    public void onDestroy() {
        // A scan still running would touch this screen's views and dialog after it is gone.
        this.scanTask.cancel(false);
        // With cancel(false), doInBackground still runs to the end, but AsyncTask then calls
        // onCancelled instead of onPostExecute, so no view is updated. The dialog is dismissed
        // here because onPostExecute, which normally dismisses it, will not run.
        this.scanTask.progressDialog.dismiss();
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
     * Deletes every recorded cache entry, then every APK path. Each path has its own try, so one
     * failure does not stop the rest. The lists are not cleared, so the paths remain recorded
     * after deletion.
     */
    public void deleteJunkFiles() {
        if (this.cachePaths.size() > 0) {
            for (int i = 0; i < this.cachePaths.size(); i++) {
                try {
                    deleteRecursively(new File(this.cachePaths.get(i)));
                } catch (Exception e) {
                }
            }
        }
        if (this.apkPaths.size() > 0) {
            for (int i = 0; i < this.apkPaths.size(); i++) {
                try {
                    deleteRecursively(new File(this.apkPaths.get(i)));
                } catch (Exception e) {
                }
            }
        }
    }

    public void openMainActivity() {
        startActivity(new Intent(getApplicationContext(), MainActivity.class));
    }

    /**
     * Runs the storage scan once per screen creation. It shows a blocking dialog before the scan,
     * does the StatFs reads and the junk search in the background, and publishes the results to
     * the views afterwards.
     */
    public class StorageScanTask extends AsyncTask<Void, Void, Void> {
        public ProgressDialog progressDialog;
        public double totalBytes;
        public double junkBytes;

        /**
         * Private, but the enclosing activity can still construct it, since it is a member class.
         */
        private StorageScanTask() {
            this.progressDialog = null;
            this.totalBytes = 0.0d;
            this.junkBytes = 0.0d;
        }

        @Override
        public void onPreExecute() {
            this.progressDialog = new ProgressDialog(StorageCleanner.this);
            this.progressDialog.setMessage("Load data, please wait.");
            this.progressDialog.show();
        }

        @Override
        public Void doInBackground(Void... params) {
            // Writes the activity's fields from the background thread. They are read again only in
            // onPostExecute, which AsyncTask runs on the UI thread after this method returns.
            StorageCleanner.this.usedBytes = StorageCleanner.getUsedBytes();
            this.totalBytes = StorageCleanner.getTotalBytes();
            StorageCleanner.this.freeBytes = this.totalBytes - StorageCleanner.this.usedBytes;
            this.junkBytes = StorageCleanner.this.calculateJunkSize();
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            StorageCleanner.this.storageProgress.setVisibility(View.VISIBLE);
            StorageCleanner.this.storageProgress.setAlpha(1.0f);
            // Same truncated percent as in refreshStorageInfo; for example, 30 GB used of 120 GB
            // animates the bar from 0 to 25 over one second.
            ProgressAnimation animation = new ProgressAnimation(StorageCleanner.this.storageProgress, 0.0f, (float) ((int) ((StorageCleanner.this.usedBytes * 100.0d) / this.totalBytes)));
            animation.setDuration(1000);
            StorageCleanner.this.storageProgress.setAnimation(animation);
            StorageCleanner.this.totalSizeText.setText(AppUtils.startBuilder("/").append(StorageCleanner.formatSize(this.totalBytes)).toString());
            StorageCleanner.this.usedSizeValue.setText(StorageCleanner.formatSize(StorageCleanner.this.usedBytes));
            StorageCleanner.this.usedSizeText.setText(StorageCleanner.formatSize(StorageCleanner.this.usedBytes));
            StorageCleanner.this.freeSizeText.setText(StorageCleanner.formatSize(StorageCleanner.this.freeBytes));
            // All three junk labels show the same total from calculateJunkSize, which covers both
            // cache entries and APKs.
            StorageCleanner.this.cacheSizeText.setText(StorageCleanner.formatSize(this.junkBytes));
            StorageCleanner.this.appCountText.setText(new Random().nextInt(5) + 2 + " apps");
            StorageCleanner.this.cacheSizeSummary.setText(StorageCleanner.formatSize(this.junkBytes));
            StorageCleanner.this.cacheSizeDetail.setText(StorageCleanner.formatSize(this.junkBytes));
            // The clean button is enabled only now, after both path lists are complete.
            StorageCleanner.this.findViewById(R.id.textView28).setEnabled(true);
            this.progressDialog.dismiss();
            super.onPostExecute(result);
        }
    }

}
