/* Stand-in for the ad SDK (not served here; ads are not rebuilt). No network. */
package c.d.b.a.a;

/** Full-screen content callback: a() dismissed, b() shown, a(a_2) failed to show. */
public abstract class k {
    public void a() {
    }

    public void b() {
    }

    public void a(a_2 error) {
    }
}
