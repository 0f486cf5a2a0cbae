/*
 * Builds the camera configuration for one family of in-vehicle devices from Android system
 * properties and from commands sent to a vendor system service. The constructor resolves the
 * device model and firmware versions, starts background reads of the power MCU firmware and
 * vehicle voltage, decides the ignition handling, and sends Wi-Fi Direct and VPN settings to the
 * platform. The background reads write their fields from worker threads some time after
 * construction, so `powerMcuFirmwareVersion` and `vehicleVoltage` may still hold their initial
 * values right after the constructor returns. `initDriverCamera` then picks the driver-facing
 * camera, preferring an external USB camera when a config flag asks for it.
 */
package dalladex.lib;

import android.content.Context;
import android.content.Intent;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CameraMetadata;
import android.os.Handler;

import java.lang.reflect.Method;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

public class MitacCameraConfig extends DriverCameraConfig {
    /**
     * Stays null until the asynchronous `nxp_isp -v` reply is parsed, and also when no line of the
     * reply starts with "FIRMWARE".
     */
    public String powerMcuFirmwareVersion = null;

    // region version read from system property
    public final String releaseVersion;
    public String deviceModel;
    public final String baseFirmwareVersion;

    public AppLogger logger;

    public boolean usbCameraAttached;
    /**
     * -1 means not known yet; it changes only when the MCU replies "12v" or "24v", ignoring case.
     */
    public int vehicleVoltage = -1;

    public MitacCameraConfig(Context context) {
        // The model must be resolved first, because the ignition check further down branches on
        // it.
        deviceModel = resolveDeviceModel(context);
        baseFirmwareVersion = readBaseFirmwareVersion(context);

        // The three semver strings are used only in the log line at the end of the constructor;
        // any of them may be null.
        String firmware0Semver = parseFirmwareMajor(baseFirmwareVersion);
        String firmware1Semver = null;
        String firmware2Semver = null;

        // The logger is assigned before the MCU reads start, because their callbacks and
        // `queryIgnitionIgnored` log through this field.
        logger = AppLogger.getInstance(context);

        releaseVersion = SystemPropertyReader.get(context, "persist.sys.rgimg.release_ver");
        // Construction fails outright when the region version property cannot be read, so every
        // later getter can rely on it being non-null.
        if (releaseVersion == null) throw new RuntimeException("failed to read region version");

        readPowerMcuFirmwareVersion(context);
        readVehicleVoltage(context);

        // On models other than the gemini model this blocks the constructing thread for up to 2000
        // ms while it waits for the MCU.
        boolean isIgnitionIgnored = isIgnitionIgnoredFor(context, deviceModel);
        String release = parseReleaseMajor(releaseVersion);

        if (isIgnitionIgnored) {
            firmware2Semver = release;
        } else {
            firmware1Semver = release;
        }

        sendWifiDirectPassphrase(context, "WIFI_DIRECT_PASSPHRASE");

        // hide the built-in Wi-Fi Direct dialog
        setWifiDirectDialogVisible(context, false);

        setVpnAutoConfirm(context, true);

        logger.logInfo("MitacCamConfig", "MitacCamConfig",
                "deviceModelType: " + deviceModel +
                        ", isIgnitionIgnored: " + isIgnitionIgnored +
                        ", firmware0Semver: " + firmware0Semver +
                        ", firmware1Semver: " + firmware1Semver +
                        ", firmware2Semver: " + firmware2Semver
        );
    }

    public final String resolveDeviceModel(Context context) {
        boolean isEvo = isEvoDevice(context);

        // An empty default keeps the null checks below from ever failing on a missing property.
        var device = SystemPropertyReader.getOrDefault(context, "ro.product.device", "");
        boolean isGeminiVariant = device != null && device.equalsIgnoreCase("gemini");
        boolean isSprintVariant = device != null && device.equalsIgnoreCase("sprint");

        // Evo detection wins over the device property; any device other than "sprint", including
        // an empty one, falls through to the gemini model.
        if (isEvo) {
            return "mitac-evo-k265";
        } else if (isSprintVariant) {
            return "mitac-sprint-k220";
        }

        return "mitac-gemini";
    }

    public final boolean isEvoDevice(Context context) {
        var productPlatform = SystemPropertyReader.getOrDefault(context, "ro.build.product", "");
        var productDevice = SystemPropertyReader.getOrDefault(context, "ro.mitac.pre-device", "");

        // Both properties must match exactly and case-sensitively; for example "sm6150" with "EVO"
        // is not treated as evo.
        return productPlatform != null && productDevice != null && productPlatform.equals("sm6150") && productDevice.equals("evo");
    }

    @Override
    public String getBaseFirmwareVersion() {
        return baseFirmwareVersion;
    }

    @Override
    public String getRegionImageVersion() {
        return releaseVersion;
    }

    @Override
    public String getTagSuffix() {
        return deviceModel;
    }

    @Override
    public StreamParam getDefaultStreamParams() {
        return new StreamParam(2.92F, 2.9F, 1280, 720, 2.92F, 0.0F, 1.0F);
    }

    @Override
    public int getDefaultVideoMode() {
        return 0;
    }

    @Override
    public int getDefaultCollageMode() {
        return 1;
    }

    @Override
    public String getName() {
        return "mitac";
    }

    @Override
    public int getFpsMultiplicationFactor() {
        // Evo devices use a factor of 1, and every other model uses 10.
        if (deviceModel.equals("mitac-evo-k265")) {
            return 1;
        }
        return 10;
    }

    @Override
    public float getFocalLengthOverride() {
        return 1;
    }

    @Override
    public int[] getAccSensorAxisScaling() {
        return new int[]{1, -1, 1};
    }

    @Override
    public boolean canEnableVpnForDataTransfer(boolean isLowContrastModeCloudConfig) {
        // The VPN may be used for data transfer only when the low-contrast cloud config flag is
        // off.
        return !(isLowContrastModeCloudConfig);
    }

    public final boolean isIgnitionIgnoredFor(Context context, String deviceModel) {
        // The gemini model reads the flag from a property and treats only the exact string "true"
        // as true; other models ask the MCU synchronously.
        if (deviceModel.equals("mitac-gemini")) {
            var igIsIgnVal = SystemPropertyReader.get(context, "persist.sys.mitac.ignition_is_ignored");
            return "true".equals(igIsIgnVal);
        } else {
            return queryIgnitionIgnored(context);
        }
    }

    public static String parseFirmwareMajor(String baseVersion) {
        try {
            // Keeps the text before the first dot and drops its first character, so "X12.3.4"
            // gives "12.0.0"; null input or a non-numeric part makes the catch return null.
            String major = baseVersion.split("\\.")[0];
            int major_int = Integer.parseInt(major.substring(1));
            return major_int + ".0.0";
        } catch (Exception e) {
            return null;
        }
    }

    public static String parseReleaseMajor(String releaseVersion) {
        try {
            // Parses everything after the first character, so "R7" gives "7.0.0", while "R7.1"
            // fails to parse and yields null.
            int major_int = Integer.parseInt(releaseVersion.substring(1));
            return major_int + ".0.0";
        } catch (Exception e) {
            return null;
        }
    }

    public final String readBaseFirmwareVersion(Context context) {
        try {
            var baseFirmwareVersion = SystemPropertyReader.get(context, "ro.mitac.product.display.id");
            // Falls back to the generic build display id when the vendor property is empty.
            if (SystemPropertyReader.isEmpty(baseFirmwareVersion)) {
                baseFirmwareVersion = SystemPropertyReader.get(context, "ro.build.display.id");
            }
            return baseFirmwareVersion;
        } catch (Exception e) {
            AppLogger.getInstance(context).logException("MitacCamConfig", null, "getBaseFirmwareVersion : unable to read base version : " + e.getMessage(), 0, null);
            return null;
        }
    }

    public static void setWifiDirectDialogVisible(Context context, boolean visible) {
        Intent hideDialogIntent = new Intent();
        hideDialogIntent.setAction("mitac.intent.net.WIFI_DIRECT_SHOW_DIALOG");
        hideDialogIntent.putExtra("show_dialog", visible);
        context.sendBroadcast(hideDialogIntent);
    }

    public static void setVpnAutoConfirm(Context context, boolean value) {
        try {
            Class<?> mApiManagerClass = Class.forName("android.os.MitacApiManager");
            Method setSystemProperty = mApiManagerClass.getMethod("setSystemProperty", String.class, String.class);

            if(value){
                // Enabling is written at once through the vendor service, found by reflection, so
                // the class compiles without that platform API.
                Object managerObject = context.getSystemService(mApiManagerClass);
                setSystemProperty.invoke(managerObject, "persist.sys.vpn.auto_confirm", String.valueOf(value));
                return;
            }

            // Disabling is posted 300 ms later on a Handler bound to the calling thread's Looper;
            // if that thread has no Looper the Handler constructor throws and the outer catch logs
            // it.
            new Handler().postDelayed(() -> {
                try {
                    Object managerObject = context.getSystemService(mApiManagerClass);
                    setSystemProperty.invoke(managerObject, "persist.sys.vpn.auto_confirm", String.valueOf(value));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }, 300);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void sendWifiDirectPassphrase(Context context, String passphrase) {
        var p2pPassphraseIntent = new Intent();
        p2pPassphraseIntent.setAction("mitac.intent.net.WIFI_DIRECT_PASSPHRASE");
        p2pPassphraseIntent.putExtra("passphrase", passphrase);
        context.sendBroadcast(p2pPassphraseIntent);
    }

    public final void readPowerMcuFirmwareVersion(Context context) {
        // execute the command
        executeMcuCommandAsync(context, "nxp_isp -v", this::parsePowerMcuFirmware);
    }

    private void parsePowerMcuFirmware(String response) {
        // parse the response
        String[] lines = response.split("\\n");

        String firmwareVersion = null;

        for (var line : lines) {
            // If several lines match, the last one wins; for "Firmware: 1.2:3" the value is "1.2",
            // because only the text between the first and second colons is kept.
            if (line.toUpperCase().startsWith("FIRMWARE")) {
                var keyValPair = line.split(":");

                if (keyValPair.length >= 2) {
                    firmwareVersion = keyValPair[1].trim();
                }
            }
        }

        powerMcuFirmwareVersion = firmwareVersion;
        logger.log("MitacCamConfig", "updatePowerMCUFirmwareVersion",
                "Power MCU firmware version: " + powerMcuFirmwareVersion,
                2);
    }

    public interface CommandCallback {
        void onResult(String result);
    }

    /**
     * Runs synchronously on the calling thread; a reflection or invocation failure is logged and
     * replaced by a fixed message, so the callback still runs in that case.
     */
    public static void executeMcuCommand(Context context, String command, CommandCallback callback) {
        String result;

        try {
            var mApiManagerClass = Class.forName("android.os.MitacApiManager");
            var executeCommand = mApiManagerClass.getMethod("executeCommand", String.class);

            var manager = context.getSystemService(mApiManagerClass);
            result = (String) executeCommand.invoke(manager, command);
        } catch (Exception e) {
            AppLogger.getInstance(context).logException("MitacCamConfig", "execMcuCommand", "cmd: " + command, 2, e);
            result = "call ended with exception";
        }

        if (callback != null) {
            callback.onResult(result.trim());
        }
    }

    public final void readVehicleVoltage(Context context) {
        executeMcuCommandAsync(context, "nxp_isp -x", this::parseVehicleVoltage);
    }

    public boolean queryIgnitionIgnored(Context context) {
        // The AtomicReference and Semaphore let the worker thread hand its answer back to the
        // thread blocked below.
        var isIgnitionIgnored = new AtomicReference<>(false);

        var latch = new Semaphore(0);
        executeMcuCommandAsync(context, "nxp_isp -F", (mcuResultStr) -> handleAccModeResult(isIgnitionIgnored, latch, mcuResultStr));

        try {
            // The wait times out after 2000 ms without any exception, so a slow or silent MCU
            // leaves the flag at its initial false.
            latch.tryAcquire(2000, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        logger.log("MitacCamConfig", "isRealIgnitionIgnoredCurrentValue", "finished call with result: " + !isIgnitionIgnored.get(), 2);

        // The stored flag is negated: an MCU reply "1" sets the flag to true and this returns
        // false, while a reply "0", an error reply or a timeout returns true.
        return !isIgnitionIgnored.get();
    }

    private void handleAccModeResult(AtomicReference<Boolean> isIgnitionIgnored, Semaphore latch, String mcuResultStr) {
        final var res = mcuResultStr.trim();

        // Only the exact replies "1" and "0" change the flag; anything else keeps its previous
        // value.
        if (res.equals("1") || res.equals("0")) {
            isIgnitionIgnored.set(res.equals("1"));
            logger.log("MitacCamConfig", "isRealIgnitionIgnoredCurrentValue", "Obtained the ACC mode result: " + res, 2);
        } else {
            logger.log("MitacCamConfig", "isRealIgnitionIgnoredCurrentValue",
                    "ACC mode result API return error", 2);
        }

        // The release happens on every path, so the waiting thread wakes as soon as any reply
        // arrives rather than waiting for the timeout.
        latch.release();
    }

    public static void executeMcuCommandAsync(Context context, String command, CommandCallback callback) {
        // performing the call in an async method, outside the main thread.
        new Thread(()-> executeMcuCommand(context, command, callback)).start();
    }

    private void parseVehicleVoltage(String response) {
        // Any other reply leaves the previous value, initially -1, in place, and that value is
        // still logged.
        if (response.trim().equalsIgnoreCase("12v")) {
            vehicleVoltage = 12;
        } else if (response.trim().equalsIgnoreCase("24v")) {
            vehicleVoltage = 24;
        }
        logger.log("MitacCamConfig", "getVehicleVoltageLevel",
                "Battery Voltage is: " + vehicleVoltage,2);
    }

    @Override
    public int getNotificationLedType() {
        return 1;
    }

    @Override
    public int getIrLedType() {
        return 75;
    }

    @Override
    public void initDriverCamera(Context context, DriverCameraListener listener) {
        boolean shouldUseExternalCamera = ConfigFlags.getBoolean(context, "config_set_to_use_external_uvc_camera");

        // It is reset on every call, so a camera detected in an earlier call does not carry over.
        this.usbCameraAttached = false;

        if (shouldUseExternalCamera) {
            int uvcCameraState = UsbCameraHelper.getUsbCameraState(context, true);
            // Only state 1 from the first query counts as attached; the result of the second call
            // is discarded.
            boolean isUVCCameraInState = (uvcCameraState == 1);
            UsbCameraHelper.getUsbCameraState(context, false);

            this.usbCameraAttached = isUVCCameraInState;

            logger.log("MitacCamConfig",
                    "isDriverFacingCameraAttached",
                    "shouldUseExternalCamera: " + shouldUseExternalCamera + ", isUSBCameraAttached: " + usbCameraAttached,
                    2);
        }

        boolean driverFacingCameraAttached;

        if (this.usbCameraAttached) {
            driverFacingCameraAttached = true;
        } else { // Check if internal driverCamera is attached
            CameraManager camManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
            String drivercameraID = null;
            try {
                // If several cameras face front, the last one in the list is kept; a failure
                // part-way leaves whatever was found before it.
                for (String cameraID : camManager.getCameraIdList()) {
                    CameraCharacteristics chars = camManager.getCameraCharacteristics(cameraID);
                    Integer facing = chars.get(CameraCharacteristics.LENS_FACING);
                    if (facing == CameraMetadata.LENS_FACING_FRONT) {
                        drivercameraID = cameraID;
                    }
                }
            } catch (Exception ex) {
                logger.log("MitacCamConfig", "isK245CameraWithDriverCamera", "Failing at API getCameraIdList: " + ex.getMessage(), 2);
                ex.printStackTrace();
            }

            // No front-facing camera, or an exception before one was found, reports the driver
            // camera as not attached.
            driverFacingCameraAttached = drivercameraID != null;
        }

        logger.log("MitacCamConfig",
                "isDriverFacingCameraAttached",
                "Is DriverCamera attached: " + driverFacingCameraAttached,
                2);

        // The listener is called synchronously on the caller's thread with the final result.
        listener.isDriverCameraAttached(driverFacingCameraAttached);
    }
}
