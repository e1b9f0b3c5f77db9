/*
 * Both the constructor and a ignore their arguments, so a result passed to this listener changes
 * nothing.
 */
package app.filemanager.ui;

import com.garnonex.filemanager.storage.Splash;

public class SplashResultListener implements c.d.b.a.a.y.c_2 {
    public SplashResultListener(Splash splash) {
    }

    @Override
    public void a(c.d.b.a.a.y.b_2 result) {
    }
}
