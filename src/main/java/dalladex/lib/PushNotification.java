package dalladex.lib;

import java.util.Arrays;
import java.util.List;

public class PushNotification {
    /**
     * Note the single-L spelling "CANCELED", which matches the CANCELLED constant's value.
     */
    public static final List<String> TERMINAL_STATES = Arrays.asList("FINISHED", "CANCELED");

    /**
     * Throws NullPointerException if status is null. Comparison is exact, so "finished" is not
     * terminal.
     */
    public boolean isTerminalStatus(){
        return status.equals(FINISHED)|| status.equals(CANCELLED);
    }

    public static final String CLASS_FILE_SYSTEM = "fileSystem";
    public static final String CLASS_STATE_UPDATE = "stateUpdate";
    public static final String CLASS_DEVICE_METRICS = "metrics";
    public  static final String CLASS_REMOTE_CONTROL = "remoteControl";

    /**
     * Marker values for class or object names that are not recognized.
     */
    public static final String CLASS_INVALID = "invalid";

    public static final String OBJECT_NAME_DIR = "dir";
    public static final String OBJECT_NAME_FILE = "file";
    public static final String OBJECT_NAME_LOGS = "logs";
    public static final String OBJECT_NAME_OTA = "ota";
    public static final String OBJECT_DRIVER_CONSENT = "driverConsent";
    public static final String OBJECT_LANE_CALIB_OVERRIDE = "laneCalibrationOverride";
    public static final String OBJECT_APP_LEVEL_NETWORK_USAGE = "appLevelNetworkUsage";
    public static final String OBJECT_NAME_FILE_UPLOAD = "fileUpload";
    public static final String OBJECT_NAME_DATA_UPLOAD = "dataUpload";

    public static final String OBJECT_NAME_DELETE_DATA = "deleteData";
    public static final String OBJECT_NAME_FORMAT_SDCARD = "formatSDCard";
    public static final String OBJECT_NAME_DEVICE_REBOOT = "reboot";

    public static final String OBJECT_NAME_UPLOAD_LOGCAT = "logcat";
    public static final String OBJECT_NAME_UPLOAD_RUN_RAW_QUERY = "runRawQuery";
    public static final String OBJECT_NAME_CONFIG_FETCH = "assetConfiguration";
    public static final String OBJECT_NAME_PROVISIONING_FETCH = "provisioningInfo";
    public static final String OBJECT_NAME_HEALTH_EVENTS = "healthEvents";
    public static final String OBJECT_NAME_MODIFY_GPIO_STATE = "modifyGPIOState";
    public static final String OBJECT_NAME_CHANGE_IGN_MODE = "changeIgnMode";

    public static final String OBJECT_COMPANION_CONFIGURATION = "companionConfiguration";
    public static final String OBJECT_NAME_AUDIO_LANGUAGE_CODE = "audioLanguageCode";
    public final static String OBJECT_INVALID = "invalid";
    public static final String OBJECT_NAME_CLEAR_APP_DATA = "clearAppData";


    public static final String STARTED = "STARTED";

    public static final String FINISHED = "FINISHED";
    /**
     * The constant name has two Ls but the value has one. Match on the value.
     */
    public static final String CANCELLED = "CANCELED";
    public static final String ACKNOWLEDGED = "ACKNOWLEDGED";
    public static final String FAILED = "FAILED";

    public static final String ACTION_LIST_FILES = "listFiles";
    public static final String ACTION_UPLOAD = "upload";

    public static final String ACTION_UPLOAD_FILE = "uploadFile";
    public static final String ACTION_REFRESH = "refresh";
    public static final String ACTION_BLOCK = "block";
    public static final String ACTION_UNBLOCK = "unblock";
    /**
     * Actions that switch the ignition mode, between "acc" and "gsensor".
     */
    public  static final String ACTION_IGN_MODE_TO_ACC = "acc";
    public  static final String ACTION_IGN_MODE_TO_GSENSOR = "gsensor";

    public static final String ACTION_CLEAR_APP_DATA = "clearAppData";
    public static final String ACTION_FORCE_DEVICE_EVENT_UPLOAD = "forceDeviceEventUpload";
    public static final String ACTION_CLEAR = "clear";
    public static final String ACTION_ENABLE_LOW_TRANSFER_SPEED = "enableLowTransferSpeed";
    public static final String ACTION_DISABLE_LOW_TRANSFER_SPEED = "disableLowTransferSpeed";
    public static final String ACTION_RESET_TO_BASE = "resetToBase";
    public static final String ACTION_RESTART = "restartApp";
    public static final String ACTION_END_CURRENT_LOG = "endCurrentLog";
    public  String notificationId;
    public String requestClass;
    public String requestObject;
    public String requestAction;
    public String status;
    public String message;
    public String requestData;

    /**
     * Reply state. It starts with no reply data and no retries.
     */
    public String replyData = null;
    public int replyRetryCount = 0;
    public String lastUpdatedStatus;
    public long timeStamp;
    public long numOfAttempts;

    @Override
    public String toString() {
        return "PushNotification{" +
                "notificationId='" + notificationId + '\'' +
                ", requestClass='" + requestClass + '\'' +
                ", requestObject='" + requestObject + '\'' +
                ", requestAction='" + requestAction + '\'' +
                ", status='" + status + '\'' +
                ", message='" + message + '\'' +
                ", requestData='" + requestData + '\'' +
                ", replyData='" + replyData + '\'' +
                ", replyRetryCount=" + replyRetryCount +
                ", lastUpdatedStatus='" + lastUpdatedStatus + '\'' +
                ", timeStamp=" + timeStamp +
                ", numOfAttempts=" + numOfAttempts +
                '}';
    }

    /**
     * message, replyData, lastUpdatedStatus and numOfAttempts are left at their defaults. Note
     * that requestAction comes fourth in the parameter list.
     */
    public PushNotification(String notificationId, String requestClass, String requestObject, String requestAction, String status, String requestData, long timeStamp) {
        this.notificationId = notificationId;
        this.requestClass = requestClass;
        this.requestObject = requestObject;
        this.status = status;
        this.requestData = requestData;
        this.requestAction = requestAction;
        this.timeStamp = timeStamp;
    }

    /**
     * No-argument constructor, used for deserialisation.
     */
    public PushNotification(){

    }
}
