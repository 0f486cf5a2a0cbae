package dalladex.lib;

import android.content.Context;

/**
 * The why-distraction engine's native state: the names and bytes of its three models, the second
 * native handle (the first is frameTimestamps) and the arrays the native call writes its results to.
 */
public abstract class WhyDistractionModel extends FrameBuffers {

    public String handModelName;
    public String secondStageModelName;
    public String smokingModelName;
    public byte[] handModel;
    public byte[] secondStageModel;

    /**
     * A one-element array lets the native call write the handle back.
     */
    public long secondStageHandle[] = new long[1];

    /**
     * These are fixed-size out-arrays for the native call: 40 box values beside 10 scores and 10
     * classes.
     */
    public int detectionBoxes[] = new int[40];
    public int detectionScores[] = new int[10];
    public int detectionClasses[] = new int[10];
    /** Element 0 is 1 when the frame gave a result. */
    public int detectionFlag[] = new int[1];
    /** Element 0: 1 calling, 2 smoking, 3 drinking, 4 texting, 0 none. */
    public int distractionCode[] = new int[1];

    public WhyDistractionModel(Context context) {
        super(context);
    }
}
