/* Stand-in for the ad SDK (not served here; ads are not rebuilt). No network. */
package c.d.b.a.h.a;

import android.os.Parcel;

/** Parcel helper. */
public class df {
    public static void b(Parcel parcel) {
    }
}
