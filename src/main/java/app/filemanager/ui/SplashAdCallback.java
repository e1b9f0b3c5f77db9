/*
 * a(Object) stores its argument in splash.interstitialAd as an a_2 and calls a on it with a
 * SplashIntentCallback wrapping this callback. a(l) sets the field back to null.
 */
package app.filemanager.ui;

import com.garnonex.filemanager.storage.Splash;

import c.d.b.a.a.a0.a_2;
import c.d.b.a.a.a0.b_2;
import c.d.b.a.a.l;

public class SplashAdCallback extends b_2 {
    public final Splash splash;

    @Override
    public void a(Object loadedAd) {
        this.splash.interstitialAd = (a_2) loadedAd;
        this.splash.interstitialAd.a(new SplashIntentCallback(this));
    }

    @Override
    public void a(l loadAdError) {
        this.splash.interstitialAd = null;
    }

    public SplashAdCallback(Splash splash) {
        this.splash = splash;
    }
}
