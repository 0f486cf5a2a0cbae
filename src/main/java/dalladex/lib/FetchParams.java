/*
 * Groups a FrameRingBuffer with an index and a length in one mutable object.
 */
package dalladex.lib;

public class FetchParams {
    public FrameRingBuffer owner;
    public int index;
    public int length;
    public FetchParams(FrameRingBuffer owner, int index, int length) {
        this.owner = owner;
        this.index = index;
        this.length = length;
    }
}
