/* Stand-in for the ad SDK (not served here; ads are not rebuilt). No network. */
package c.d.b.a.a.y;

/** Initialisation listener. */
public interface c_2 {
    void a(b_2 status);
}
