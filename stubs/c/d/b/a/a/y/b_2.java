/* Stand-in for the ad SDK (not served here; ads are not rebuilt). No network. */
package c.d.b.a.a.y;

/** Initialisation status. */
public class b_2 {
}
