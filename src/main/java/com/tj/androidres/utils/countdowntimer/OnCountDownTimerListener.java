/*
 * Callbacks that CountDownTimerSupport forwards on each tick and at the end.
 */
package com.tj.androidres.utils.countdowntimer;

public interface OnCountDownTimerListener {

    void onTick(long millisUntilFinished);

    void onFinish();
}
