package dalladex.lib;

/**
 * Plain holder; the no-argument constructor leaves every field null or false.
 */
public class DriverDetails {
  public String driverId;

  public String driverName;

  /**
   * Only carried here; this class acts on none of its fields.
   */
  public boolean shouldPersist;

  public DriverDetails() {
  }

  public DriverDetails(String driverId, String driverName, boolean shouldPersist) {
    this.driverId = driverId;
    this.driverName = driverName;
    this.shouldPersist = shouldPersist;
  }
}
