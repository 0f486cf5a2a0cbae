package dalladex.lib;

public class SignState {

    public boolean valid;
    /**
     * The -1 values for index, status and timestampMs mean unset.
     */
    public int index = -1;
    public FrameInfo frameInfo = null;
    public String label;
    public String description;
    public int[] boxes;
    public byte[] imageData;
    public int status = -1;
    public boolean ready;
    public long timestampMs = -1L;


    /**
     * Only status 0 counts as ok.
     */
    public boolean isOk() {
        return status == 0;
    }

    /**
     * ready is left unchanged by reset.
     */
    public void reset() {
        index = -1;
        label = null;
        imageData = null;
        boxes = null;
        frameInfo  = null;
        description = null;
        status = -1;
        valid = false;
        timestampMs = -1L;
    }
}
