/*
 * Shows a spinning image for 2.5 seconds, then moves on to MainActivity. onCreate registers a
 * SplashResultListener through q.e.a and calls c.d.b.a.a.a0.a_2.a with this activity, a unit id
 * string, a new f and a SplashAdCallback. It then starts the rotation and a one-shot timer. When
 * the timer ends, the code calls interstitialAd.a(this) if that field is set, and otherwise starts
 * MainActivity directly.
 */
package com.garnonex.filemanager.storage;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import b.b.k.q;

import app.filemanager.ui.SplashAdCallback;
import app.filemanager.ui.SplashResultListener;
import c.d.b.a.a.f;

import com.filemanager.fileexplorer.deletefiles.recoverdeletedfiles.R;

public class Splash extends AppCompatActivity {
    public Intent mainIntent;
    /**
     * Read only when the timer finishes. This class never assigns it, so it stays null unless code
     * outside sets it.
     */
    public c.d.b.a.a.a0.a_2 interstitialAd;
    private CountDownTimer timer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        q.e.a(this, new SplashResultListener(Splash.this));
        f.a_2 requestBuilder = new f.a_2();
        c.d.b.a.a.a0.a_2.a(Splash.this, "YOUR_SPLASH_AD_UNIT_ID", new f(requestBuilder), new SplashAdCallback(Splash.this));
        // Rotates from 360 to 0 degrees about the image centre, so it spins counter-clockwise, one
        // turn every 800 ms, without end.
        RotateAnimation rotate = new RotateAnimation(360, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setInterpolator(new LinearInterpolator());
        rotate.setRepeatCount(Animation.INFINITE);
        rotate.setDuration(800);
        ImageView imageView = (ImageView) findViewById(R.id.imageView22);
        imageView.setAnimation(rotate);
        imageView.startAnimation(rotate);
        // The interval equals the total of 2500 ms, so onTick does nothing and onFinish fires once
        // after 2.5 s.
        timer = new CountDownTimer(2500, 2500) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                    // mainIntent is rebuilt on each finish and stays in the public field whichever
                    // branch runs.
                    mainIntent = new Intent(getApplicationContext(), MainActivity.class);
            if (interstitialAd != null) {
                        interstitialAd.a(Splash.this);
                    } else {
                        startActivity(mainIntent);
                    }

            }
        };
        timer.start();
    }

    @Override
    public void onBackPressed() {
        // Closes this and the activities below it with the same affinity; the timer would reopen home.
        timer.cancel();
        finishAffinity();
    }
}
