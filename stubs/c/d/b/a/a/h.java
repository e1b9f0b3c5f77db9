/* Stand-in for the ad SDK (not served here; ads are not rebuilt). No network. */
package c.d.b.a.a;

import android.content.Context;

/** Banner view. */
public class h extends j {
    public h(Context context) {
        super(context);
    }
}
