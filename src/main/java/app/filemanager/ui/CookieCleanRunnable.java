/*
 * Steps through the cookie screen's app icons on a timer and then opens the finish screen. Each
 * run shows the icon at pendingCount, slides it down, removes the first child of addImageLayout
 * and reposts itself after 200 ms. When pendingCount reaches total, it sets cleaning, dismisses
 * the dialog and starts Clearcookies_Finish with total as the "sizelist" string extra.
 */
package app.filemanager.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Handler;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import com.garnonex.filemanager.storage.ClearCookie;
import com.garnonex.filemanager.storage.Clearcookies_Finish;

public class CookieCleanRunnable implements Runnable {
    public final ClearCookie cookie;
    public final int total;
    public final ImageView image;
    public final int height;
    public final AlertDialog dialog;
    public final Handler handler;

    public CookieCleanRunnable(ClearCookie clearCookie, int total, ImageView imageView, int height, AlertDialog alertDialog, Handler handler) {
        this.cookie = clearCookie;
        this.total = total;
        this.image = imageView;
        this.height = height;
        this.dialog = alertDialog;
        this.handler = handler;
    }

    @Override
    public void run() {
        if (this.cookie.pendingCount < this.total) {
            this.image.setImageDrawable(this.cookie.appIcons.get(this.cookie.pendingCount));
            // The slide covers two thirds of height using integer division; for example, height
            // 300 gives 200 pixels.
            TranslateAnimation translateAnimation = new TranslateAnimation(0.0f, 0.0f, 0.0f, (this.height * 2) / 3);
            translateAnimation.setDuration(200);
            this.image.setAnimation(translateAnimation);
            this.image.startAnimation(translateAnimation);
            this.cookie.addImageLayout.removeViewAt(0);
        } else {
            this.cookie.cleaning = true;
            this.dialog.dismiss();
            Intent intent = new Intent(cookie.getApplicationContext(), Clearcookies_Finish.class);
            intent.putExtra("sizelist", "" + total);
            this.cookie.startActivity(intent);
        }
        if (!this.cookie.cleaning) {
            handler.postDelayed(this, 200);
        }
        // pendingCount grows even on the finishing run, so with total 3 the runs see 0, 1, 2 and
        // then 3.
        this.cookie.pendingCount++;
    }
}
