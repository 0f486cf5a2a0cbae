/*
 * Defines a frame processor that also receives results as a ResultCallback, runs its work through
 * process with engine, orientation and media-event handles, and hands processed frames out one at
 * a time via takeResult, which may block while waiting. The defaults give priority 10, one warmup
 * frame and a queue of two.
 */
package dalladex.lib;

import java.util.List;

public interface FrameProcessor extends ResultCallback {

    int getStatus();
    int getFormat();

    /** Takes the next processed frame result. */
    FrameData takeResult() throws InterruptedException;

    void reset();

    int getWidth();

    int getHeight();

    default int getPriority() {return 10; }

    default int getWarmupFrames() { return 1;}

    default int getMaxQueue() { return 2;}

    void process(final EngineCallback engineCallback, final OrientationTracker orientationTracker,
                 int obstructionCount, final MediaEventSinkHandle tsLatestHandler);

    List<FetchParams> getDetections();

    EncoderPipeline getCameraInfo();

    class FrameData {
        public final byte[] bytes;
        public final FrameInfo frameInfo;

        public FrameData(byte[] bytes, FrameInfo frameInfo) {
            this.bytes = bytes;
            this.frameInfo = frameInfo;
        }
    }

}
