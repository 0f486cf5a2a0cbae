/*
 * Keeps speed sign overrides that were matched recently and decides whether one applies to a
 * detected sign. addOverride stamps each override with elapsed milliseconds. Every lookup first
 * drops entries older than 20 seconds, then scans the rest, newest first, for one that is within
 * 150 m of the sign, has a known bearing close enough to the override's matchBearing, and whose
 * type rule fits the detected value. All three methods are synchronized on the instance, so
 * adding, expiring and scanning never interleave on the shared list.
 */
package dalladex.lib;

import android.content.Context;

import java.util.ArrayList;
import java.util.Iterator;

public class ActiveSpeedSignOverrides {

    /**
     * Largest angle in degrees between the sign bearing and an override's matchBearing that still
     * counts as a match.
     */
    public final int maxBearingDiffDegrees;
    public final AppLogger logger;
    /**
     * Kept in insertion order, so later entries are newer; findMatchingOverride relies on this to
     * prefer the newest.
     */
    public final ArrayList<TimedOverride> activeOverrides = new ArrayList<>();

    public ActiveSpeedSignOverrides(Context context, int maxBearingDiffDegrees) {
        this.logger = AppLogger.getInstance(context);
        this.maxBearingDiffDegrees = maxBearingDiffDegrees;
    }

    public synchronized TimedOverride findMatchingOverride(SpeedSignContext location) {
        removeExpiredOverrides();
        logger.log("ActiveSpeedSignOverride", "shouldSuppressDetection", "checking for suppression for sign " + location.getStatus() , 2);
        // Walks backwards so the most recently added override wins when several are in range.
        for (int i = activeOverrides.size()-1; i >= 0; --i) {
            TimedOverride activeOverride = this.activeOverrides.get(i);
            logger.log("ActiveSpeedSignOverride", "findMatchForActiveOverrides", "checking for override " + activeOverride.override, 2);
            // The distance is rounded to whole metres: 0.1504 km gives 150 m and passes the limit,
            // while 0.1506 km gives 151 m and is skipped.
            float distance = Math.round(GeoUtils.distanceKm(location.getLocation().longitude, location.getLocation().latitude,
                    activeOverride.override.longitude, activeOverride.override.latitude) * 1000.0F);
            logger.log("ActiveSpeedSignOverride", "findMatchForActiveOverrides", "distance from override is " + distance + "m", 2);
            if (distance > 150.0F) {
                logger.log("ActiveSpeedSignOverride", "findMatchForActiveOverrides", "distance is too far from override " + distance + "m not matching", 2);
            } else {
                float bearing = location.getLocation().bearing;
                // A bearing of 0 counts as unknown; the difference is taken around the circle.
                double bearingDiff = Math.abs((double) bearing - activeOverride.override.matchBearing);
                // Example: a sign bearing of 350 and an override bearing of 10 give a raw
                // difference of 340. The shorter way round is 20, so they match when
                // maxBearingDiffDegrees is 20 or more.
                boolean matched =
                        bearing != 0.0
                                && Math.min(bearingDiff, 360.0 - bearingDiff) <= maxBearingDiffDegrees;
                if (!matched) {
                    logger.log("ActiveSpeedSignOverride", "findMatchForActiveOverrides", "bearing didn't match sign bearing " + bearing
                            + ", override bearing " + activeOverride.override.matchBearing
                            + ", maxDiffInDegrees " + maxBearingDiffDegrees, 2);
                } else {
                    // IGNORE_EVENT applies when it names no expected value, or when its expected
                    // value equals the detected status.
                    if ("IGNORE_EVENT".equals(activeOverride.override.overrideType)) {
                        if (activeOverride.override.expectedSpeedSignBoardValue == null || activeOverride.override.expectedSpeedSignBoardValue == location.getStatus()) {
                            logger.log("ActiveSpeedSignOverride", "findMatchForActiveOverrides", "matched", 2);
                            // matched or override doesn't require a match
                            return activeOverride;
                        }
                    } else if ("OVERRIDE_VALUE".equals(activeOverride.override.overrideType)) {
                        // OVERRIDE_VALUE applies only when it carries a replacement value that
                        // differs from the detected status; otherwise the scan moves on to older
                        // entries.
                        if (activeOverride.override.overrideSpeedSignBoardValue != null && activeOverride.override.overrideSpeedSignBoardValue != location.getStatus()) {
                            logger.log("ActiveSpeedSignOverride", "findMatchForActiveOverrides", "matched", 2);
                            return activeOverride;
                        }
                    } else {
                        // Unknown types are logged and skipped, so the scan continues.
                        logger.log("ActiveSpeedSignOverride", "findMatchForActiveOverrides", "unknown override type " + activeOverride.override.overrideType, 2, null);
                    }
                }
            }
        }
        logger.log("ActiveSpeedSignOverride", "findMatchForActiveOverrides", "no match found", 2);
        return null;
    }

    /** Starts the 20 second window of an override the location engine matched. */
    public synchronized void addOverride(LoceeOverride override) {
        activeOverrides.add(new TimedOverride(override, DeviceUtil.getElapsedMillis()));
    }

    public final synchronized void removeExpiredOverrides() {
        Iterator<TimedOverride> iter = activeOverrides.iterator();
        long now = DeviceUtil.getElapsedMillis();
        while (iter.hasNext()) {
            TimedOverride timedOverride = iter.next();
            // The comparison is strict: an entry stamped at 1000 ms survives a check at 21000 ms
            // and is removed at 21001 ms.
            if (timedOverride.timestampMillis + 20000L < now) {
                logger.log("ActiveSpeedSignOverride", "removeExpiredOverride", "removed " + timedOverride, 2);
                iter.remove();
            }
        }
    }

}
