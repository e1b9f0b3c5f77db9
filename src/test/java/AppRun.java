/*
 * Walks the app's start-up chain under Robolectric. It resolves the launcher intent, builds each
 * activity, draws its decor view to a PNG, then follows the next intent that activity started. All
 * control stays in run(), which calls buildDir() once for the output folder and save() for each
 * screen. Screens are numbered in visiting order, so the first screen of class Splash becomes
 * 1-Splash.png.
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.time.Duration;
import java.util.Properties;

/**
 * Starts the app as a launcher does: the manifest's MAIN/LAUNCHER activity, then each activity the
 * running one starts (Splash's timer opens home), saving a PNG of every screen under
 * target/app-run/. Run: mvn -B test -Dtest=AppRun
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppRun {

    @Test
    public void run() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        File out = new File(buildDir(), "app-run");
        out.mkdirs();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The loop stops after five screens or when a screen starts nothing, so a chain that loops
        // back on itself still ends.
        for (int screen = 1; intent != null && screen <= 5; screen++) {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            // Half a second of main-looper time lets tasks posted during start-up run before the
            // snapshot is taken.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            File png = new File(out, screen + "-" + type.getSimpleName() + ".png");
            save(activity.getWindow().getDecorView(), png);
            System.out.println("AppRun: " + type.getName() + " -> " + png);
            // Let the screen's own timers run (Splash hands over after 2.5 s).
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            // Takes the next intent recorded as started; null ends the loop.
            intent = shadowOf(activity).getNextStartedActivity();
        }
    }

    private static void save(View view, File png) throws Exception {
        // The bitmap takes the decor view's laid-out size, so a view with zero width or height
        // would make createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream stream = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
    }

    /** The Maven build folder, as the filtered Robolectric test config names it. */
    private static File buildDir() throws Exception {
        Properties config = new Properties();
        try (InputStream in = AppRun.class.getResourceAsStream("/com/android/tools/test_config.properties")) {
            config.load(in);
        }
        // The folder holding the resource APK is taken as the build folder. A missing properties
        // resource would leave the stream null and make load throw.
        return new File(config.getProperty("android_resource_apk")).getParentFile();
    }
}
