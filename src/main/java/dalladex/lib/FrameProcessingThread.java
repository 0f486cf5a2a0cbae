/*
 * Base class for a worker thread that processes frames from a shared queue. run calls onStart
 * once, then calls the subclass's processNext until running is cleared, then calls onStop.
 * loadNextFrame takes a frame from the queue and spreads its bytes, info, location and timing into
 * fields. releaseFrame removes the queue head and clears those fields again.
 */
package dalladex.lib;

import android.content.Context;

public abstract class FrameProcessingThread extends Thread implements ResultCallback {

    public float speed;
    public LMLocation currentLocation;
    public Context context;
    public BoundedRingQueue<RawFrame> frameQueue;
    public int frameWidth = 1280;
    public RawFrame currentFrameData;
    public byte[] frameBytes = null;
    public FrameInfo currentFrame;
    public int frameHeight = 720;

    /**
     * Volatile so a false value written by another thread is seen; the loop ends only after the
     * current processNext returns.
     */
    public volatile boolean running = true;
    public long frameTimeMs;

    public long processTimestamp;
    public ADASParameters adasParams = null;
    public int frameNum;
    public int colorMode;
    public LocationTracker outputSink;
    public final TripDataRecorder settings;

    public FrameProcessingThread(Context context,
                                 LocationTracker outputSink,
                                 TripDataRecorder settings) {
        // ADAS parameters are read once, at construction, from the recorder.
        this.adasParams = settings.getAdasParameters();
        this.context = context;
        this.outputSink = outputSink;
        this.settings = settings;
    }

    /**
     * Clears the per-frame fields but keeps processTimestamp and colorMode, which only the next
     * frame with a location overwrites.
     */
    public void releaseFrame() throws InterruptedException {
        frameQueue.removeHead();
        currentFrameData = null;
        frameBytes = null;
        currentFrame = null;
        currentLocation = null;
        speed = 0;
        frameNum = 0;
        frameTimeMs = 0;
    }

    /**
     * Also drops the queue itself, so loadNextFrame and releaseFrame need a new frameQueue before
     * their next use.
     */
    public void reset() {
        frameQueue = null;
        currentFrameData = null;
        frameBytes = null;
        currentFrame = null;
        currentLocation = null;
        speed = 0;
        frameNum = 0;
        frameTimeMs = 0;
    }

    /**
     * Fields are filled step by step. A null frame, info or location stops the chain, and the
     * later fields keep whatever releaseFrame or an earlier frame left in them.
     */
    public void loadNextFrame() throws InterruptedException {
        currentFrameData = frameQueue.take();
        if (currentFrameData != null) {
            frameBytes = currentFrameData.data;
            currentFrame = currentFrameData.info;
            if (currentFrame != null) {
                currentLocation = currentFrame.location;
                if (currentLocation != null) {
                    speed = currentLocation.speed;

                    frameNum = currentFrame.frameNum;
                    frameTimeMs = currentFrame.frameTimeInMillis();
                    processTimestamp = currentFrame.processTimestamp;
                    colorMode = currentFrame.colorMode;
                }
            }
        }
    }

    @Override
    public void run() {
        // Thread.run only runs a Runnable passed to the constructor, and this class passes none
        // through its constructor.
        super.run();
        onStart();
        while (running) {
            try {
                processNext();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        onStop();
    }

    public abstract void onStart();

    public abstract void onStop();

    public abstract void processNext() throws InterruptedException;

    /**
     * Formats the timestamp of the last frame that had a location.
     */
    public String getProcessTimeText() {
        return TimestampFormatter.formatIso(processTimestamp);
    }
}
