package dalladex.lib;

/**
 * A camera found over Wi-Fi: its advertised name, its id (the part of the name after the
 * separator) and its network address. lastConnectionAttempt is the time of the last join.
 */
public class DeviceInfo {
    public String deviceName;
    public String deviceId;
    public String deviceAddress;
    /**
     * The constructor does not set this, so it stays 0 until a join is recorded. toString includes
     * it.
     */
    public long lastConnectionAttempt;

    public DeviceInfo(String deviceName, String deviceId, String deviceAddress) {
        this.deviceName = deviceName;
        this.deviceId = deviceId;
        this.deviceAddress = deviceAddress;
    }

    public String getDeviceName() {
        return deviceName;
    }

    /**
     * Only the name changes here; deviceId keeps its old value and is not derived again from the
     * new name.
     */
    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceAddress() {
        return deviceAddress;
    }

    @Override
    public String toString() {
        return "DeviceInfo{deviceName='" + deviceName + "', deviceId='" + deviceId
                + "', deviceAddress='" + deviceAddress + "', lastConnectionAttempt=" + lastConnectionAttempt + '}';
    }
}
