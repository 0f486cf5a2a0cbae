/*
 * Wraps Android's CountDownTimer to count down a whole number of seconds. It reports the remaining
 * milliseconds to an optional tick callback and calls the timeout callback once at the end.
 * startTimer can be called from any thread. stopTimer cancels the countdown and clears the running
 * flag, which also drops a start still queued on the main thread.
 */
package com.gallania.vision.utils;

import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;

public class Timer {
    public volatile boolean isTimerRunning;
    protected CountDownTimer countDownTimer;
    private BasicCallback<Object> timeOutCallback;
    private BasicCallback<Integer> tickCallback;
    private int timerDurationMilliseconds;
    /**
     * Public so callers can change it, but it is read only when startTimer builds the countdown.
     */
    public int tickIntervalMilliseconds;
    private static final int MILLISECONDS = 1000;
    private static final int DEFAULT_TICK_MILLISECONDS = 1000;

    public Timer(int durationSeconds, BasicCallback<Integer> tick, BasicCallback<Object> timeOut) {
        // Seconds become milliseconds, e.g. 30 gives 30000 ms, ticking every 1000 ms by default.
        this.timerDurationMilliseconds = durationSeconds * MILLISECONDS;
        this.tickIntervalMilliseconds = DEFAULT_TICK_MILLISECONDS;
        this.tickCallback = tick;
        this.timeOutCallback = timeOut;
    }

    /**
     * With no tick callback, onTick does nothing and only the timeout fires.
     */
    public Timer(int durationSeconds, BasicCallback<Object> timeOut) {
        this.timerDurationMilliseconds = durationSeconds * MILLISECONDS;
        this.tickIntervalMilliseconds = DEFAULT_TICK_MILLISECONDS;
        this.timeOutCallback = timeOut;
    }

    public void startTimer() {
        isTimerRunning = true;

        // CountDownTimer calls back on the looper of the thread that creates it, so on a thread
        // without one it is created on the main thread instead, unless stopTimer came first.
        if(Looper.myLooper() == null){
            new Handler(Looper.getMainLooper()).post(() -> {
                if (isTimerRunning) startTimer();
            });
            return;
        }

        countDownTimer = new CountDownTimer(timerDurationMilliseconds, tickIntervalMilliseconds) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The remaining time is narrowed from long to int milliseconds before it is
                // delivered.
                if(tickCallback != null)
                    tickCallback.onResponse(Math.toIntExact(millisUntilFinished));
            }

            @Override
            public void onFinish() {
                // The timeout callback always receives true as its result.
                timeOutCallback.onResponse(true);
            }
        }.start();
    }

    public void stopTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }

        isTimerRunning = false;
    }
}
