/*
 * JSON model of a user's permissions together with the time they were last updated.
 */
package dalladex.lib;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Unknown JSON properties are skipped instead of making deserialization fail.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserPermissions {

    @JsonProperty("permissions")
    public Permission permissions;

    @JsonProperty("lastUpdatedAt")
    public String lastUpdatedAt;


    public UserPermissions() {

    }

    /**
     * Jackson binds both named properties through this constructor. The no-arg constructor above
     * allows the object to be built empty.
     */
    @JsonCreator
    public UserPermissions(@JsonProperty("permissions") Permission permissions, @JsonProperty("lastUpdatedAt") String lastUpdatedAt) {
        this.permissions = permissions;
        this.lastUpdatedAt = lastUpdatedAt;
    }

}
