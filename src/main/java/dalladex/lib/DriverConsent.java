package dalladex.lib;

/**
 * Row of driver_consent: whether a driver of a fleet allowed audio in DVR videos, with the times
 * of the last update and request and the download attempts of the consent.
 */
public class DriverConsent {
    public String driverId;
    public String fleetId;
    public boolean dvrAudioEnabled;
    public long lastUpdatedTimeStamp;
    public long lastRequestedTimeStamp;
    /**
     * These two fields together track the attempts to fetch the consent.
     */
    public int downloadAttemptCount;
    public long lastDownloadAttemptTimestamp;
}
