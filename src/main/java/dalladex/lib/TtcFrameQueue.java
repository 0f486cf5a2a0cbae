package dalladex.lib;

import android.content.Context;

import java.util.LinkedList;

/** A helper class that buffers and retrieves TTC for a given frame */

public class TtcFrameQueue {
    /**
     * One buffered TTC value, keyed by frame time in ms.
     */
    public static class FrameSample {
        public int state = FRAME_INITIALIZED;
        public long timestampMs = -1;
        public float ttc = -1;
    }
    private static final int FRAME_INITIALIZED = 0;
    private static final int FRAME_DONE = 2;

    /**
     * Past 30 entries the oldest sample is recycled, which caps memory when nobody reads.
     */
    private static final int MAX_PENDING = 30;
    public final LinkedList<FrameSample> frames = new LinkedList<>();
    public final Object lock = new Object();
    public final Context context;

    public TtcFrameQueue(Context context) {
        this.context = context;
    }

    public void addFrame(RawFrame frame, float ttc) {
        if (frame == null || frame.info == null) {
            return;
        }
        synchronized (lock) {
            FrameSample sample = obtainSample();
            sample.timestampMs = frame.info.frameTimeInMillis();
            sample.ttc = ttc;
            sample.state = FRAME_DONE;
            frames.addLast(sample);
            // Wakes readers blocked in getTtc so they can look at the new sample.
            lock.notifyAll();
        }
    }

    /**
     * Obtain TTC for a frame at a given time interval.
     *
     * @param time              Time of the frame (ms).
     * @param maxWaitForUpdateMs Max time to wait if TTC is not available yet for this frame (ms).
     * @param timestampSlopMs    Max time difference between requested time and available TTC frame to be considered fresh (ms).
     * @return the TTC or -1 for no updates in requested interval
     */
    public float getTtc(long time, long maxWaitForUpdateMs, long timestampSlopMs)
            throws InterruptedException {
        long startMillis = DeviceUtil.getElapsedMillis();
        synchronized (lock) {
            float ttc = -1;
            long waitTime = DeviceUtil.getElapsedMillis() - startMillis;
            while (true) {
                // With time 1000 and slop 50, samples before 950 are dropped for good. This
                // assumes that later queries never ask for an earlier time.
                while (!frames.isEmpty() && frames.getFirst().timestampMs < time - timestampSlopMs) {
                    frames.removeFirst();  // clean up older samples since they will never be used after this
                }
                // Search only while no buffered frame lies beyond the requested interval
                if (frames.isEmpty() || frames.getFirst().timestampMs <= time + timestampSlopMs) {
                    FrameSample sample = null;
                    if (!frames.isEmpty()) {
                        int index = -1;
                        long bestDelta = Long.MAX_VALUE;
                        // Every buffered sample up to the end of the interval is a candidate.
                        for (int i = 0; i < frames.size(); i++) {
                            FrameSample rc = frames.get(i);
                            if (rc.timestampMs > time + timestampSlopMs) {
                                break;  // enough search
                            }
                            if (rc.state != FRAME_DONE) {
                                continue;
                            }
                            long delta = Math.abs(rc.timestampMs - time);
                            if (delta < bestDelta) {
                                bestDelta = delta;
                                index = i;
                            }

                        }
                        if (index != -1) {
                            sample = frames.get(index);
                        }
                    }
                    if (sample != null) {
                        ttc = sample.ttc;
                        break;
                    }
                    if (maxWaitForUpdateMs > waitTime) {
                        // wait the remaining time until frame is available till maxWaitForUpdateMs is not elapsed.
                        lock.wait(maxWaitForUpdateMs - waitTime);
                        waitTime = DeviceUtil.getElapsedMillis() - startMillis;
                        // Note: this can wake earlier also based on added frames.
                        if (waitTime < maxWaitForUpdateMs) {
                            continue;
                        }
                    }
                    // Timing out returns -1, which means no fresh TTC.
                    break;
                } else {
                    break;
                }
            }
            if (waitTime > 1000) {
                AppLogger.getInstance(context).log("TTCMonitor", "getTTC",
                        "Delay in obtaining ttc : " + waitTime + " For frame at : " + time +
                                ", TTC : " + ttc, 2, null);
            }
            return ttc;
        }
    }

    /**
     * Call only while holding lock. It reuses the oldest sample, which drops it from the queue.
     */
    public final FrameSample obtainSample() {
        return (frames.size()<MAX_PENDING)?new FrameSample():frames.removeFirst();
    }

}
