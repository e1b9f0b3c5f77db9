/*
 * Extends k and acts on the splash activity reached through the owning SplashAdCallback. a()
 * starts mainIntent when it is set, b() clears interstitialAd, and the variant taking an a_2 does
 * nothing.
 */
package app.filemanager.ui;

public class SplashIntentCallback extends c.d.b.a.a.k {
    public final SplashAdCallback owner;

    public SplashIntentCallback(SplashAdCallback owner) {
        this.owner = owner;
    }

    @Override
    public void a() {
        if (this.owner.splash.mainIntent != null) {
            this.owner.splash.startActivity(this.owner.splash.mainIntent);
        }
    }

    @Override
    public void b() {
        this.owner.splash.interstitialAd = null;
    }

    @Override
    public void a(c.d.b.a.a.a_2 adError) {
    }
}
