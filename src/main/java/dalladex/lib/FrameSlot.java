/*
 * Pairs a frame request with its recorder and priority; state, retry count and label start at zero
 * or null.
 */
package dalladex.lib;

public class FrameSlot {
    public VideoStreamRecorder owner;
    public FrameRingBuffer request;
    public int priority, state, retryCount;
    public String label;

    public FrameSlot(VideoStreamRecorder owner, FrameRingBuffer request
            , int priority) {
        this.owner = owner;
        this.request = request;
        this.priority = priority;
    }
}
