package dalladex.lib;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;

public class LaneInfoStore2 {
  /**
   * Overwrites defaultLaneInfo in place and returns true only when a stored calibration exists. If
   * none exists, the array is left unchanged.
   */
  public static boolean getFixedLaneInfo(final Context context, final int[] defaultLaneInfo) {
    final boolean isLaneCalibFromBackend = SharedPrefUtil.getInstance(context).prefs.getBoolean("lane_calibration_from_backend", false);
    final boolean isLaneCalibFromSDK = SharedPrefUtil.getInstance(context).prefs.getBoolean("lane_calibration_from_sdk", false);
    final boolean isLaneInfoAvailable = isLaneCalibFromBackend || isLaneCalibFromSDK;
    // Both flags set is only logged. The backend values win because they are checked first.
    if (isLaneCalibFromBackend && isLaneCalibFromSDK) {
      //Error case
      AppLogger.getInstance(context).logWithDetail("LaneInfoStore","getFixedLaneInfo",
          "Backend and SDK lane info present, something wrong", 2, null);
    }
    if (isLaneCalibFromBackend) {
      // The stored list must hold at least defaultLaneInfo.length values, or get() throws
      // IndexOutOfBoundsException.
      final ArrayList<Integer> laneInfo = SharedPrefUtil.getIntegerList(context,
          "lane_calibration_info_array_from_backend");
      for (int i = 0; i < defaultLaneInfo.length; i++) {
        defaultLaneInfo[i] = laneInfo.get(i);
      }
    } else if (isLaneCalibFromSDK) {
      final ArrayList<Integer> laneInfo = SharedPrefUtil.getIntegerList(context,
          "LANE_CALIBRATION_INFO_ARRAY_FROM_SDK");
      for (int i = 0; i < defaultLaneInfo.length; i++) {
        defaultLaneInfo[i] = laneInfo.get(i);
      }
    }
    final String logMsg = isLaneInfoAvailable ?
        "send lane calib info: defaultLaneInfo: " + Arrays.toString(defaultLaneInfo) :
        "send lane calib info: ";
    AppLogger.getInstance(context).log("LaneInfoStore", "getFixedLaneInfo", logMsg, 2);
    return isLaneInfoAvailable;
  }
}
