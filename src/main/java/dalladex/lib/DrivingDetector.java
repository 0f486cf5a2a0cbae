/*
 * Every tenth fix, estimates speed against the fix saved from the previous sample and updates the
 * driving flag. Every fix is stamped with the current flag.
 */
package dalladex.lib;

public class DrivingDetector {
    public final LMLocation lastLocation = new LMLocation();
    public int updateCount = 0;
    public boolean driving = false;

    public void onLocation(LMLocation location){
        if (++updateCount % 10 == 0) {
            float kmDistance = 0;
            if (GeoUtils.hasValidCoordinates(lastLocation) && GeoUtils.hasValidCoordinates(location)){
                 kmDistance = GeoUtils.distanceKm(location.longitude, location.latitude, lastLocation.longitude, lastLocation.latitude);
            }
            float timeDiff = location.timestamp - lastLocation.timestamp;
            float kmph = 0;
            if (timeDiff > 1){
                // Timestamps are divided as milliseconds: 0.01 km over 10000 ms gives
                // 0.01*3600000/10000 = 3.6 km/h, above the 0.15 threshold. An invalid fix leaves
                // distance 0, so driving turns false.
                kmph = kmDistance * 3600 * 1000 / timeDiff;
            }
            final float kmphThresh = 0.15f;
            driving = kmph > kmphThresh;
            lastLocation.copyFrom(location);
            updateCount = 0;
        }
        location.isDriving = driving;
    }
}
