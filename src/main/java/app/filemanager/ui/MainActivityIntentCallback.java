/*
 * Overrides three methods of k. a(a_2) does nothing, b() clears the activity's interstitialAd, and
 * a() starts the activity's pendingIntent when one is set, which is the intent SdCardOpenListener
 * stores before calling launchPendingIntent.
 */
package app.filemanager.ui;

import android.content.Intent;

import com.garnonex.filemanager.storage.MainActivity;
import c.d.b.a.a.a_2;
import c.d.b.a.a.k;

public class MainActivityIntentCallback extends k {
    public final MainActivityAdCallback owner;

    public MainActivityIntentCallback(MainActivityAdCallback owner) {
        this.owner = owner;
    }

    @Override
    public void a(a_2 error) {
    }

    @Override
    public void b() {
        // The activity is reached through the owner, so the owner's activity field must be set
        // before this runs.
        owner.activity.interstitialAd = null;
    }

    @Override
    public void a() {
        MainActivity activity = owner.activity;
        Intent intent = activity.pendingIntent;

        if (intent != null) {
            activity.startActivity(intent);
        }
    }
}
