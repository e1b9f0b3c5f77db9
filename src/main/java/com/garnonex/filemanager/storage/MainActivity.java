/*
 * Shows a home dashboard of storage use and opens tool screens, most of them only after storage
 * access is confirmed. Each tile's click handler stores its target in pendingIntent and calls
 * requestStorageAccess, which either starts the target at once or asks for access. The answer
 * arrives in onActivityResult or onRequestPermissionsResult, and both resume through
 * launchPendingIntent. On creation the screen also fills the internal and removable-volume usage
 * arcs from StatFs and the per-type media totals from MediaStore. adView is built in onCreate and
 * receives the pause, resume and destroy callbacks.
 */
package com.garnonex.filemanager.storage;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import b.b.k.q;

import app.helper.AppUtils;
import app.filemanager.ui.FileUtils2;
import app.filemanager.ui.EmptyAdListener;
import app.filemanager.ui.MainActivityAdCallback;
import app.filemanager.ui.SdCardOpenListener;

import c.d.b.a.a.c_2;
import c.d.b.a.a.f;
import c.d.b.a.a.g;
import c.d.b.a.a.h;

import com.filemanager.fileexplorer.deletefiles.recoverdeletedfiles.R;
import com.github.lzyzsd.circleprogress.ArcProgress;

import java.io.File;

public class MainActivity extends AppCompatActivity {

    /**
     * Read by launchPendingIntent: when non-null, a(this) is called on it in place of starting
     * pendingIntent directly.
     */
    public c.d.b.a.a.a0.a_2 interstitialAd;
    public h adView;
    /**
     * Set only when a request-code-200 result arrives; it stays false until then and keeps its
     * last value for any other request code.
     */
    public boolean permissionGranted = false;

    /**
     * Asked for together under code 200 on API M through Q; only the first entry's grant result
     * decides permissionGranted.
     */
    public String[] requiredPermissions = new String[]{
            "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.CLEAR_APP_CACHE"
    };

    /**
     * Target screen waiting on storage access; each tile tap overwrites it, so only the latest tap
     * is resumed after a permission result. The cookie and recent-file handlers also put their
     * intent here but start it directly.
     */
    public Intent pendingIntent = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);
        // Most tiles follow this pattern: store the target, then go through requestStorageAccess
        // rather than calling startActivity.
        findViewById(R.id.re_internalstorage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pendingIntent = new Intent(getApplicationContext(), InternalStorage.class);
                requestStorageAccess();
            }
        });
        findViewById(R.id.imageView111).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pendingIntent = new Intent(getApplicationContext(), Ram.class);
                requestStorageAccess();
            }
        });

        findViewById(R.id.imageView2111).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pendingIntent = new Intent(getApplicationContext(), PhoneCooler.class);
                requestStorageAccess();
            }
        });

        findViewById(R.id.imageView3111).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cookie clearing asks for confirmation instead of storage access; YES starts
                // ClearCookie directly, bypassing both the permission check and
                // launchPendingIntent.
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(MainActivity.this);
                alertDialogBuilder.setTitle("Do you want to delete all cookies ?");
                alertDialogBuilder.setMessage("If you choose Yes. Cookies will be cleaned and cannot be restored.");

                alertDialogBuilder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        pendingIntent = new Intent(getApplicationContext(), ClearCookie.class);
                        startActivity(pendingIntent);
                        dialog.dismiss();
                    }
                });

                alertDialogBuilder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

                AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.show();
            }
        });


        findViewById(R.id.imageView2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pendingIntent = new Intent(getApplicationContext(), C_Video.class);
                requestStorageAccess();
            }
        });
        findViewById(R.id.imageView3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pendingIntent = new Intent(getApplicationContext(), C_Image.class);
                requestStorageAccess();
            }
        });
        findViewById(R.id.imageView4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pendingIntent = new Intent(getApplicationContext(), C_Audio.class);
                requestStorageAccess();
            }
        });
        findViewById(R.id.imageView5).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pendingIntent = new Intent(getApplicationContext(), C_Document.class);
                requestStorageAccess();
            }
        });
        findViewById(R.id.imageView8).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pendingIntent = new Intent(getApplicationContext(), C_ApkInstall.class);
                requestStorageAccess();
            }
        });
        findViewById(R.id.imageView9).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pendingIntent = new Intent(getApplicationContext(), C_OtherFile.class);
                requestStorageAccess();
            }
        });
        findViewById(R.id.imageView10).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pendingIntent = new Intent(getApplicationContext(), C_DownLoad.class);
                requestStorageAccess();
            }
        });
        findViewById(R.id.imageView11).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pendingIntent = new Intent(getApplicationContext(), C_LargeFile.class);
                requestStorageAccess();
            }
        });

        // Recent files opens without going through the storage-access path.
        findViewById(R.id.ln_recenfile).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pendingIntent = new Intent(getApplicationContext(), RecentFile.class);
                startActivity(pendingIntent);
            }
        });

        findViewById(R.id.imageView25).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pendingIntent = new Intent(getApplicationContext(), C_TrashFile.class);
                requestStorageAccess();
            }
        });

        findViewById(R.id.textView71).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pendingIntent = new Intent(getApplicationContext(), StorageCleanner.class);
                requestStorageAccess();
            }
        });

        //internal storage
        internalProgress = findViewById(R.id.arc_progress5);
        externalProgress = findViewById(R.id.arc_progress6);

        TextView mUsedInternal = findViewById(R.id.textView41);
        TextView mTotalInternal = findViewById(R.id.textView61);
        TextView mUsedExternal = findViewById(R.id.textView15);
        TextView mTotalExternal = findViewById(R.id.textView16);

        //Français: Définir les tailles utilisées et totales
        String usedSpace = FileUtils2.formatFileSize((long) getUsedStorageBytes());
        String totalSpace = FileUtils2.formatFileSize((long) getTotalStorageBytes());
        mUsedInternal.setText(usedSpace);
        mTotalInternal.setText("/ " + totalSpace);
        mUsedExternal.setText(usedSpace);
        mTotalExternal.setText("/ " + totalSpace);
        // set progress
        double percentUsed = (getUsedStorageBytes() * 100.0 / getTotalStorageBytes());
        internalProgress.setProgress((int) percentUsed);
        externalProgress.setProgress((int) percentUsed);


        TextView videoSizeText = findViewById(R.id.textView8);
        // Each media total scans a whole MediaStore table and sums file lengths inside onCreate,
        // so a large library delays showing this screen.
        videoSizeText.setText(FileUtils2.formatFileSize(getVideoSize()));

        TextView audioSizeText = findViewById(R.id.textView12);
        audioSizeText.setText(FileUtils2.formatFileSize(getAudioSize()));
        TextView imageSizeText = findViewById(R.id.textView10);
        imageSizeText.setText(FileUtils2.formatFileSize(getImageSize()));

        boolean hasSdCard = false;
        // Any exception from the volume scan is dropped and leaves hasSdCard false, so the card
        // falls back to the no-SD-card state.
        try {
            hasSdCard = loadSdCardUsage();
        } catch (Exception ignored) {
        }

        // Only a found removable volume makes the card clickable; otherwise it is disabled and
        // textView18 and textView191 are reused as a title and a blank subtitle.
        if (hasSdCard) {
            View card1 = findViewById(R.id.re_sdcard1);
            card1.setOnClickListener(new SdCardOpenListener(this));
        } else {
            View card1 = findViewById(R.id.re_sdcard1);
            card1.setEnabled(false);

            TextView title = findViewById(R.id.textView18);
            title.setText("No SD card");

            TextView subtitle = findViewById(R.id.textView191);
            subtitle.setText("");
        }


        //ad
        q.e.a(this, new EmptyAdListener(this));
        f interstitialAdRequest = new f(new f.a_2());
        c.d.b.a.a.a0.a_2.a(
                this,
                "YOUR_INTERSTITIAL_AD_UNIT_ID",
                interstitialAdRequest,
                new MainActivityAdCallback(this)
        );

        // adView gets its size and request here, but it only enters the layout when the listener's
        // f callback adds it to re_ads.
        adView = new h(this);
        adView.setAdSize(MainActivity.this.getAdSize());
        f bannerAdRequest = new f(AppUtils.createAdRequest(adView, "YOUR_BANNER_AD_UNIT_ID"));
        adView.a(bannerAdRequest);
        adView.setAdListener(new c_2() {
            @Override
            public void f() {
                RelativeLayout re_adview = findViewById(R.id.re_ads);
                // re_ads may be missing from the layout; removeAllViews detaches adView first, so
                // a repeat callback can add it again without a parent conflict.
                if (re_adview != null) {
                    re_adview.removeAllViews();
                    re_adview.addView(adView);
                }
            }
        });
    }

    /**
     * Width handed to g.a is in density-independent units: widthPixels 1080 at density 2.75 gives
     * 392.7, truncated to 392.
     */
    private g getAdSize() {
        WindowManager windowManager = getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics outMetrics = AppUtils.getDisplayMetrics(display);
        return g.a(this, (int) (outMetrics.widthPixels / outMetrics.density));
    }

    /**
     * Returns true when a removable volume is found under /storage, filling the SD card labels and
     * arc_progress7 as a side effect. The first entry that isExternalStorageRemovable accepts
     * wins; entries that throw are logged and skipped. True is also returned when the found path
     * is gone by the stat step, in which case no label is written.
     */
    public final boolean loadSdCardUsage() {
        String path = "";

        File storageDir = new File("/storage");

        if (storageDir.exists()) {
            for (File f : storageDir.listFiles()) {
                if (f.exists()) {
                    try {
                        if (Environment.isExternalStorageRemovable(f)) {
                            path = f.getAbsolutePath();
                            break;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.e("TAG", e.toString());
                    }
                }
            }
        }

        // An empty path means no entry under /storage was accepted as removable.
        if (!path.isEmpty()) {
            File file = new File(path);
            if (file.exists()) {
                StatFs stat = new StatFs(file.getPath());
                long bytesTotal;
                long bytesAvailable;
                // Totals from block counts: 4096-byte blocks with 1,000,000 total and 250,000
                // available give 4,096,000,000 total and 1,024,000,000 available bytes.
                bytesTotal = stat.getBlockSizeLong() * stat.getBlockCountLong();
                bytesAvailable = stat.getAvailableBlocksLong() * stat.getBlockSizeLong();


                TextView used = findViewById(R.id.textView18);
                used.setText("" + FileUtils2.formatFileSize(bytesTotal - bytesAvailable));
                TextView total = findViewById(R.id.textView191);
                total.setText(" / " + FileUtils2.formatFileSize(bytesTotal) + "");


                ArcProgress pb = findViewById(R.id.arc_progress7);
                long used2 = bytesTotal - bytesAvailable;
                // Integer percent of used space; with the numbers above, used is 3,072,000,000 and
                // the result is 75. A zero total throws ArithmeticException here, which the catch
                // in onCreate absorbs.
                pb.setProgress((int) (used2 * 100 / bytesTotal));
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Both helpers stat the primary shared storage path and return double so the percent in
     * onCreate divides without integer truncation; onCreate casts back to long for formatting.
     */
    public static double getTotalStorageBytes() {
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        return stat.getTotalBytes();
    }

    public static double getUsedStorageBytes() {
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        double freeBytes = stat.getFreeBytes();
        // Used is total minus free; getFreeBytes also counts blocks reserved for the system,
        // unlike the available-block count used for the SD card.
        return stat.getTotalBytes() - freeBytes;
    }

    /**
     * Picks the permission path by API level. From R onward, all-files access comes from the
     * settings screen, with result code 2296. From M up to Q, runtime permissions use request code
     * 200. Below M, access needs no prompt, so the target starts at once. From R onward an
     * exception shows the storage-access toast; on the other paths it is swallowed, and in that
     * case nothing opens.
     */
    public final void requestStorageAccess() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            try {
                // When all-files access is already held, the target opens at once with no settings
                // round trip.
                if (!Environment.isExternalStorageManager()) {
                    Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);

                    intent.addCategory("android.intent.category.DEFAULT");
                    // The package URI makes the settings screen open on this app's own entry.
                    intent.setData(Uri.parse(String.format("package:%s", this.getApplicationContext().getPackageName())));

                    startActivityForResult(intent, 2296);
                } else {
                    if (pendingIntent != null) {
                        launchPendingIntent();
                    }
                }
            } catch (Exception ex) {
                Toast.makeText(this, "Allow permission for storage access!", Toast.LENGTH_SHORT).show();
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // On M through Q this asks every time, even if access is already granted;
                // onRequestPermissionsResult then decides whether to launch.
                ActivityCompat.requestPermissions(this, requiredPermissions, 200);
            } else {
                if (pendingIntent != null) {
                    try {
                        launchPendingIntent();
                    } catch (Exception ex) {
                    }
                }
            }
        }
    }

    /**
     * Every resume path ends here, and each caller checks pendingIntent for null before calling.
     * With interstitialAd set, this method does not itself start pendingIntent.
     */
    public final void launchPendingIntent() {
        if (interstitialAd != null) {
            interstitialAd.a(this);
        } else {
            startActivity(pendingIntent);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 2296 matches the code passed to startActivityForResult in requestStorageAccess; the SDK
        // check is repeated because isExternalStorageManager exists only from R.
        if (requestCode == 2296) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                if (Environment.isExternalStorageManager()) {
                    if (pendingIntent != null) {
                        try {
                            launchPendingIntent();
                        } catch (Exception ex) {
                        }
                    }
                } else {
                    Toast.makeText(this, "Allow permission for storage access!", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request codes other than 200 skip the update and reuse the previous permissionGranted
        // value below.
        switch (requestCode) {
            case 200:
                // an empty result means the request was cancelled
                permissionGranted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
                break;
        }

        if (!permissionGranted) {
            Toast.makeText(this, "Allow permission access!", Toast.LENGTH_SHORT).show();
        } else {
            if (pendingIntent != null) {
                try {
                    launchPendingIntent();
                } catch (Exception ex) {
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        // adView gets a() on destroy, b() on pause and c() on resume; the calls run before super
        // when the activity winds down and after super when it comes back.
        if (adView != null) {
            adView.a();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back never finishes this screen and skips the default handling; it opens Exitapp on top
        // instead.
        Intent intent = new Intent(getApplicationContext(), Exitapp.class);
        startActivity(intent);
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
     * Assigned in onCreate and used only there, to show the same used percent.
     */
    public ArcProgress internalProgress, externalProgress;


    /**
     * Sums the on-disk lengths of every MediaStore video row by its DATA path; a path whose file
     * is gone adds 0, as File.length returns 0. Any exception, including from the query, ends the
     * scan and returns the sum reached so far.
     */
    public long getVideoSize() {
        long size = 0;
        try {
            String[] projection = new String[]{MediaStore.Video.Media.DATA};
            // Uri
            Uri uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            Cursor cursor = getContentResolver().query(uri, projection, null, null, null);
            while (cursor.moveToNext()) {
                String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
                size += new File(path).length();
            }
            cursor.close();
        } catch (Exception e) {
        }
        return size;
    }

    /**
     * Same approach as getVideoSize, over the audio table.
     */
    public long getAudioSize() {
        long size = 0;
        try {
            String[] projection = new String[]{MediaStore.Audio.Media.DATA};
            // Uri
            Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            Cursor cursor = getContentResolver().query(uri, projection, null, null, null);
            while (cursor.moveToNext()) {
                String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));
                size += new File(path).length();
            }
            cursor.close();
        } catch (Exception e) {
        }
        return size;
    }

    /**
     * Same approach as getVideoSize, over the images table.
     */
    public long getImageSize() {
        long size = 0;
        try {
            String[] projection = new String[]{MediaStore.Images.Media.DATA};
            // Uri
            Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            Cursor cursor = getContentResolver().query(uri, projection, null, null, null);
            while (cursor.moveToNext()) {
                String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                size += new File(path).length();
            }
            cursor.close();
        } catch (Exception e) {
        }
        return size;
    }
}
