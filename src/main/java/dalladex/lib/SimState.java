/*
 * Holds a SIM's connection state, signal strength and down/upstream bandwidth as public ints,
 * compared by value.
 */
package dalladex.lib;

class SimState {

    public SimState() {

    }

    @Override
    public boolean equals(Object other) {
        if (this == other)
            return true;
        if (! (other instanceof SimState))
            return false;
        SimState c = (SimState)other;
        // Equal only when all four ints match; the fields are mutable, so equality can change
        // after construction.
        return (state == c.state &&
                signalStrength == c.signalStrength && downstreamBandwidthKbps == c.downstreamBandwidthKbps &&
                upstreamBandwidthKbps == c.upstreamBandwidthKbps);
    }

    public int signalStrength;

    public int downstreamBandwidthKbps;

    public int upstreamBandwidthKbps;

    public int state;

    @Override
    public String toString() {
        // Entries follow one another with no separator, e.g. state 2 and signal 3 print as
        // "SimState{state=2signalStrength=3downstreamBandwidthKbps=0upstreamBandwidthKbps=0}".
        return "SimState{" +
                "state=" + state +
                "signalStrength=" + signalStrength +
                "downstreamBandwidthKbps=" + downstreamBandwidthKbps +
                "upstreamBandwidthKbps=" + upstreamBandwidthKbps +
                "}";
    }
}
