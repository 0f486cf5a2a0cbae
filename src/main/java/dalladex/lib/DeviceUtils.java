/*
 * Static helpers that map between resolution ids 0 to 3, pixel sizes and "WxH" strings, and
 * between rate ids and frames per second. Unknown inputs fall back to id 1 (640x360) or to the
 * lowest rate. Other helpers turn on wifi and post an event, build camera facing keys, and decide
 * whether media codec video generation is allowed from trip state and shared preferences.
 */
package dalladex.lib;

import android.content.Context;
import android.net.wifi.WifiManager;

/** Convenience methods */
public class DeviceUtils {

  /** This is what needs to be called when requesting to change wifi State */
  public static void setWifiEnabled(Context context, WifiManager wifiManager, boolean enable) {
    // If enabling fails and the target SDK is 29 or later, a WifiStateChangeEvent(true) is posted
    // anyway, so listeners still get an event; a failed disable posts nothing.
    boolean success = wifiManager.setWifiEnabled(enable);
    if (!success
        && DeviceUtil.isTargetSdk29Plus(context)
        && enable) {
      EventDispatcher.post(new Callback.WifiStateChangeEvent(true));
    }
  }

  /**
   * Ids 0, 1, 2 and 3 give 320x180, 640x360, 1280x720 and 1920x1080; any other id gives 640x360,
   * the same as id 1.
   */
  public static PixelSize getResolutionSize(int resId) {
    if (resId == 0) {
      return new PixelSize(320, 180);
    } else if (resId == 1) {
      return new PixelSize(640, 360);
    } else if (resId == 2) {
      return new PixelSize(1280, 720);
    } else if (resId == 3) {
      return new PixelSize(1920, 1080);
    }
    return new PixelSize(640, 360);
  }

  /**
   * Same table as getResolutionSize, but each call returns a new {width, height} array, which
   * callers may change.
   */
  public static int[] getResolutionArray(int resId) {
    if (resId == 0) {
      return new int[] {320, 180};
    } else if (resId == 1) {
      return new int[] {640, 360};
    } else if (resId == 2) {
      return new int[] {1280, 720};
    } else if (resId == 3) {
      return new int[] {1920, 1080};
    }
    return new int[] {640, 360};
  }

  // sideBySide doubles the width.
  public static int[] getResolutionForMode(int resId, String cameraMode) {
    // Writing into this array leaves the table untouched because each call builds a new array; for
    // example, id 2 in sideBySide mode gives {2560, 720}. cameraMode must not be null.
    int[] resolution = getResolutionArray(resId);
    if (cameraMode.equals("sideBySide")) {
      resolution[0] = 2 * resolution[0];
    }
    return resolution;
  }

  /**
   * Inverse of getResolutionArray; a size not in the table, such as 800x600, maps to id 1.
   */
  public static int resolutionToIdByDims(int width_, int height_) {
    if (width_ == 1920 && height_ == 1080) {
      return 3;
    } else if (width_ == 1280 && height_ == 720) {
      return 2;
    } else if (width_ == 640 && height_ == 360) {
      return 1;
    } else if (width_ == 320 && height_ == 180) {
      return 0;
    }

    return 1;
  }

  /**
   * Only exact lowercase "WxH" strings match, so "1280X720", other text and null all keep the
   * default id 1.
   */
  public static int resolutionToId(String resolution) {
    int resolutionId_ = 1;

    if (resolution != null) {
      if (resolution.equals("1280x720")) {
        resolutionId_ = 2;
      } else if (resolution.equals("640x360")) {
        resolutionId_ = 1;
      } else if (resolution.equals("320x180")) {
        resolutionId_ = 0;
      } else if (resolution.equals("1920x1080")) {
        resolutionId_ = 3;
      }
    }
    return resolutionId_;
  }

  /**
   * Matches on height alone; 360 and any height not listed fall to the default id 1.
   */
  public static int heightToId(int height) {
    int ret = 1; // default
    switch (height) {
      case 180:
        {
          ret = 0;
          break;
        }
      case 720:
        {
          ret = 2;
          break;
        }
      case 1080:
        {
          ret = 3;
          break;
        }
    }
    return ret;
  }

  /**
   * Restrictions apply only during an active trip: it is false when the media_codec_capable
   * preference is false or DISABLE_VIDEO_GEN_DURING_TRIP is true. Outside a trip the result is
   * always true.
   */
  public static boolean isMediaCodecCapable(Context context) {
    boolean isMediaCodecCapable = true;
    if (TripMonitor.getInstance().isTripActive()) {
      boolean disableVideoGenDuringTrip =
          SharedPrefUtil.getBoolean(context, "DISABLE_VIDEO_GEN_DURING_TRIP");

      if (!SharedPrefUtil.getBoolean(context, "media_codec_capable") || disableVideoGenDuringTrip) {
        isMediaCodecCapable = false;
      }
    }
    return isMediaCodecCapable;
  }

  /**
   * For example, ("pictureInPicture", "front") gives "PIP_FRONT_MAJOR" and ("rear", anything)
   * gives "REAR_FACING". A null mode, "separate", or pictureInPicture with a null facing gives
   * null.
   */
  public static String getFacingKey(String cameraMode, String facing) {
    if (cameraMode == null) return null;
    switch (cameraMode) {
      case "sideBySide":
        return "SIDE_BY_SIDE";
      case "separate":
        return null;
      case "pictureInPicture":
        if (facing == null) return null;
        return "PIP_" + facing.toUpperCase() + "_MAJOR";
      default:
        return cameraMode.toUpperCase() + "_FACING";
    }
  }

  /**
   * fps 2 gives 3 whatever the resolution. fps 1 gives 2 with resolutionId 1 and 1 with
   * resolutionId 2. Every other pair gives 0, for example (1, 3).
   */
  public static int getModeId(String cameraMode, int fps, int resolutionId) {
    if (fps == 2) {
      return 3;
    } else if (fps == 1) {
      if (resolutionId == 1) {
        return 2;
      } else if (resolutionId == 2) {
        return 1;
      }
    }
    return 0;
  }

  /**
   * Rate ids 2 and 1 give 30 and 15; every other id gives 10.
   */
  public static int getFpsForMode(int fpsId) {
    if (fpsId == 2) {
      return 30;
    } else if (fpsId == 1) {
      return 15;
    }
    return 10;
  }

  /**
   * Only 30 and 15 have their own ids, so an unlisted rate such as 24 maps to 0, and
   * getFpsForMode(0) then returns 10.
   */
  public static int fpsToId(int fps) {
    if (fps == 30) {
      return 2;
    } else if (fps == 15) {
      return 1;
    }
    return 0;
  }

  /**
   * Reverse of resolutionToId; unknown ids give "640x360", so the result is never null.
   */
  public static String idToResolution(int resolutionId) {
    String resolution = null;
    if (resolutionId == 2) {
      resolution = "1280x720";
    } else if (resolutionId == 1) {
      resolution = "640x360";
    } else if (resolutionId == 0) {
      resolution = "320x180";
    } else if (resolutionId == 3) {
      resolution = "1920x1080";
    } else {
      resolution = "640x360";
    }
    return resolution;
  }
}
