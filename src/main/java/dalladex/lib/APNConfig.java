/*
 * Holds one APN (access point) configuration as a Jackson-mapped bean that can be read from JSON
 * and written back to it. Jackson builds an instance through the annotated constructor using the
 * name, apn, mcc and mnc keys, then fills the remaining fields from matching keys. Callers can
 * also set those fields through the setters. Identity for equals and hashCode depends only on apn,
 * mcc and mnc, so two configs that differ in any other field still count as the same entry.
 * toString turns the current state back into JSON.
 */
package dalladex.lib;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.Objects;

/**
 * Keys in the input JSON that match no property are skipped instead of making deserialization
 * throw, so inputs with extra columns still load.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class APNConfig {
    private String apn;
    /**
     * The JSON key here is snake_case while the field is camelCase; removing the annotation would
     * make Jackson look for the field name as the key instead.
     */
    @JsonProperty("bearer_bitmask")
    private Integer bearerBitmask;
    @JsonProperty("carrier_enabled")
    private Boolean carrierEnabled;
    @JsonProperty("carrier_id")
    private String carrierId;
    private Integer bearer;
    private Boolean current;
    @JsonProperty("mvno_match_data")
    private String MVNOMatchData;
    @JsonProperty("mvno_type")
    private String MVNOType;
    @JsonProperty("network_type_bitmask")
    private Integer networkTypeBitmask;
    private String numeric;
    private String type;
    private String mcc;
    private String mnc;
    private String name;
    private String user;
    private String password;
    private String proxy;
    private String port;
    private String server;
    /**
     * Unlike the boxed fields, authtype is a primitive that defaults to 0 when the key is absent
     * and can never be null. Because of that, the NON_NULL setting in toString still writes it.
     */
    private int authtype;
    private String mmsc;
    @JsonProperty("mms_proxy")
    private String mmsproxy;
    @JsonProperty("mms_port")
    private String mmsport;
    @JsonProperty("sub_id")
    private Long subscriptionId;
    private String protocol;
    @JsonProperty("roaming_protocol")
    private String roaming_protocol;
    @JsonProperty("row_id")
    private int row_id;
    /**
     * Jackson passes the values of the four named keys here, and any key missing from the input
     * arrives as null. row_id starts at -1 rather than 0, and stays there until setRow_id or a
     * row_id key in the JSON replaces it after construction.
     */
    @JsonCreator
    public APNConfig(@JsonProperty("name") String name,
                     @JsonProperty("apn") String apn,
                     @JsonProperty("mcc") String mcc,
                     @JsonProperty("mnc") String mnc) {
        this.name = name;
        this.apn = apn;
        this.mcc = mcc;
        this.mnc = mnc;
        this.row_id = -1;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof APNConfig)) return false;
        APNConfig that = (APNConfig) o;
        // Equality uses only apn, mcc and mnc, and hashCode uses the same fields, so two
        // configs that compare equal also hash alike in hash-based collections.
        return Objects.equals(getApn(), that.getApn()) &&
                Objects.equals(getMcc(), that.getMcc()) &&
                Objects.equals(getMnc(), that.getMnc());
    }

    public String getApn() {
        return apn;
    }

    public int getAuthtype() {
        return authtype;
    }

    public Integer getBearer() {
        return bearer;
    }

    public Integer getBearerBitmask() {
        return bearerBitmask;
    }

    public String getCarrierId() {
        return carrierId;
    }

    public String getMVNOMatchData() {
        return MVNOMatchData;
    }

    public String getMVNOType() {
        return MVNOType;
    }

    public String getMcc() {
        return mcc;
    }

    public String getMmsc() {
        return mmsc;
    }

    public String getMmsport() {
        return mmsport;
    }

    public String getMmsproxy() {
        return mmsproxy;
    }

    public String getMnc() {
        return mnc;
    }

    public String getName() {
        return name;
    }

    public Integer getNetworkTypeBitmask() {
        return networkTypeBitmask;
    }

    public String getNumeric() {
        return numeric;
    }

    public String getPassword() {
        return password;
    }

    public String getPort() {
        return port;
    }

    public String getProtocol() {
        return protocol;
    }

    public String getProxy() {
        return proxy;
    }

    public String getRoaming_protocol() {
        return roaming_protocol;
    }

    public int getRow_id() {
        return row_id;
    }

    public String getServer() {
        return server;
    }

    /**
     * Returns a boxed Long, which is null when no sub_id was read or set, so unboxing it without a
     * check throws NullPointerException.
     */
    public Long getSubscriptionId() {
        return subscriptionId;
    }

    public String getType() {
        return type;
    }

    public String getUser() {
        return user;
    }

    @Override
    public int hashCode() {

        // Uses the same fields as equals, so changing apn, mcc or mnc after insertion
        // moves the object to a different hash bucket.
        return Objects.hash(getApn(), getMcc(), getMnc());
    }

    /**
     * Returns a boxed Boolean that is null when carrier_enabled was absent, so a caller writing if
     * (config.isCarrierEnabled()) must handle null first.
     */
    public Boolean isCarrierEnabled() {
        return carrierEnabled;
    }

    public Boolean isCurrent() {
        return current;
    }

    public void setAuthtype(int authtype) {
        this.authtype = authtype;
    }

    public void setBearer(Integer bearer) {
        this.bearer = bearer;
    }

    public void setBearerBitmask(Integer bearerBitmask) {
        this.bearerBitmask = bearerBitmask;
    }

    public void setCarrierEnabled(Boolean carrierEnabled) {
        this.carrierEnabled = carrierEnabled;
    }

    public void setCarrierId(String carrierId) {
        this.carrierId = carrierId;
    }

    public void setCurrent(Boolean current) {
        this.current = current;
    }

    public void setMVNOMatchData(String MVNOMatchData) {
        this.MVNOMatchData = MVNOMatchData;
    }

    public void setMVNOType(String MVNOType) {
        this.MVNOType = MVNOType;
    }

    public void setMmsc(String mmsc) {
        this.mmsc = mmsc;
    }

    public void setMmsport(String mmsport) {
        this.mmsport = mmsport;
    }

    public void setMmsproxy(String mmsproxy) {
        this.mmsproxy = mmsproxy;
    }

    public void setNetworkTypeBitmask(Integer networkTypeBitmask) {
        this.networkTypeBitmask = networkTypeBitmask;
    }

    public void setNumeric(String numeric) {
        this.numeric = numeric;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPort(String port) {
        this.port = port;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    public void setProxy(String proxy) {
        this.proxy = proxy;
    }

    public void setRoaming_protocol(String roaming_protocol) {
        this.roaming_protocol = roaming_protocol;
    }

    /**
     * Changing the row id does not affect equals or hashCode, so an instance can be renumbered
     * while it sits in a hash-based collection.
     */
    public void setRow_id(int row_id) {
        this.row_id = row_id;
    }

    public void setServer(String server) {
        this.server = server;
    }

    /**
     * Setting null here clears the value, and toString then leaves sub_id out of its output.
     */
    public void setSubscriptionId(Long subscriptionId) {
        this.subscriptionId = subscriptionId;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUser(String user) {
        this.user = user;
    }

    @Override
    public String toString() {
        // A new mapper is built on every call, so toString does not share configuration with any
        // other mapper.
        ObjectMapper mapper = new ObjectMapper();
        // NON_NULL leaves out every unset String or boxed field, while the primitive authtype and
        // row_id are always written. For example, a config built with only a name and an apn
        // serializes to those two keys plus authtype 0 and row_id -1.
        mapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
        try {
            return mapper.writeValueAsString(this);
        } catch (JsonProcessingException e) {
            // When serialization fails, the stack trace is printed and the method falls through to
            // return null. Callers that concatenate or log the result then get the text "null".
            e.printStackTrace();
        }
        return null;
    }
}
