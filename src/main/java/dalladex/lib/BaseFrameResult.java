package dalladex.lib;

/**
 * A per-frame result that reports a status code and the location it was found at.
 */
public abstract class BaseFrameResult {
    /**
     * Each subclass defines what its status codes mean.
     */
    public abstract int getStatus();

    public abstract LMLocation getLocation();
}
