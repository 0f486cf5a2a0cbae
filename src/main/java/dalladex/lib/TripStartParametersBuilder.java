package dalladex.lib;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;

import java.util.HashMap;
import java.util.Map;

import javax.validation.constraints.NotNull;

/**
 * Collects the parameters used to start a trip.
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY, getterVisibility = JsonAutoDetect.Visibility.NONE, isGetterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
@SuppressWarnings("unused")
public class TripStartParametersBuilder {
  /**
   * Required. Every other field may stay at its default.
   */
  @NotNull public String requestId;

  public String tag;

  public String assetId;
  public String fleetId;
  public String driverId;
  public String driverName;
  public String cameraType;
  public String clientDeviceId;
  public boolean continuousUpdate;

  /**
   * Boxed Boolean, so null means not set, as distinct from false.
   */
  public Boolean enableLOCEE;

  public String mediaInscribeTimeZoneId;

  /**
   * Created empty in the constructor, so the add methods never see null here.
   */
  public Map<String, String> customTripAttributes;

  public boolean forcedTimeZone;
  public String timeZoneId;

  public boolean enableDVR;
  public boolean enableDVRAudio;
  public String homeLocationId;
  public long stopDVRThreshold;
  public boolean showPreview;
  public boolean uploadAllDVRData;

  public boolean enableEDVR;
  public boolean enableH265Encoding;
  public boolean isFrEnabled = true;
  public boolean isFrExperimentationEnabled = false;

  public boolean enableTimeLapseVideo;

  public boolean disableVideoGenerationDuringTrip;

  public boolean didStartTripAutomatically;

  public boolean shouldCaptureMedia;

  public ADASParameters adasParameters;

  public boolean useDashboardADASParameters;

  /**
   * Null until setDebugMediaDataTransferLevel is called.
   */
  public Integer debugMediaDataTransfer;

  /**
   * Null until enableWritingAllLocationPoints is called, which keeps not set apart from false.
   */
  public Boolean enableWritingAllLocationPoints;

  /**
   * Constructor used by Jackson; sets the default values.
   */
  @JsonCreator
  public TripStartParametersBuilder() {
    // DVR, EDVR, time-lapse and media capture start enabled. DVR audio starts disabled.
    this.timeZoneId = null;
    this.forcedTimeZone = false;
    this.mediaInscribeTimeZoneId = null;
    this.customTripAttributes = new HashMap<>();
    // The backend ADAS parameters are used by default.
    this.useDashboardADASParameters = true;
    this.shouldCaptureMedia = true;
    this.enableDVR = true;
    this.enableDVRAudio = false;
    this.enableEDVR = true;
    this.enableTimeLapseVideo = true;
    this.disableVideoGenerationDuringTrip = false;
    this.didStartTripAutomatically = false;
    this.adasParameters = null;
    this.debugMediaDataTransfer = null;
    this.enableLOCEE = null;
    this.enableWritingAllLocationPoints = null;
    this.isFrEnabled = true;
    this.isFrExperimentationEnabled = false;
  }

  /**
   * Returns the asset id of this trip start parameters
   */
  public String getAssetId() {
    return assetId;
  }

  @Deprecated
  public TripStartParametersBuilder addCustomTripAttribute(String key, String value) {
    // A pair is dropped when either key or value is null or empty. A repeated key replaces the
    // earlier value.
    if (!Clock.isNullOrEmpty(key) && !Clock.isNullOrEmpty(value)) {
      customTripAttributes.put(key, value);
    }
    return this;
  }

  @Deprecated
  public TripStartParametersBuilder addCustomTripAttributes(Map<String, String> attributes) {
    // A null map is ignored. Entries are copied in as given, with no empty check, and repeated
    // keys overwrite.
    if (attributes != null) {
      customTripAttributes.putAll(attributes);
    }
    return this;
  }

  /**
   * Returns the driver id of this trip start parameters
   */
  public String getDriverId() {
    return driverId;
  }

  /**
   * Returns the fleet id of this trip start parameters
   */
  public String getFleetId() {
    return fleetId;
  }

  /**
   * Disables video generation during the trip.
   *
   * @return the modified TripStartParametersBuilder
   */
  public TripStartParametersBuilder disableVideoGenerationDuringTrip() {
    // There is no way to turn this back off through the builder.
    this.disableVideoGenerationDuringTrip = true;
    return this;
  }

  /**
   * Sets whether all location points should be written.
   * @param shouldEnable true to write all location points
   * @return the modified TripStartParametersBuilder
   */
  public TripStartParametersBuilder enableWritingAllLocationPoints(boolean shouldEnable) {
    this.enableWritingAllLocationPoints = shouldEnable;
    return this;
  }

  /**
   * Sets the ADAS parameters of the TripStartParametersBuilder object
   *
   * @param adasParameters ADASParameters to be set; null is ignored
   * @return the modified TripStartParametersBuilder
   */
  public TripStartParametersBuilder setAdasParameters(ADASParameters adasParameters) {
    // Null leaves the current value in place, so a set value cannot be cleared this way.
    if (adasParameters != null) {
      this.adasParameters = adasParameters;
    }
    return this;
  }

  /**
   * Sets the flag which indicates whether the trip data needs to
   * be updated continuously on the server as the trip continues
   *
   * @param continuousUpdate true if trip data is continuously updated
   *                         on the server as the trip continues
   * @return the modified TripStartParametersBuilder
   */
  public TripStartParametersBuilder setContinuousUpdateFlag(boolean continuousUpdate) {
    this.continuousUpdate = continuousUpdate;
    return this;
  }

  /**
   * Sets the debug media data transfer level
   * @param mode the level to use
   * @return the modified TripStartParametersBuilder
   */
  public TripStartParametersBuilder setDebugMediaDataTransferLevel(int mode) {
    this.debugMediaDataTransfer = mode;
    return this;
  }

  /**
   * Sets the driver video recording parameters of the TripStartParametersBuilder object
   *
   * @param enableDVR true if DVR recordings needs to be enabled, false otherwise
   * @return the modified TripStartParametersBuilder
   */
  public TripStartParametersBuilder setEnableDVR(boolean enableDVR) {
    this.enableDVR = enableDVR;
    return this;
  }

  /**
   * Sets the enhanced driver video recording parameters of the TripStartParametersBuilder object
   *
   * @param enableEDVR true if EDVR recordings needs to be enabled, false otherwise
   * @return the modified TripStartParametersBuilder
   */
  public TripStartParametersBuilder setEnableEDVR(boolean enableEDVR) {
    this.enableEDVR = enableEDVR;
    return this;
  }

  /**
   * Enables or disables the location based event detector.
   * @param shouldEnable true to enable the detector
   * @return the modified TripStartParametersBuilder
   */
  public TripStartParametersBuilder setEnableLocationBasedEventDetector(boolean shouldEnable) {
    // Stores a definite value, so enableLOCEE is never null after this call.
    this.enableLOCEE = shouldEnable;
    return this;
  }

  /**
   * Sets the fleet home location id of the TripStartParametersBuilder object
   *
   * @param homeLocationId The fleet home location id of the trip that will be started; null or empty is ignored
   * @return the modified TripStartParametersBuilder
   */
  public TripStartParametersBuilder setFleetHomeLocationId(String homeLocationId) {
    // Null or empty input leaves the previous value in place.
    if (!Clock.isNullOrEmpty(homeLocationId)) {
      this.homeLocationId = homeLocationId;
    }
    return this;
  }

  /**
   * Sets the flag which indicates if media should be captured for this trip or not
   *
   * @param shouldCaptureMedia true if the media needs to be captured for this trip, false otherwise
   * @return the modified TripStartParametersBuilder
   */
  public TripStartParametersBuilder setMediaCapture(boolean shouldCaptureMedia) {
    this.shouldCaptureMedia = shouldCaptureMedia;
    return this;
  }

  /**
   * Sets the mediainscribe timezone id of the TripStartParametersBuilder object
   *
   * @param mediaInscribeTimeZoneId can be null
   * @return the modified TripStartParametersBuilder
   */
  public TripStartParametersBuilder setMediaInscribeTimeZoneId(String mediaInscribeTimeZoneId) {
    // Null or empty input is ignored, so once a value is set it cannot be reset to null.
    if (!Clock.isNullOrEmpty(mediaInscribeTimeZoneId)) {
      this.mediaInscribeTimeZoneId = mediaInscribeTimeZoneId;
    }
    return this;
  }

  /**
   * Sets the time zone id of the TripStartParametersBuilder object
   *
   * @param timeZoneId can be null
   * @return the modified TripStartParametersBuilder
   */
  public TripStartParametersBuilder setTimeZoneId(String timeZoneId) {
    // Null or empty input is ignored. forcedTimeZone is not changed here.
    if (!Clock.isNullOrEmpty(timeZoneId)) {
      this.timeZoneId = timeZoneId;
    }
    return this;
  }

  /**
   * Sets the flag which indicates whether the ADAS parameters from the backend
   * are used instead of the ADAS parameters set on this builder.
   *
   * @param useDashboardADASParameters true if the backend ADAS parameters are to be used
   *
   * @return the modified TripStartParametersBuilder
   */
  public TripStartParametersBuilder setUseLMBackendADASParameters(boolean useDashboardADASParameters) {
    // Defaults to true. Pass false to use the ADAS parameters set on this builder.
    this.useDashboardADASParameters = useDashboardADASParameters;
    return this;
  }

  /*
   * Deprecated setters; they have no effect.
   */

  @Deprecated
  public TripStartParametersBuilder setDeviceId(String deviceId) {
    // Returns without storing anything.
    return this;
  }

  @Deprecated
  public TripStartParametersBuilder setUploadAllDVRData(boolean uploadAllDVRData) {
    return this;
  }
}
