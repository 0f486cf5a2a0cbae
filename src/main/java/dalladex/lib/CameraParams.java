/*
 * Holds camera Wi-Fi connection settings as produced by CameraParamsBuilder.build(); every field
 * except wifiCameraRegex is final.
 */
package dalladex.lib;

public class CameraParams {
	public String wifiCameraRegex;
	public final boolean soft;
	public final int connectionMode;
	/**
	 * Milliseconds, as CameraParamsBuilder sets it.
	 */
	public final long timeout;
	public final boolean disableAllWifi;
	public final boolean connectOnlyToLastConnectedCamera;
	public final boolean skipScanFlag;
	/**
	 * Argument order differs from field order: soft comes after connectOnlyToLastConnectedCamera.
	 */
	public CameraParams (String wifiCameraRegex, int connectionMode,
									  String password,
									  long timeout,
									  boolean disableAllWifi,
									  boolean connectOnlyToLastConnectedCamera,
									  boolean soft,
									  boolean skipScanFlag) {
		this.soft = soft;
		this.wifiCameraRegex = wifiCameraRegex;
		this.connectionMode = connectionMode;
		this.timeout = timeout;
		this.disableAllWifi = disableAllWifi;
		this.connectOnlyToLastConnectedCamera = connectOnlyToLastConnectedCamera;
		this.skipScanFlag = skipScanFlag;
	}
}
