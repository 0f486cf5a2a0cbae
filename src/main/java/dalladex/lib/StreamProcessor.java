/*
 * Contract for a frame stream stage: configure it with stream parameters, a location tracker and
 * the trip recorder, feed it through submitFrame, read its output placeholder, and stop it.
 */
package dalladex.lib;

public interface StreamProcessor extends ResultCallback {

    TimedRingBuffer.Placeholder getOutput();

    void configure(
            final StreamParam streamParam,
            final LocationTracker loc,
            final TripDataRecorder tripConfig
    );

    void submitFrame(final RawFrame image);

    void setEnabled(boolean enabled);

    void stop() throws InterruptedException;

    boolean isRunning();

    int getCount();

    void setRange(final int start1, final int end1);

    float computeRatio(long start, long end, long duration) throws InterruptedException;

    void setLevel(int level);
}
