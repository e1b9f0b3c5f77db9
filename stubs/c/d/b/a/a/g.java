/* Stand-in for the ad SDK (not served here; ads are not rebuilt). No network. */
package c.d.b.a.a;

import android.content.Context;

/** Banner size. */
public class g {
    public final int widthDp;

    private g(int widthDp) {
        this.widthDp = widthDp;
    }

    /** The banner size for a width in dp. */
    public static g a(Context context, int widthDp) {
        return new g(widthDp);
    }
}
