/*
 * Device profile for one camera unit family that picks one of two model variants at construction
 * and answers fixed hardware and streaming values. The constructor first writes a system property
 * through reflection, then reads the sub-camera type property: GS5604 gives JC400P, and any other
 * value or none gives JC400. The model field then drives the name suffix and the driver-camera
 * check. initDriverCamera answers through the listener whether a driver camera is attached, either
 * right away or by leaving the answer to a camera open callback on the async handler.
 */
package dalladex.lib;

import android.content.Context;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.util.Log;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Method;

public class Jc400CameraConfig extends AlpsDeviceProfile {

    /**
     * The constructor overwrites this with JC400 or JC400P on every path.
     */
    public String model = "UNKNOWN";

    public Jc400CameraConfig(Context context) {
        super();
        // Runs before the model check; a failure is only logged, so construction continues either
        // way.
        setSystemProperty(context, "persist.p2p.pass", "<P2P_PASSWORD>");
        String deviceModel = DeviceUtil.getSystemProperty(context, "persist.sys.subcam.type");
        // A null property value falls back to JC400, the same as any non-matching value; the match
        // ignores case.
        if (deviceModel != null) {
            if (deviceModel.equalsIgnoreCase("GS5604")) {  // a GS5604 sub-camera identifies the JC400P
                model = "JC400P";
            } else {
                model = "JC400";
            }
        } else {
            model = "JC400";
        }
    }

    @Override
    public String getDeviceModelSubVariantType() {
        return model;
    }

    @Override
    public String getName() {
        return "jimi400";
    }

    @Override
    public String getDeviceNameSuffix() {
        // Only the exact string JC400P maps to the P suffix; every other value, including null,
        // gets the plain suffix.
        if(model!=null && (model.equals("JC400P"))){
            return "jimi-jc400p";
        } else{
            return "jimi-jc400";
        }
    }

    @Override
    public int getNotificationLedType() {
        return 2;
    }

    @Override
    public int getIrLedType() {
        return 0;
    }

    @Override
    public int getNumberOfSources() {
        return 2;
    }

    @Override
    public int getDefaultVideoMode() {
        return 65;
    }

    @Override
    public StreamParam getDefaultStreamParams() {
        return new StreamParam(3.75f, 3.65f, 1280, 720, 3.75f, 0.0f, 1.0f);
    }

    @Override
    public boolean enableFrontCamCaptureAt360p() {
        return true;
    }

    @Override
    public float getFocalLengthOverride() {
        return 1.0f;
    }

    @Override
    public boolean canEnableVPNForDataTransfer(boolean includesLte) {
        // A VPN is allowed only when the transfer does not include LTE.
        return !includesLte;
    }

    @Override
    public String getDeviceModelString() {
        return "sprd";
    }

    @Override
    public int getPreviewRotation() {
        return 2;
    }

    @Override
    public int[] getAccSensorAxisScaling() {
        // Flips the sign of the middle axis while the first and third keep theirs.
        int[] scaling = new int[3];
        scaling[0] = 1;
        scaling[1] = -1;
        scaling[2] = 1;
        return scaling;
    }

    @Override
    public void initDriverCamera(final Context context, final DriverCameraListener listener) {
        // The P variant reports attached at once, with no camera service query.
        if(model!=null && (model.equals("JC400P"))){
            listener.isDriverCameraAttached(true);
        }else {
            String driverCamId = null;
            boolean queryFailed = false;
            CameraManager manager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
            try {
                // If several cameras face front, the last one in the list wins.
                for (String cameraId : manager.getCameraIdList()) {
                    CameraCharacteristics chars = manager.getCameraCharacteristics(cameraId);
                    if (chars.get(CameraCharacteristics.LENS_FACING) == CameraCharacteristics.LENS_FACING_FRONT) {
                        driverCamId = cameraId;
                    }
                }
            } catch (Exception e) {
                // When the query fails before any front camera is found, this flag keeps the
                // branch below from also sending false after true was already sent.
                queryFailed = true;
                listener.isDriverCameraAttached(true);
                AppLogger.get(context).log("JC400Config", "openCameraAndGetDriverCameraAttachedStatus", "Failing at API " + "getCameraIdList" + ": " + e.getMessage(), Log.VERBOSE);
                e.printStackTrace();
            }
            // With no front-facing camera found, the camera is reported as not attached.
            if (driverCamId != null) {
                if (model != null && (model.equals("JC400P"))) {
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                try {
                    // On this path the listener is not called here unless openCamera throws; the
                    // answer is left to DriverCameraStateCallback, which gets this profile, the
                    // context and the listener and runs on the AsyncHandler handler.
                    manager.openCamera(driverCamId, new DriverCameraStateCallback(this, context, listener), AsyncHandler.getHandler());
                } catch (Exception e) {
                    // A failed open is also reported as attached, matching the failed query above.
                    listener.isDriverCameraAttached(true);
                    AppLogger.get(context).log("JC400Config", "openCameraAndGetDriverCameraAttachedStatus",
                            "Failing at API " + "openCamera" + ": " + e.getMessage(), Log.VERBOSE);
                    e.printStackTrace();
                }
            } else if (!queryFailed) {
                listener.isDriverCameraAttached(false);
            }
        }
    }

    /**
     * Reads a sysfs node and returns false only when its whole content, joined across lines and
     * trimmed, is exactly "no"; a missing file, a read error or any other content gives true.
     */
    public final boolean isAhdExist(){
        BufferedReader reader = null;
        InputStreamReader streamReader = null;
        FileInputStream fis = null;

        try {
            fis = new FileInputStream("/sys/class/jimi_misc/jimi_misc_ctrl/check_ahd_exist");
            streamReader = new InputStreamReader(fis);
            reader = new BufferedReader(streamReader);
            String line;
            String state = "";
            // Lines are joined with no separator, so "n" and "o" on two lines also read as "no".
            while ((line = reader.readLine()) != null) {
                state+=line;
            }

            return !("no".equals(state.trim()));
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fis != null) {
                try {
                    streamReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (streamReader != null) {
                try {
                    streamReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Reached only after an IOException was caught, so an unreadable node counts as present.
        return true;
    }

    /**
     * android.os.SystemProperties is not public API, so it is loaded by name and its static
     * set(String, String) is called through reflection; the object passed to invoke is ignored for
     * a static method. Any exception, such as a missing class or a refused write, is caught and
     * logged, and the caller gets no sign of it. Both log messages mention Wi-Fi Direct whatever
     * the property name is.
     */
    public final void setSystemProperty(Context context, String propertyName, String propertyValue) {
        try {
            Class<?> c = context.getClassLoader().loadClass("android.os.SystemProperties");
            Method set = c.getMethod("set", String.class, String.class);
            set.invoke(c, propertyName, propertyValue);
            AppLogger.get(context).log("JC400Config", "setSystemProperties", "Setting Wifi-Direct P2P SUCCESS!!!", Log.VERBOSE);
        } catch (Exception e) {
            e.printStackTrace();
            AppLogger.get(context).log("JC400Config", "setSystemProperties", "Setting Wifi-Direct P2P FAILED!!!", Log.VERBOSE);
        }
    }
}
