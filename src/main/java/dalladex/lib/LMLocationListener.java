/*
 * Callback that receives one LMLocation per onLocation call.
 */
package dalladex.lib;

public interface LMLocationListener {
    void onLocation(LMLocation location);
}
