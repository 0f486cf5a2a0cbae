package dalladex.lib;

public class SignState {

    public boolean darkFrame;
    /**
     * The -1 values for signValue, state and timestamp mean unset.
     */
    public int signValue = -1;
    public FrameInfo frameInfo = null;
    public String fileName;
    public String extraInscribe;
    public int[] roi;
    public byte[] imageData;
    public int state = -1;
    public boolean isViolationMediaEnabled;
    public long timestamp = -1L;


    /**
     * Only state 0 counts as captured.
     */
    public boolean isCaptured() {
        return state == 0;
    }

    /**
     * isViolationMediaEnabled is left unchanged by reset.
     */
    public void reset() {
        signValue = -1;
        fileName = null;
        imageData = null;
        roi = null;
        frameInfo  = null;
        extraInscribe = null;
        state = -1;
        darkFrame = false;
        timestamp = -1L;
    }
}
