package dalladex.lib;

/**
 * Single-method callback that receives each location fix as an LMLocation.
 */
public interface LocationListener2 {
    void onLocation(LMLocation location);
}
