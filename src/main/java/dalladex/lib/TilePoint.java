/*
 * Base for point records serialized by Jackson with position, bearing, speed, accuracy and a
 * deleted flag. Subclasses supply the id, which is kept out of the JSON.
 */
package dalladex.lib;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Objects;

abstract class TilePoint {
    @JsonProperty
    public double latitude;
    @JsonProperty
    public double longitude;
    @JsonProperty
    public double bearing;
    @JsonProperty
    public double speed;
    @JsonProperty
    public double accuracy;
    @JsonProperty
    public boolean deleted;

    public TilePoint() {
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        // Requires an exact class match, so two different subclasses holding the same values are
        // never equal.
        if (obj == null || getClass() != obj.getClass()) return false;
        TilePoint tilePoint = (TilePoint) obj;
        // Double.compare treats NaN as equal to NaN and 0.0 as unequal to -0.0, unlike ==.
        return id() == tilePoint.id() &&
                Double.compare(tilePoint.latitude, latitude) == 0 &&
                Double.compare(tilePoint.longitude, longitude) == 0 &&
                Double.compare(tilePoint.bearing, bearing) == 0 &&
                Double.compare(tilePoint.speed, speed) == 0 &&
                Double.compare(tilePoint.accuracy, accuracy) == 0 &&
                deleted == tilePoint.deleted;
    }

    @JsonIgnore
    public abstract long id();

    @Override
    public int hashCode() {
        // Leaves out id(), which still keeps equal points hashing alike.
        return Objects.hash(latitude, longitude, bearing, speed, accuracy, deleted);
    }

}
