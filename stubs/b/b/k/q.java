/* Stand-in for the ad SDK (not served here; ads are not rebuilt). No network. */
package b.b.k;

import android.content.Context;

/** Starts the ad SDK: q.e.a(context, listener) reports the start complete at once. */
public class q {
    /**
     * Runs the listener synchronously, unlike the real SDK.
     */
    public static final q e = new q();

    public void a(Context context, c.d.b.a.a.y.c_2 listener) {
        listener.a(new c.d.b.a.a.y.b_2());
    }
}
