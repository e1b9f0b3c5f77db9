/*
 * Countdown that, once its full time has run out, re-enables the clean button of the Ram screen
 * reached through the held MemoryLoadTask and restores its full opacity. Ticks do nothing.
 */
package app.filemanager.ui;

import android.os.CountDownTimer;

import com.garnonex.filemanager.storage.Ram;

public class ButtonEnableTimer extends CountDownTimer {
    public final Ram.MemoryLoadTask holder;

    public ButtonEnableTimer(Ram.MemoryLoadTask holder, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.holder = holder;
    }

    @Override
    public void onFinish() {
        this.holder.ram.cleanButton.setEnabled(true);
        this.holder.ram.cleanButton.setAlpha(1.0f);
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }
}
