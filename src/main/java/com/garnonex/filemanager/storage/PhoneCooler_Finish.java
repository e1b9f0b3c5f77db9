/*
 * Shows the screen after cooling: a spinning icon, a lowered temperature derived from the temp_cpu
 * extra, and a way back to MainActivity. The reduction is random and applied only above 5 °C. Both
 * the back key and a tap on imageView18 start MainActivity. adView is built in onCreate and
 * receives the pause, resume and destroy callbacks.
 */
package com.garnonex.filemanager.storage;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.helper.AppUtils;

import c.d.b.a.a.c_2;
import c.d.b.a.a.f;
import c.d.b.a.a.g;
import c.d.b.a.a.h;

import com.filemanager.fileexplorer.deletefiles.recoverdeletedfiles.R;

import java.util.Random;

public class PhoneCooler_Finish extends AppCompatActivity {
    public h adView;

    /**
     * Back opens a new MainActivity without finishing this one, so this screen stays in the stack
     * beneath it.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_phone_cooler_finish);
        // Pivot at half width and height spins the icon about its center; one turn every 800 ms,
        // repeated forever at constant speed with no easing between turns.
        RotateAnimation rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setInterpolator(new LinearInterpolator());
        rotate.setRepeatCount(RotateAnimation.INFINITE);
        rotate.setDuration(800);

        ImageView img = (ImageView) findViewById(R.id.imageView28);
        img.setAnimation(rotate);
        img.startAnimation(rotate);


        // Missing extras leave this at 0, which shows 0 °C and Reduce 0 °C.
        long temp_cpu = 0;

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            temp_cpu = extras.getLong("temp_cpu");
        }
        long finalTemp = temp_cpu;
        int diff = 0;
        if (finalTemp > 5) {
            // nextInt(3) plus 2 gives a drop of 2, 3 or 4; for example 40 with a draw of 1 shows
            // 37 °C and Reduce 3 °C. Since only readings above 5 are lowered, the lowest shown
            // result from this branch is 2.
            diff = new Random().nextInt(2 - 0 + 1) + 0 + 2;
            finalTemp = finalTemp - diff;
        }
        ((TextView) findViewById(R.id.textView15)).setText(finalTemp + " °C");
        ((TextView) findViewById(R.id.textView18)).setText("Reduce " + diff + " °C");


        findViewById(R.id.imageView18).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                navigateToMain(PhoneCooler_Finish.this);
            }
        });

        adView = new h(this);
        adView.setAdSize(PhoneCooler_Finish.this.getAdSize());
        f bannerAdRequest = new f(AppUtils.createAdRequest(adView, "YOUR_BANNER_AD_UNIT_ID"));
        adView.a(bannerAdRequest);

        // adView enters re_ads only once the listener's f runs; removeAllViews first lets a repeat
        // call reattach it without a parent conflict.
        adView.setAdListener(new c_2() {
            @Override
            public void f() {
                RelativeLayout re_adview = findViewById(R.id.re_ads);
                if (re_adview != null) {
                    re_adview.removeAllViews();
                    re_adview.addView(adView);
                }
            }
        });
    }

    /**
     * Static entry used by the click handler; it only forwards to goToMainActivity.
     */
    public static void navigateToMain(PhoneCooler_Finish context) {
        context.goToMainActivity();
    }

    public final void goToMainActivity() {
        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        startActivity(intent);
    }


    private g getAdSize() {
        WindowManager windowManager = getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics outMetrics = AppUtils.getDisplayMetrics(display);

        // Width in density-independent units, e.g. 1080 pixels at density 3.0 gives 360.
        return g.a(this, (int) (outMetrics.widthPixels / outMetrics.density));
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
