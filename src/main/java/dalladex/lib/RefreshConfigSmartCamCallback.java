/*
 * Reports config refresh success, or failure with an error code.
 */
package dalladex.lib;

public interface RefreshConfigSmartCamCallback {

    int SMART_CAM_NOT_CONNECTED = 0;

    void onConfigUpdated();
    void onConfigUpdateFailed(int errorCode);
}
