/*
 * Wi-Fi network entry holding an SSID, a password, a creation timestamp, a deleted flag and a
 * network id. Equality and hashing use only the SSID and the password.
 */
package dalladex.lib;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Objects;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

public class WIFIAccessPoint {
    /**
     * Jackson rejects JSON without it, and validation rejects a blank SSID.
     */
    @JsonProperty(required = true)
    @NotBlank
    @NotNull
    public String SSID;
    public String password;

    @JsonIgnore
    public long timestamp;

    public boolean deleted;

    /**
     * Starts at -1 and is never written to or read from JSON.
     */
    @JsonIgnore
    public int netId = -1;

    @JsonCreator
    public WIFIAccessPoint() {

    }

    /**
     * Compares the SSID and password only, so two entries that differ only in timestamp, deleted
     * or netId are equal. Objects.equals lets both passwords be null.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof WIFIAccessPoint)) return false;
        WIFIAccessPoint that = (WIFIAccessPoint) o;
        return getSSID().equals(that.getSSID()) &&
                Objects.equals(getPassword(), that.getPassword());
    }

    public String getPassword() {
        return password;
    }

    public String getSSID() {
        return SSID;
    }

    public long getTimestamp() {
        return timestamp;
    }

    /**
     * Hashes the same two fields that equals compares, so equal entries fall into the same hash
     * bucket.
     */
    @Override
    public int hashCode() {
        return Objects.hash(getSSID(), getPassword());
    }

    public boolean isDeleted() {
        return deleted;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    /**
     * Shows only the SSID and leaves the password out.
     */
    @Override
    public String toString() {
        return "SSID - \"" + SSID + "\"";
    }

    /**
     * Records the creation time and starts the entry as not deleted.
     */
    public WIFIAccessPoint(String SSID, String password, long createdTime) {
        this.SSID = SSID;
        this.password = password;
        this.timestamp = createdTime;
        this.deleted = false;
    }
}
