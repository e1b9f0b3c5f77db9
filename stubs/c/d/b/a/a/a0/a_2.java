/* Stand-in for the ad SDK (not served here; ads are not rebuilt). No network. */
package c.d.b.a.a.a0;

import android.app.Activity;
import android.content.Context;

import c.d.b.a.a.f;
import c.d.b.a.a.k;

/** Interstitial: loads at once; when shown it reports shown, then dismissed. */
public class a_2 {
    private k contentCallback;

    /** Load: hands a new interstitial to the callback. */
    public static void a(Context context, String adUnitId, f request, b_2 callback) {
        callback.a(new a_2());
    }

    /** Show. */
    public void a(Activity activity) {
        // Displays nothing, whereas a real interstitial stays on screen until closed.
        k callback = contentCallback;
        if (callback != null) {
            callback.b();
            callback.a();
        }
    }

    /** Sets the content callback. */
    public void a(k callback) {
        this.contentCallback = callback;
    }
}
