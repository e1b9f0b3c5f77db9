/*
 * Adds app icons one at a time at random spots inside owner.outer.addImageLayout, reposting itself
 * through the handler every 200 ms. Once the shared owner.outer.iconCount reaches count, it stops
 * reposting, hides the progress layout and shows the clean button.
 */
package app.filemanager.ui;

import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.garnonex.filemanager.storage.ClearCookie;

import java.util.Random;

public class ImageDropRunnable implements Runnable {
    public final ClearCookie.LoadAppsTask owner;
    public final int count;
    public final int width;
    public final int height;
    public final Handler handler;

    public ImageDropRunnable(ClearCookie.LoadAppsTask owner, int count, int width, int height, Handler handler) {
        this.owner = owner;
        this.count = count;
        this.width = width;
        this.height = height;
        this.handler = handler;
    }

    @Override
    public void run() {
        // count must not exceed owner.outer.appIcons.size(), since the icon is fetched at index
        // iconCount.
        if (owner.outer.iconCount < count) {
            ImageView imageView = new ImageView(owner.outer);
            imageView.setImageDrawable(owner.outer.appIcons.get(owner.outer.iconCount));
            imageView.setLayoutParams(new RelativeLayout.LayoutParams(80, 80));

            Random random = new Random();
            // Random.nextInt needs a positive bound, so width must exceed 100 and height 350. For
            // example, width 720 gives x in 0..619, and height 1280 gives y in 0..929.
            int x = random.nextInt(width - 100);
            int y = random.nextInt(height - 350);

            imageView.setX(x);
            imageView.setY(y);

            owner.outer.addImageLayout.addView(imageView);
            // Reposting only in this branch ends the chain once every icon has been placed.
            handler.postDelayed(this, 200L);
        } else {
            owner.outer.progressLayout.setVisibility(View.GONE);
            owner.outer.cleanButton.setVisibility(View.VISIBLE);
        }
        owner.outer.iconCount++;
    }
}
