/*
 * Reads the battery temperature once in onCreate and shows it beside a list of launchable apps.
 * Tapping the cool button hands that stored value to PhoneCooler_Finish. The temperature field is
 * set before either click listener can fire, so the click always sends the reading taken at
 * creation. onCreate also builds the adView field and puts it into re_ads from its listener.
 * onPause, onResume and onDestroy forward to adView, so they depend on onCreate having run. Back
 * opens MainActivity instead of finishing.
 */
package com.garnonex.filemanager.storage;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.BatteryManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.helper.AppUtils;
import app.filemanager.ui.AppItemAdapter;
import app.filemanager.ui.FileEntry;

import c.d.b.a.a.c_2;
import c.d.b.a.a.f;
import c.d.b.a.a.g;
import c.d.b.a.a.h;

import com.filemanager.fileexplorer.deletefiles.recoverdeletedfiles.R;

import java.util.ArrayList;

/**
 * Phone cooler: shows the battery temperature and the launchable apps; cooling opens
 * PhoneCooler_Finish with the temperature in the long extra temp_cpu.
 */
public class PhoneCooler extends AppCompatActivity {
    public h adView;
    public long temperature = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_cooler);
        // The sticky battery broadcast holds the temperature in tenths of a degree.
        Intent battery = registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (battery != null) {
            // Integer division drops the fraction, so an extra of 357 gives 35. A missing extra
            // reads as 0, and with no sticky broadcast the field keeps 0, so the screen shows 0
            // °C.
            temperature = battery.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) / 10;
        }
        ((TextView) findViewById(R.id.textView_temp)).setText(temperature + " °C");
        ((ListView) findViewById(R.id.listView_apps)).setAdapter(new AppItemAdapter(this, loadApps()));
        findViewById(R.id.textView_cool).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), PhoneCooler_Finish.class);
                intent.putExtra("temp_cpu", temperature);
                startActivity(intent);
            }
        });
        findViewById(R.id.imageView18).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        adView = new h(this);
        DisplayMetrics metrics = AppUtils.getDisplayMetrics(getWindowManager().getDefaultDisplay());
        // The screen width is turned from pixels into dp before it is passed on; for example, 1080
        // px at density 3.0 gives 360.
        adView.setAdSize(g.a(this, (int) (metrics.widthPixels / metrics.density)));
        adView.a(new f(AppUtils.createAdRequest(adView, "YOUR_BANNER_AD_UNIT_ID")));
        adView.setAdListener(new c_2() {
            @Override
            public void f() {
                // Clearing the container first keeps re_ads at exactly one child, even if this
                // callback runs more than once.
                RelativeLayout container = (RelativeLayout) findViewById(R.id.re_ads);
                container.removeAllViews();
                container.addView(adView);
            }
        });
    }

    /**
     * Launchable apps under /data/app/, as ClearCookie collects them; the label goes in path,
     * which AppItemAdapter shows.
     */
    public ArrayList<FileEntry> loadApps() {
        ArrayList<FileEntry> apps = new ArrayList<>();
        PackageManager pm = getPackageManager();
        for (ApplicationInfo info : pm.getInstalledApplications(0)) {
            // Keeps only apps whose package file sits under /data/app/ and that have a launch
            // intent. The list is built once per onCreate, so apps installed later appear only on
            // the next creation.
            if (info.sourceDir != null && info.sourceDir.startsWith("/data/app/") && pm.getLaunchIntentForPackage(info.packageName) != null && info.flags != 0) {
                FileEntry entry = new FileEntry();
                entry.name = info.packageName;
                entry.path = info.loadLabel(pm).toString();
                entry.icon = info.loadIcon(pm);
                apps.add(entry);
            }
        }
        return apps;
    }

    @Override
    public void onBackPressed() {
        // super is not called, so this activity is not finished; MainActivity is started on top of
        // it and this screen stays in the back stack.
        startActivity(new Intent(getApplicationContext(), MainActivity.class));
    }

    @Override
    public void onDestroy() {
        adView.a();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // onPause forwards before calling super and onResume forwards after it, matching the
        // lifecycle order on the way down and up.
        adView.b();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        adView.c();
    }
}
