package dalladex.lib;

/**
 * The messages that the phone sends to a device camera client (called back on the client's port 9823).
 */
public interface DeviceCamClientInterface {
    DeviceCamCheckAlive.Response deviceCamCheckAlive(DeviceCamCheckAlive.Request request);

    DeviceCamTransferData.Response deviceCamTransferData(DeviceCamTransferData.Request request);
}
