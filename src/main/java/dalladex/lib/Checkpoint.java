/*
 * Pairs a sequence number with a timestamp; the copy constructor copies both fields into a new
 * instance.
 */
package dalladex.lib;

public class Checkpoint {
    public int sequence;
    public long timestamp;

    public Checkpoint() {}

    public Checkpoint(Checkpoint checkpoint) {
        sequence = checkpoint.sequence;
        timestamp = checkpoint.timestamp;
    }
}
