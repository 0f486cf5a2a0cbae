/*
 * A tile point that also carries an override record, read and written by Jackson through its
 * annotated public fields. Equality, hashing, the id and the text form combine the inherited point
 * fields with the override fields, so two overrides match only when both parts match.
 */
package dalladex.lib;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Objects;

class LoceeOverride extends TilePoint {
    @JsonProperty
    public long overrideId;
    @JsonProperty
    public String overrideType;
    @JsonProperty
    public double matchBearing;
    @JsonProperty
    public Integer expectedSpeedSignBoardValue;
    @JsonProperty
    public Integer overrideSpeedSignBoardValue;

    /**
     * Jackson needs this no-argument constructor to create an instance before filling the
     * annotated fields.
     */
    public LoceeOverride() {

    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing exact classes with getClass means a subclass instance is never equal to a
        // plain LoceeOverride, even with identical fields.
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;
        LoceeOverride that = (LoceeOverride) o;
        // Double.compare treats two NaN bearings as equal and 0.0 and -0.0 as different;
        // Objects.equals makes two null sign values equal.
        return overrideId == that.overrideId &&
                Double.compare(that.matchBearing, matchBearing) == 0 &&
                Objects.equals(overrideType, that.overrideType) &&
                Objects.equals(expectedSpeedSignBoardValue, that.expectedSpeedSignBoardValue) &&
                Objects.equals(overrideSpeedSignBoardValue, that.overrideSpeedSignBoardValue);
    }

    @Override
    public int hashCode() {
        // Hashes the same fields equals compares, plus the inherited hash, so equal objects always
        // share a hash code.
        return Objects.hash(super.hashCode(), overrideId, overrideType, matchBearing, expectedSpeedSignBoardValue, overrideSpeedSignBoardValue);
    }

    @Override
    public long id() {
        // The identity reported for this point is the override id, not anything from the inherited
        // fields.
        return overrideId;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("LoceeOverride{");
        sb.append("latitude=").append(latitude);
        sb.append(", longitude=").append(longitude);
        sb.append(", bearing=").append(bearing);
        sb.append(", speed=").append(speed);
        sb.append(", accuracy=").append(accuracy);
        sb.append(", deleted=").append(deleted);
        sb.append(", overrideId=").append(overrideId);
        sb.append(", overrideType='").append(overrideType).append('\'');
        sb.append(", matchBearing=").append(matchBearing);
        sb.append(", expectedSpeedSignBoardValue=").append(expectedSpeedSignBoardValue);
        sb.append(", overrideSpeedSignBoardValue=").append(overrideSpeedSignBoardValue);
        sb.append('}');
        return sb.toString();
    }
}
