/* Stand-in for the ad SDK (not served here; ads are not rebuilt). No network. */
package c.d.b.a.a.a0;

import c.d.b.a.a.l;

/** Interstitial load callback: a(Object) loaded (an a_2), a(l) failed. */
public abstract class b_2 {
    public void a(Object loadedAd) {
    }

    public void a(l error) {
    }
}
