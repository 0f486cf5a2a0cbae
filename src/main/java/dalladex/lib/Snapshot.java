/*
 * Plain record of one reported data point with public mutable fields and no constructor or checks,
 * so any field left unset keeps its default: null for object types, 0 or false for primitives.
 */
package dalladex.lib;

public class Snapshot {
    public static final String TYPE_GPS = "gps";
    public static final String TYPE_EVENT = "event";
    public static final String TYPE_HEALTH_EVENT = "deviceHealth";
    public LMLocation location;
    public int id;
    public String tripId;
    public String type; //One of the TYPE_ constants
    public String eventType;
    public long timestamp;
    /**
     * Boxed fields such as this one can be null, which lets an unset value be told apart from
     * zero.
     */
    public Integer tripEventIndex;
    public Float distance;
    public Integer noOfFilesToUpload;
    public Integer noOfTripsToUpload ;
    public String currentRunningVersion;
    public String toBeInstalledVersion;
    public String downloadedVersion;
    public String currentSDCardStatus;
    public String DVRWriteExceptionMediaType;
    public String fuelStatusRawBase64;
    public boolean ignitionStatus;
    public String softwareId;
    public String sequenceId;
    public String languageCodeUsed;
    public String toBeDownloadedVersion;
    public String rideCamPlusPlan;
    public String mcc;
    public String mnc;
    public String networkType;
}
