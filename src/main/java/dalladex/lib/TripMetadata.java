/*
 * Tracks per-trip upload bookkeeping: both constructors stamp the creation time from Clock and
 * start in UPLOAD_STATE_UNINITIALIZED with upload stats not done.
 */
package dalladex.lib;

public class TripMetadata {
  public String tripId;
  public Long timestamp;
  public boolean shouldUpload;
  public boolean shouldDoContinuousUpdate;

  public static final int UPLOAD_STATE_UNINITIALIZED = 0;
  public static final int UPLOAD_STATE_STARTED = 1;
  public static final int UPLOAD_STATE_STOPPED = 2;

  public int uploadState;
  public boolean isUploadStatsDone;
  public boolean shouldUploadPostUploadStats;

  public long nextUpdateTimeStamp;
  public boolean events_attributes_deleted;

  public String uploadedDeviceId;

  /**
   * Passes shouldUpload twice, so shouldUploadPostUploadStats mirrors shouldUpload; for example,
   * (id, true, false) yields both upload flags true and continuous update off.
   */
  public TripMetadata(String tripId, boolean shouldUpload, boolean shouldDoContinuousUpdate) {
    this(tripId, shouldUpload, shouldUpload, shouldDoContinuousUpdate);
  }

  public TripMetadata(String tripId, boolean shouldUpload, boolean shouldUploadPostUploadStats,
                      boolean shouldDoContinuousUpdate) {
    this.tripId = tripId;
    this.timestamp = Clock.getElapsedMillis();
    this.shouldUpload = shouldUpload;
    this.shouldUploadPostUploadStats = shouldUploadPostUploadStats;
    this.shouldDoContinuousUpdate = shouldDoContinuousUpdate;

    uploadState = UPLOAD_STATE_UNINITIALIZED;
    isUploadStatsDone = false;
  }
}
