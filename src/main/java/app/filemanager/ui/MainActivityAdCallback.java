package app.filemanager.ui;

import com.garnonex.filemanager.storage.MainActivity;

public class MainActivityAdCallback extends c.d.b.a.a.a0.b_2 {
    public final MainActivity activity;

    public MainActivityAdCallback(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void a(Object ad) {
        // Keeps the received object on the activity and attaches a MainActivityIntentCallback to it.
        this.activity.interstitialAd = (c.d.b.a.a.a0.a_2) ad;
        this.activity.interstitialAd.a(new MainActivityIntentCallback(this));
    }

    @Override
    public void a(c.d.b.a.a.l loadAdError) {
        // On loadAdError the field is reset, so the activity holds no object.
        this.activity.interstitialAd = null;
    }
}
