package cn.com.mimenix.ui.widget.views;

import android.os.CountDownTimer;

/**
 * Counts down on the main thread: onTick every countDownInterval ms, then onFinish.
 */
public abstract class MyCountDownTimer extends CountDownTimer {

    public MyCountDownTimer(long millisInFuture, long countDownInterval) {
        // Both values are in milliseconds.
        super(millisInFuture, countDownInterval);
    }
}
