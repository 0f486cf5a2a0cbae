package dalladex.lib;

/**
 * A callback interface to notify the clients about the camera firmware fetch and download flow.
 */
public interface FetchCameraFirmwareListener {

    /**
     * Notifies about the current version is the latest one
     * @param currentFirmware the current firmware version
     */
    void onCurrentVersionIsLatest(CameraFirmware currentFirmware);

    /**
     * Notifies that the latest firmware version has already been downloaded
     * @param serverFirmware the latest firmware version on the server
     */
    void onLatestVersionAlreadyDownloaded(CameraFirmware serverFirmware);

    /**
     * Latest firmware information has been fetched
     * @param serverFirmware the latest firmware version on the server
     */
    void onLatestCameraFirmwareFetched(CameraFirmware serverFirmware);

    /**
     * Notifies about the camera firmware being downloading
     * @param percent percentage of the download completion
     * @param serverFirmware the latest firmware version on the server
     */
    void onProgressDownloadingCameraFirmware(int percent, CameraFirmware serverFirmware);

    /**
     * Notifies about the successful download of the latest camera firmware
     * @param serverFirmware the latest firmware version on the server
     */
    void onCameraFirmwareDownloadComplete(CameraFirmware serverFirmware);

    /**
     * Unable to get the latest version details or to download it
     * @param errorCode error code
     */
    void unableToGetOrDownload(int errorCode);
}
