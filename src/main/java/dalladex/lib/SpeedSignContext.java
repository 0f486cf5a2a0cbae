package dalladex.lib;

import co.dalladex.locee.PollResult;

/**
 * A speed sign the location engine matched, as the override check sees it: the limit shown to the
 * driver, whether it counts, and where the vehicle was when it matched.
 */
public class SpeedSignContext {
    public boolean isSignValid;
    public float maxAllowedSpeed;
    public int speedLimit;
    public Cluster cluster;
    public PollResult pollResult;
    /**
     * The location engine's event that matched. Its value is the tile point, as
     * TileCsvParser.buildEvents sets it.
     */
    public co.dalladex.locee.Event event;
    public LMLocation location;

    /** The sign's value as shown to the driver. */
    public int getStatus() {
        return speedLimit;
    }

    public LMLocation getLocation() {
        return location;
    }
}
