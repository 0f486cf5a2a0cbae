/*
 * Builds a snapshot of the phone's identity when it is constructed. Identifiers come from
 * DeviceUtil and hardware and build strings come from android.os.Build. Everything is kept in
 * public fields and written out by toString.
 */
package dalladex.lib;

import android.content.Context;
import android.os.Build;

public class PhoneInfo {

    public String manufacturer;
    public String board;
    public String brand;
    public String hardware;
    public String industrialDesign;
    public String buildIdString;
    // IMEI number
    public String imei;
    // SIM serial number
    public String simSerialNumber;
    // android ID
    public String androidId;

    public int osVersion;
    public String model;

    public String name;

    /**
     * All values are read once, here, and are not refreshed later.
     */
    public PhoneInfo(Context context) {

        imei = DeviceUtil.getDeviceId(context);
        simSerialNumber = DeviceUtil.getSimSerialHash(context);
        androidId = DeviceUtil.getAndroidIdHash(context);
        // The SDK API level as an integer, not a release name.
        osVersion = Build.VERSION.SDK_INT;
        model = DeviceUtil.getDeviceModel();

        // name holds Build.MODEL, while model comes from DeviceUtil.getDeviceModel, so the two
        // fields can hold different strings.
        name = Build.MODEL;
        manufacturer = Build.MANUFACTURER;
        board = Build.BOARD;
        brand = Build.BRAND;
        hardware = Build.HARDWARE;
        // industrialDesign takes Build.DEVICE and buildIdString takes Build.DISPLAY.
        industrialDesign = Build.DEVICE;
        buildIdString = Build.DISPLAY;
    }

    /**
     * Writes every field, including imei, simSerialNumber and androidId, so any log of this string
     * carries those identifiers too.
     */
    @Override
    public String toString() {
        return "Device{" +
                "manufacturer='" + manufacturer + '\'' +
                ", board='" + board + '\'' +
                ", brand='" + brand + '\'' +
                ", hardware='" + hardware + '\'' +
                ", industrialDesign='" + industrialDesign + '\'' +
                ", buildIdString='" + buildIdString + '\'' +
                ", imei='" + imei + '\'' +

                ", simSerialNumber='" + simSerialNumber + '\'' +
                ", androidID='" + androidId + '\'' +
                ", osVersion=" + osVersion +
                ", model='" + model + '\'' +
                ", name='" + name + '\'' +
                '}';
    }
}
