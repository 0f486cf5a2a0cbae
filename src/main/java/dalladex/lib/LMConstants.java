package dalladex.lib;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 *
 * Constants used in the SDK
 *
 */
public interface LMConstants {

    /**
     * Type of data to synchronise.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface SyncType {
    }

    /**
     * Value to synchronise events and files.
     */
    @SyncType
    String SYNC_EVENTS_AND_FILES = "sync_events_and_files";

    /**
     * Value to synchronise events only.
     */
    @SyncType
    String SYNC_EVENTS_ONLY = "sync_events_only";

    /**
     * Used to decide the format of the inscription date.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface InscriptionDateFormat {
    }

    /**
     * Inscription date format dd-MM-yyyy
     */
    @InscriptionDateFormat
    String INSCRIPTION_DATE_FORMAT_DMY = "dd-MM-yyyy";
    /**
     * Inscription date format MM-dd-yyyy
     */
    @InscriptionDateFormat
    String INSCRIPTION_DATE_FORMAT_MDY = "MM-dd-yyyy";
    /**
     * Inscription date format year-month-day
     */
    @InscriptionDateFormat
    String INSCRIPTION_DATE_FORMAT_YMD = "yyyy-MM-dd";

    /**
     * Used to determine what data (event or media) should be transferred to an external device for analysis.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface DebugMediaDataTransferLevel {
    }

    /**
     * Levels rise with the value (0, 1, 2), so code that compares levels by magnitude relies on
     * this order.
     */
    @DebugMediaDataTransferLevel
    int DEBUG_MEDIADATA_TRANSFER_LEVEL_LOW = 0;
    @DebugMediaDataTransferLevel
    int DEBUG_MEDIADATA_TRANSFER_LEVEL_MEDIUM = 1;
    @DebugMediaDataTransferLevel
    int DEBUG_MEDIADATA_TRANSFER_LEVEL_HIGH = 2;



    /**
     * These camera types are strings, unlike most other kinds here, so they must be matched by
     * exact text, including case and underscores.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface CameraType {
    }


    @CameraType
    String CAMERA_TYPE_RIDECAM = "RIDECAM";
    @CameraType
    String CAMERA_TYPE_RIDECAM_PLUS = "RIDECAM_PLUS";


    /**
     * These are event type labels. Anything that matches them must use the exact spelling,
     * including the hyphens and capitals.
     */
    String IDLING = "Idling";
    String HA = "Harsh-Acceleration";
    String HB = "Harsh-Braking";
    String CORNERING = "Cornering";
    String ANOMALY = "Anomaly";
    String SB = "Speed-Bump"; // speed bump event type

    /**
     * Used to decide the Picture in Picture type.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface PictureInPictureType {
    }

    /**
     * Picture in Picture type with road camera playing in full screen mode.
     */
    @PictureInPictureType
    String PICTURE_IN_PICTURE_TYPE_ROAD = "road";
    /**
     * Picture in Picture type with driver camera playing in full screen mode.
     */
    @PictureInPictureType
    String PICTURE_IN_PICTURE_TYPE_DRIVER = "driver";

    /**
     * Used to change the event media type.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface EventMediaType {
    }

    /**
     * Driver-facing camera only
     */
    @EventMediaType
    String EVENT_MEDIA_TYPE_DRIVER = "driver";
    /**
     * Road-facing camera only
     */
    @EventMediaType
    String EVENT_MEDIA_TYPE_ROAD = "road";
    /**
     * Side-by-side collage
     */
    @EventMediaType
    String EVENT_MEDIA_TYPE_SIDE_BY_SIDE = "sideBySide";
    /**
     * Picture-in-picture
     */
    @EventMediaType
    String EVENT_MEDIA_TYPE_PICTURE_IN_PICTURE = "pictureInPicture";
    /**
     * Separate video files from driver-facing and road-facing camera
     */
    @EventMediaType
    String EVENT_MEDIA_TYPE_SEPARATE = "separate";

    /**
     * Lane calibration is either automatic or fixed. The fixed case pairs with the
     * EVENT_BAD_MOUNTING_FIXED_* codes below.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface LaneCalibrationInfo {
    }

    @LaneCalibrationInfo
    String AUTOMATIC_CALIBRATION = "AUTOMATIC";

    @LaneCalibrationInfo
    String FIXED_CALIBRATION = "FIXED";

    /**
     * Used to decide IRLED mode for SmartCam
     */
    @interface SMARTCAM_IRLEDConfig {
    }

    /**
     * IRLEDs in auto mode for SmartCam
     */
    String SMARTCAM_IRLED_CONFIG_AUTO = "AUTO";
    /**
     * IRLEDs in on mode for SmartCam
     */
    String SMARTCAM_IRLED_CONFIG_ON = "ON";
    /**
     * IRLEDs in off mode for SmartCam
     */
    String SMARTCAM_IRLED_CONFIG_OFF = "OFF";


    /**
     * Zero means monitoring started. Any nonzero value is a reason it did not.
     */
    @interface StartMonitoringCode {
    }

    int START_MONITORING_CODE_OK = 0;
    int START_MONITORING_CODE_NOT_ENOUGH_SPACE = 1;

    // Maximum volume of the SmartCam
    int SMARTCAM_MAX_VOLUME = 15;

    // LED colors for SmartCam
    @interface SmartCamLEDColor {
    }

    /**
     * Each color is its own bit (1, 2, 4, 8), so RED | BLUE = 5 can still be split apart. A new
     * color should take the next free bit, 16.
     */
    int SMARTCAM_LED_COLOR_RED = 1;

    int SMARTCAM_LED_COLOR_GREEN = 2;

    int SMARTCAM_LED_COLOR_BLUE = 4;

    int SMARTCAM_LED_COLOR_LIGHT_BLUE = 8;


    // Bit field for SmartCam states
    @interface SmartCamState {
    }

    /**
     * Each state is its own bit, so several can hold at once, e.g. IDLE | CONNECTED = 20. Test
     * with (state & FLAG) != 0, not with equality.
     */
    int SMARTCAM_STATE_LOW_BATTERY = 1;

    int SMARTCAM_STATE_NOT_POWERED = 2;

    int SMARTCAM_STATE_IDLE = 4;

    int SMARTCAM_STATE_RECORDING = 8;

    int SMARTCAM_STATE_CONNECTED = 16;

    /**
     * These are ints, separate from the string EVENT_MEDIA_TYPE_* values, so the two kinds cannot
     * be swapped.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface EventVideoCollageMode {
    }

    @EventVideoCollageMode
    int COLLAGE_MODE_SIDE_BY_SIDE = 0; // left, right
    @EventVideoCollageMode
    int COLLAGE_MODE_PIP = 1;       // Picture-in-Picture

    /**
     * The values are not in lifecycle order (CANCELLED 8, STREAMING 9, FINISHED 10), so compare
     * them only for equality.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface LiveStreamingStatus {
    }

    @LiveStreamingStatus
    int LIVE_STREAMING_STATUS_ACKNOWLEDGED = 1;
    @LiveStreamingStatus
    int LIVE_STREAMING_STATUS_STREAMING = 9;
    /**
     * Eight is also DVR_CANCELLED, so a bare 8 cannot tell which kind it came from.
     */
    @LiveStreamingStatus
    int LIVE_STREAMING_STATUS_CANCELLED = 8;
    @LiveStreamingStatus
    int LIVE_STREAMING_STATUS_FINISHED = 10;


    @Retention(RetentionPolicy.SOURCE)
    @interface DVRStatus {
    }

    /**
     * There is no DVR status 4. Failure codes 5 to 8 come after the success path 1 to 3.
     */
    @DVRStatus
    int DVR_ACKNOWLEDGED = 1; // Acknowledged
    @DVRStatus
    int DVR_VIDEO_GENERATED = 2; // Video generated
    @DVRStatus
    int DVR_UPLOADED = 3; // video uploaded
    @DVRStatus
    int DVR_UNAVAILABLE = 5; // requested clip not available
    @DVRStatus
    int DVR_VIDEO_GEN_FAILED = 6; // video generation failed from dvr clip
    @DVRStatus
    int DVR_UPLOAD_FAILED = 7; // video upload failed
    @DVRStatus
    int DVR_CANCELLED = 8;        // DVR cancelled

    /**
     * Reasons for a failed MP4 generation.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface Mp4GenerationFailureReason {
    }

    /**
     * Failure reasons start at 1, so 0 is never a valid reason.
     */
    @Mp4GenerationFailureReason
    int REASON_UNKNOWN_ERROR = 1;
    @Mp4GenerationFailureReason
    int REASON_UNAVAILABLE = 2;
    @Mp4GenerationFailureReason
    int REASON_INTERRUPTED = 3;
    @Mp4GenerationFailureReason
    int REASON_TIMEOUT = 4;

    /*
     * Debug and status events, all with negative values.
     */
    @interface DebugEvent {
    }

    /**
     * Debug and status events must stay negative and unique. Related codes share a range, such as
     * -350..-359 for recording and generation.
     */
    int EVENT_RECORDING_ENABLED = -350;
    int EVENT_RECORDING_DISABLED = -351; // recording of clip was stopped
    int EVENT_RECORDING_STARTED = -352; // recording of clip was started
    int EVENT_RECORDING_FINISHED = -353; // recording of clip has finished
    int EVENT_ALL_VIDEO_ARE_GENERATED = -354;
    int EVENT_VIDEO_GENERATION_INITIATED = -355;
    int EVENT_VIDEO_GENERATION_STOPPED = -356;
    int EVENT_AUDIO_RECORDING_STARTED = -357;
    int EVENT_AUDIO_RECORDING_STOPPED = -358;
    int EVENT_AUDIO_RECORDING_FAILED = -359;
    int EVENT_INVALID_ACCOUNT = -9003; // Invalid account inserted
    int EVENT_INVALID_CAMERA = -9004; // Invalid camera serial number inserted

    int EVENT_INVALID_MOUNTING = -200; // invalid mounting
    /**
     * Kept so that -201 is not reused. Newer code uses the more specific mounting codes.
     */
    @Deprecated
    int EVENT_BAD_MOUNTING = -201;
    int EVENT_INVALID_MOUNTING_ROTATE_180 = -202;

    int EVENT_DARK_FRAME_DETECTED = -210;

    int EVENT_DASHCAM_CONNECTED_AP = -76;

    int EVENT_TRYING_TO_CONNECT_IN_AP = -75;

    int EVENT_VIDEO_ANALYSIS_STARTED = -78; // video analyser started

    int EVENT_CONNECTION_TIMEOUT = -85;
    int EVENT_DECODER_ERROR = -87;

    /**
     * Each FIXED code is its automatic counterpart minus 4. For example, LANE_ROAD -401 becomes
     * FIXED_LANE_ROAD -405, and POSE_DRIVER -404 becomes -408.
     */
    int EVENT_BAD_MOUNTING_FACE_DRIVER = -403;
    int EVENT_BAD_MOUNTING_POSE_DRIVER = -404;
    int EVENT_BAD_MOUNTING_LANE_ROAD = -401;
    int EVENT_BAD_MOUNTING_INERTIAL = -402;
    int EVENT_BAD_MOUNTING_FIXED_LANE_ROAD = -405;
    int EVENT_BAD_MOUNTING_FIXED_INERTIAL = -406;
    int EVENT_BAD_MOUNTING_FIXED_FACE_DRIVER = -407;
    int EVENT_BAD_MOUNTING_FIXED_POSE_DRIVER = -408;
    /**
     * This mismatch code lies in the -350..-399 range, not with the -400 mounting codes.
     */
    int FIXED_AND_AUTOMATIC_LANE_INFO_MISMATCH = -375;
    int EVENT_LOCEE_INITIALIZED = -1000;  // Initializing loc sdk
    int EVENT_LOCEE_INIT_FAILED = -1001;  // Failed to initialize locsdk
    // GPS speed is not available
    int EVENT_UNABLE_TO_GET_GPS_SPEED = -14;
    int EVENT_LOCATION_NOT_ENABLED_FOR_SCANNING = -185;
    int EVENT_CONNECTING = -5000;
    int EVENT_SWITCHING_TO_STA = -5002;
    int EVENT_DISABLE_HOTSPOT = -5007;
    int EVENT_TRYING_TO_CONNECT_IN_WD_ONLY = -5009;
    int EVENT_VERIFYING_SMARTCAM = -2002;
    int EVENT_SMART_CAM_FOUND = -2000;
    int EVENT_TRYING_TO_CONNECT_TO_SMARTCAM = -2001;

    int EVENT_UNABLE_TO_ESTABLISH_CONNECTION_WITH_SMARTCAM = -2003;

    int EVENT_DIAGNOSTICS_FAILED_NOT_CONNECTED = -6000;

    int EVENT_UNABLE_TO_VALIDATE_ACCOUNT = -9001;
    int EVENT_UNABLE_TO_VALIDATE_CAMERA = -9002;
    int EVENT_ACCOUNT_VALIDATED = -9005;
    int EVENT_CAMERA_VALIDATED = -9006;
    int EVENT_SWITCH_SCREEN_ON = -8004;
    int EVENT_FAILED_NOT_CONNECTED_TO_DASHCAM = -7000;
    int EVENT_UNABLE_TO_REACH_LM_SERVER = -7011; // Unable to connect to the server
    int EVENT_NO_INTERNET_ACCESS = -7010;
    int EVENT_CANNOT_ENABLE_WIFI = -5008;  // Unable to enable wifi

    /*
     * Constants to choose which web api is to be used
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface WebAPIEndPoint {
    }

    /**
     * Endpoint selectors run from 0 to 2. Any other int has no endpoint here.
     */
    @WebAPIEndPoint
    int LM_WEBAPI_QA = 0;
    @WebAPIEndPoint
    int LM_WEBAPI_BETA = 1;
    @WebAPIEndPoint
    int LM_WEBAPI_PROD = 2;

    @interface DiagnosticsStatus {
    }

    /**
     * Zero is success. Codes 1 to 3 say which part failed, and 4 means a stop, not a failure.
     */
    int STATUS_SUCCESS = 0;
    int STATUS_AP_NOT_WORKING = 1;
    int STATUS_STA_NOT_WORKING = 2;
    int STATUS_STREAMING_NOT_WORKING = 3;
    int STATUS_STOPPED = 4;    // Diagnostics was stopped

    /**
     * Used to decide the camera resolution.
     */
    @interface Resolution {
    }

    /**
     * Resolution of camera width 320px and height 180px
     */
    int RESOLUTION_320x180 = 0;
    /**
     * Resolution of camera width 640px and height 360px
     */
    int RESOLUTION_640x360 = 1;
    /**
     * Resolution of camera width 1280px and height 720px
     */
    int RESOLUTION_1280x720 = 2;
    /**
     * Resolution of camera width 1920px and height 1080px.
     */
    int RESOLUTION_1920x1080 = 3;


    /**
     * Used to decide the source of the sensor event.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface SensorEventType {
    }

    /**
     * Sensor Event Type from GPS
     */
    @SensorEventType
    int FROM_GPS = 0;

    /**
     * Sensor Event Type from CAN
     */
    @SensorEventType
    int FROM_CAN_BUS = 1;

    /**
     * Sync statuses run from 1 to 7 with no gaps. Zero is not a status.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface DataSyncStatus {
    }

    /**
     * Data sync status
     */
    @DataSyncStatus
    int DATA_SYNC_NEEDED = 1;
    @DataSyncStatus
    int DATA_SYNC_NOT_NEEDED = 2;
    @DataSyncStatus
    int DATA_SYNC_STARTED = 3;
    @DataSyncStatus
    int DATA_SYNC_ONGOING = 4;
    @DataSyncStatus
    int DATA_SYNC_FAILED = 5;
    @DataSyncStatus
    int DATA_SYNC_POSTPONED = 6;
    @DataSyncStatus
    int DATA_SYNC_COMPLETE = 7;

    /**
     * Used to decide the source of camera.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface DeviceCameraConnection {
    }

    /**
     * Road facing camera is connected to the DMS
     */
    @DeviceCameraConnection
    int SINGLE_CAMERA_ROAD = 0;
    /**
     * Road facing camera and driver facing camera is connected to the DMS
     */
    @DeviceCameraConnection
    int DUAL_CAMERA = 2;

    /**
     * Used to decide different sign types according to the region
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface SignMetricType {
    }

    /**
     * Sign type US
     */
    @SignMetricType
    int SIGN_TYPE_US = 0;
    /**
     * Sign type Canada
     */
    @SignMetricType
    int SIGN_TYPE_CANADA = 1;
    /**
     * Sign type Australia
     */
    @SignMetricType
    int SIGN_TYPE_AUS = 2;
    /**
     * Sign type Israel
     */
    @SignMetricType
    int SIGN_TYPE_ISRAEL = 3;
    /**
     * Sign type Vienna KMPH
     */
    @SignMetricType
    int SIGN_TYPE_VIENNA_KMPH = 4;
    /**
     * Sign type Vienna MPH
     */
    @SignMetricType
    int SIGN_TYPE_VIENNA_MPH = 5;
    /**
     * Sign type South Africa
     */
    @SignMetricType
    int SIGN_TYPE_SOUTH_AFRICA = 6;
    /**
     * Sign type Singapore
     */
    @SignMetricType
    int SIGN_TYPE_SINGAPORE = 7;
    /**
     * Sign type Mexico
     */
    @SignMetricType
    int SIGN_TYPE_MEXICO = 8;

    /**
     * 500 * 1024 * 1024 = 524,288,000 bytes (500 MiB). The product is computed as int and only
     * then widened to long. Anything from 2048 MiB up would overflow unless one factor is written
     * as a long literal.
     */
    long MINIMUM_STORAGE_SPACE_FOR_TRIP_START = 500 * 1024 * 1024;


    /**
     * Used to decide the connection mode.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface ConnectionMode {
    }

    /**
     * Wifi Direct mode
     */
    @ConnectionMode
    int MODE_WIFI_DIRECT = 0;

    /**
     * Access point mode
     */
    @ConnectionMode
    int MODE_AP = 1;

    /**
     * Wifi Direct only
     */
    @ConnectionMode
    int MODE_WIFI_DIRECT_ONLY = 2;

    /**
     * Hotspot mode
     */
    @ConnectionMode
    int MODE_HOTSPOT = 3;

    /**
     * Any of the modes
     */
    @ConnectionMode
    int MODE_ANY = 4;

    /**
     * Region of operation.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface Region {
    }

    /**
     * Usage in India region
     */
    @Region
    int REGION_INDIA = 0;

    /**
     * Usage in US region
     */
    @Region
    int REGION_US = 1;

    /**
     * Usage in Canada Region
     */
    @Region
    int REGION_CANADA = 2;

    /**
     * Usage in Australia Region
     */
    @Region
    int REGION_AUSTRALIA = 3;

    /**
     * Usage in EU Region
     */
    @Region
    int REGION_EU = 4;

    /**
     * Value 1 is deprecated but still reserved, so ANY stays 2.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface DataTransferMode {
    }

    /**
     * Transfer the data over Wifi Only
     */
    @DataTransferMode
    int CONNECTION_MODE_ONLY_WIFI = 0;

    /**
     * Transfer the data over mobile data only
     */
    @Deprecated
    @DataTransferMode
    int CONNECTION_MODE_ONLY_MODILE_DATA = 1;

    /**
     * Trasfer the data over any network
     */
    @DataTransferMode
    int CONNECTION_MODE_ANY = 2;

    /**
     * Used for DriverID configuration.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface DriverIdSource {
    }

    /**
     * Driver ID sources are matched by exact text. Note "NFC" is upper case while the others are
     * lower or camel case.
     */
    @DriverIdSource
    String DRIVERID_FROM_NONE = "none";
    @DriverIdSource
    String DRIVERID_FROM_RFID = "rfid";
    @DriverIdSource
    String DRIVERID_FROM_NFC = "NFC";
    @DriverIdSource
    String DRIVERID_FROM_BLE = "bluetooth";
    @DriverIdSource
    String DRIVERID_FROM_WIFI_DIRECT = "wifiDirect";
    @DriverIdSource
    String DRIVERID_FROM_FR = "faceRecognition";

    /**
     * Used to decide the type of media.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface MediaType {
    }

    /**
     * MEDIA_NONE has the same text as DRIVERID_FROM_NONE. Only the annotation tells the two kinds
     * apart.
     */
    @MediaType
    String MEDIA_VIDEO = "video";
    @MediaType
    String MEDIA_IMAGE = "image";
    @MediaType
    String MEDIA_NONE = "none";

    /**
     * Source of speed to be used.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface SpeedSource {
    }
}
