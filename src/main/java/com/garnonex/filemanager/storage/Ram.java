/*
 * Shows how much RAM the device is using and offers a one-tap cleanup that kills the background
 * processes of other apps. onCreate wires the views, disables the clean button and starts
 * MemoryLoadTask. That task reads total memory from /proc/meminfo and available memory from
 * ActivityManager off the main thread, then animates the progress bar to the used percentage and
 * fills the labels. Clicking the clean button kills processes, hides the button and runs
 * MemoryReleaseTask, which measures again and reports the gain against initialAvailableMemory, the
 * figure taken in onCreate. All sizes are whole megabytes held as doubles.
 */
package com.garnonex.filemanager.storage;

import android.app.ActivityManager;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.helper.AppUtils;
import app.filemanager.ui.ButtonEnableTimer;
import c.d.b.a.a.c_2;
import c.d.b.a.a.f;
import c.d.b.a.a.g;
import c.d.b.a.a.h;

import com.filemanager.fileexplorer.deletefiles.recoverdeletedfiles.R;

import java.io.BufferedReader;
import java.io.FileReader;
import java.text.DecimalFormat;
import java.util.List;

public class Ram extends AppCompatActivity {
    public ProgressBar memoryProgress;
    public RelativeLayout cleanButton;
    public LinearLayout finishLayout;
    public h adView;


    public TextView memoryUsedLabel;
    public TextView totalMemoryText;
    public TextView memoryUsedSummary;
    public TextView availableMemoryText;

    /**
     * Available MB sampled once in onCreate. MemoryReleaseTask subtracts it from the post-cleanup
     * reading to get the released amount, e.g. 1712 now minus 1200 then gives 512.
     */
    public double initialAvailableMemory = 0.0;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ram);

        memoryUsedLabel = (TextView)findViewById(R.id.textView3);
        totalMemoryText = (TextView)findViewById(R.id.textView42);
        memoryUsedSummary = (TextView)findViewById(R.id.textView43);
        availableMemoryText = (TextView)findViewById(R.id.textView44);

        finishLayout = (LinearLayout)findViewById(R.id.ln_finish);
        // Hidden until MemoryReleaseTask finishes; the progress bar below likewise stays invisible
        // until either task reaches onPostExecute.
        finishLayout.setVisibility(View.GONE);
        memoryProgress = (ProgressBar) findViewById(R.id.progressBar);
        memoryProgress.setVisibility(ProgressBar.INVISIBLE);

        cleanButton = (RelativeLayout)findViewById(R.id.re_cleannow);
        cleanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The kills run synchronously on the main thread before the task is started, so
                // the measurement that follows is taken after every kill request has been issued.
                stopRunningService();
                cleanButton.setVisibility(RelativeLayout.GONE);
                MemoryReleaseTask task = new MemoryReleaseTask();
                task.execute();
            }


            // Walks every installed application and asks ActivityManager to kill its background
            // processes, skipping system apps and this app itself. Each kill has its own try, so
            // one failing package does not stop the loop; a failure while listing packages ends
            // the whole pass silently.
            private void stopRunningService() {
                try {
                    List<ApplicationInfo> packages = getPackageManager().getInstalledApplications(0);
                    ActivityManager mActivityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
                    for (ApplicationInfo packageInfo : packages) {
                        // FLAG_SYSTEM is bit 0, so masking the flags and comparing with 1 detects
                        // system apps.
                        if ((packageInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 1)
                            continue;
                        if (packageInfo.packageName.equals(getPackageName())) continue;
                        try {
                            mActivityManager.killBackgroundProcesses(packageInfo.packageName);
                        } catch (Exception ex) {

                        }
                    }
                } catch (Exception ex) {
                }
            }
        });
        // Starts disabled and at half opacity, so it ignores clicks until something enables it
        // again.
        cleanButton.setEnabled(false);
        cleanButton.setAlpha(0.5f);

        MemoryLoadTask task = new MemoryLoadTask();
        task.execute();

        // Read on the main thread right after the load task is queued; this is the baseline for
        // the release figure.
        initialAvailableMemory = getAvailableMemory();
        View bt_back = findViewById(R.id.imageView);
        bt_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts MainActivity without finishing this activity, so Ram stays on the back
                // stack.
                startActivity(new Intent(getApplicationContext(), MainActivity.class));
            }
        });

        this.adView = new h(Ram.this);
        DisplayMetrics metrics = AppUtils.getDisplayMetrics(getWindowManager().getDefaultDisplay());
        // The width passed to g.a is the screen width in dp, e.g. 1080 px at density 2.75 gives
        // 392 after truncation.
        adView.setAdSize(g.a(Ram.this, (int) (metrics.widthPixels / metrics.density)));
        f.a_2 requestBuilder = AppUtils.createAdRequest(Ram.this.adView, "YOUR_BANNER_AD_UNIT_ID");
        f adRequest = new f(requestBuilder);
        adView.a(adRequest);
        this.adView.setAdListener(new c_2() {
            @Override
            public void f() {
                // Puts adView into the re_ads container, clearing it first so repeated calls leave
                // a single child; a layout without that id is skipped.
                RelativeLayout container = (RelativeLayout) findViewById(R.id.re_ads);
                if (container != null) {
                    container.removeAllViews();
                    container.addView(adView);
                }
            }
        });

    }

    /**
     * Static accessor used by the inner tasks; it calls getTotalMemory on the given instance.
     */
    public static double getTotalMemoryFrom(Ram ram) {
        return ram.getTotalMemory();
    }

    /**
     * Measures memory on a worker thread and updates the gauge and labels on the main thread;
     * totalMemory and usedMemory carry the values between the two phases.
     */
    public class MemoryLoadTask extends AsyncTask<Void, Void, Void> {
        public final Ram ram = Ram.this;

        public double totalMemory = 0.0;
        public double usedMemory = 0.0;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public Void doInBackground(Void... voids) {
            totalMemory = Ram.getTotalMemoryFrom(Ram.this);
            // Used MB is total minus available, e.g. 3785 - 1536 = 2249. getTotalMemory rereads
            // /proc/meminfo here instead of reusing totalMemory.
            usedMemory = getTotalMemory() - getAvailableMemory();
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            memoryProgress.setVisibility(ProgressBar.VISIBLE);
            memoryProgress.setAlpha(1.0f);
            // Percent is truncated to int: 2249 * 100 / 3785 = 59.4 gives 59. If total is 0, the
            // double division yields an infinity or NaN, which the cast turns into an extreme int
            // or 0.
            int percent = (int)(usedMemory * 100.0 / totalMemory);
            // Animates the bar from 0 up to the percent over one second.
            ProgressAnimation animation = new ProgressAnimation(memoryProgress,
                    0.0f, percent);
            animation.setDuration(1000);
            memoryProgress.setAnimation(animation);

            totalMemoryText.setText(AppUtils.startBuilder("/ ").append( formatSize(totalMemory)).append("").toString());

            memoryUsedLabel.setText(formatSize(usedMemory));

            memoryUsedSummary.setText(formatSize(usedMemory));

            // Available memory is read again here, so it can differ slightly from the value behind
            // usedMemory.
            availableMemoryText.setText(formatSize(getAvailableMemory()));

            ButtonEnableTimer timer = new ButtonEnableTimer(this, 1500, 1500);
            timer.start();

            super.onPostExecute(result);
        }
    }
    /**
     * Formats a megabyte count, picking the unit by powers of 1024. 512 gives index 0 and "512
     * MB"; 3000 gives log10(3000)/log10(1024) = 1.15, index 1, and "2.93 GB". Values between 0 and
     * 1 give a negative ratio that the cast truncates to 0, so 0.5 prints "0.5 MB"; zero and
     * negatives return "0 MB".
     */
    public static String formatSize(double size) {
        if(size <= 0) return "0 MB";
        final String[] units = new String[]{"MB", "GB", "TB"};
        int unitIndex = (int)(Math.log10(size) / Math.log10(1024));
        return new DecimalFormat("#,##0.##").format(size / Math.pow(1024, unitIndex)) + " " + units[unitIndex];
    }
    /**
     * Repeats the measurement after the cleanup, then shows how many MB became available since
     * onCreate and reveals finishLayout.
     */
    public class MemoryReleaseTask extends AsyncTask<Void, Void, Void> {

        public double totalMemory = 0.0;
        public double usedMemory = 0.0;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public Void doInBackground(Void... voids) {
            totalMemory = getTotalMemoryFrom(Ram.this);
            usedMemory = getTotalMemory() - getAvailableMemory();
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            memoryProgress.setVisibility(ProgressBar.VISIBLE);
            memoryProgress.setAlpha(1.0f);
            int percent = (int)(usedMemory * 100.0 / totalMemory);
            ProgressAnimation animation = new ProgressAnimation(memoryProgress,
                    0.0f, percent);
            animation.setDuration(1000);
            memoryProgress.setAnimation(animation);

            totalMemoryText.setText(AppUtils.startBuilder("/ ").append(formatSize(totalMemory)).append("").toString());

            memoryUsedLabel.setText(formatSize(usedMemory));

            memoryUsedSummary.setText(formatSize(usedMemory));

            availableMemoryText.setText(formatSize(getAvailableMemory()));

            // A positive difference is printed as a double, e.g. "Release 512.0MB memory"; zero or
            // a negative difference hides the status text instead.
            double release = getAvailableMemory() - initialAvailableMemory;
            TextView statusText = (TextView)findViewById(R.id.textView28);
            if(release <= 0)
            {
                statusText.setVisibility(View.GONE);
            }
            else
            {
                statusText.setText("Release " +release+"MB memory");

            }

            // Shown whether or not any memory was released.
            finishLayout.setVisibility(LinearLayout.VISIBLE);
            super.onPostExecute(result);
        }



    }
    /**
     * Drives a ProgressBar from one value to another. On each frame the interpolated time goes
     * through AppUtils.mapRange with to and from, and the result is truncated to an int progress.
     */
    public class ProgressAnimation extends Animation
    {
        public ProgressBar progressBar;

        public float from;
        public float  to;

        public ProgressAnimation(ProgressBar progressBar, float from, float to) {
            super();
            this.progressBar = progressBar;
            this.from = from;
            this.to = to;
        }

        @Override
        public void applyTransformation(float interpolatedTime, Transformation t) {
            super.applyTransformation(interpolatedTime, t);
            float value = AppUtils.mapRange(to, from, interpolatedTime, from);
            progressBar.setProgress((int) value);
        }

    }

    @Override
    public void onBackPressed() {
        // Same as the back icon: opens MainActivity instead of the default back behaviour.
        startActivity(new Intent(getApplicationContext(), MainActivity.class));
    }
    @Override
    public void onDestroy() {
        // adView receives a(), b() and c() from onDestroy, onPause and onResume respectively, each
        // guarded against a null field.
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
     * Reads the first line of /proc/meminfo, expected to be the MemTotal line, and converts kB to
     * MB. For "MemTotal:  3876544 kB" the split yields "3876544", and the int division by 1024
     * gives 3785. Any failure, including a missing or non-numeric field, returns 0.
     */
    public final double getTotalMemory() {

        try {

            // /proc/meminfo read MemTotal
            FileReader fileReader = new FileReader("/proc/meminfo");
            BufferedReader reader = new BufferedReader(fileReader, 8192);
            String load = reader.readLine();

            // RAM in Megabytes
            String[] totals = load.split("\\s+");
            double totalRam = (Integer.valueOf(totals[1]).intValue() / 1024);
            reader.close();

            return totalRam;

        } catch (Exception localException) {
            return 0;
        }
    }

    /**
     * Available MB from ActivityManager.MemoryInfo. availMem is in bytes, and the long division
     * drops the fraction, e.g. 1610612736 / 1048576 = 1536. Any exception yields 0.
     */
    public final double getAvailableMemory() {
        try {

            ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
            ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
            activityManager.getMemoryInfo(mi);
            double availableMegs = mi.availMem / 1048576L;
            return availableMegs;
        } catch (Exception ex) {
            return 0;
        }
    }
}
