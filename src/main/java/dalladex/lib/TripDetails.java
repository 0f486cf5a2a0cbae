/*
 * Plain holder of a trip summary whose start and stop times are strings and whose locations are
 * LMLocation values.
 */
package dalladex.lib;

public class TripDetails {
  public String fleetId;
  public String driverId;
  public String assetId;
  public String tripId;
  public float tripDistance;
  public String tripStartTime;
  public LMLocation tripStartLocation;
  public String tripStopTime;
  public LMLocation tripStopLocation;
  public int violationEventCount;
}
