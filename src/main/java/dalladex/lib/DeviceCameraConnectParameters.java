package dalladex.lib;

/**
 * How DriverMonitor.connectToDeviceCamera uses the phone's own camera: as road camera (type 0) or driver
 * monitor (type 2), whether a remote device camera client may connect (CameraClientController, with the
 * Wi-Fi Direct group named from the build serial or the IMEI), and whether audio may be recorded.
 */
public class DeviceCameraConnectParameters {
    /**
     * Stored as given; this class does no range check on the type.
     */
    private final int cameraType;
    private final boolean remoteDeviceConnectionEnabled;
    /**
     * True names the Wi-Fi Direct group from the build serial, false from the IMEI.
     */
    private final boolean useSerialIdForWDGroup;
    private final boolean permitAudioRecording;

    /**
     * Every value is fixed here; the object has no setters, so it cannot change after
     * construction.
     */
    public DeviceCameraConnectParameters(int cameraType, boolean remoteDeviceConnectionEnabled,
                                         boolean useSerialIdForWDGroup, boolean permitAudioRecording) {
        this.cameraType = cameraType;
        this.remoteDeviceConnectionEnabled = remoteDeviceConnectionEnabled;
        this.useSerialIdForWDGroup = useSerialIdForWDGroup;
        this.permitAudioRecording = permitAudioRecording;
    }

    public int cameraType() {
        return cameraType;
    }

    public boolean isRemoteDeviceConnectionEnabled() {
        return remoteDeviceConnectionEnabled;
    }

    public boolean isUseSerialIdForWDGroup() {
        return useSerialIdForWDGroup;
    }

    public boolean isPermitAudioRecording() {
        return permitAudioRecording;
    }
}
