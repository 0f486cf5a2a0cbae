/*
 * Holds one asset's settings as plain public fields with no validation and no logic beyond two
 * small methods. The outer object names the asset, fleet, camera type and default driver, carries
 * package-name lists and an active flag, and points to a nested Configuration with the per-event
 * detection, media, device and LED settings. Configuration in turn holds a list of WifiCredentials
 * and an optional Hotspot. Fields with initializers take those values when an instance is built by
 * its constructor, and every other field starts at the Java default: false, 0 or null.
 */
package dalladex.lib;

import java.util.ArrayList;
import java.util.List;

/**
 *  Class to represent asset configuration
 */
public class AssetConfiguration {
    public String assetId;
    public String fleetId;
    public String cameraType;
    public String defaultDriverId;
    /**
     * The update markers are kept as plain Strings, and this class neither parses them nor checks
     * their format.
     */
    public String defaultDriverIdUpdatedAt;
    public String defaultDriverName;
    public String defaultDriverNameUpdatedAt;

    /**
     * None of the four package lists has an initializer, so each is null on a new instance until
     * assigned, and readers must allow for that.
     */
    public List<String> packages;
    public List<String> plusPackages;
    public List<String> standardPackages;
    public List<String> standardPlusPackages;
    
    /**
     * Defaults to false, so a freshly constructed asset reads as inactive until this is set.
     */
    public boolean active;
    /**
     * Null until assigned. Code that reads settings through an AssetConfiguration needs a null
     * check here before touching any Configuration field.
     */
    public Configuration configuration;

    /**
     * One Wi-Fi network entry, as held in Configuration.accessPoints. This class does no
     * encryption or decryption of the password field; it only carries the string.
     */
    public static class WifiCredentials {
        public String ssid;
        public String passwordEncrypted;
    }

    /**
     * Optional hotspot and APN settings. Configuration.hotspot starts null, so the absence of this
     * object is a separate case from an instance whose enabled flag is false.
     */
    public static class Hotspot {
        public boolean enabled = false;
        public String wifiSsid;
        public String wifiPasswordEncrypted;

        public String apn;
        public String apnUser;
        public String apnPasswordEncrypted;
        public long remainOnSec;

        @Override
        public String toString() {
            // Prints every field except wifiPasswordEncrypted and apnPasswordEncrypted, so any
            // field added to Hotspot is left out of the output until it is added here by hand.
            // Null strings print as the word null inside the quotes; for example, enabled=true
            // with only wifiSsid="x" set gives Hotspot{enabled=true, wifiSsid='x', apn='null',
            // apnUser='null', remainOnSec=0}.
            return "Hotspot{" +
                    "enabled=" + enabled +
                    ", wifiSsid='" + wifiSsid + '\'' +
                    ", apn='" + apn + '\'' +
                    ", apnUser='" + apnUser + '\'' +
                    ", remainOnSec=" + remainOnSec +
                    '}';
        }
    }

    /**
     * Device settings grouped mostly per event type. Many event types repeat the same set of
     * fields: an enabled flag, an EDVR flag, pre- and post-event durations, road and driver-camera
     * resolution and quality, a capture flag, a media type and a video type. Adding an event type
     * therefore means adding each member of that set. Some fields start at explicit values and
     * others fall back to Java defaults, so two similar-looking fields can start differently.
     */
    public static class Configuration {
        /**
         * Null until assigned. useAccessPoints is a separate flag, and nothing in this class ties
         * the two together.
         */
        public List<WifiCredentials> accessPoints;
        public boolean useAccessPoints;
        public boolean usePreviousLaneCalibration;
        public boolean ignoreSchoolZoneSpeedingViolations;
        public int speedUpperLimit;
        public boolean forwardCollisionWarningEDVREnabled;
        public boolean maxSpeedEDVREnabled;
        public boolean drowsyDrivingEDVREnabled;
        public boolean cellphoneDistractionEDVREnabled;
        public boolean smokingDistractionEDVREnabled;
        public boolean drinkingDistractionEDVREnabled;
        public float hardBrakingThreshold;
        public float harshAccelerationThreshold;
        public float corneringThreshold;
        public int edvrStorageDuration;
        public int minimumPostedSpeedEnforced;
        public int speedingAllowance;
        public boolean speedingEnabled;
        public boolean speedingEDVREnabled;
        public boolean corneringEnabled;
        public boolean corneringEDVREnabled;
        public boolean hardBrakingEnabled;
        public boolean hardBrakingEDVREnabled;
        public boolean harshAccelerationEnabled;
        public boolean harshAccelerationEDVREnabled;
        public boolean customEventsEDVREnabled;
        public boolean tailgatingEnabled;
        public boolean tailgatingEDVREnabled;
        public int tailgatingSensitivity;
        public boolean anomalyEnabled;
        public boolean anomalyEDVREnabled;
        public boolean laneDepartureEnabled;
        public boolean laneDepartureEDVREnabled;
        public boolean laneDriftEnabled;
        public boolean laneDriftEDVREnabled;
        /**
         * Unlike the eventVideoQuality fields further down, which start at 10, these two have no
         * initializer and start at 0.
         */
        public int eventVideoQualityDistractedDriving;
        public int eventVideoQualityCustomEvents;
        /**
         * These post-event durations have no initializer and start at 0. The duration fields for
         * forward collision warning, drowsy driving, the three distraction kinds and potential
         * crash, declared later, start at non-zero values instead.
         */
        public int postEventVideoDurationCustomEvents;
        public int postEventVideoDurationSpeeding;
        public int postEventVideoDurationHardBraking;
        public int postEventVideoDurationHarshAcceleration;
        public int postEventVideoDurationCornering;
        public int postEventVideoDurationTailgating;
        public int postEventVideoDurationLaneDeparture;
        public int postEventVideoDurationLaneDrift;
        public int postEventVideoDurationStopSign;
        public int postEventVideoDurationAnomaly;
        public int postEventVideoDurationDistractedDriving;
        public int postEventVideoDurationMaxSpeed;
        public boolean distractedDrivingEnabled;
        public boolean distractedDrivingEDVREnabled;
        public boolean maxSpeedEnabled;
        /**
         * Like the post-event fields above, these pre-event durations start at 0 unless they are
         * set.
         */
        public int preEventVideoDurationSpeeding;
        public int preEventVideoDurationHardBraking;
        public int preEventVideoDurationHarshAcceleration;
        public int preEventVideoDurationCornering;
        public int preEventVideoDurationTailgating;
        public int preEventVideoDurationLaneDeparture;
        public int preEventVideoDurationLaneDrift;
        public int preEventVideoDurationStopSign;
        public int preEventVideoDurationAnomaly;
        public int preEventVideoDurationDistractedDriving;
        public int preEventVideoDurationMaxSpeed;
        public int preEventVideoDurationCustomEvents;
        public boolean customEventVideoEnabled;
        public boolean customEventImageEnabled;
        public float sceneSpeedEstimationSpeedDifferentialInMph = 19.88388f;
        public float tailgatingTTCThreshold = 1.0f;
        public int tailgatingTimeThreshold = 15;
        public boolean stopSignEnabled;
        public boolean stopSignEDVREnabled;
        public int stopSignMaximumSpeed;
        public float forwardCollisionWarningTTCThreshold = 1.0f;
        public float drowsinessThreshold = 65.0f;
        public float logitScoreThreshold = 0.8f;
        public int potentialCrashSpeedThreshold = -10;
        /**
         * These three enabled flags start true, while most other enabled flags in this class start
         * false.
         */
        public boolean forwardCollisionWarningEnabled = true;
        public boolean drowsyDrivingEnabled = true;
        public boolean potentialCrashEnabled = true;
        public boolean useLongExposureCapture;
        /**
         * Resolutions are stored as WIDTHxHEIGHT strings and are never parsed or checked here, so
         * a malformed value is carried as is. This block has no DistractedDriving entry; that
         * field is declared separately further down.
         */
        public String eventVideoResolutionHardBraking = "640x360";
        public String eventVideoResolutionHarshAcceleration = "640x360";
        public String eventVideoResolutionCornering = "640x360";
        public String eventVideoResolutionTailgating = "640x360";
        public String eventVideoResolutionForwardCollisionWarning = "640x360";
        public String eventVideoResolutionLaneDeparture = "640x360";
        public String eventVideoResolutionLaneDrift = "640x360";
        public String eventVideoResolutionSpeeding = "640x360";
        public String eventVideoResolutionStopSignViolation = "640x360";
        public String eventVideoResolutionAnomaly = "640x360";
        public String eventVideoResolutionMaxSpeed = "640x360";
        public String eventVideoResolutionDrowsyDriving = "640x360";
        public String eventVideoResolutionCellphoneDistraction = "640x360";
        public String eventVideoResolutionSmokingDistraction = "640x360";
        public String eventVideoResolutionDrinkingDistraction = "640x360";
        public String eventVideoResolutionPotentialCrash = "640x360";
        public boolean instantlyPushViolations;
        /**
         * Explicit false is the same as the Java default, so these four start off whether or not
         * the initializer is present.
         */
        public boolean enableSmokingWhileDrivingDistraction = false;
        public boolean enableDrinkingWhileDrivingDistraction = false;
        public boolean enableTextingWhileDrivingDistraction = false;
        public boolean enableCellphoneDistraction = false;
        /**
         * Pre- and post-event durations for the event types added later in the class; unlike the
         * earlier duration fields, these start non-zero.
         */
        public int preEventVideoDurationForwardCollisionWarning = 9;
        public int preEventVideoDurationDrowsyDriving = 10;
        public int preEventVideoDurationCellphoneDistraction = 9;
        public int preEventVideoDurationSmokingDistraction = 9;
        public int preEventVideoDurationDrinkingDistraction = 9;
        public int preEventVideoDurationPotentialCrash = 5;
        public int postEventVideoDurationForwardCollisionWarning = 5;
        public int postEventVideoDurationDrowsyDriving = 5;
        public int postEventVideoDurationCellphoneDistraction = 6;
        public int postEventVideoDurationSmokingDistraction = 6;
        public int postEventVideoDurationDrinkingDistraction = 6;
        public int postEventVideoDurationPotentialCrash = 9;
        /**
         * Every road-camera quality in this block starts at 10, in contrast to the two quality
         * fields earlier that start at 0.
         */
        public int eventVideoQualityHardBraking = 10;
        public int eventVideoQualityHarshAcceleration = 10;
        public int eventVideoQualityCornering = 10;
        public int eventVideoQualityTailgating = 10;
        public int eventVideoQualityForwardCollisionWarning = 10;
        public int eventVideoQualityLaneDeparture = 10;
        public int eventVideoQualityLaneDrift = 10;
        public int eventVideoQualitySpeeding = 10;
        public int eventVideoQualityStopSignViolation = 10;
        public int eventVideoQualityAnomaly = 10;
        public int eventVideoQualityMaxSpeed = 10;
        public int eventVideoQualityDrowsyDriving = 10;
        public int eventVideoQualityCellphoneDistraction = 10;
        public int eventVideoQualitySmokingDistraction = 10;
        public int eventVideoQualityDrinkingDistraction = 10;
        public int eventVideoQualityPotentialCrash = 10;
        public int eventImageQuality;
        public String eventImageResolution = "640x360";
        /**
         * Null until assigned, like the other list fields apart from
         * allowedBluetoothBroadcastSchemas.
         */
        public List<String> audioAlertsEnabled;
        public boolean driverPersistenceEnabled;
        public boolean useStaticEndpointForDVR;
        public float potentialCrashThreshold = 25.0f;
        /**
         * Mirrors the road-camera resolution fields for each event type. It also has
         * DistractedDriving and CustomEvents entries here, and every entry starts at 640x360.
         */
        public String eventVideoDriverCameraResolutionHardBraking = "640x360";
        public String eventVideoDriverCameraResolutionHarshAcceleration = "640x360";
        public String eventVideoDriverCameraResolutionCornering = "640x360";
        public String eventVideoDriverCameraResolutionTailgating = "640x360";
        public String eventVideoDriverCameraResolutionForwardCollisionWarning = "640x360";
        public String eventVideoDriverCameraResolutionLaneDeparture = "640x360";
        public String eventVideoDriverCameraResolutionLaneDrift = "640x360";
        public String eventVideoDriverCameraResolutionSpeeding = "640x360";
        public String eventVideoDriverCameraResolutionStopSignViolation = "640x360";
        public String eventVideoDriverCameraResolutionAnomaly = "640x360";
        public String eventVideoDriverCameraResolutionMaxSpeed = "640x360";
        public String eventVideoDriverCameraResolutionDistractedDriving = "640x360";
        public String eventVideoDriverCameraResolutionCustomEvents = "640x360";
        public String eventVideoDriverCameraResolutionDrowsyDriving = "640x360";
        public String eventVideoDriverCameraResolutionCellphoneDistraction = "640x360";
        public String eventVideoDriverCameraResolutionSmokingDistraction = "640x360";
        public String eventVideoDriverCameraResolutionDrinkingDistraction = "640x360";
        public String eventVideoDriverCameraResolutionPotentialCrash = "640x360";
        public int eventVideoDriverCameraQualityHardBraking = 10;
        public int eventVideoDriverCameraQualityHarshAcceleration = 10;
        public int eventVideoDriverCameraQualityCornering = 10;
        public int eventVideoDriverCameraQualityTailgating = 10;
        public int eventVideoDriverCameraQualityForwardCollisionWarning = 10;
        public int eventVideoDriverCameraQualityLaneDeparture = 10;
        public int eventVideoDriverCameraQualityLaneDrift = 10;
        public int eventVideoDriverCameraQualitySpeeding = 10;
        public int eventVideoDriverCameraQualityStopSignViolation = 10;
        public int eventVideoDriverCameraQualityAnomaly = 10;
        public int eventVideoDriverCameraQualityMaxSpeed = 10;
        public int eventVideoDriverCameraQualityDistractedDriving = 10;
        public int eventVideoDriverCameraQualityCustomEvents = 10;
        public int eventVideoDriverCameraQualityDrowsyDriving = 10;
        public int eventVideoDriverCameraQualityCellphoneDistraction = 10;
        public int eventVideoDriverCameraQualitySmokingDistraction = 10;
        public int eventVideoDriverCameraQualityDrinkingDistraction = 10;
        public int eventVideoDriverCameraQualityPotentialCrash = 10;
        /**
         * Capture flags start false except for forward collision warning, drowsy driving,
         * cellphone, smoking and drinking distraction, and potential crash, which start true. The
         * cornering flag is declared apart, below.
         */
        public boolean captureImageOnWarningTailgating;
        public boolean captureMediaOnEventTailgating;
        public boolean captureMediaOnEventForwardCollisionWarning = true;
        public boolean captureMediaOnEventSpeeding;
        public boolean captureMediaOnEventHardBraking;
        public boolean captureMediaOnEventHarshAcceleration;
        public boolean captureMediaOnEventLaneDeparture;
        public boolean captureMediaOnEventLaneDrift;
        public boolean captureMediaOnEventStopSignViolation;
        public boolean captureMediaOnEventAnomaly;
        public boolean captureMediaOnEventMaxSpeed;
        public boolean captureMediaOnEventDistractedDriving;
        public boolean captureMediaOnEventDrowsyDriving = true;
        public boolean captureMediaOnEventCellphoneDistraction = true;
        public boolean captureMediaOnEventSmokingDistraction = true;
        public boolean captureMediaOnEventDrinkingDistraction = true;
        public boolean captureMediaOnEventPotentialCrash = true;

        public boolean captureMediaOnEventCornering;
        /**
         * potentialCrashEnabled starts true while this EDVR flag starts false, so the two settings
         * are independent.
         */
        public boolean potentialCrashEDVREnabled = false;
        /**
         * Media types are free strings rather than an enum. The initial values used here are
         * video, image and none, and nothing in this class limits a field to those.
         */
        public String eventMediaTypeHardBraking = "video";
        public String eventMediaTypeHarshAcceleration = "video";
        public String eventMediaTypeCornering = "video";
        public String eventMediaTypeSpeeding = "video";
        public String eventMediaTypeMaxSpeed = "none";
        /**
         * Spelled TailGating, unlike tailgating in the other field names, so a search on one
         * spelling will miss this field.
         */
        public String eventMediaTypeTailGating = "video";
        public String eventMediaTypeForwardCollisionWarning = "image";

        public String eventMediaTypeStopSignViolation = "video";
        public String eventMediaTypeLaneDrift = "video";
        public String eventMediaTypeLaneDeparture = "video";
        public String eventMediaTypeAnomaly = "video";
        public String eventMediaTypeDistraction = "video";
        public String eventMediaTypeDrowsyDriving = "video";
        public String eventMediaTypeCellphoneDistraction = "video";
        public String eventMediaTypeSmokingDistraction = "video";
        public String eventMediaTypeDrinkingDistraction = "video";
        public String eventMediaTypePotentialCrash = "image";

        /**
         * The DistractedDriving road-camera resolution sits here rather than in the main
         * resolution block above.
         */
        public String eventVideoResolutionDistractedDriving = "640x360";
        /**
         * Video type strings all start at sideBySide, with one field per event type plus the
         * custom-event image entry below.
         */
        public String hardBrakingEventVideoType = "sideBySide";
        public String harshAccelerationEventVideoType = "sideBySide";
        public String corneringEventVideoType = "sideBySide";
        public String speedingEventVideoType = "sideBySide";
        public String maxSpeedEventVideoType = "sideBySide";
        public String tailgatingEventVideoType = "sideBySide";
        public String forwardCollisionWarningEventVideoType = "sideBySide";
        public String stopSignEventVideoType = "sideBySide";
        public String laneDriftEventVideoType = "sideBySide";
        public String laneDepartureEventVideoType = "sideBySide";
        public String anomalyEventVideoType = "sideBySide";
        public String distractedDrivingEventVideoType = "sideBySide";
        public String drowsyDrivingEventVideoType = "sideBySide";
        public String cellphoneDistractionEventVideoType = "sideBySide";
        public String smokingDistractionEventVideoType = "sideBySide";
        public String drinkingDistractionEventVideoType = "sideBySide";
        public String potentialCrashEventVideoType = "sideBySide";
        public String eventVideoResolutionCustomEvents = "640x360";
        public String customEventsEventVideoType = "sideBySide";
        public String customEventImageVideoType = "sideBySide";

        /**
         * The locee group are doubles whose names carry their units, km or degrees.
         * loceeMaxOverlapForOldBoxDeletion has no unit in its name and starts at 0.25. None of
         * these values is range-checked here.
         */
        public double loceeQueryCacheHalfTileSizeKm = 0.04;
        public double loceeMaxBearingDiffDegrees = 15.0;
        public double loceeMaxMatchDistanceKm = 0.01;
        public double loceeTilePaddingKm = 2.0;
        public double loceeTileBorderKm = 6.0;
        public double loceeTileHalfSideLengthKm = 49.0;
        public double loceeAccuracyPaddingKm = 0.005;
        public double loceeMinTileWidthKm = 0.01;
        public double loceeMaxOverlapForOldBoxDeletion = 0.25;

        public boolean enableDriverCamera = true;
        public boolean enableMediaTextInscription = true;
        /**
         * Mode and level settings are free strings, such as auto, low and medium, that are stored
         * without checking.
         */
        public String infraredLEDMode = "auto";
        public String gpsLocationCaptureFrequency = "low";
        public boolean enableCrowdsourcedSpeedsigns = true;
        public String debugMediaDataTransfer = "medium";
        public int deviceAudioVolume = 8;
        public int shutDownTimeAfterIgnitionOff = 60;
        public String serialPortUsageType = "unused";
        public String driverIdSource = "wifiDirect";
        public String defaultRoadSignsType = "US";
        public String defaultRoadSignUnits = "mph";
        /**
         * isRightHandDrive reads this field; with the initial value left, it returns false.
         */
        public String defaultDriverSeatSide = "left";
        public boolean enableNotificationLED = false;
        /**
         * Each of the seven notification groups (shutdown, noPowerSupply, ignitionOff,
         * companionConnection, tripMonitoring, unassignedTripsWarning, idle) has a mode, a color,
         * a pulse duration, an alternate color and an alternate pulse duration. All seven start at
         * pulse, red, 500, black and 500.
         */
        public String shutdownNotificationLEDMode = "pulse";
        public String shutdownNotificationLEDColor = "red";
        public int shutdownNotificationLEDPulseDuration = 500;
        public String shutdownNotificationLEDAltColor = "black";
        public int shutdownNotificationLEDAltPulseDuration = 500;
        public String noPowerSupplyNotificationLEDMode = "pulse";
        public String noPowerSupplyNotificationLEDColor = "red";
        public int noPowerSupplyNotificationLEDPulseDuration = 500;
        public String noPowerSupplyNotificationLEDAltColor = "black";
        public int noPowerSupplyNotificationLEDAltPulseDuration = 500;
        public String ignitionOffNotificationLEDMode = "pulse";
        public String ignitionOffNotificationLEDColor = "red";
        public int ignitionOffNotificationLEDPulseDuration = 500;
        public String ignitionOffNotificationLEDAltColor = "black";
        public int ignitionOffNotificationLEDAltPulseDuration = 500;
        public String companionConnectionNotificationLEDMode = "pulse";
        public String companionConnectionNotificationLEDColor = "red";
        public int companionConnectionNotificationLEDPulseDuration = 500;
        public String companionConnectionNotificationLEDAltColor = "black";
        public int companionConnectionNotificationLEDAltPulseDuration = 500;
        public String tripMonitoringNotificationLEDMode = "pulse";
        public String tripMonitoringNotificationLEDColor = "red";
        public int tripMonitoringNotificationLEDPulseDuration = 500;
        public String tripMonitoringNotificationLEDAltColor = "black";
        public int tripMonitoringNotificationLEDAltPulseDuration = 500;
        public String unassignedTripsWarningNotificationLEDMode = "pulse";
        public String unassignedTripsWarningNotificationLEDColor = "red";
        public int unassignedTripsWarningNotificationLEDPulseDuration = 500;
        public String unassignedTripsWarningNotificationLEDAltColor = "black";
        public int unassignedTripsWarningNotificationLEDAltPulseDuration = 500;
        public String idleNotificationLEDMode = "pulse";
        public String idleNotificationLEDColor = "red";
        public int idleNotificationLEDPulseDuration = 500;
        public String idleNotificationLEDAltColor = "black";
        public int idleNotificationLEDAltPulseDuration = 500;

        public String defaultLanguageCode = "en-US";
        /**
         * A pattern string written in Java date-format letters; this class only stores it and
         * never applies it.
         */
        public String mediaTextInscriptionDateFormat = "yyyy-MM-dd";
        public boolean enableFRDriverIdentification = true;

        public boolean enableFRExperimentation = false;
        public float poseVarianceThreshold = 34179.0f;
        public float poseCalibShortWindowDuration = 50.0f;
        public float maxHighPoseVarianceFramesRatio = 0.5f;

        public float yawDistractionSpeedThresholdMph = 19.0f;

        public float pitchDistractionSpeedThresholdMph = 3.2f;
        /**
         * The warning value of 50 starts below the trigger value of 55, but nothing here keeps the
         * two in that order.
         */
        public float warningMinimumSeverityDistractedDriving = 50.0f;
        public float triggerMinimumSeverityDistractedDriving = 55.0f;
        public float minYawDistractionDurationSeconds = 7.0f;
        public float minimumPitchDistractionDurationSeconds = 3.5f;
        public float yawCalibrationThresholdDegrees = 55.0f;
        public float minimumFDSuccessRateDistraction = 0.5f;
        public float landmarkVarianceThreshold = 4.0f;
        public float eyeOpenRatio = 0.8f;
        public boolean enableDetectionOfDriverFaceBasedOnDriveSideZone = true;

        public float triggerMinimumSpeedLaneDriftMph = 30.0f;
        public float triggerMinimumSpeedTailgatingMph = 40.0f;
        public float triggerMinimumSpeedForwardCollisionWarningMph = 40.0f;
        /**
         * The int 25 divided by the float 4f gives 6.25f. Written as 25 / 4, integer division
         * would give 6 before the value is widened to float.
         */
        public float triggerMinimumSpeedDrowsinessMph = 25 / 4f;
        public float triggerMinimumSpeedCellphoneDistractionMph = -100f;

        /**
         * These thresholds mix float and int types across event kinds. All start at 0 except the
         * forward collision warning TTC threshold, which starts at 4.0f.
         */
        public float mediaUploadMinimumSeverityHarshBraking = 0f;
        public float mediaUploadMinimumSeverityHarshAcceleration = 0f;
        public float mediaUploadMinimumSeverityCornering = 0f;
        public int mediaUploadMinimumSeveritySpeeding = 0;
        public int mediaUploadMinimumSeverityStopSignViolation = 0;
        public int mediaUploadMinimumSeverityAnomaly = 0;
        public int mediaUploadMinimumSeverityMaxSpeed = 0;
        public int mediaUploadMinimumSeverityDistractedDriving = 0;
        public float mediaUploadMinimumSeverityTailgating = 0f;
        public float mediaUploadMinimumSeverityForwardCollisionWarningTTCThreshold = 4.0f;
        public int mediaUploadMinimumSeverityDrowsyDriving = 0;
        public int mediaUploadMinimumSeverityPotentialCrash = 0;

        public boolean enableLiveTelematics = false;
        /**
         * Holds 30 even while enableLiveTelematics is false; this class does not link the two
         * fields.
         */
        public int liveTelematicsPushFrequencySeconds = 30;

        public boolean wiggleSensorEnabled = false;
        /**
         * All three thresholds start at 0, together with the sensor flag being off.
         */
        public float wiggleSensorShortTripDistanceThresholdMiles = 0;
        public int wiggleSensorShortTripTimeThresholdSeconds = 0;
        public int wiggleSensorIgnitionOffCheckMinimumDurationSeconds = 0;

        public boolean APNSwitchSupported = false;
        /**
         * The only list initialized to an empty ArrayList, so a freshly constructed object can be
         * iterated here without a null check, unlike the other lists.
         */
        public List<Integer> allowedBluetoothBroadcastSchemas = new ArrayList<>();

        /**
         * Stored DVR resolutions start at 1280x720, larger than the 640x360 used for event media.
         */
        public String dvrStoredVideoResolutionRoad = "1280x720";
        public String dvrStoredVideoResolutionDriver = "1280x720";
        public boolean suspendUponIgnitionOff = true;
        public boolean enablePassiveMode = true;
        public int gSensorSamplingPeriodMillis = 20;
        public int gSensorSampleSize = 1;
        public float gSensorThreshold = 0.037f;

        /**
         * Kept as an int with no range enforced in this class.
         */
        public int gSensorIgnitionOffThresholdPercentage = 94;
        /**
         * Declared long, while the related speed and short-trip fields next to it are int and
         * float.
         */
        public long gSensorIgnitionOffConfirmationDurationSeconds = 120;
        public int gSensorIgnitionOffConfirmationSpeedMph = 5;
        public float gSensorShortTripDistanceThresholdMiles = 1.0f;
        public int gSensorShortTripTimeThresholdSeconds = 120;

        public int dvrStoredVideoFramesPerSecondRoad = 10;
        public int dvrStoredVideoFramesPerSecondDriver = 10;

        /**
         * Capture starts disabled. The interval and image settings below keep their values whether
         * or not it is enabled.
         */
        public boolean periodicImageCaptureEnabled = false;
        public int periodicImageCaptureIntervalSeconds = 300;
        public String periodicImageCaptureImageType = "sideBySide";
        public String periodicImageCaptureImageTypeMainFrame = "road";
        public int periodicImageCaptureQuality = 10;
        public String periodicImageCaptureResolution = "1280x720";
        public int periodicImageCaptureDriverCameraQuality = 10;
        public String periodicImageCaptureDriverCameraResolution = "1280x720";

        public boolean enableSystemLogs = false;
        public boolean useGrayscaleDriverCamera = false;
        public boolean useExternalUVCCameraForDMS = false;

        public int timeToMonitorForStopSignViolation = 16;

        public boolean lowDataTransferMode = false;

        public boolean allowWifiDirectConfigUpdate = true;
        public boolean dvrAudioEnabled = false;

        public boolean useMqttForLiveTelematics = false;

        /**
         * Starts at -1.0f rather than 0. The class does no range check on it.
         */
        public float gSensorWakeUpVoltage = -1.0f;

        public long timeInMinsForBadMountingRoadDetection = 60;

        public boolean enableDataThrottle = false;
        public int simDataPlanLimit = 500;
        public int simDataCycleStartDate = 1;
        public boolean forceTimezone = false;
        /**
         * Only the forceTimezone flag and the minute count are stored. A zone offset is held in
         * minutes, so for example +5:30 would be 330.
         */
        public int forcedTimezoneOffsetInMins = 0;
        public boolean _debugEnableTimeToCollisionInscription = false;

        public boolean ignoreDriverConsentForAudio = false;

        public boolean authenticateCompanionConnection = false;

        public boolean disableAllWirelessBroadcasts = false;

        /**
         * Explicit null matches the default. Readers must null-check before using Hotspot fields.
         */
        public Hotspot hotspot = null;

        /**
         * Compares with "right".equals, so a null defaultDriverSeatSide returns false instead of
         * throwing. The match is exact and case-sensitive: "right" gives true, while "Right",
         * "left" and any other value give false.
         */
        public boolean isRightHandDrive() {
            return "right".equals(defaultDriverSeatSide);
        }

    }

}
