/*
 * Acts as the client for a smart-camera server. Each ServerInterface method sends one named
 * message through the inherited sendMessage and casts the reply to that call's Response type. The
 * target address comes from getHost, which a system property can override. Most calls pass the
 * inherited callback; dataTransfer and the first connect attempts pass null, and connect is the
 * only call that retries. A reply of an unexpected type fails the cast with ClassCastException,
 * while a null reply is returned as null.
 */
package dalladex.lib;

import android.content.Context;

public class ServerClient extends CameraBaseRecorder implements SmartCamServerAndClient.ServerInterface {
    /**
     * Bare address given to the constructor; getHost adds the port to it.
     */
    public final String host;

    public ServerClient(Context context, String host, boolean secure, KeystoreConfig keystoreConfig) {
        // The numeric, secure and keystore arguments go straight to CameraBaseRecorder and are not
        // read again in this class.
        super(context, 2035, secure, keystoreConfig);
        this.host = host;
    }

    /**
     * When the dalladex.smartcam.host property is set, its value is returned exactly as given with
     * no port added, so it must include its own port if one is needed.
     */
    @Override
    public String getHost() {
        // Port 4545 is always appended, so host must be a bare address without a port of its own.
        // A setting points the SDK at another camera (a stand-in on this machine in tests).
        return System.getProperty("dalladex.smartcam.host", this.host + ":4545");
    }

    /**
     * Outcome of a connect: whether the camera rejected the token (401), whether it asked for a
     * token refresh, and the response received, if any.
     */
    public static class ConnectResult {
        public boolean refresh;
        public Connect.Response response;
        public boolean tokenInvalid;

        /**
         * The arguments come in the order tokenInvalid, refresh, response, which differs from the
         * field order above, so positional calls must follow this signature.
         */
        public ConnectResult(boolean tokenInvalid, boolean refresh, Connect.Response response) {
            this.tokenInvalid = tokenInvalid;
            this.refresh = refresh;
            this.response = response;
        }
    }

    @Override
    public Connect.Response connect(Connect.Request request) {
        // Sends up to five attempts without a callback and returns the first non-null reply, then
        // makes a sixth attempt with this.callback; there is no wait between attempts. For
        // example, if attempts one and two return null and the third returns a reply, three
        // messages are sent.
        int i = 0;
        while (i < 5) {
            Connect.Response response = (Connect.Response) sendMessage("connect", request, null);
            if (null != response) {
                return response;
            }
            i++;
        }
        // Whatever the sixth attempt returns, including null, is the result.
        return (Connect.Response) sendMessage("connect", request, this.callback);
    }

    @Override
    public DataTransfer.Response dataTransfer(DataTransfer.Request request) {
        // Passes null rather than this.callback, like the early connect attempts; it is the only
        // single-attempt call sent without the callback.
        return (DataTransfer.Response) sendMessage("dataTransfer", request, null);
    }

    @Override
    public CaptureImage.Response captureImage(CaptureImage.Request request) {
        // From here on, every call is a single attempt with this.callback. The message name string
        // and the cast type are paired by hand, so renaming one means changing the other.
        return (CaptureImage.Response) sendMessage("captureImage", request, this.callback);
    }

    @Override
    public CaptureVideo2.Response captureVideo2(CaptureVideo2.Request request) {
        return (CaptureVideo2.Response) sendMessage("captureVideo2", request, this.callback);
    }

    @Override
    public ChangeVolume.Response changeVolume(ChangeVolume.Request request) {
        return (ChangeVolume.Response) sendMessage("changeVolume", request, this.callback);
    }

    @Override
    public CheckAlive.Response checkAlive(CheckAlive.Request request) {
        return (CheckAlive.Response) sendMessage("checkAlive", request, this.callback);
    }

    @Override
    public ConfigureDataTransfer.Response configureDataTransfer(ConfigureDataTransfer.Request request) {
        return (ConfigureDataTransfer.Response) sendMessage("configureDataTransfer", request, this.callback);
    }

    @Override
    public Disconnect.Response disconnect(Disconnect.Request request) {
        return (Disconnect.Response) sendMessage("disconnect", request, this.callback);
    }

    @Override
    public FormatSDCard.Response formatSDCard(FormatSDCard.Request request) {
        return (FormatSDCard.Response) sendMessage("formatSDCard", request, this.callback);
    }

    @Override
    public GenerateVideo.Response generateVideo(GenerateVideo.Request request) {
        return (GenerateVideo.Response) sendMessage("generateVideo", request, this.callback);
    }

    @Override
    public GetSIMDetails.Response getSIMDetails(GetSIMDetails.Request request) {
        return (GetSIMDetails.Response) sendMessage("getSIMDetails", request, this.callback);
    }

    @Override
    public Info.Response info(Info.Request request) {
        return (Info.Response) sendMessage("info", request, this.callback);
    }

    @Override
    public InstallAPK.Response installAPK(InstallAPK.Request request) {
        return (InstallAPK.Response) sendMessage("installAPK", request, this.callback);
    }

    @Override
    public ModifyAPN.Response modifyAPN(ModifyAPN.Request request) {
        return (ModifyAPN.Response) sendMessage("modifyAPN", request, this.callback);
    }

    @Override
    public PendingDVRRequests.Response pendingDVRRequests(PendingDVRRequests.Request request) {
        return (PendingDVRRequests.Response) sendMessage("pendingDVRRequests", request, this.callback);
    }

    @Override
    public PendingDataToTransfer.Response pendingDataToTransfer(PendingDataToTransfer.Request request) {
        return (PendingDataToTransfer.Response) sendMessage("pendingDataToTransfer", request, this.callback);
    }

    @Override
    public Reboot.Response reboot(Reboot.Request request) {
        return (Reboot.Response) sendMessage("reboot", request, this.callback);
    }

    @Override
    public RefreshAssetConfig.Response refreshAssetConfig(RefreshAssetConfig.Request request) {
        return (RefreshAssetConfig.Response) sendMessage("refreshAssetConfig", request, this.callback);
    }

    @Override
    public StartMonitoring.Response startMonitoring(StartMonitoring.Request request) {
        return (StartMonitoring.Response) sendMessage("startMonitoring", request, this.callback);
    }

    @Override
    public StartMonitoring2.Response startMonitoring2(StartMonitoring2.Request request) {
        // startMonitoring2 is sent under its own message name, with its own request and response
        // types, separate from startMonitoring; the same holds for the other calls ending in 2.
        return (StartMonitoring2.Response) sendMessage("startMonitoring2", request, this.callback);
    }

    @Override
    public StopMonitoring.Response stopMonitoring(StopMonitoring.Request request) {
        return (StopMonitoring.Response) sendMessage("stopMonitoring", request, this.callback);
    }

    @Override
    public SwitchIRLED.Response switchIRLED(SwitchIRLED.Request request) {
        return (SwitchIRLED.Response) sendMessage("switchIRLED", request, this.callback);
    }

    @Override
    public SyncData.Response syncData(SyncData.Request request) {
        return (SyncData.Response) sendMessage("syncData", request, this.callback);
    }

    @Override
    public SyncData2.Response syncData2(SyncData2.Request request) {
        return (SyncData2.Response) sendMessage("syncData2", request, this.callback);
    }

    @Override
    public UpdateAudioAlertsConfiguration.Response updateAudioAlertsConfiguration(UpdateAudioAlertsConfiguration.Request request) {
        return (UpdateAudioAlertsConfiguration.Response) sendMessage("updateAudioAlertsConfiguration", request, this.callback);
    }

    @Override
    public UpdateDeviceConfiguration.Response updateDeviceConfiguration(UpdateDeviceConfiguration.Request request) {
        return (UpdateDeviceConfiguration.Response) sendMessage("updateDeviceConfiguration", request, this.callback);
    }

    @Override
    public UpdateDeviceConfiguration2.Response updateDeviceConfiguration2(UpdateDeviceConfiguration2.Request request) {
        return (UpdateDeviceConfiguration2.Response) sendMessage("updateDeviceConfiguration2", request, this.callback);
    }

    @Override
    public UpdateDriver.Response updateDriver(UpdateDriver.Request request) {
        return (UpdateDriver.Response) sendMessage("updateDriver", request, this.callback);
    }

    @Override
    public UpdateDriverLanguage.Response updateDriverLanguage(UpdateDriverLanguage.Request request) {
        return (UpdateDriverLanguage.Response) sendMessage("updateDriverLanguage", request, this.callback);
    }

    @Override
    public UpdateGPS.Response updateGPS(UpdateGPS.Request request) {
        return (UpdateGPS.Response) sendMessage("updateGPS", request, this.callback);
    }

    @Override
    public UpdateMasterTripParameters.Response updateMasterTripParameters(UpdateMasterTripParameters.Request request) {
        return (UpdateMasterTripParameters.Response) sendMessage("updateMasterTripParameters", request, this.callback);
    }

    @Override
    public UpdateVehicleConfiguration.Response updateVehicleConfiguration(UpdateVehicleConfiguration.Request request) {
        // As with every call here, a null reply from sendMessage reaches the caller as null, and
        // the caller must check for it.
        return (UpdateVehicleConfiguration.Response) sendMessage("updateVehicleConfiguration", request, this.callback);
    }
}
