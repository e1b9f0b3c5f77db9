/*
 * Implements c_2 with an empty constructor body and an a(b_2) that does nothing.
 */
package app.filemanager.ui;

import com.garnonex.filemanager.storage.MainActivity;
import c.d.b.a.a.y.b_2;
import c.d.b.a.a.y.c_2;

public class EmptyAdListener implements c_2 {
    public EmptyAdListener(MainActivity activity) {
    }

    @Override
    public void a(b_2 result) {
    }
}
