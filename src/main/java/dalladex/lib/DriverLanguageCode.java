package dalladex.lib;

/**
 * Row of driver_language_code: the alert language chosen for a driver of a fleet. A deleted row is
 * kept (deleted = 1) until the clean-up drops rows flagged before a given timestamp.
 */
public class DriverLanguageCode {
    public String fleetId;
    public String driverId;
    public String languageCode;
    public boolean deleted;
    public long driverLanguageUpdatedTimestamp;

    public DriverLanguageCode() {
    }

    /**
     * Leaves deleted false and the update timestamp 0 for the caller to set.
     */
    public DriverLanguageCode(String fleetId, String driverId, String languageCode) {
        this.fleetId = fleetId;
        this.driverId = driverId;
        this.languageCode = languageCode;
    }
}
