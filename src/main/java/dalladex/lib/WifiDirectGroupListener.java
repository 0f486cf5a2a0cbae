package dalladex.lib;

import android.net.wifi.p2p.WifiP2pManager;

import java.util.concurrent.Semaphore;

/**
 * Logs the result of creating the Wi-Fi Direct group and releases the waiting thread either way; whether
 * a group now exists is read afterwards (hasGroup).
 */
public class WifiDirectGroupListener implements WifiP2pManager.ActionListener {

    public final WifiDirectAccessPoint owner;
    public final Semaphore done;

    public WifiDirectGroupListener(WifiDirectAccessPoint owner, Semaphore done) {
        this.owner = owner;
        this.done = done;
    }

    @Override
    public void onSuccess() {
        this.owner.logger.log("wifiDirectCreateAP", "createWDGroup", "success", 2);
        // The semaphore is released on success too, so the waiting thread never stays blocked.
        // Success here is not proof of a group; hasGroup decides that.
        done.release();
    }

    @Override
    public void onFailure(int reason) {
        this.owner.logger.log("wifiDirectCreateAP", "createWDGroup", "failed, reason=" + reason, 2);
        // The semaphore is released on failure as well, so the creator can go on and read
        // hasGroup.
        done.release();
    }
}
