/*
 * Holds a timestamp with a name-value pair; the no-argument constructor marks the key unset with
 * timestamp -1 and null strings.
 */
package dalladex.lib;

public class StampedKey {
    public long timestamp;
    public String name;
    public String value;

    public StampedKey() {
        this.timestamp = -1;
        this.name = null;
        this.value = null;
    }

    public StampedKey(long timestamp, String name, String value) {
        this.timestamp = timestamp;
        this.name = name;
        this.value = value;
    }
}
