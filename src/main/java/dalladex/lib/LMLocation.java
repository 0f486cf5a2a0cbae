/*
 * Mutable, Serializable holder for one location fix: coordinates, speed, bearing, altitude,
 * accuracy, a wall-clock timestamp and some flags. It is filled either from an Android Location,
 * converting the fix's elapsed-realtime clock to wall time through DeviceUtil's start reference,
 * or by copying another instance. reset zeroes it for reuse, and toJson and toString export it.
 */
package dalladex.lib;

import android.location.Location;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds an instance of Latitude and Longitude
 */
public class LMLocation implements Serializable {
    public double longitude;
    public double latitude;
    /**
     * Meaningful only when hasSpeed is true; getSpeed reports -1 otherwise.
     */
    public float speed = 0;
    public float bearing = 0;
    public double altitude;
    public float accuracy;
    public boolean hasSpeed;
    /**
     * One of the fields that equals compares.
     */
    public int instanceNum;
    public long timestamp;
    /**
     * Written to JSON under the key "source".
     */
    public int speedSource = 0;
    public boolean isExternal = false;
    public boolean isDriving;

    public LMLocation() {
        // ignore
    }

    /**
     * A null location leaves every field unchanged. Otherwise, besides copying the fix, this sets
     * isExternal, isDriving and speedSource back to their defaults.
     */
    public void copyFrom(Location location, int instanceNum) {
        if (null == location) {
            return;
        }
        longitude = location.getLongitude();
        latitude = location.getLatitude();
        this.instanceNum = instanceNum;
        speed = location.getSpeed();
        bearing = location.getBearing();
        altitude = location.getAltitude();
        accuracy = location.getAccuracy();
        hasSpeed = location.hasSpeed();
        // Nanoseconds to milliseconds, on the same elapsed-realtime clock as
        // DeviceUtil.startElapsedRealtime.
        long locTimeInMillis = location.getElapsedRealtimeNanos() / 1_000_000;
        // Shifts the start wall time by the elapsed time since the start reference. For example,
        // startTimeMillis 1,000,000, startElapsedRealtime 5,000 and a fix at 7,500 ms give
        // 1,002,500.
        this.timestamp = DeviceUtil.startTimeMillis + (locTimeInMillis - DeviceUtil.startElapsedRealtime);
        this.isExternal = false;
        this.isDriving = false;
        this.speedSource = 0;
    }

    /**
     * A null source leaves the new instance with its field defaults.
     */
    public LMLocation(LMLocation location) {
        copyFrom(location);
    }


    /**
     * Copies every field, including the flags that the Location overload resets.
     */
    public void copyFrom(LMLocation location) {
        if (null == location) {
            return;
        }
        this.instanceNum = location.instanceNum;
        this.longitude = location.longitude;
        this.latitude = location.latitude;
        this.speed = location.speed;
        this.bearing = location.bearing;
        this.altitude = location.altitude;
        this.accuracy = location.accuracy;
        this.hasSpeed = location.hasSpeed;
        this.isExternal = location.isExternal;
        this.timestamp = location.timestamp;
        this.speedSource = location.speedSource;
        this.isDriving = location.isDriving;
    }

    /**
     * Compares instanceNum, timestamp, longitude, latitude and altitude with ==; speed, bearing,
     * accuracy and the flags do not count.
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof LMLocation) {
            LMLocation that = (LMLocation) o;
            return (that.instanceNum == instanceNum &&
                    that.timestamp == timestamp &&
                    that.longitude == longitude &&
                    that.latitude == latitude &&
                    that.altitude == altitude);
        }
        return false;
    }

    public float getAccuracy() {
        return accuracy;
    }

    public double getAltitude() {
        return altitude;
    }

    public float getBearing() {
        return bearing;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /**
     * Returns -1 when no speed is recorded, even if the speed field holds a value.
     */
    public float getSpeed() {
        if (!hasSpeed) {
            return -1;
        }
        return speed;
    }

    public int getSpeedSource() {
        return speedSource;
    }

    public boolean hasSpeed() {
        return hasSpeed;
    }

    /**
     * External fixes always pass. Otherwise accuracy must lie in (0, 50], so 0 (unset) fails, 50
     * passes and 50.1 fails.
     */
    public boolean isGoodAccuracy() {
        return isExternal ||
                (accuracy > 0 && accuracy <= 50);
    }

    /**
     * Sets every field back to its initial value, so the instance can be reused.
     */
    public void reset() {
        instanceNum = 0;
        longitude = 0;
        latitude = 0;
        speed = 0;
        bearing = 0;
        altitude = 0;
        isExternal = false;
        accuracy = 0f;
        hasSpeed = false;
        timestamp = 0;
        isDriving = false;
        speedSource = 0;

    }

    /**
     * instanceNum is left out of the JSON, and speedSource appears under "source".
     */
    public JSONObject toJson() throws JSONException {
        JSONObject jLoc = new JSONObject();
        jLoc.put("longitude", this.longitude);
        jLoc.put("latitude", this.latitude);
        jLoc.put("speed", this.speed);
        jLoc.put("bearing", this.bearing);
        jLoc.put("altitude", this.altitude);
        jLoc.put("isExternal", this.isExternal);
        jLoc.put("accuracy", this.accuracy);
        jLoc.put("hasSpeed", this.hasSpeed);
        jLoc.put("timestamp", this.timestamp);
        jLoc.put("source", this.speedSource);
        jLoc.put("isDriving", this.isDriving);
        return jLoc;
    }

    /**
     * The timestamp is shown through TimestampFormatter.formatIso rather than as raw milliseconds.
     */
    @Override
    public String toString() {
        return "LMLocation{" +
                "instanceNum=" + instanceNum +
                ", longitude=" + longitude +
                ", latitude=" + latitude +
                ", speed=" + speed +
                ", bearing=" + bearing +
                ", altitude=" + altitude +
                ", isExternal=" + isExternal +
                ", accuracy=" + accuracy +
                ", hasSpeed=" + hasSpeed +
                ", timestamp=" + TimestampFormatter.formatIso(timestamp) +
                ", source=" + speedSource +
                ", isDriving=" + isDriving +
                '}';
    }
}
