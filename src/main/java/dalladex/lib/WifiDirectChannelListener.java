/*
 * Logs the success or failure of a WifiP2pManager action through the owning
 * WifiDirectAccessPoint's logger. onFailure logs the same message for every reason code.
 */
package dalladex.lib;

import android.net.wifi.p2p.WifiP2pManager;

public class WifiDirectChannelListener implements WifiP2pManager.ActionListener {

    public final WifiDirectAccessPoint owner;

    public WifiDirectChannelListener(WifiDirectAccessPoint wifiDirectAccessPoint) {
        this.owner = wifiDirectAccessPoint;
    }

    @Override
    public void onSuccess() {
        this.owner.logger.log("wifiDirectCreateAP", "setWDChannel", "success", 2);
    }

    @Override
    public void onFailure(int reason) {
        this.owner.logger.log("wifiDirectCreateAP", "setWDChannel", "failed", 2);
    }
}
