/* Stand-in for the ad SDK (not served here; ads are not rebuilt). No network. */
package c.d.b.a.a;

/** Ad error. */
public class a_2 {
}
