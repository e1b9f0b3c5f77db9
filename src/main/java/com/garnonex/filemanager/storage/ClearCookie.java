/*
 * Clears WebView cookies and runs animations of installed app icons. onCreate starts LoadAppsTask,
 * which collects icons into appIcons on a background thread and then posts ImageDropRunnable on
 * the UI thread; cleanButton starts hidden. Tapping cleanButton clears cookies at once, then shows
 * a dialog that ignores outside touches and posts CookieCleanRunnable with the icon count, the
 * dialog's image view and the screen height. Back and home both start MainActivity.
 */
package com.garnonex.filemanager.storage;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.helper.AppUtils;

import app.filemanager.ui.CookieCleanRunnable;
import app.filemanager.ui.ImageDropRunnable;

import c.d.b.a.a.c_2;
import c.d.b.a.a.f;
import c.d.b.a.a.g;
import c.d.b.a.a.h;

import com.filemanager.fileexplorer.deletefiles.recoverdeletedfiles.R;

import java.util.ArrayList;
import java.util.List;

public class ClearCookie extends AppCompatActivity {
    public h bannerAd;
    public int pendingCount=0,iconCount = 0;
    public boolean cleaning = false;
    public RelativeLayout addImageLayout, progressLayout;
    public TextView cleanButton;
    /**
     * Filled by loadInstalledApps on the task's background thread and read on the UI thread in
     * onPostExecute and the clean button handler.
     */
    public ArrayList<android.graphics.drawable.Drawable> appIcons;
    /**
     * Kept so onDestroy can cancel it.
     */
    public LoadAppsTask loadAppsTask;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clear_cookie);
        addImageLayout = (RelativeLayout)findViewById(R.id.re_add_image);
        progressLayout = (RelativeLayout)findViewById(R.id.re_rotate);
        appIcons = new ArrayList<android.graphics.drawable.Drawable>();
        cleanButton = (TextView)findViewById(R.id.textView31);
        cleanButton.setVisibility(View.GONE);
        View home = findViewById(R.id.imageView18);
        cleanButton.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cookies are cleared synchronously, before the dialog appears.
                clearWebCookies(ClearCookie.this);
                final Context context = ClearCookie.this;
                DisplayMetrics resultDisplay = AppUtils.getDisplayMetrics(getWindowManager().getDefaultDisplay());
                int  width = resultDisplay.widthPixels;
                int  height = resultDisplay.heightPixels;
                android.app.AlertDialog.Builder dialogBuilder = new android.app.AlertDialog.Builder(context);
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View dialogView = AppUtils.inflateIntoDialog(inflater, R.layout.pop_up_wastebasket, null, dialogBuilder);
                final AlertDialog dialog = dialogBuilder.show();
                // Touching outside the dialog does not close it.
                dialog.setCanceledOnTouchOutside(false);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.setCanceledOnTouchOutside(false);
                final  ImageView icon = (ImageView) dialogView.findViewById(R.id.imageView29);
                // The runnable gets the icon count, the dialog's image view, the screen height,
                // the dialog itself and the handler that posts it, 200 ms later.
                int numberOfApps = ClearCookie.this.appIcons.size();
                // A no-argument Handler binds to the calling thread's looper, here the UI thread.
                Handler hand = new Handler();
                hand.postDelayed(new CookieCleanRunnable(ClearCookie.this,numberOfApps,icon,height,dialog,hand), 200);

            }
        });
        home.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent homeIntent = new Intent(getApplicationContext(), MainActivity.class);
                startActivity(homeIntent);
            }
        });
        loadAppsTask = new LoadAppsTask();
        loadAppsTask.execute();
        bannerAd = new h(this);
        DisplayMetrics metrics = AppUtils.getDisplayMetrics(getWindowManager().getDefaultDisplay());
        g adSize = g.a(this, (int) (metrics.widthPixels / metrics.density));
        bannerAd.setAdSize(adSize);
        f.a_2 builder = AppUtils.createAdRequest(bannerAd,"ca-app-pub-0000000000000000/0000000000");
        f adRequest = new f(builder);
        bannerAd.a(adRequest);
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
    public void clearWebCookies(android.content.Context context) {
        try {
            // API 22 and later call removeAllCookies with no callback and flush to persist the
            // change; older versions wrap the removals in CookieSyncManager's startSync, stopSync
            // and sync. Any exception is dropped silently.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP_MR1) {
                android.webkit.CookieManager.getInstance().removeAllCookies(null);
                android.webkit.CookieManager.getInstance().flush();
            } else {
                android.webkit.CookieSyncManager cookieSyncMngr=android.webkit.CookieSyncManager.createInstance(context);
                cookieSyncMngr.startSync();
                android.webkit.CookieManager cookieManager=android.webkit.CookieManager.getInstance();
                cookieManager.removeAllCookie();
                cookieManager.removeSessionCookie();
                cookieSyncMngr.stopSync();
                cookieSyncMngr.sync();
            }
        } catch (Exception e2) {
        }
    }
    /**
     * Loads app icons off the UI thread. onPreExecute and onPostExecute run on the UI thread, so
     * progressLayout shows before loading and the drop animation starts only after appIcons is filled.
     */
    public class LoadAppsTask extends AsyncTask<Void, Void, Void> {
        public final ClearCookie outer = ClearCookie.this;
        @Override
        public void onPreExecute() {
            progressLayout.setVisibility(View.VISIBLE);
            super.onPreExecute();
        }

        @Override
        public Void doInBackground(Void... voids) {
            loadInstalledApps(ClearCookie.this);
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            // Screen size is read when loading ends and passed to ImageDropRunnable along with the
            // icon count and this task.
            android.util.DisplayMetrics dm = new android.util.DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            int width = dm.widthPixels;
            int height = dm.heightPixels;
            int maxSize = appIcons.size();
            // Created in onPostExecute, so it posts to the UI thread.
            Handler hand = new Handler();
                hand.postDelayed(new ImageDropRunnable(this,maxSize,width,height,hand), 200);
            super.onPostExecute(result);
        }
    }
    /**
     * Runs on the background thread of LoadAppsTask and only appends to appIcons. An app is kept
     * when its sourceDir starts with /data/app/, it has a launch intent and its flags are
     * non-zero. A null or empty list adds nothing, and an app that throws is skipped without
     * stopping the rest.
     */
    public static void loadInstalledApps(ClearCookie mActivity) {
        PackageManager packageManager = mActivity.getPackageManager();
        // Flag 0 asks for the installed applications with no extra data.
        List<android.content.pm.ApplicationInfo> applicationInfo = packageManager.getInstalledApplications(0);
        ActivityManager activityManager = (ActivityManager) mActivity.getSystemService(Context.ACTIVITY_SERVICE);
        if (applicationInfo != null && applicationInfo.size() > 0) {
            for (android.content.pm.ApplicationInfo applicationInfo1 : applicationInfo) {
                if (applicationInfo1.sourceDir.startsWith("/data/app/") && packageManager.getLaunchIntentForPackage(applicationInfo1.packageName) != null && applicationInfo1.flags != 0) {
                    try {
                        android.graphics.drawable.Drawable icon = applicationInfo1.loadIcon(packageManager);
                        String name =  applicationInfo1.loadLabel(packageManager).toString();
                        String packagename = applicationInfo1.packageName.toString();
                        int iconId = applicationInfo1.icon;
                       String iconIdS = "";
                        iconIdS = applicationInfo1.getClass().getName();

                        // Only the icon is stored, in the order the package manager listed the
                        // apps.
                        mActivity.appIcons.add(icon);
                    } catch (Exception e2) {

                    }
                }
            }
        }
    }
    @Override
    public void onDestroy() {
        // Once the screen is gone the icons need not load, nor their drop start on it.
        loadAppsTask.cancel(false);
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
        // Back does not close the screen; it starts MainActivity.
        Intent homeIntent = new Intent(getApplicationContext(), MainActivity.class);
        startActivity(homeIntent);
    }
}
