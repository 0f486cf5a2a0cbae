/*
 * Holds one frame's detection results as public fields that other code fills in, and overrides two
 * BaseFrameResult getters.
 */
package dalladex.lib;

public class DetectionFrame extends BaseFrameResult {
    public int rotation;
    public FrameInfo frameInfo;
    public float score;
    public float threshold;
    public int status;
    public int[] histogram;
    public boolean isNight;
    public boolean isBlurred;
    public float brightness;
    public float speed;
    public int[] pixelValues;
    public boolean isValid;

    public int frameId;
    public int sequenceNumber;
    public String sourceName;
    public boolean isKeyFrame;
    public boolean isFlipped;
    public int detectionCount;

    public byte[] frameBytes;

    public boolean hasDetection;

    public int frameWidth;

    public int frameHeight;

    @Override
    public int getStatus() {
        // Reports detectionCount, not the status field, as the frame's status.
        return detectionCount;
    }

    @Override
    public LMLocation getLocation() {
        // Throws NullPointerException if frameInfo has not been set.
        return frameInfo.location;
    }
}
