/*
 * Talks to one device camera at a given IP address through the ThreadedTaskQueue machinery,
 * sending two named requests with sendMessage and casting the replies. It registers itself as the
 * queue's error callback, so failures come back to onFailure. onFailure counts closely spaced
 * failures and, once they pile up, asks the owning CameraClientController to disconnect this
 * client. onFailure holds this client's lock and then the controller's.
 */
package dalladex.lib;

public class DeviceCamClient extends ThreadedTaskQueue implements DeviceCamClientInterface, HttpLink.ErrorCallback {
    public final String ipAddress;
    public final String deviceId;

    // MARK: - Callback
    public DeviceCamClient.ClientListener owner;

    public int errorCount;
    public long lastMessageTime;

    public DeviceCamClient(DallaDex dallaDex, String ipAddress, String deviceId, DeviceCamClient.ClientListener clientListener) {
        // this cannot be passed to the superclass constructor, so the callback starts as null and
        // is set to this just below.
        super(dallaDex.getContext(), null);
        this.ipAddress = ipAddress;
        this.deviceId = deviceId;
        super.callback = this;
        this.owner = clientListener;
    }

    // More than 10 failures with code 0, each within 30 s of the previous one, close the client
    @Override
    public synchronized void onFailure(int requestCode, String description) {
        switch (requestCode) {
            case 0: {
                // A gap of more than 30000 ms restarts the count: failures at 0, 10 and 20 s count
                // 1 to 3, and one at 55 s counts 1 again.
                if ((DeviceUtil.getElapsedMillis() - this.lastMessageTime) > 30000) {
                    this.errorCount = 0;
                }
                this.lastMessageTime = DeviceUtil.getElapsedMillis();
                if (++this.errorCount > 10) {
                    // The owner must be a CameraClientController; this cast is the only place the
                    // listener is used.
                    CameraClientController controller = (CameraClientController)this.owner;
                    synchronized(controller) {
                        DeviceCamClient currentClient = controller.currentClient;
                        // Only the controller's current client is disconnected, so failures
                        // reported by a client that was already replaced change nothing.
                        if (currentClient != null && currentClient == this) {

                            AppLogger.getInstance(controller.context)
                                    .log("ClientCommunication", "onClientNotReachable",
                                    "Client:" + this + " not reachable, closing it",
                                    2);

                            controller.disconnectClient();
                        }
                    }
                }
                break;
            }
            default: { }
        }
    }

    @Override
    public String getHost() {
        return this.ipAddress;
    }

    @Override
    public DeviceCamCheckAlive.Response deviceCamCheckAlive(DeviceCamCheckAlive.Request request) {
        return (DeviceCamCheckAlive.Response) sendMessage("deviceCamCheckAlive", request, callback);
    }

    @Override
    public DeviceCamTransferData.Response deviceCamTransferData(DeviceCamTransferData.Request request) {
        return (DeviceCamTransferData.Response) sendMessage("deviceCamTransferData", request, callback);
    }

    @Override
    public synchronized void close() {
        super.close();
        AppLogger.getInstance(super.context).log("DeviceCamClient_ClientHandler", "close",
                "Closing  before start!", 2, null);
    }

    public interface ClientListener {
    }

    @Override
    public String toString() {
        return "Client{" +
                "context=" + context +
                ", ipAddress='" + ipAddress + '\'' +
                ", deviceId='" + deviceId + '\'' +
                '}';
    }
}
