/*
 * Holds a firmware version, read through a getter, and a publicly writable file name.
 */
package dalladex.lib;

public class SmartCamFirmwareInfo {
    private String version;
    public String fileName;

    public SmartCamFirmwareInfo(String version,String fileName) {
        this.version = version;
        this.fileName = fileName;
    }

    public String getVersion() {
        return version;
    }

}
