/*
 * Repeating timer that runs a tick callback on a Handler bound to the given handler's looper. Each
 * tick returns its next delay, where -1 means the default; the delay is capped at a maximum and
 * shortened by the time the tick took. Ticks stop once cancelled is set or endTime has passed.
 */
package dalladex.lib;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

public class Timer {
    public boolean cancelled;
    public long endTime;
    public Handler handler;

    public interface OnTickFixed {
        void onTick();
    }

    public Timer(long interval, Handler callbackHandler, OnTickFixed tickCallback) {
        // Fixed-interval form: the callback always returns -1, so every tick waits the interval.
        this(interval, () -> {
            tickCallback.onTick();
            return -1l;
        }, callbackHandler);
    }

    public interface TickSupplier {
        long nextDelay();
    }

    public Timer(long defaultDelay, TickSupplier tickCallback, Handler callbackHandler) {
        // The long literal makes the product a long, so the default cap does not overflow int.
        this(31536000 * 1000l, defaultDelay, tickCallback, callbackHandler);
    }

    public Timer(long maxDelay, long defaultDelay, TickSupplier tickCallback, Handler callbackHandler) {
        cancelled = false;
        handler = new Handler(callbackHandler.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                synchronized (Timer.this) {
                    if (cancelled) return;
                    if (endTime - SystemClock.elapsedRealtime() <= 0) return;
                    long startTime = SystemClock.elapsedRealtime();
                    long callbackDelay = tickCallback.nextDelay();
                    // Rechecked so that a cancel set while the callback ran schedules no further
                    // tick.
                    if (cancelled) return;
                    if (callbackDelay == -1) {
                        callbackDelay = defaultDelay;
                    }
                    long executionDuration = SystemClock.elapsedRealtime() - startTime;
                    // Cap 5000, callback delay 1000 and a 200 ms run give a wait of 800.
                    long delay = Math.min(maxDelay, callbackDelay) - executionDuration;
                    if (delay < 0) {
                        long overflow = delay;
                        // Keeps the phase when late: delay 1000 with a 2300 ms run gives -1300, so
                        // the wait is 300. A callback delay of 0 ticks again at once.
                        delay = callbackDelay == 0 ? 0 : Math.abs(overflow) % callbackDelay;
                    }
                    sendMessageDelayed(obtainMessage(1), delay);
                }
            }
        };
    }

}
