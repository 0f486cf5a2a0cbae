/*
 * Single callback reporting whether a request finished successfully.
 */
package dalladex.lib;

public interface RequestToSmartCamCallback {
    void onFinished(boolean success);
}
