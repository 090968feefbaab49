/*
 * Wraps android.os.CountDownTimer, which has no pause, by creating a new one. Each tick updates
 * millisUntilFinished, pause cancels the timer, and resume starts a new timer for the time left.
 * start, stop and reset cancel any running timer first, so at most one timer made here is active.
 */
package com.tj.androidres.utils.countdowntimer;

import android.os.CountDownTimer;

/**
 * A count-down that can be paused and resumed: pause keeps the time left, resume goes on from it.
 */
public class CountDownTimerSupport {

    private long millisInFuture;
    private long countDownInterval;
    /**
     * Holds the value from the last tick, so a resume restarts from that value, and time that
     * passed after the last tick is counted again.
     */
    private long millisUntilFinished;
    private CountDownTimer timer;
    private OnCountDownTimerListener listener;

    public CountDownTimerSupport(long millisInFuture, long countDownInterval) {
        this.millisInFuture = millisInFuture;
        this.countDownInterval = countDownInterval;
        this.millisUntilFinished = millisInFuture;
    }

    public void setOnCountDownTimerListener(OnCountDownTimerListener listener) {
        this.listener = listener;
    }

    /**
     * Takes effect only at the next start or reset. A timer that is already running keeps its
     * length.
     */
    public void setMillisInFuture(long millisInFuture) {
        this.millisInFuture = millisInFuture;
    }

    public void setCountDownInterval(long countDownInterval) {
        this.countDownInterval = countDownInterval;
    }

    public void start() {
        stop();
        millisUntilFinished = millisInFuture;
        run(millisUntilFinished);
    }

    public void pause() {
        cancel();
    }

    public void resume() {
        // timer == null stops a second timer from starting while one runs. millisUntilFinished > 0
        // makes resume do nothing after stop or a natural finish.
        if (timer == null && millisUntilFinished > 0) {
            run(millisUntilFinished);
        }
    }

    public void stop() {
        cancel();
        millisUntilFinished = 0;
    }

    public void reset() {
        cancel();
        millisUntilFinished = millisInFuture;
    }

    private void cancel() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    private void run(long millis) {
        timer = new CountDownTimer(millis, countDownInterval) {
            @Override
            public void onTick(long left) {
                millisUntilFinished = left;
                if (listener != null) {
                    listener.onTick(left);
                }
            }

            @Override
            public void onFinish() {
                timer = null;
                millisUntilFinished = 0;
                if (listener != null) {
                    listener.onFinish();
                }
            }
        };
        timer.start();
    }
}
