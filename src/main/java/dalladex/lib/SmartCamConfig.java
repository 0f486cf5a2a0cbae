/*
 * Device configuration for one camera model. The constructor reads the board id, MCU and FPGA
 * versions and a vibration profile from system properties. The MCU's major version decides whether
 * the profile is read at all. Reading the MCU version blocks for up to three seconds while it
 * waits for a dock broadcast. Most overrides return fixed values, and the sub-variant ("basic" for
 * board 2, "lte" otherwise) decides the device name suffix and VPN permission.
 */
package dalladex.lib;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.SystemClock;

import java.lang.reflect.Method;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

public class SmartCamConfig extends DriverCameraConfig {
  public int boardId = 0;
  public String vibProfile = null;
  public int mcuMajor = 0;
  public String mcuVersion;
  public String fpgaVersion;

  public SmartCamConfig(Context context) {
    boardId = readBoardId(context);
    mcuVersion = readMcuVersion(context);
    fpgaVersion = readFpgaVersion(context);
    // The order matters: mcuMajor needs mcuVersion, and readVibProfile needs mcuMajor.
    mcuMajor = parseMajorVersion(mcuVersion);
    vibProfile = readVibProfile(context, mcuMajor);

    final AppLogger appLogger = AppLogger.getInstance(context);
    appLogger.logInfo(
        "SmartCamConfig",
        "SmartCamConfig",
        "Settings: "
            + boardId
            + " : "
            + mcuVersion
            + " : "
            + fpgaVersion
            + " : "
            + vibProfile
            + " : "
            + mcuMajor);
  }

  @Override
  public StreamParam getDefaultStreamParams() {
    return new StreamParam(3.05f, 2.8f, 1280, 720, 3.05f, 0f, 1.0f);
  }

  public final String readMcuVersion(Context context) {
    // Starts with no permits. The receiver releases one for any dock event not reporting undocked,
    // including one with the extra missing (-1). Because the receiver runs on the background
    // handler, it can fire while this thread waits.
    final Semaphore dockStateSb = new Semaphore(0);
    BroadcastReceiver receiver =
        new BroadcastReceiver() {
          @Override
          public void onReceive(Context context, Intent intent) {
            if (intent.getIntExtra(Intent.EXTRA_DOCK_STATE, -1) != Intent.EXTRA_DOCK_STATE_UNDOCKED) {
              dockStateSb.release();
            }
          }
        };
    IntentFilter filter = new IntentFilter();
    filter.addAction(Intent.ACTION_DOCK_EVENT);
    context.registerReceiver(
        receiver, filter, null /** broadcastPermission */, BackgroundHandler.getHandler());
    long startTime = SystemClock.elapsedRealtime();
    boolean acquired = false;
    try {
      // An interrupt leaves acquired false, which is handled the same as no broadcast.
      acquired = dockStateSb.tryAcquire(3, TimeUnit.SECONDS);
    } catch (InterruptedException e) {
    }
    // Unregistered on every path, whether or not an event arrived.
    context.unregisterReceiver(receiver);

    AppLogger.getInstance(context)
        .log(
            "SmartCamConfig",
            "getMCUVersion",
            "waited for "
                + (SystemClock.elapsedRealtime() - startTime)
                + "ms and dock state acquired="
                + acquired,
            2);
    // With no qualifying dock event within three seconds, the MCU version is null, mcuMajor
    // becomes 0 and no vibration profile is read.
    if (!acquired) {
      // dock broadcast not received
      return null;
    }
    final String version = DeviceUtil.getSystemProperty(context, "hw.build.version.mcu");
    // An empty value or "Unknown" in any case counts as absent.
    if (version == null || version.equals("") || version.equalsIgnoreCase("Unknown")) {
      return null;
    }
    return version;
  }

  @Override
  public String getDeviceModelSubVariant() {
    // Board id 2 means basic; every other id, including the default 0, means lte.
    return (boardId != 2) ? "lte" : "basic";
  }

  @Override
  public String getDeviceNameSuffix() {
    return (getDeviceModelSubVariant().equals("basic"))
        ? "micronet-smartcam-basic"
        : "micronet-smartcam-lte";
  }

  @Override
  public boolean canEnableVpnForDataTransfer(boolean isWifiConnected) {
    // VPN is allowed only on the basic variant, whether or not wifi is connected.
    return getDeviceModelSubVariant().equals("basic");
  }

  @Override
  public boolean shouldSwapAccXYValues() {
    return true;
  }

  @Override
  public boolean shouldScaleAccValues() {
    return true;
  }

  @Override
  public int[] getAccSensorAxisScaling() {
    // Per-axis multipliers that negate only the first axis.
    return new int[] {-1, 1, 1};
  }

  @Override
  public int getDefaultCollageMode() {
    return 0;
  }

  @Override
  public boolean isForceCamera2API() {
    return true;
  }

  @Override
  public float getFocalLengthOverride() {
    return 1;
  }

  @Override
  public boolean isAltVariant() {
    return true;
  }

  public int readBoardId(Context context) {
    final String boardId = DeviceUtil.getSystemProperty(context, "hw.board.id");
    // A missing or empty property gives 0; a non-numeric value throws NumberFormatException out of
    // the constructor.
    if (boardId == null || boardId.equals("")) {
      return 0;
    }
    return Integer.parseInt(boardId);
  }

  public final int parseMajorVersion(String mcuVersion) {
    int mcuMajor = 0;
    if (mcuVersion != null) {
      // Splits on a literal dot, so "1.4.2" gives 1. "abc" or an empty string fails parsing and
      // leaves 0, with a stack trace printed.
      String[] mcuSplit = mcuVersion.split("[.]");
      if (mcuSplit.length > 0) {
        String str = mcuSplit[0];
        if (str != null) {
          try {
            mcuMajor = Integer.parseInt(str);
          } catch (NumberFormatException e2) {
            e2.printStackTrace();
          }
        }
      }
    }
    return mcuMajor;
  }

  @Override
  public int getIrLedType() {
    return 2;
  }

  @Override
  public int getNotificationLedType() {
    return 1;
  }

  @Override
  public boolean isOverwriteStreamParams() {
    return true;
  }

  @Override
  public boolean isExternalSosEnabled() {
    return true;
  }

  public final String readVibProfile(Context context, int major) {
    // The profile is read only when the MCU major version is 1.
    if (major != 1) {
      return null;
    }

    Object object = DeviceUtil.deviceIdLock;
    try {
      final Class<?> systemProperties =
          context.getClassLoader().loadClass("android.os.SystemProperties");
      // Writes "-1" to vib.get_profile through reflection, waits 250 ms, then reads the same
      // property. Whatever value is there then, including "-1", is returned unless it is empty.
      final Method set = systemProperties.getMethod("set", String.class, String.class);
      set.invoke(systemProperties, "vib.get_profile", "-1");
    } catch (IllegalArgumentException e) {
      // An IllegalArgumentException propagates; any other failure is only printed, and the read
      // still goes ahead.
      throw e;
    } catch (Exception e2) {
      e2.printStackTrace();
    }

    try {
      Thread.sleep(250);
    } catch (InterruptedException e3) {
      e3.printStackTrace();
    }

    String profile = DeviceUtil.getSystemProperty(context, "vib.get_profile");
    if (profile == null || profile.equals("")) {
      return null;
    }
    return profile;
  }

  public final String readFpgaVersion(Context context) {
    // Same rules as the MCU version, but with no wait for a dock event.
    String version = DeviceUtil.getSystemProperty(context, "hw.build.version.fpga");
    if (version == null || version.equals("") || version.equalsIgnoreCase("Unknown")) {
      return null;
    }
    return version;
  }

  @Override
  public String getName() {
    return "smartcam";
  }
}
