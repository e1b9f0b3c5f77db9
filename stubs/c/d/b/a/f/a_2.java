/* Stand-in for the ad SDK (not served here; ads are not rebuilt). No network. */
package c.d.b.a.f;

import android.os.IBinder;

/** Wrapped object interface, read from a binder. */
public interface a_2 {
    class a_3 {
        public static a_2 a(IBinder binder) {
            return null;
        }
    }
}
