/* Stand-in for the ad SDK (not served here; ads are not rebuilt). No network. */
package c.d.b.a.a;

/** Banner listener; f() is called when the banner has loaded. */
public abstract class c_2 {
    public void f() {
    }
}
