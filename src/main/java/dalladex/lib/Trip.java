/*
 * Models a recorded trip as a flat record that Jackson serialises field by field, and provides a
 * fluent builder. Callers fill a TripBuilder through chained setters and call build, whose
 * constructor copies each builder field into the new Trip. Jackson instead uses the no-argument
 * constructor and writes fields directly. Getters give derived views: distance scaled to miles and
 * times formatted through TimeFormatter. equals and hashCode compare those views, while JSON sees
 * only the raw fields.
 */
package dalladex.lib;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Objects;

/**
 * Jackson reads and writes fields only and ignores every getter, so JSON carries the raw
 * tripDistance and time numbers rather than the converted values that getTripDistance,
 * getTripStartTime and getTripStopTime return.
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY, getterVisibility = JsonAutoDetect.Visibility.NONE, isGetterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
public class Trip {
  /**
   * Frame-rate codes: the stored value is an index (0, 1 or 2), not a frames-per-second count.
   */
  public static final int FRAME_RATE_10_FPS = 0;
  public static final int FRAME_RATE_15_FPS = 1;
  public static final int FRAME_RATE_30_FPS = 2;

  /**
   * Collage-mode codes; the DVR set below uses the same three numbers, so a stored value alone
   * does not show which set it belongs to.
   */
  public static final int TRIP_COLLAGE_MODE_SIDE_BY_SIDE = 0;
  public static final int TRIP_COLLAGE_MODE_PIP = 1;
  public static final int TRIP_COLLAGE_MODE_SEPARATE = 2;

  public static final int DVR_COLLAGE_MODE_SIDE_BY_SIDE = 0;
  public static final int DVR_COLLAGE_MODE_PIP = 1;
  public static final int DVR_COLLAGE_MODE_SEPARATE = 2;

  public String requestId;
  public String assetId;
  public String fleetId;
  /**
   * Default kept by the no-argument constructor when the JSON has no cameraType; builder-made
   * trips take the builder's value, which has the same default.
   */
  public String cameraType = "RIDECAM";
  public String ridecamPlusPlan;
  public String driverId;
  public String driverName;
  /**
   * Stored unscaled; getTripDistance multiplies it by 0.6213 on every read.
   */
  public float tripDistance;
  public long tripStartTime;
  /**
   * Boxed so it can be null, in which case getTripStopTime returns null instead of formatting.
   */
  public Long tripStopTime;
  public boolean dvr;
  public String deviceId;
  public String clientDeviceId;
  public String tripId;
  public boolean edvr;
  public boolean timeLapse;
  public boolean finished;
  public int updateIndex;
  public int timeZoneOffset;
  public String timeZoneID;
  public int versionCode;
  public String versionName;
  public int sourceCount;
  public int collageMode;
  public int recorderFrameRate;
  public String dutyType;
  public int eventCount;
  public String packages;
  public String metadata;
  public boolean didStartTripAutomatically;
  public LMLocation firstLocation;
  public LMLocation lastLocation;
  public boolean forcedTimeZone;
  public String notificationToken;
  public String ignitionId;
  public int ignitionTripIndex;
  public int dvrResolutionIdPrimary;
  public String division;
  public int dvrResolutionIdSecondary;
  public int recorderFrameRateSecondary;

  public boolean dvrAudio;

  /**
   * Used by Jackson, which then sets fields directly; fields missing from the JSON keep Java
   * defaults, except cameraType, which keeps its initializer.
   */
  @JsonCreator
  public Trip() {}

  /**
   * Copies each builder field by assignment, so the built Trip holds the same LMLocation instances
   * as the builder, while later changes to the builder's own fields do not reach it.
   */
  public Trip(TripBuilder tripBuilder) {
    this.tripId = tripBuilder.tripId;
    this.requestId = tripBuilder.requestId;
    this.updateIndex = tripBuilder.updateIndex;
    this.deviceId = tripBuilder.deviceId;
    this.clientDeviceId = tripBuilder.clientDeviceId;
    this.assetId = tripBuilder.assetId;
    this.fleetId = tripBuilder.fleetId;
    this.cameraType = tripBuilder.cameraType;
    this.ridecamPlusPlan = tripBuilder.ridecamPlusPlan;
    this.driverId = tripBuilder.driverId;
    this.driverName = tripBuilder.driverName;
    this.tripDistance = tripBuilder.tripDistance;
    this.tripStartTime = tripBuilder.tripStartTime;
    this.tripStopTime = tripBuilder.tripStopTime;
    this.dvr = tripBuilder.dvr;
    this.eventCount = tripBuilder.eventCount;
    this.edvr = tripBuilder.edvr;
    this.timeLapse = tripBuilder.timeLapse;
    this.finished = tripBuilder.finished;
    this.timeZoneOffset = tripBuilder.timeZoneOffset;
    this.sourceCount = tripBuilder.sourceCount;
    this.collageMode = tripBuilder.collageMode;
    this.recorderFrameRate = tripBuilder.recorderFrameRate;
    this.recorderFrameRateSecondary = tripBuilder.recorderFrameRateSecondary;
    this.versionName = tripBuilder.versionName;
    this.versionCode = tripBuilder.versionCode;
    this.dutyType = tripBuilder.dutyType;
    this.packages = tripBuilder.packages;
    this.metadata = tripBuilder.metadata;
    this.didStartTripAutomatically = tripBuilder.didStartTripAutomatically;
    this.firstLocation = tripBuilder.firstLocation;
    this.lastLocation = tripBuilder.lastLocation;
    this.timeZoneID = tripBuilder.timeZoneID;
    this.forcedTimeZone = tripBuilder.forcedTimeZone;
    this.notificationToken = tripBuilder.notificationToken;
    this.ignitionId = tripBuilder.ignitionId;
    this.ignitionTripIndex = tripBuilder.ignitionTripIndex;
    this.dvrResolutionIdPrimary = tripBuilder.dvrResolutionIdPrimary;
    this.division = tripBuilder.division;
    // Always 2 for builder-made trips because TripBuilder has no field for the secondary id; only
    // JSON or direct assignment can give another value, and the no-argument constructor leaves it
    // 0.
    this.dvrResolutionIdSecondary = 2;
    this.dvrAudio = tripBuilder.dvrAudio;
  }

  /**
   * Compares 34 fields and ignores cameraType, ridecamPlusPlan, forcedTimeZone, notificationToken,
   * ignitionId, ignitionTripIndex and division, so trips that differ only in those fields are
   * equal. Distance and times go through their getters, so they are compared after scaling and
   * formatting, and two start times that TimeFormatter renders alike count as equal.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof Trip)) return false;
    Trip trip = (Trip) o;
    return updateIndex == trip.updateIndex &&
      Float.compare(trip.getTripDistance(), getTripDistance()) == 0 &&
      Objects.equals(getTripStartTime(), trip.getTripStartTime()) &&
      isDvr() == trip.isDvr() &&
      eventCount == trip.eventCount &&
      edvr == trip.edvr &&
      isTimeLapse() == trip.isTimeLapse() &&
      finished == trip.finished &&
      getTimeZoneOffset() == trip.getTimeZoneOffset() &&
      versionCode == trip.versionCode &&
      sourceCount == trip.sourceCount &&
      collageMode == trip.collageMode &&
      recorderFrameRate == trip.recorderFrameRate &&
      recorderFrameRateSecondary == trip.recorderFrameRateSecondary &&
      didStartTripAutomatically == trip.didStartTripAutomatically &&
      dvrAudio == trip.dvrAudio &&
      dvrResolutionIdPrimary == trip.dvrResolutionIdPrimary &&
      dvrResolutionIdSecondary == trip.dvrResolutionIdSecondary &&
      Objects.equals(getTripId(), trip.getTripId()) &&
      Objects.equals(requestId, trip.requestId) &&
      Objects.equals(deviceId, trip.deviceId) &&
      Objects.equals(clientDeviceId, trip.clientDeviceId) &&
      Objects.equals(getAssetId(), trip.getAssetId()) &&
      Objects.equals(getFleetId(), trip.getFleetId()) &&
      Objects.equals(getDriverId(), trip.getDriverId()) &&
      Objects.equals(getDriverName(), trip.getDriverName()) &&
      Objects.equals(getTripStopTime(), trip.getTripStopTime()) &&
      Objects.equals(getTimeZoneID(), trip.getTimeZoneID()) &&
      Objects.equals(versionName, trip.versionName) &&
      Objects.equals(dutyType, trip.dutyType) &&
      Objects.equals(packages, trip.packages) &&
      Objects.equals(metadata, trip.metadata) &&
      Objects.equals(firstLocation, trip.firstLocation) &&
      Objects.equals(lastLocation, trip.lastLocation);
  }

  public String getAssetId() {
    return assetId;
  }

  public String getDriverId() {
    return driverId;
  }

  public String getDriverName() {
    return driverName;
  }

  public int getDvrResolutionIdPrimary() {
    return dvrResolutionIdPrimary;
  }

  public int getDvrResolutionIdSecondary() {
    return dvrResolutionIdSecondary;
  }

  public String getFleetId() {
    return fleetId;
  }

  /**
   * Exposes the division field under another name; TripBuilder.setDivision is what fills it.
   */
  public String getHomeLocationId() {
    return division;
  }

  public String getTimeZoneID() {
    return timeZoneID;
  }

  public int getTimeZoneOffset() {
    return timeZoneOffset;
  }

  /**
   * Scales the stored value by 0.6213, the kilometre-to-mile factor: a stored 10.0 returns about
   * 6.213. The result is a float, so equals and hashCode see the rounded product.
   */
  public float getTripDistance() {
    float miles = tripDistance * 0.6213f;
    return miles;
  }

  public String getTripId() {
    return tripId;
  }

  /**
   * Formats the primitive start time through TimeFormatter, so a start time that was never set is
   * still formatted from 0 rather than reported as absent.
   */
  public String getTripStartTime() {
    return TimeFormatter.formatLocalTimestamp(tripStartTime);
  }

  public String getTripStopTime() {
    return tripStopTime == null ? null : TimeFormatter.formatLocalTimestamp(tripStopTime);
  }

  /**
   * Hashes the same fields that equals compares, through the same getters, so equal trips hash
   * alike; add or drop a field in both methods together.
   */
  @Override
  public int hashCode() {
    return Objects.hash(getTripId(), requestId, updateIndex, deviceId, clientDeviceId,  getAssetId(), getFleetId(), getDriverId(), getDriverName(),
      getTripDistance(), getTripStartTime(), getTripStopTime(),isDvr(), eventCount, edvr, isTimeLapse(), finished, getTimeZoneOffset(), getTimeZoneID(),
      versionName, versionCode, sourceCount, collageMode, recorderFrameRate, dutyType, packages, metadata, didStartTripAutomatically, firstLocation, lastLocation,
      dvrResolutionIdPrimary, dvrResolutionIdSecondary, recorderFrameRateSecondary, dvrAudio);
  }

  public boolean isDvr() {
    return dvr;
  }

  public boolean isDvrAudio() {
    return dvrAudio;
  }

  public boolean isEDvr() {
    return edvr;
  }

  public boolean isTimeLapse() {
    return timeLapse;
  }

  @Override
  public String toString() {
    // Returns only tripId, which is null when no id was set.
    return tripId;
  }

  /**
   * Mutable builder with public fields and chained setters that each return this; build can be
   * called repeatedly, and each call yields a separate Trip from the current values.
   */
  public static class TripBuilder {

    public String tripId;
    public String requestId;
    public int updateIndex;
    public String deviceId;
    public String clientDeviceId;
    public String assetId;
    public String fleetId;
    /**
     * Kept when setCameraType is not called; passing null to that setter replaces the default with
     * null.
     */
    public String cameraType = "RIDECAM";
    public String ridecamPlusPlan;
    public String driverId;
    public String driverName;
    public float tripDistance;
    public long tripStartTime;
    public Long tripStopTime;
    public boolean dvr;
    public int eventCount;
    public boolean edvr;
    public boolean timeLapse;
    public boolean finished;
    public int timeZoneOffset;
    public String timeZoneID;
    public int versionCode;
    public String versionName;
    public int sourceCount;
    public int collageMode;
    public int recorderFrameRate;
    public String dutyType;
    public String packages;
    public String metadata;
    public boolean didStartTripAutomatically;
    public LMLocation firstLocation;
    public LMLocation lastLocation;
    public boolean forcedTimeZone;
    public String notificationToken;
    public String ignitionId;
    public int ignitionTripIndex;
    /**
     * Defaults to 2, the same value that Trip's constructor fixes for the secondary id.
     */
    public int dvrResolutionIdPrimary = 2;
    public int recorderFrameRateSecondary;
    public String division;

    public boolean dvrAudio;

    /**
     * Delegates all copying to Trip's builder constructor, so a new builder field reaches the Trip
     * only once that constructor copies it.
     */
    public Trip build() {
      return new Trip(this);
    }

    public TripBuilder setMetadata(String metadata) {
      this.metadata = metadata;
      return this;
    }

    public TripBuilder setNotificationToken(String notificationToken) {
      this.notificationToken = notificationToken;
      return this;
    }

    public TripBuilder setPackages(String packages) {
      this.packages = packages;
      return this;
    }

    public TripBuilder setRequestId(String requestId) {
      this.requestId = requestId;
      return this;
    }

    public TripBuilder setRidecamPlusPlan(String ridecamPlusPlan) {
      this.ridecamPlusPlan = ridecamPlusPlan;
      return this;
    }

    public TripBuilder setTimeZoneID(String timeZoneID) {
      this.timeZoneID = timeZoneID;
      return this;
    }

    public TripBuilder setTripId(String tripId) {
      this.tripId = tripId;
      return this;
    }

    public TripBuilder setVersionName(String versionName) {
      this.versionName = versionName;
      return this;
    }

    public TripBuilder setFleetId(String fleetId) {
      this.fleetId = fleetId;
      return this;
    }

    public TripBuilder setDivision(String division) {
      this.division = division;
      return this;
    }

    public TripBuilder setIgnitionId(String ignitionId) {
      this.ignitionId = ignitionId;
      return this;
    }

    public TripBuilder setDriverName(String driverName) {
      this.driverName = driverName;
      return this;
    }

    public TripBuilder setIgnitionTripIndex(int ignitionTripIndex) {
      this.ignitionTripIndex = ignitionTripIndex;
      return this;
    }

    public TripBuilder setSourceCount(int sourceCount) {
      this.sourceCount = sourceCount;
      return this;
    }

    public TripBuilder setDvr(boolean dvr) {
      this.dvr = dvr;
      return this;
    }

    public TripBuilder setDvrAudio(boolean dvrAudio) {
      this.dvrAudio = dvrAudio;
      return this;
    }

    public TripBuilder setEdvr(boolean edvr) {
      this.edvr = edvr;
      return this;
    }

    public TripBuilder setRecorderFrameRate(int recorderFrameRate) {
      this.recorderFrameRate = recorderFrameRate;
      return this;
    }

    public TripBuilder setForcedTimeZone(boolean forcedTimeZone) {
      this.forcedTimeZone = forcedTimeZone;
      return this;
    }

    public TripBuilder setDutyType(String dutyType) {
      this.dutyType = dutyType;
      return this;
    }

    public TripBuilder setCameraType(String cameraType) {
      this.cameraType = cameraType;
      return this;
    }

    public TripBuilder setEventCount(int eventCount) {
      this.eventCount = eventCount;
      return this;
    }

    public TripBuilder setDeviceId(String deviceId) {
      this.deviceId = deviceId;
      return this;
    }

    public TripBuilder setFinished(boolean finished) {
      this.finished = finished;
      return this;
    }

    public TripBuilder setRecorderFrameRateSecondary(int recorderFrameRateSecondary) {
      this.recorderFrameRateSecondary = recorderFrameRateSecondary;
      return this;
    }

    public TripBuilder setTimeLapse(boolean timeLapse) {
      this.timeLapse = timeLapse;
      return this;
    }

    public TripBuilder setDvrResolutionIdPrimary(int dvrResolutionIdPrimary) {
      this.dvrResolutionIdPrimary = dvrResolutionIdPrimary;
      return this;
    }

    public TripBuilder setAssetId(String assetId) {
      this.assetId = assetId;
      return this;
    }

    public TripBuilder setTripDistance(float tripDistance) {
      this.tripDistance = tripDistance;
      return this;
    }

    public TripBuilder setTripStartTime(long tripStartTime) {
      this.tripStartTime = tripStartTime;
      return this;
    }

    /**
     * Accepts null, which leaves the built trip without a stop time.
     */
    public TripBuilder setTripStopTime(Long tripStopTime) {
      this.tripStopTime = tripStopTime;
      return this;
    }

    public TripBuilder setCollageMode(int collageMode) {
      this.collageMode = collageMode;
      return this;
    }

    public TripBuilder setDidStartTripAutomatically(boolean didStartTripAutomatically) {
      this.didStartTripAutomatically = didStartTripAutomatically;
      return this;
    }

    public TripBuilder setFirstLocation(LMLocation firstLocation) {
      this.firstLocation = firstLocation;
      return this;
    }

    public TripBuilder setLastLocation(LMLocation lastLocation) {
      this.lastLocation = lastLocation;
      return this;
    }

    public TripBuilder setClientDeviceId(String clientDeviceId) {
      this.clientDeviceId = clientDeviceId;
      return this;
    }

    public TripBuilder setDriverId(String driverId) {
      this.driverId = driverId;
      return this;
    }

    public TripBuilder setVersionCode(int versionCode) {
      this.versionCode = versionCode;
      return this;
    }

    public TripBuilder setTimeZoneOffset(int timeZoneOffset) {
      this.timeZoneOffset = timeZoneOffset;
      return this;
    }

    public TripBuilder setUpdateIndex(int updateIndex) {
      this.updateIndex = updateIndex;
      return this;
    }
  }
}
