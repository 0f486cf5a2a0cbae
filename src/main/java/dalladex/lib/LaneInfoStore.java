/*
 * Keeps lane values in shared preferences in four groups. The groups are fixed lanes with a
 * starting point, high-speed lanes with a flag, five persisted lane values, and the calibration
 * arrays read by getFixedLaneInfo. Two boolean fields cache whether high-speed and persisted
 * values exist. Each is ORed with a preference check, so values written by another instance are
 * still seen. The methods fill or read caller-supplied int arrays in place, so array sizes are
 * preconditions: at least 20 for persist and restore, 4 or 5 for the rest.
 */
package dalladex.lib;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

// Manages operations on keys 'pref_lanVal*', 'pref_highspeed_lan*', 'highspeed_lane_set' and 'lanepersist_data*' in prefs.
public class LaneInfoStore {
    /**
     * Fallbacks for the first four fixed and high-speed lane values when their preference keys are
     * absent.
     */
    public final int[] defaultLanes = {100, -28000, -100, 100000};
    public boolean highspeedLaneSet = false;
    public Context context;
    public boolean lanePersisted = false;
    /**
     * Latches to true after the first detected difference, so applyFixedLanesOnce reports true at
     * most once per instance.
     */
    public boolean fixedLanesApplied = false;

    public LaneInfoStore(Context c) {
        this.context = c;
        // highspeedLaneSet is still false at this point, so the call is decided entirely by
        // preferences.
        this.highspeedLaneSet = this.isHighspeedLaneSet();
        this.lanePersisted = this.isLanePersisting();
    }

    /**
     * Missing stored values read as 0 through getIntOrZero. The isLanePersisting flag is always
     * added, but the lanePersist object is added only while persisting.
     */
    public void addLanePersistToEvent(Event.EventBuilder event) {
        boolean isPersisting = isLanePersisting();

        if (isPersisting) {
            JSONObject persisting = new JSONObject();

            try {
                persisting.put("vanishingX", SharedPrefUtil.getIntOrZero(context, "lanepersist_data1"));
                persisting.put("vanishingY", SharedPrefUtil.getIntOrZero(context, "lanepersist_data2"));
                persisting.put("instantX1", SharedPrefUtil.getIntOrZero(context, "lanepersist_data3"));
                persisting.put("instantX2", SharedPrefUtil.getIntOrZero(context, "lanepersist_data4"));
                persisting.put("laneWidth", SharedPrefUtil.getIntOrZero(context, "lanepersist_data5"));
            } catch (JSONException jse) {
                // A put failure is printed and the partly filled object is still attached.
                jse.printStackTrace();
            }
            event.withJsonObject("lanePersist", persisting);
        }
        event.put("isLanePersisting", isPersisting);
    }

    public final boolean isLanePersisting() {
        // lanePersisted is only ever set to true in this class. Once persistLanes stores values,
        // this stays true for the instance even if the keys are later removed.
        return lanePersisted || SharedPrefUtil.hasKey(context, "lanepersist_data1");
    }

    /**
     * lanes[19] acts as a valid flag: only when it is 1 are lanes[14..18] copied to
     * lanepersist_data1..5. restoreLanes copies them back and sets lanes[19] to 1, so a round trip
     * returns the same five values.
     */
    public void persistLanes(int[] lanes) {
        if (lanes[19] == 1) {
            SharedPrefUtil.putInt(context, "lanepersist_data1", lanes[14]);
            SharedPrefUtil.putInt(context, "lanepersist_data2", lanes[15]);
            SharedPrefUtil.putInt(context, "lanepersist_data3", lanes[16]);
            SharedPrefUtil.putInt(context, "lanepersist_data4", lanes[17]);
            SharedPrefUtil.putInt(context, "lanepersist_data5", lanes[18]);

            lanePersisted = true;
        }
    }

    public void restoreLanes(int[] lanes) {
        if (isLanePersisting()) {
            lanes[14] = SharedPrefUtil.getIntOrZero(context, "lanepersist_data1");
            lanes[15] = SharedPrefUtil.getIntOrZero(context, "lanepersist_data2");
            lanes[16] = SharedPrefUtil.getIntOrZero(context, "lanepersist_data3");
            lanes[17] = SharedPrefUtil.getIntOrZero(context, "lanepersist_data4");
            lanes[18] = SharedPrefUtil.getIntOrZero(context, "lanepersist_data5");
            lanes[19] = 1;
        }
    }

    public final boolean verifyFixedLaneInfo(int[] automaticLaneInfo) {
        boolean didFixedLanesChange;
        int[] fixedLaneInfo = new int[5];
        // Fills a five-element array from the calibration list. When none is stored, the method
        // logs and reports no change.
        boolean isFixedLaneInfoPresent = LaneInfoStore.getFixedLaneInfo(this.context, fixedLaneInfo);

        if (isFixedLaneInfoPresent) {
            didFixedLanesChange = LaneInfoUtil.areLaneInfoDifferent(context, automaticLaneInfo, fixedLaneInfo);
        } else {
            AppLogger.forContext(context).log("CommonLaneInfoData",
                    "verifyAndNotifyIfFixedLaneInfoDifferentFromAutomatic",
                    "automaticLaneInfo: " + Arrays.toString(automaticLaneInfo) + ", " +
                            "isFixedLaneInfoPresent: " + isFixedLaneInfoPresent,
                    2);
            didFixedLanesChange = false;
        }

        return didFixedLanesChange;
    }

    public boolean applyHighspeedLanes(int[] mLaneVal) {
        int[] highspeedVal = new int[4];
        boolean highspeedLaneFound = loadHighspeedLanes(highspeedVal, mLaneVal);

        if (!highspeedLaneFound) {
            return false;
        }

        // The stored high-speed values are compared against the current lanes. When they differ,
        // the values and flag are dropped both from preferences and from memory.
        // isHighspeedLaneSet then turns false, and a later loadHighspeedLanes falls back to the
        // automatic lanes.
        boolean didChange = LaneInfoUtil.areLaneInfoDifferent(this.context, mLaneVal, highspeedVal);

        if (didChange) {
            SharedPrefUtil.remove(context, "pref_highspeed_lanVal0");
            SharedPrefUtil.remove(context, "pref_highspeed_lanVal1");
            SharedPrefUtil.remove(context, "pref_highspeed_lanVal2");
            SharedPrefUtil.remove(context, "pref_highspeed_lanVal3");
            SharedPrefUtil.remove(context, "highspeed_lane_set");

            this.highspeedLaneSet = false;
        }

        return didChange;
    }

    /**
     * Slot 4 holds the starting point rather than a lane value; loadFixedLanes returns it
     * separately.
     */
    public void saveFixedLanes(int[] automatic, int startingPoint) {
        SharedPrefUtil.putInt(this.context, "pref_lanVal0", automatic[0]);
        SharedPrefUtil.putInt(this.context, "pref_lanVal1", automatic[1]);
        SharedPrefUtil.putInt(this.context, "pref_lanVal2", automatic[2]);
        SharedPrefUtil.putInt(this.context, "pref_lanVal3", automatic[3]);
        SharedPrefUtil.putInt(this.context, "pref_lanVal4", startingPoint);
    }

    public boolean applyFixedLanesOnce(int[] automatic) {
        if (!fixedLanesApplied) {
            if (verifyFixedLaneInfo(automatic)) {
                fixedLanesApplied = true;
                return true;
            }
        }
        return false;
    }

    public int[] loadAutomaticLanes() {
        int[] automatic = new int[5];
        // Reads the calibration array, not the pref_lanVal keys that saveFixedLanes writes;
        // without calibration all five entries stay 0.
        LaneInfoStore.getFixedLaneInfo(this.context, automatic);

        return automatic;
    }

    public void saveHighspeedLanes(int[] automatic) {
        SharedPrefUtil.putInt(this.context, "pref_highspeed_lanVal0", automatic[0]);
        SharedPrefUtil.putInt(this.context, "pref_highspeed_lanVal1", automatic[1]);
        SharedPrefUtil.putInt(this.context, "pref_highspeed_lanVal2", automatic[2]);
        SharedPrefUtil.putInt(this.context, "pref_highspeed_lanVal3", automatic[3]);
        SharedPrefUtil.putBoolean(this.context, "highspeed_lane_set", true);

        this.highspeedLaneSet = true;
    }

    public int loadFixedLanes(int[] automatic, int startingPoint) {
        automatic[0] = SharedPrefUtil.getIntOrDefault(this.context, "pref_lanVal0", defaultLanes[0]);
        automatic[1] = SharedPrefUtil.getIntOrDefault(this.context, "pref_lanVal1", defaultLanes[1]);
        automatic[2] = SharedPrefUtil.getIntOrDefault(this.context, "pref_lanVal2", defaultLanes[2]);
        automatic[3] = SharedPrefUtil.getIntOrDefault(this.context, "pref_lanVal3", defaultLanes[3]);

        // Example: with nothing saved, automatic becomes the four defaultLanes values and the
        // passed startingPoint comes back unchanged.
        return SharedPrefUtil.getIntOrDefault(this.context, "pref_lanVal4", startingPoint);
    }

    public boolean loadHighspeedLanes(int[] highspeedLaneVal, int[] automaticLaneVal) {
        highspeedLaneVal[0] = SharedPrefUtil.getIntOrDefault(this.context, "pref_highspeed_lanVal0", defaultLanes[0]);
        highspeedLaneVal[1] = SharedPrefUtil.getIntOrDefault(this.context, "pref_highspeed_lanVal1", defaultLanes[1]);
        highspeedLaneVal[2] = SharedPrefUtil.getIntOrDefault(this.context, "pref_highspeed_lanVal2", defaultLanes[2]);
        highspeedLaneVal[3] = SharedPrefUtil.getIntOrDefault(this.context, "pref_highspeed_lanVal3", defaultLanes[3]);

        // The values read above are kept only when the flag is set; otherwise the first four
        // automatic values overwrite them.
        boolean highspeedLaneSetVal = isHighspeedLaneSet();
        if (!highspeedLaneSetVal) {
            // Use automatic lanes instead of highspeed lanes if highspeed lanes are not set
            highspeedLaneVal[0] = automaticLaneVal[0];
            highspeedLaneVal[1] = automaticLaneVal[1];
            highspeedLaneVal[2] = automaticLaneVal[2];
            highspeedLaneVal[3] = automaticLaneVal[3];
        }

        return highspeedLaneSetVal;
    }

    public boolean isHighspeedLaneSet() {
        return highspeedLaneSet ||
                SharedPrefUtil.getBoolean(context, "highspeed_lane_set") ||
                // A stored first highspeed lane value also counts as set
                SharedPrefUtil.hasKey(context, "pref_highspeed_lanVal0");
    }

  public static boolean getFixedLaneInfo(final Context context, final int[] defaultLaneInfo) {
    final boolean isLaneCalibFromBackend = SharedPrefUtil.getInstance(context).prefs.getBoolean("lane_calibration_from_backend", false);
    final boolean isLaneCalibFromSDK = SharedPrefUtil.getInstance(context).prefs.getBoolean("lane_calibration_from_sdk", false);
    final boolean isLaneInfoAvailable = isLaneCalibFromBackend || isLaneCalibFromSDK;
    // Backend calibration wins when both flags are set; that case is only logged.
    if (isLaneCalibFromBackend && isLaneCalibFromSDK) {
      //Error case
      AppLogger.getInstance(context).logWithDetail("LaneInfoStore","getFixedLaneInfo",
          "Backend and SDK lane info present, something wrong", 2, null);
    }
    if (isLaneCalibFromBackend) {
      final ArrayList<Integer> laneInfo = SharedPrefUtil.getIntegerList(context,
          "lane_calibration_info_array_from_backend");
      // Copies as many entries as the caller's array holds, so the stored list must have at least
      // that many or get throws IndexOutOfBoundsException.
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
    // Returns true when either flag is set, even though only one source is copied.
    return isLaneInfoAvailable;
  }
}
