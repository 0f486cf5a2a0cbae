package dalladex.lib;

/**
 * Holds a trip together with its metadata.
 */
public class TripAndMetadata {
  /**
   * Both fields are public and may be null until assigned.
   */
  public Trip trip;
  public dalladex.lib.TripMetadata tripMetadata;
}
