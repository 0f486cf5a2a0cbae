package dalladex.lib;

import android.content.Context;

import java.util.Arrays;

public class LaneInfoUtil {
  public static boolean areLaneInfoDifferent(Context appContext, int[] laneInfo1, int[] laneInfo2) {
    int varianceDistance = 10;
    int[] vanishingPointFromLaneInfo1 = computeVanishingPoint(laneInfo1);
    int[] vanishingPointFromLaneInfo2 = computeVanishingPoint(laneInfo2);

    // Vanishing points more than 10 apart on either axis count as different; Chebyshev distance,
    // not Euclidean.
    int differenceX = Math.abs(vanishingPointFromLaneInfo1[0] - vanishingPointFromLaneInfo2[0]);
    int differenceY = Math.abs(vanishingPointFromLaneInfo1[1] - vanishingPointFromLaneInfo2[1]);

    boolean result = differenceX > varianceDistance || differenceY > varianceDistance;

    AppLogger.getInstance(appContext).log("LaneInfoCompare", "areLaneInfoDifferent",
        "laneInfo1: " + Arrays.toString(laneInfo1) + ", laneInfo2: " + Arrays.toString(laneInfo2)  +
        ", vanishingPointFromLaneInfo1: " + Arrays.toString(vanishingPointFromLaneInfo1) +
        ", vanishingPointFromLaneInfo2: " + Arrays.toString(vanishingPointFromLaneInfo2) +
        ", areLaneInfoDifferent: " + result, 2);

    return result;
  }

  /*
    Get the slope term and offset of the line using the 2 lane lines points.
    The lane point coordinates are scaled by 100, so divide by 100.
    The offset is the value of the line at x = 0, where the line intersects the y axis.
  */
  public static int[] computeVanishingPoint(int[] laneInfo) {
    final float leftLaneX = ((float)laneInfo[0]) / 100;
    final float leftLaneY = ((float)laneInfo[1]) / 100;
    final float rightLaneX = ((float)laneInfo[2]) / 100;
    final float rightLaneY = ((float)laneInfo[3]) / 100;
    float xDelta = leftLaneX - rightLaneX;
    if (xDelta != 0) {
      // Slope is cut to an int before computing y, so fractional slopes lose precision. Example:
      // left (1,2), right (3,6): slope (6-2)/(1-3) = -2, y = 1*-2 + 2 = 0.
      int slope = (int) ((rightLaneY - leftLaneY) / xDelta);
      int y = (int) (leftLaneX * slope + leftLaneY);
      return new int[]{slope, y};
    } else {
      // Equal x values give the sentinel {-1000,-1000}, which compares as different from any
      // ordinary point.
      return new int[]{-1000, -1000};
    }
  }
}
