/* Stand-in for the ad SDK (not served here; ads are not rebuilt). No network. */
package c.d.b.a.a;

/** Ad request. */
public class f {
    public f(a_2 builder) {
    }

    /** Request builder. */
    public static class a_2 {
    }
}
