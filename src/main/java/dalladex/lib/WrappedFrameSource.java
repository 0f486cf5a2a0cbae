/*
 * Wraps a RawFrame together with an index array, a LawType and two flags. Position, seeking and
 * toString are all forwarded to the wrapped frame.
 */
package dalladex.lib;

import java.util.Arrays;

public class WrappedFrameSource implements Seekable {


    public RawFrame frameSource;
    public int[] indices;
    public LawSettings.LawType sourceMode;
    public boolean enabled;
    public boolean keepAlive;

    public WrappedFrameSource(RawFrame source, int[] indices,
                              LawSettings.LawType droneViewType,
                              boolean enabled, boolean keepAlive) {
        this.frameSource = source;
        // The copy keeps later changes to the caller's array from reaching this object; a null
        // array throws.
        this.indices = Arrays.copyOf(indices, indices.length);
        this.sourceMode = droneViewType;
        this.enabled = enabled;
        this.keepAlive = keepAlive;
    }

    @Override
    public long getPosition() {
        return frameSource.getPosition();
    }

    @Override
    public String toString() {
        return frameSource.toString();
    }

    @Override
    public boolean seekTo(long timeSeconds) {
        return frameSource.seekTo(timeSeconds);
    }
}
