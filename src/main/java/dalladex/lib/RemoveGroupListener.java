/*
 * Listener handed to removeGroup by WifiP2pGroupCreator.close; both callbacks only read the
 * owner's deviceName into a local and do nothing else.
 */
package dalladex.lib;

import android.net.wifi.p2p.WifiP2pManager;

public class RemoveGroupListener implements WifiP2pManager.ActionListener {

    public final WifiP2pGroupCreator owner;

    public RemoveGroupListener(WifiP2pGroupCreator owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess() {
        String deviceName = owner.deviceName;
    }

    @Override
    public void onFailure(int reason) {
        String deviceName = owner.deviceName;
    }
}
