package co.dalladex.locee;

import java.util.Objects;

/**
 * A position fed to LocationEventEmitter.check (and the base of Event): latitude and longitude in degrees,
 * bearing in degrees, speed and accuracy as the fix gives them.
 */
public class Location {
    private final double latitude;
    private final double longitude;
    private final double bearing;
    private final double speed;
    private final double accuracy;

    /**
     * Values are stored unchecked; no range is enforced on latitude, longitude or bearing.
     */
    public Location(double latitude, double longitude, double bearing, double speed, double accuracy) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.bearing = bearing;
        this.speed = speed;
        this.accuracy = accuracy;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getBearing() {
        return bearing;
    }

    public double getSpeed() {
        return speed;
    }

    public double getAccuracy() {
        return accuracy;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Classes must match exactly, so a subclass instance such as an Event never equals a plain
        // Location holding the same values.
        if (o == null || getClass() != o.getClass()) return false;
        Location that = (Location) o;
        // Double.compare rather than ==, so NaN equals NaN and 0.0 differs from -0.0, which keeps
        // equals consistent with hashCode.
        return Double.compare(latitude, that.latitude) == 0 && Double.compare(longitude, that.longitude) == 0
                && Double.compare(bearing, that.bearing) == 0 && Double.compare(speed, that.speed) == 0
                && Double.compare(accuracy, that.accuracy) == 0;
    }

    @Override
    public int hashCode() {
        // Hashes the same five fields that equals compares.
        return Objects.hash(latitude, longitude, bearing, speed, accuracy);
    }

    @Override
    public String toString() {
        return "Location{latitude=" + latitude + ", longitude=" + longitude + ", bearing=" + bearing
                + ", speed=" + speed + ", accuracy=" + accuracy + '}';
    }
}
