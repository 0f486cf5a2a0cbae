/*
 * Builds the settings snapshot for starting a trip by merging caller choices from a
 * TripStartParametersBuilder with the fleet/asset config from ConfigLoader, shared preferences and
 * device defaults. The main constructor does all of the merging, and the camera type decides which
 * feature flags come from package entitlements. Once that constructor has run, the shouldInvoke*
 * checks, the feature lists and toJsonNode read the resolved fields. The no-arg constructor exists
 * for Jackson, which fills fields directly from JSON and skips all of the merging.
 */
package dalladex.lib;

import android.content.Context;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.ArrayList;
import java.util.Map;
import java.util.Objects;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Jackson reads and writes fields directly at any visibility and ignores getters and setters, so
 * derived methods such as shouldInvokeFR never become JSON properties. A field rename changes the
 * serialized key.
 */
@JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE, fieldVisibility = JsonAutoDetect.Visibility.ANY, isGetterVisibility = JsonAutoDetect.Visibility.NONE)
public class TripStartParameters {
  /**
   * Log tag passed to AppLogger when the constructor finds no loaded config.
   */
  private static String TAG = TripStartParameters.class.getSimpleName();
  /**
   * Feature names reported by getEnabledFeatures for cameras other than "RIDECAM_PLUS". Their
   * spelling differs from the upper-case names used for "RIDECAM_PLUS", for example "Dvr" versus
   * "DVR".
   */
  private static String PACKAGE_DVR = "Dvr";
  private static String PACKAGE_EDVR = "EDvr";
  private static String PACKAGE_VIDEO = "Video";

  public String ridecamPlusPlan;
  private String requestId;
  private String fleetId;
  private String assetId;
  private int ignitionTripIndex;
  private String driverId;
  private String driverName;
  private boolean isDefaultDriver;
  private String defaultDriverId;
  private String defaultDriverIdUpdatedAt;
  private String defaultDriverName;
  private String defaultDriverNameUpdatedAt;
  private String tag;
  private boolean shouldCaptureMedia;
  private boolean enableDVR;
  private boolean enableEDVR;
  private boolean enableDMS;
  private boolean enableDMSFaceId;
  private boolean enableDMSDistraction;
  private boolean enableDMSDrowsiness;
  private boolean enableADAS;
  private boolean enableADASTG;
  private boolean enableLiveTelematics;
  private boolean enableLiveStreaming;
  private boolean enableDVRAudio;
  private ADASParameters adasParameters;
  private boolean useDashboardADASParameters;
  private boolean enableLOCEE;
  private boolean enableTimeLapseVideo;
  private boolean enableWritingAllLocationPoints;
  private int liveTelematicsPushFrequencySeconds;
  private String clientDeviceId;
  private String timeZoneId;
  private int timeZoneOffset;
  private String mediaInscriptionTimeZoneId;
  private int mediaInscriptionTimeZoneOffset;
  /**
   * Starts at 1 only for instances made by the no-arg constructor. The main constructor always
   * overwrites it from asset config or the builder.
   */
  private int debugMediaDataTransfer = 1;
  private boolean showPreview;
  private boolean forcedTimeZone;
  private String cameraType;
  private boolean enableH265Encoding;
  private String homeLocationId;
  /**
   * Still copied from the builder and still part of equals and hashCode, so it affects equality
   * even though it is deprecated.
   */
  @Deprecated
  private Map<String, String> customTripAttributes;
  private boolean uploadAllDVRData;
  private long stopDVRThreshold;
  private JSONObject assetMetadata;
  public boolean disableVideoGenerationDuringTrip;
  private boolean continuousUpdate;

  private boolean didStartTripAutomatically;
  private String ignitionId;
  /**
   * Both thresholds stay 0 unless the main constructor reads values from shared preferences.
   */
  private float uploadTripAfterDistanceThreshold = 0;
  private int uploadTripAfterTimeThreshold = 0;

  private long configFetchTime;
  /**
   * True only when the loaded plan is exactly "PRO+" and lm.isReady() returns true. When true, the
   * package-driven ADAS/DMS flags are not applied in the constructor.
   */
  private boolean isSNPEAndPROPlusPlan = false;
  private boolean isFrEnabled ;
  private boolean isFrExperimentationEnabled;

  private LMConfig lmConfig ;
  private AssetConfiguration.Configuration assetConfiguration;


  public boolean isUploadAllDVRData() {
    return uploadAllDVRData;
  }

  public ADASParameters getAdasParameters() {
    return adasParameters;
  }

  public boolean isForcedTimeZone() {
    return forcedTimeZone;
  }

  public int getMediaInscriptionTimeZoneOffset() {
    return mediaInscriptionTimeZoneOffset;
  }

  public int getTimeZoneOffset() {
    return timeZoneOffset;
  }

  public String getDriverId() {
    return driverId;
  }

  /**
   * Compares only a subset of fields. The narrower DMS flags, ADAS_TG, live streaming/telematics,
   * DVR audio, default-driver data, the loaded configs and the upload thresholds are ignored, so
   * two instances that differ only in those are equal.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    TripStartParameters that = (TripStartParameters) o;
    return shouldCaptureMedia == that.shouldCaptureMedia && enableDVR == that.enableDVR && enableEDVR == that.enableEDVR
      && enableLOCEE == that.enableLOCEE && useDashboardADASParameters == that.useDashboardADASParameters
      && timeZoneOffset == that.timeZoneOffset && mediaInscriptionTimeZoneOffset == that.mediaInscriptionTimeZoneOffset && showPreview == that.showPreview
      && enableTimeLapseVideo == that.enableTimeLapseVideo && stopDVRThreshold == that.stopDVRThreshold && enableH265Encoding == that.enableH265Encoding
      && ignitionTripIndex == that.ignitionTripIndex && debugMediaDataTransfer == that.debugMediaDataTransfer && disableVideoGenerationDuringTrip == that.disableVideoGenerationDuringTrip
      && continuousUpdate == that.continuousUpdate && didStartTripAutomatically == that.didStartTripAutomatically && uploadAllDVRData == that.uploadAllDVRData
      && enableWritingAllLocationPoints == that.enableWritingAllLocationPoints && configFetchTime == that.configFetchTime && enableADAS == that.enableADAS
      && enableDMS == that.enableDMS && Objects.equals(requestId, that.requestId) && Objects.equals(fleetId, that.fleetId) && Objects.equals(assetId, that.assetId) && Objects.equals(driverId, that.driverId)
      && Objects.equals(driverName, that.driverName) && Objects.equals(adasParameters, that.adasParameters) && Objects.equals(tag, that.tag) && Objects.equals(clientDeviceId, that.clientDeviceId) && Objects.equals(timeZoneId, that.timeZoneId) && Objects.equals(mediaInscriptionTimeZoneId, that.mediaInscriptionTimeZoneId)
      && Objects.equals(homeLocationId, that.homeLocationId) && Objects.equals(ignitionId, that.ignitionId) && Objects.equals(customTripAttributes, that.customTripAttributes) && Objects.equals(cameraType, that.cameraType) && Objects.equals(ridecamPlusPlan, that.ridecamPlusPlan) && Objects.equals(assetMetadata, that.assetMetadata);
  }

  public boolean isContinuousUpdate() {
    return continuousUpdate;
  }

  public String getFleetId() {
    return fleetId;
  }

  public String getHomeLocationId() {
    return homeLocationId;
  }

  /**
   * Hashes exactly the 37 fields that equals compares, which keeps the equals/hashCode contract. A
   * field added to one must be added to the other.
   */
  @Override
  public int hashCode() {
    return Objects.hash(requestId, fleetId, assetId, driverId, driverName, shouldCaptureMedia, enableDVR, enableEDVR, enableLOCEE, adasParameters, useDashboardADASParameters, tag, clientDeviceId, timeZoneId, timeZoneOffset, mediaInscriptionTimeZoneId, mediaInscriptionTimeZoneOffset, showPreview, enableTimeLapseVideo, stopDVRThreshold, homeLocationId, enableH265Encoding, ignitionId, ignitionTripIndex, debugMediaDataTransfer, disableVideoGenerationDuringTrip, continuousUpdate, didStartTripAutomatically, uploadAllDVRData, enableWritingAllLocationPoints, customTripAttributes, cameraType, ridecamPlusPlan, configFetchTime, enableADAS, enableDMS, assetMetadata);
  }

  public boolean isEnableDMSDrowsiness() {
    return enableDMSDrowsiness;
  }

  public String getMediaInscriptionTimeZoneId() {
    return mediaInscriptionTimeZoneId;
  }

  public boolean isEnableDVR() {
    return enableDVR;
  }

  public String getRequestId() {
    return requestId;
  }

  public boolean isEnableEDVR() {
    return enableEDVR;
  }

  public String getTag() {
    return tag;
  }

  public String getTimeZoneId() {
    return timeZoneId;
  }

  public boolean isEnableTimeLapseVideo() {
    return enableTimeLapseVideo;
  }

  public boolean isShouldCaptureMedia() {
    return shouldCaptureMedia;
  }

  public boolean isSNPEAndPROPlusPlan() {
    return isSNPEAndPROPlusPlan;
  }

  public boolean isShowPreview() {
    return showPreview;
  }
  /**
   * Every shouldInvoke* check dereferences adasParameters (or assetConfiguration for FR), which
   * the main constructor always sets to non-null. Cellphone, drinking, smoking and texting need
   * the broad enableDMS flag. Distraction and drowsiness also accept their narrower flag.
   */
  public boolean shouldInvokeCellPhoneDistraction() {
    return (adasParameters.getCellphoneDistractionViolationConfig().isEnabled() && enableDMS);
  }
  public boolean shouldInvokeDistraction() {
    return (adasParameters.getDistractedDrivingViolationConfig().isEnabled() && (enableDMSDistraction || enableDMS));
  }
  public boolean shouldInvokeDrinkingDistraction() {
    return (adasParameters.getDrinkingDistractionViolationConfig().isEnabled() && enableDMS);
  }

  /**
   * With enableDMS false, enableDMSDrowsiness true and the drowsy config enabled, this returns
   * true while shouldInvokeTextingDistraction returns false.
   */
  public boolean shouldInvokeDrowsiness() {
    return (adasParameters.getDrowsyDrivingViolationConfig().isEnabled() && (enableDMSDrowsiness || enableDMS));
  }

  /**
   * Gated by the asset configuration's FR switch, not by adasParameters. The flag side accepts
   * either enableDMSFaceId or enableDMS.
   */
  public boolean shouldInvokeFR() {
    return (assetConfiguration.enableFRDriverIdentification && (enableDMSFaceId || enableDMS));
  }

  public boolean shouldInvokeSmokingDistraction() {
    return (adasParameters.getSmokingDistractionViolationConfig().isEnabled() && enableDMS);
  }
  public boolean shouldInvokeTextingDistraction() {
    return (adasParameters.getTextingDistractionViolationConfig().isEnabled() && enableDMS);
  }

  public String getAssetId() {
    return assetId;
  }

  public int getIgnitionTripIndex() {
    return ignitionTripIndex;
  }

  public boolean isDidStartTripAutomatically() {
    return didStartTripAutomatically;
  }

  public String getClientDeviceId() {
    return clientDeviceId;
  }

  public boolean isEnableADASTG() {
    return enableADASTG;
  }

  public String getDriverName() {
    return driverName;
  }

  public boolean isEnableDMS() {
    return enableDMS;
  }

  public boolean isEnableDMSDistraction() {
    return enableDMSDistraction;
  }

  public String getIgnitionId() {
    return ignitionId;
  }

  public boolean isEnableDMSFaceId() {
    return enableDMSFaceId;
  }

  /**
   * Serializes the list from getEnabledFeatures into a JSON array string, keeping its order; for
   * example ["Base","Video","Dvr"].
   */
  public String getEnabledFeaturesJson() {
    ArrayList<String> features = getEnabledFeatures();
    JSONArray enabledFeatures = new JSONArray();
    for(String feature : features) {
      enabledFeatures.put(feature);
    }
    return enabledFeatures.toString();
  }

  public boolean isEnableDVRAudio() {
    return enableDVRAudio;
  }

  public String getRidecamPlusPlan() {
    return ridecamPlusPlan;
  }

  public boolean isEnableH265Encoding() {
    return enableH265Encoding;
  }

  public boolean isEnableLOCEE() {
    return enableLOCEE;
  }

  public Map<String, String> getCustomTripAttributes() {
    return customTripAttributes;
  }

  /**
   * Returns null rather than "null" or "{}" when the loaded config had no metadata.
   */
  public String getAssetMetadataJson() {
    if (assetMetadata == null) {
      return null;
    }
    return assetMetadata.toString();
  }

  public String getCameraType() {
    return cameraType;
  }

  public boolean isEnableADAS() {
    return enableADAS;
  }

  public int getUploadTripAfterTimeThreshold() {
    return uploadTripAfterTimeThreshold;
  }

  public LMConfig getLmConfig() {
    return lmConfig;
  }

  public boolean isEnableWritingAllLocationPoints() {
    return enableWritingAllLocationPoints;
  }

  public int getDebugMediaDataTransfer() {
    return debugMediaDataTransfer;
  }

  public float getUploadTripAfterDistanceThreshold() {
    return uploadTripAfterDistanceThreshold;
  }

  public AssetConfiguration.Configuration getAssetConfiguration() {
    return assetConfiguration;
  }

  /**
   * Needs a non-null cameraType. For "RIDECAM_PLUS", "G-sensor" is always listed after DVR/EDVR,
   * followed by each enabled plus package. For any other camera, "Base" always comes first.
   * Example: a non-RIDECAM_PLUS trip with shouldCaptureMedia and enableDVR true but enableEDVR
   * false yields Base, Video, Dvr.
   */
  public ArrayList<String> getEnabledFeatures(){
    ArrayList<String> list = new ArrayList<>();
    if (cameraType.equals("RIDECAM_PLUS")) {
      if (enableDVR) {
        list.add("DVR");
      }
      if (enableEDVR) {
        list.add("EDVR");
      }
      list.add("G-sensor");
      if (enableADAS) {
        list.add("ADAS");
      }
      if (enableDMS) {
        list.add("DMS");
      }
      if (enableADASTG) {
        list.add("ADAS_TG");
      }
      if (enableDMSDistraction) {
        list.add("DMS_DISTRACTION");
      }
      if (enableDMSFaceId) {
        list.add("DMS_FACEID");
      }
      if (enableLiveStreaming) {
        list.add("LIVE_STREAMING");
      }
      if (enableLiveTelematics) {
        list.add("LIVE_TELEMATICS");
      }
      if (enableDMSDrowsiness) {
        list.add("DMS_DROWSINESS");
      }
    } else {
      list.add("Base");
      if (shouldCaptureMedia) {
        list.add(PACKAGE_VIDEO);
      }
      if (enableDVR) {
        list.add(PACKAGE_DVR);
      }
      if (enableEDVR) {
        list.add(PACKAGE_EDVR);
      }
    }
    return list;
  }

  /**
   * Used by Jackson. No config loading, driver fallback or package gating runs here, so every
   * value comes from the JSON or the field initializers.
   */
  @JsonCreator
  public TripStartParameters(){super();}

  /**
   * Steps run in a fixed order. The config is loaded first because the default driver, asset
   * configuration and package flags all read it. The package flags must be settled before
   * enableDVRAudio is derived. adasParameters and assetConfiguration end up non-null for later use
   * by toJsonNode and the shouldInvoke* checks.
   */
  public TripStartParameters(Context context, DallaDex lm, String cameraType, TripStartParametersBuilder tripStartParametersBuilder) {
    super();
    requestId = tripStartParametersBuilder.requestId;
    fleetId = tripStartParametersBuilder.fleetId;
    assetId = tripStartParametersBuilder.assetId;
    driverId = tripStartParametersBuilder.getDriverId();
    driverName = tripStartParametersBuilder.driverName;
    // A null result is allowed. Every later use of lmConfig is guarded, and the defaults then
    // apply.
    lmConfig = ConfigLoader.loadConfig(context, tripStartParametersBuilder.getFleetId(), tripStartParametersBuilder.getAssetId());
    if (lmConfig == null) {
      AppLogger.getLogger(context).info(TAG, "init", "TripStartParameters are built with default asset config");
    }

    if (lmConfig != null && lmConfig.getAssetConfiguration() != null) {
      defaultDriverId = lmConfig.getAssetConfiguration().defaultDriverId;
      defaultDriverIdUpdatedAt = lmConfig.getAssetConfiguration().defaultDriverIdUpdatedAt;
      defaultDriverName = lmConfig.getAssetConfiguration().defaultDriverName;
      defaultDriverNameUpdatedAt = lmConfig.getAssetConfiguration().defaultDriverNameUpdatedAt;
    } else {
      defaultDriverId = null;
      defaultDriverIdUpdatedAt = null;
      defaultDriverName = null;
      defaultDriverNameUpdatedAt = null;
    }
    // Without an explicit driver, fall back to the asset's default driver, else mark the trip unassigned
    if ( DeviceUtil.isNullOrEmpty(driverId)) {
      // The default driver is used only when its id is non-empty and passes isValidIdentifier.
      // driverName is then replaced by defaultDriverName even if that is null. In the
      // "_UNASSIGNED" case the builder's driverName is kept.
      if (! DeviceUtil.isNullOrEmpty(defaultDriverId) && DeviceUtil.isValidIdentifier(defaultDriverId)) {
        driverId = defaultDriverId;
        driverName = defaultDriverName;
        isDefaultDriver = true;
      } else {
        driverId = "_UNASSIGNED";
      }
    }

    if (lmConfig != null) {
      assetConfiguration = lmConfig.getConfiguration();
    }

    // From here on assetConfiguration is never null. A missing config yields a default-constructed
    // Configuration, whose field values toJsonNode will report.
    if (assetConfiguration == null) assetConfiguration = new AssetConfiguration.Configuration();
    // Stored per fleet/asset pair in shared preferences. equals compares it, and toJsonNode writes
    // it as an ISO string.
    configFetchTime = SharedPrefUtil.getCameraValidityDate(context, tripStartParametersBuilder.getFleetId(), tripStartParametersBuilder.getAssetId());

    this.cameraType = cameraType;
    shouldCaptureMedia = tripStartParametersBuilder.shouldCaptureMedia;
    enableDVR = tripStartParametersBuilder.enableDVR;
    enableEDVR = tripStartParametersBuilder.enableEDVR;
    // Reset before the camera branch, so each path sets these two flags explicitly.
    enableADAS = false;
    enableDMS = false;
    // Computed before the branch because it decides whether plus packages may turn on ADAS/DMS. A
    // null plan leaves it false.
    if(lmConfig != null && lmConfig.getRidecamPlusPlan() != null) {
      isSNPEAndPROPlusPlan = lmConfig.getRidecamPlusPlan().equals("PRO+")
          && lm.isReady();
    }
    if (cameraType.equals("RIDECAM_PLUS")) {
      if(lmConfig != null && lmConfig.getPlusPackages() != null) {
        // On a "PRO+" plan with lm ready, ADAS, ADAS_TG and every DMS flag stay false. Live
        // streaming and live telematics are still taken from the packages.
        if (!isSNPEAndPROPlusPlan) {
          enableADAS = lmConfig.getPlusPackages().isHasADASPackage();
          enableADASTG = lmConfig.getPlusPackages().isHasADASTGPackage();
          enableDMSDistraction = lmConfig.getPlusPackages().isHasDMSDistractionPackage();
          enableDMSFaceId = lmConfig.getPlusPackages().isHasDMSFaceId();
          enableDMS = lmConfig.getPlusPackages().isHasDMSPackage();
          enableDMSDrowsiness = lmConfig.getPlusPackages().isHasDmsDrowsiness();
        }
        enableLiveStreaming = lmConfig.getPlusPackages().isHasLiveStreaming();
        enableLiveTelematics = lmConfig.getPlusPackages().isHasLiveTelematics();
      }
    } else {
      // Non-RIDECAM_PLUS cameras always get ADAS and never DMS. Each requested feature is kept
      // only if the matching package exists. For example, a builder request for DVR with hasDVR
      // false gives enableDVR false.
      enableADAS = true;
      enableDMS = false;
      if (lmConfig != null && lmConfig.getPackages() != null) {
        enableDVR = enableDVR && lmConfig.getPackages().isHasDVRPackage();
        enableEDVR = enableEDVR && lmConfig.getPackages().isHasEDVRPackage();
        shouldCaptureMedia = (shouldCaptureMedia && lmConfig.getPackages().isHasVideoPackage());
      } else {
        enableDVR = false;
        enableEDVR = false;
      }
    }
    // Uses the final, package-gated enableDVR, so audio is never on without DVR.
    enableDVRAudio = tripStartParametersBuilder.enableDVRAudio && enableDVR;

    if (lmConfig != null) {
      // Dashboard ADAS parameters are taken only when the builder asks for them and the config
      // supplies them. The config's duty type is then set on the object that lmConfig returned.
      if (tripStartParametersBuilder.useDashboardADASParameters) {
        ADASParameters fromDashboard = lmConfig.getAdasParameters();
        if (fromDashboard != null) {
          adasParameters = fromDashboard;
          adasParameters.setVehicleDutyType(lmConfig.getDutyType());
        }
      }
      assetMetadata = lmConfig.getMetadata();
      // This local shadows the field. The public field is assigned only for a non-empty plan, and
      // otherwise stays null.
      String ridecamPlusPlan = lmConfig.getRidecamPlusPlan();
      if (!DeviceUtil.isNullOrEmpty(ridecamPlusPlan)) {
        this.ridecamPlusPlan = ridecamPlusPlan;
      }
    }
    // Fallback chain: dashboard parameters, then the builder's, then a default-built set. After
    // this, adasParameters is never null.
    if (adasParameters == null) {
      adasParameters = tripStartParametersBuilder.adasParameters;
    }
    if (adasParameters == null) {
      adasParameters = new ADASParameters.ADASParametersBuilder().build();
    }
    // Asset config supplies the default, and a non-null builder value overrides it, including an
    // explicit false. The same pattern applies to location points and debugMediaDataTransfer
    // below.
    enableLOCEE = assetConfiguration.enableCrowdsourcedSpeedsigns ;
    if (tripStartParametersBuilder.enableLOCEE != null) {
      enableLOCEE = tripStartParametersBuilder.enableLOCEE;
    }
    // Exact, case-sensitive match on "high". gpsLocationCaptureFrequency must be non-null here.
    enableWritingAllLocationPoints = assetConfiguration.gpsLocationCaptureFrequency.equals("high");
    if (tripStartParametersBuilder.enableWritingAllLocationPoints != null) {
      enableWritingAllLocationPoints = tripStartParametersBuilder.enableWritingAllLocationPoints;
    }
    // Falls back to 30 seconds when the preference is absent.
    liveTelematicsPushFrequencySeconds = SharedPrefUtil.getIntOrDefault(context, "liveTelematicsPushFrequencySeconds", 30);
    // Converts the config's named level to an int. toJsonNode converts it back with
    // transferLevelName.
    debugMediaDataTransfer = DeviceUtil.qualityToInt(assetConfiguration.debugMediaDataTransfer);
    if (tripStartParametersBuilder.debugMediaDataTransfer != null) {
      debugMediaDataTransfer = tripStartParametersBuilder.debugMediaDataTransfer;
    }
    clientDeviceId = tripStartParametersBuilder.clientDeviceId != null ? tripStartParametersBuilder.clientDeviceId : DeviceUtil.getDeviceId(context);
    // A null builder zone means the device's current default zone.
    timeZoneId = tripStartParametersBuilder.timeZoneId != null ? tripStartParametersBuilder.timeZoneId : TimeZone.getDefault().getID();
    TimeZone timeZone = TimeZone.getTimeZone(timeZoneId);
    // The offset is taken at the instant DeviceUtil.getElapsedMillis() returns, so it reflects
    // daylight saving at that moment. For example, a +05:30 zone gives 19,800,000 ms from
    // getOffset before millisToMinutes converts it. Per the standard TimeZone contract, an unknown
    // ID resolves to GMT, giving 0.
    timeZoneOffset = TimestampFormatter.millisToMinutes(timeZone.getOffset(DeviceUtil.getElapsedMillis()));
    forcedTimeZone = tripStartParametersBuilder.forcedTimeZone;
    // A null or empty media inscription zone makes media use the trip's zone and offset unchanged.
    if (!DeviceUtil.isNullOrEmpty(tripStartParametersBuilder.mediaInscribeTimeZoneId)) {
      mediaInscriptionTimeZoneId = tripStartParametersBuilder.mediaInscribeTimeZoneId;
      TimeZone mediaInscriptionTimeZone = TimeZone.getTimeZone(mediaInscriptionTimeZoneId);
      mediaInscriptionTimeZoneOffset = TimestampFormatter.millisToMinutes(mediaInscriptionTimeZone.getOffset(DeviceUtil.getElapsedMillis()));
    } else {
      mediaInscriptionTimeZoneId = timeZoneId;
      mediaInscriptionTimeZoneOffset = timeZoneOffset;
    }
    enableTimeLapseVideo = tripStartParametersBuilder.enableTimeLapseVideo;
    homeLocationId = tripStartParametersBuilder.homeLocationId;
    customTripAttributes = tripStartParametersBuilder.customTripAttributes;
    tag = tripStartParametersBuilder.tag;
    uploadAllDVRData = tripStartParametersBuilder.uploadAllDVRData;
    stopDVRThreshold = tripStartParametersBuilder.stopDVRThreshold;

    continuousUpdate = tripStartParametersBuilder.continuousUpdate;
    didStartTripAutomatically = tripStartParametersBuilder.didStartTripAutomatically;
    enableH265Encoding = tripStartParametersBuilder.enableH265Encoding;

    disableVideoGenerationDuringTrip = tripStartParametersBuilder.disableVideoGenerationDuringTrip;
    useDashboardADASParameters = tripStartParametersBuilder.useDashboardADASParameters;
    showPreview = tripStartParametersBuilder.showPreview;
    // Both thresholds are read fresh from shared preferences on every construction, not taken from
    // the builder.
    uploadTripAfterDistanceThreshold = SharedPrefUtil.getFloat(context, "uploadTripAfterDistanceThreshold");
    uploadTripAfterTimeThreshold = SharedPrefUtil.getIntOrZero(context, "uploadTripAfterTimeThreshold");
  }

  /**
   * Builds the trip payload with explicit keys, some of which differ from the field names.
   * Examples are "isMediaCaptureEnabled" for shouldCaptureMedia and the "isEnable*" prefixes. It
   * relies on adasParameters and assetConfiguration being non-null, as the main constructor
   * guarantees.
   */
  public ObjectNode toJsonNode() {
    ObjectNode trip = new ObjectNode(JsonNodeFactory.instance);
    trip.put("timeZoneId", timeZoneId);
    trip.put("mediaInscriptionTimeZoneId", mediaInscriptionTimeZoneId);
    // driverId and driverName are always written, and a null String becomes a JSON null. The
    // default-driver keys below are omitted entirely when null.
    trip.put("driverId", driverId);
    trip.put("driverName", driverName);
    trip.put("isDefaultDriver", isDefaultDriver);
    if (defaultDriverId != null) {
      trip.put("defaultDriverId", defaultDriverId);
    }
    if (defaultDriverIdUpdatedAt != null) {
      trip.put("defaultDriverIdUpdatedAt", defaultDriverIdUpdatedAt);
    }
    if (defaultDriverName != null) {
      trip.put("defaultDriverName", defaultDriverName);
    }
    if (defaultDriverNameUpdatedAt != null) {
      trip.put("defaultDriverNameUpdatedAt", defaultDriverNameUpdatedAt);
    }
    trip.set("adasParameters", adasParameters.toJsonNode());
    trip.put("useDashboardADASParameters", useDashboardADASParameters);
    trip.put("tag", tag);
    trip.put("fleetId", fleetId);
    trip.put("isMediaCaptureEnabled", shouldCaptureMedia);
    trip.put("isSNPEAndPROPlusPlan", isSNPEAndPROPlusPlan);
    trip.put("enableDVR", enableDVR);
    trip.put("enableEDVR", enableEDVR);
    trip.put("isEnableADAS", enableADAS);
    trip.put("isEnableDMS", enableDMS);
    trip.put("isEnableADASTG", enableADASTG);
    trip.put("isEnableDMSDistraction", enableDMSDistraction);
    trip.put("isEnableDMSFaceId", enableDMSFaceId);
    trip.put("isEnableLiveStreaming", enableLiveStreaming);
    trip.put("isEnableLiveTelematics", enableLiveTelematics);
    trip.put("isEnableDMSDrowsiness", enableDMSDrowsiness);
    trip.put("enableLOCEE", enableLOCEE);
    // These are computed at serialization time from the current flags and parameters, not stored
    // as fields.
    trip.put("shouldInvokeFR", shouldInvokeFR());
    trip.put("shouldInvokeDrowsiness", shouldInvokeDrowsiness());
    trip.put("shouldInvokeDistraction", shouldInvokeDistraction());
    trip.put("shouldInvokeCellPhoneDistraction", shouldInvokeCellPhoneDistraction());
    trip.put("shouldInvokeSmokingDistraction", shouldInvokeSmokingDistraction());
    trip.put("shouldInvokeDrinkingDistraction", shouldInvokeDrinkingDistraction());
    trip.put("shouldInvokeTextingDistraction", shouldInvokeTextingDistraction());
    trip.put("stopDVRThreshold", stopDVRThreshold);
    // Inverted: the key is true when video generation during the trip is not disabled.
    trip.put("mp4GenDuringTripByApp", !disableVideoGenerationDuringTrip);
    trip.put("enableH265Encoding", enableH265Encoding);
    trip.put("enableWritingAllLocationPoints", enableWritingAllLocationPoints);
    trip.put("debugMediaDataTransfer", DeviceUtil.transferLevelName(debugMediaDataTransfer));
    trip.put("configFetchTime", TimestampFormatter.formatIso(configFetchTime));
    trip.put("dvrStoredVideoResolutionRoad", assetConfiguration.dvrStoredVideoResolutionRoad);
    trip.put("dvrStoredVideoResolutionDriver", assetConfiguration.dvrStoredVideoResolutionDriver);
    trip.put("dvrAudioEnabled", assetConfiguration.dvrAudioEnabled);
    trip.put("ignoreDriverConsentForAudio", assetConfiguration.ignoreDriverConsentForAudio);
    trip.put("ttcInscription", assetConfiguration._debugEnableTimeToCollisionInscription);
    // Written as the collection's toString text rather than a JSON array, so readers must parse
    // that string form.
    trip.put("allowedBluetoothBroadcastSchemas", assetConfiguration.allowedBluetoothBroadcastSchemas.toString());
    trip.put("poseVarianceThreshold", assetConfiguration.poseVarianceThreshold);
    trip.put("maxHighPoseVarianceFramesRatio", assetConfiguration.maxHighPoseVarianceFramesRatio);
    trip.put("minYawDistractionDurationSeconds", assetConfiguration.minYawDistractionDurationSeconds);
    trip.put("minimumPitchDistractionDurationSeconds", assetConfiguration.minimumPitchDistractionDurationSeconds);
    trip.put("yawCalibrationThresholdDegrees", assetConfiguration.yawCalibrationThresholdDegrees);
    trip.put("minimumFDSuccessRateDistraction", assetConfiguration.minimumFDSuccessRateDistraction);
    trip.put("loceeQueryCacheHalfTileSizeKm", assetConfiguration.loceeQueryCacheHalfTileSizeKm);
    trip.put("loceeMaxBearingDiffDegrees", assetConfiguration.loceeMaxBearingDiffDegrees);
    trip.put("loceeMaxMatchDistanceKm", assetConfiguration.loceeMaxMatchDistanceKm);
    trip.put("loceeTilePaddingKm", assetConfiguration.loceeTilePaddingKm);
    trip.put("loceeTileBorderKm", assetConfiguration.loceeTileBorderKm);
    trip.put("loceeTileHalfSideLengthKm", assetConfiguration.loceeTileHalfSideLengthKm);
    trip.put("loceeAccuracyPaddingKm", assetConfiguration.loceeAccuracyPaddingKm);
    trip.put("loceeMinTileWidthKm", assetConfiguration.loceeMinTileWidthKm);
    trip.put("loceeMaxOverlapForOldBoxDeletion", assetConfiguration.loceeMaxOverlapForOldBoxDeletion);
    trip.put("dvrStoredVideoFramesPerSecondRoad", assetConfiguration.dvrStoredVideoFramesPerSecondRoad);
    trip.put("dvrStoredVideoFramesPerSecondDriver", assetConfiguration.dvrStoredVideoFramesPerSecondDriver);
    trip.put("instantlyPushViolations", assetConfiguration.instantlyPushViolations);
    trip.put("shutDownTimeAfterIgnitionOff", assetConfiguration.shutDownTimeAfterIgnitionOff);
    trip.put("periodicImageCaptureEnabled", assetConfiguration.periodicImageCaptureEnabled);
    // The interval, type, quality and resolution keys appear only when periodic capture is
    // enabled. When it is off, the payload has only the false flag.
    if (assetConfiguration.periodicImageCaptureEnabled) {
      trip.put("periodicImageCaptureIntervalSeconds", assetConfiguration.periodicImageCaptureIntervalSeconds);
      trip.put("periodicImageCaptureImageType", assetConfiguration.periodicImageCaptureImageType);
      trip.put("periodicImageCaptureImageTypeMainFrame", assetConfiguration.periodicImageCaptureImageTypeMainFrame);
      trip.put("periodicImageCaptureQuality", assetConfiguration.periodicImageCaptureQuality);
      trip.put("periodicImageCaptureResolution", assetConfiguration.periodicImageCaptureResolution);
      trip.put("periodicImageCaptureDriverCameraQuality", assetConfiguration.periodicImageCaptureDriverCameraQuality);
      trip.put("periodicImageCaptureDriverCameraResolution", assetConfiguration.periodicImageCaptureDriverCameraResolution);
    }
    return trip;
  }

}
