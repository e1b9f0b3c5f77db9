/*
 * On click, stores an explicit intent for C_SdCard in the activity's pendingIntent field and calls
 * launchPendingIntent. MainActivityIntentCallback.a reads that same field when it starts the
 * activity.
 */
package app.filemanager.ui;

import android.content.Intent;
import android.view.View;

import com.garnonex.filemanager.storage.C_SdCard;
import com.garnonex.filemanager.storage.MainActivity;

public class SdCardOpenListener implements View.OnClickListener {
    public final MainActivity activity;

    public SdCardOpenListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.pendingIntent = new Intent(activity.getApplicationContext(), C_SdCard.class);
        activity.launchPendingIntent();
    }
}
