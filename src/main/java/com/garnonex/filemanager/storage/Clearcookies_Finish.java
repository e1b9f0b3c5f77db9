/*
 * Shows the count handed over by the caller together with a fixed message. adView is placed in
 * re_ads when its listener's f callback fires. Back and the imageView18 button both lead to
 * MainActivity.
 */
package com.garnonex.filemanager.storage;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.helper.AppUtils;

import c.d.b.a.a.c_2;
import c.d.b.a.a.f;
import c.d.b.a.a.g;
import c.d.b.a.a.h;

import com.filemanager.fileexplorer.deletefiles.recoverdeletedfiles.R;

/**
 * Result screen after cookie cleaning: the number of apps passed in the String extra sizelist.
 */
public class Clearcookies_Finish extends AppCompatActivity {
    public h adView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing sizelist extra is concatenated as null, so the text reads "null apps".
        setContentView(R.layout.activity_clearcookies_finish);
        ((TextView) findViewById(R.id.textView15)).setText(getIntent().getStringExtra("sizelist") + " apps");
        ((TextView) findViewById(R.id.textView18)).setText("Cookies cleaned");
        // The button goes through onBackPressed, so it shares that method's behaviour.
        findViewById(R.id.imageView18).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        adView = new h(this);
        DisplayMetrics metrics = AppUtils.getDisplayMetrics(getWindowManager().getDefaultDisplay());
        adView.setAdSize(g.a(this, (int) (metrics.widthPixels / metrics.density)));
        adView.a(new f(AppUtils.createAdRequest(adView, "YOUR_BANNER_AD_UNIT_ID")));
        adView.setAdListener(new c_2() {
            @Override
            public void f() {
                // Emptying the container first means a repeated callback replaces what it held
                // rather than adding a second adView.
                RelativeLayout container = (RelativeLayout) findViewById(R.id.re_ads);
                container.removeAllViews();
                container.addView(adView);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // super is not called, so Back never finishes this screen; MainActivity is started on top
        // of it.
        startActivity(new Intent(getApplicationContext(), MainActivity.class));
    }

    @Override
    public void onDestroy() {
        // adView is assigned in onCreate, so these lifecycle methods use it without a null check.
        adView.a();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        adView.b();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        adView.c();
    }
}
