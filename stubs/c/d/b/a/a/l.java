/* Stand-in for the ad SDK (not served here; ads are not rebuilt). No network. */
package c.d.b.a.a;

/** Load error. */
public class l extends a_2 {
}
