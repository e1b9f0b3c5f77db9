/* Stand-in for the ad SDK (not served here; ads are not rebuilt). No network. */
package c.d.b.a.a;

import android.content.Context;
import android.view.View;

/** Banner base view: an empty view that reports itself loaded as soon as a request is made. */
public class j extends View {
    protected c_2 listener;

    public j(Context context) {
        super(context);
    }

    public void setAdSize(g size) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(c_2 listener) {
        this.listener = listener;
    }

    /** Load: reports loaded at once. */
    public void a(f request) {
        if (listener != null) {
            listener.f();
        }
    }

    /** Destroy. */
    public void a() {
    }

    /** Pause. */
    public void b() {
    }

    /** Resume. */
    public void c() {
    }
}
