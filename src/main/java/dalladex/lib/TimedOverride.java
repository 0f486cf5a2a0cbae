/*
 * Pairs a LoceeOverride with a timestamp in milliseconds.
 */
package dalladex.lib;

public class TimedOverride {
    public final LoceeOverride override;
    public final long timestampMillis;

    public TimedOverride(LoceeOverride override, long timestampMillis) {
        this.override = override;
        this.timestampMillis = timestampMillis;
    }
}
