/*
 * A TilePoint with speed-sign data whose id() is clusterId; its public annotated fields are what
 * Jackson reads and writes.
 */
package dalladex.lib;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Objects;

class Cluster extends TilePoint {
    private static final String TAG = "Cluster";

    @JsonProperty
    public long clusterId;
    @JsonProperty
    public int speedSignValue;
    @JsonProperty
    public int secondarySpeedSignValue;
    @JsonProperty
    public int speedSignsDetected;
    @JsonProperty
    public boolean schoolZone;

    public Cluster() {}

    /**
     * Beyond the TilePoint fields, compares only clusterId, speedSignValue and schoolZone, so
     * clusters differing only in secondarySpeedSignValue or speedSignsDetected are equal; hashCode
     * uses the same fields. The getClass check keeps a subclass instance from ever equalling a
     * plain Cluster.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        if (!super.equals(o))
            return false;
        Cluster cluster = (Cluster) o;
        return clusterId == cluster.clusterId && speedSignValue == cluster.speedSignValue
                && schoolZone == cluster.schoolZone;
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), clusterId, speedSignValue, schoolZone);
    }

    @Override
    public long id() {
        return clusterId;
    }

    /**
     * Leaves out secondarySpeedSignValue and speedSignsDetected.
     */
    @Override
    public String toString() {
        return "Cluster{" + "clusterId=" + clusterId + ", latitude=" + latitude + ", longitude=" + longitude
                + ", bearing=" + bearing + ", speed=" + speed + ", accuracy=" + accuracy + ", deleted=" + deleted
                + ", speedSignValue=" + speedSignValue + ", schoolZone=" + schoolZone + '}';
    }
}
