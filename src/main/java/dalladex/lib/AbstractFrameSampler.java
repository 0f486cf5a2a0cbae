/*
 * Gates camera frames into a capture session and hands each delivered frame to a subclass.
 * startCapture opens or extends a session and queues the frame flagged as a start frame.
 * requestStart queues later frames only while running2 is set, except when stop law is enabled,
 * which sends every request through startCapture. stopCapture ends the session, and both
 * requestStart and stopCapture hold CaptureLock.lock while they read or change the session fields.
 * processFrameNative counts each frame in framesSinceStart, which a new session resets to 0,
 * before calling processFrame.
 */
package dalladex.lib;

public abstract class AbstractFrameSampler extends FrameEngine {
    public int framesSinceStart;
    public int lastFrameNum;
    public int minFrameStep = 1;
    public int frameStep = 1;
    public volatile boolean running2;
    public int[] scratchBuffer = new int[4];
    public int startFrameNum = 0;
    public LawSettings.LawType state = LawSettings.LawType.NONE;

    public AbstractFrameSampler(DallaDex serviceParams, TripDataRecorder engineContext) {
        super(serviceParams, engineContext);
    }

    public abstract void processFrame(WrappedFrameSource dataFrame) throws nativeException, InterruptedException;

    @Override
    public void processFrameNative(Seekable obj) throws nativeException, InterruptedException {
        WrappedFrameSource dataFrame = (WrappedFrameSource) obj;
        this.framesSinceStart++;
        processFrame(dataFrame);
    }

    public boolean requestStart(RawFrame rawFrame, LawSettings lawSettings) {
        if (lawSettings.stopLawEnabled) {
            synchronized (CaptureLock.lock) {
                return startCapture(rawFrame, lawSettings);
            }
        }
        // running2 is volatile, so this unlocked read cheaply rejects frames when no session is
        // running. It is read again under the lock because stopCapture may clear it in between.
        if (!this.running2) {
            return false;
        }
        synchronized (CaptureLock.lock) {
            if (!this.running2 || shouldSkip(rawFrame)) {
                return false;
            }
            // Frames queued here are not start frames (fourth argument false). They carry the
            // scratchBuffer and state left by the last startCapture.
            return Boolean.TRUE.equals(addFrame(new WrappedFrameSource(rawFrame, this.scratchBuffer, this.state, false, lawSettings.speedLawEnabled)));
        }
    }

    public final boolean startCapture(RawFrame rawFrame, LawSettings lawSettings) {
        if (shouldSkip(rawFrame)) {
            return false;
        }
        this.lastFrameNum = rawFrame.info.frameNum;
        // startFrameNum and framesSinceStart are reset only when no session is running, so a
        // repeated start extends the current session instead of restarting it.
        if (!this.running2) {
            this.startFrameNum = rawFrame.info.frameNum;
            this.framesSinceStart = 0;
        }
        this.running2 = true;
        ArrayUtils.copyInts(lawSettings.counters, this.scratchBuffer);
        LawSettings.LawType lawType = this.state = lawSettings.lawType;
        return Boolean.TRUE.equals(addFrame(new WrappedFrameSource(rawFrame, this.scratchBuffer, lawType, true, lawSettings.speedLawEnabled)));
    }

    public boolean shouldSkip(RawFrame rawFrame) {
        return false;
    }

    public void stopCapture(RawFrame rawFrame) throws InterruptedException {
        synchronized (CaptureLock.lock) {
            // A stop for a frame older than the last start is ignored
            if (rawFrame.info.frameNum < this.lastFrameNum) {
                return;
            }
            CaptureLock.reset();
            this.running2 = false;
            this.startFrameNum = -1;
        }
    }
}
