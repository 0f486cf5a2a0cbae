/*
 * Collects camera connection options through chained setters, checks them and builds a
 * CameraParams. SSIDs are joined into one alternation regex. build() requires at least one SSID
 * and clears skipScanFlag unless the last SSID added was soft.
 */
package dalladex.lib;

public class CameraParamsBuilder {
	public String wifiCameraRegex = "";
	public int connectionMode = 0;
	public final String password = "78932100";
	public boolean soft;
	public boolean disableAllWifi;
	/**
	 * Five minutes in milliseconds (300000).
	 */
	public long timeout = 5 * 60_000;
	public boolean connectOnlyToLastConnectedCamera = false;
	public boolean skipScanFlag = false;

	private void validate () {
		if (wifiCameraRegex.length() == 0) {
			throw new RuntimeException ("CameraParams doesn't have any SSID, call addCameraSSID(String,boolean)");
		}
	}

	/**
	 * Each SSID becomes another regex alternative, and a soft one also accepts trailing letters,
	 * digits or underscores: adding CAM soft, then DASH not soft, gives CAM[a-zA-Z0-9_]*|DASH with
	 * soft ending false. SSIDs are not escaped, so regex characters in them keep their meaning.
	 */
	public CameraParamsBuilder addCameraSSID(String wifiCameraSSID,
			boolean soft) {
		if (wifiCameraSSID == null || wifiCameraSSID.length() == 0)
			throw new RuntimeException ("wifiCameraName cannot be null or of size zero");
		if (wifiCameraRegex.length() > 0)
			wifiCameraRegex += "|";
		wifiCameraRegex += wifiCameraSSID;
		if (soft)
		 wifiCameraRegex += "[a-zA-Z0-9_]*";
		this.soft = soft;
		return this;
	}

	public CameraParams build () {
		validate();
		if (!soft)
			skipScanFlag = false;
		return new CameraParams(wifiCameraRegex,
					connectionMode,
					password,
					timeout,
					disableAllWifi,
					connectOnlyToLastConnectedCamera,
					soft,
					skipScanFlag);
	}

	public CameraParamsBuilder setConnectOnlyToLastConnectedCamera(
			boolean connectOnlyToLastConnectedCamera) {
		this.connectOnlyToLastConnectedCamera = connectOnlyToLastConnectedCamera;
		return this;
	}

	/**
	 * Only 0 through 4 are accepted; anything else throws.
	 */
	public CameraParamsBuilder setConnectionMode(int connectionMode) {
		if (connectionMode < 0 || connectionMode > 4)
			throw new RuntimeException (
					"connectionMode is out of range, should be between [0,4]");
		this.connectionMode = connectionMode;
		return this;
	}

	public CameraParamsBuilder setDisableAllWifi (boolean disableAllWifi) {
		this.disableAllWifi = disableAllWifi;
		return this;
	}

	/**
	 * Negative seconds give Integer.MAX_VALUE milliseconds; otherwise seconds become milliseconds
	 * with a 90-second floor, so 30 gives 90000 and 120 gives 120000.
	 */
	public CameraParamsBuilder setTimeout(
			int timeoutSeconds) {
		if (timeoutSeconds < 0)
			timeout = Integer.MAX_VALUE;
		else
			timeout = Math.max (90_000, (timeoutSeconds * 1000));
		return this;
	}

	// skipScanning connects to the camera SSID without scanning for it first.
	// It only takes effect with a soft ssid regex; build() clears it for an
	// exact ssid regex.
	public CameraParamsBuilder skipScanning(boolean skipScanFlag) {
		this.skipScanFlag = skipScanFlag;
		return this;
	}
}
