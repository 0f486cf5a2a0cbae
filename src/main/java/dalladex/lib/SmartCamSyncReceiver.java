/*
 * Sends a camera the phone's stored camera settings and sync state through
 * SmartCamServer.sendMessage. The values come from shared preferences and from Room tables. The
 * constructor queues five steps on the given Handler: registering for a set of local broadcasts,
 * then driver-language, device-configuration, driver and sync-data messages. After that, each
 * received broadcast is mapped to one of those messages and also runs on the Handler, so all
 * database and network work happens one step at a time on that handler's thread. The volatile
 * stopped flag, set by unregister, makes broadcast work that has not yet run do nothing.
 */
package dalladex.lib;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Handler;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

public class SmartCamSyncReceiver extends BroadcastReceiver {

    /**
     * Every database query and every sendMessage call in this receiver is posted to this handler,
     * so they never overlap one another.
     */
    public final Handler handler;
    public final Context context;
    /**
     * Volatile because unregister writes it on the caller's thread and handleAction reads it on
     * the handler thread.
     */
    public volatile boolean stopped = false;
    /**
     * Its appContext is the context that updateDeviceConfiguration uses for its preference reads
     * and its access-point query.
     */
    public ContextHolder deviceConfigSender;
    /**
     * Besides sending messages, this supplies vpnAddress, which filters the rows that syncData
     * reads, and smartCamApiVersion, which gates updateDriverLanguage.
     */
    public SmartCamServer apiClient;

    public SmartCamSyncReceiver(Context context, Handler handler, SmartCamServer apiClient) {
        this.context = context;
        this.handler = handler;
        deviceConfigSender = new ContextHolder(context);
        this.apiClient = apiClient;
        // Each step is a separate post, so the steps run one after another in this order on the
        // handler thread and the constructor itself does no database or network work.
        handler.post(() -> {
            registerActions(context);
        });
        handler.post(() -> {
            updateDriverLanguage();
        });
        handler.post(() -> {
            updateDeviceConfiguration();
        });
        handler.post(() -> {
            updateDriver();
        });
        handler.post(() -> {
            syncData();
        });
    }


    /**
     * The actions added here must match the strings in handleAction's first switch. An action with
     * no case there, such as the long-exposure one, still ends up resending the device
     * configuration.
     */
    private void registerActions(Context context) {
        BroadcastRegistry broadcastRegistry = BroadcastRegistry.getInstance(context);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action_driver_details_changed");
        intentFilter.addAction("action_smartcam_persist_driver_changed");
        intentFilter.addAction("action_low_transfer_config_changed");
        intentFilter.addAction("action_smartcam_automatic_trips_param_changed");
        intentFilter.addAction("action_smartcam_notification_led_changed");
        intentFilter.addAction("action_smartcam_volume_changed");
        intentFilter.addAction("action_smartcam_enable_long_exposure");
        intentFilter.addAction("action_smartcam_irled_config_changed");
        intentFilter.addAction("action_smartcam_access_point_added");
        intentFilter.addAction("action_smartcam_access_point_removed");
        intentFilter.addAction("action_smartcam_data_transfer_mode_changed");
        intentFilter.addAction("action_smartcam_sync_data_changed");
        intentFilter.addAction("action_smartcam_enable_driver_camera_changed");
        intentFilter.addAction("action_driver_language_added");
        intentFilter.addAction("action_driver_language_removed");
        intentFilter.addAction("action_smartcam_enable_audio_recording_changed");

        // unregister later passes this same instance to the registry, which is the pairing the
        // registry needs to remove it.
        broadcastRegistry.register(this, intentFilter);

    }

    /**
     * Builds a SyncData2 request from four preferences. When sync is on, it also attaches the
     * event ids already tied to a trip and the file records stored for this device. If the fleet
     * and driver ids are unset they stay null, and the type defaults to "sync_events_and_files".
     */
    public final void syncData() {
        boolean isOn = SharedPrefUtil.getBoolean(context, "smartcam_syncData");
        String syncDataFleetId = SharedPrefUtil.getStringOrDefault(context, "smartcam_syncData_fleetId", null);
        String syncDataDriverId = SharedPrefUtil.getStringOrDefault(context, "smartcam_syncData_driverId", null);
        String syncType = SharedPrefUtil.getStringOrDefault(context, "smartcam_syncData_type", "sync_events_and_files");

        final SyncData2.Request syncDataReq = new SyncData2.Request();
        syncDataReq.enabled = isOn;
        syncDataReq.fleetId = syncDataFleetId;
        syncDataReq.driverId = syncDataDriverId;
        syncDataReq.syncType = syncType;
        // When sync is off, syncedEventList and clientFiles are left unset, and only the flag, the
        // ids and the type are sent.
        if (isOn) {
            // Set sync events list
            final EventDao eventDao = AppDatabase.getDao(context);
            // If vpnAddress is null the parameter is bound as SQL NULL, and "device_id = NULL"
            // matches no row, so the list comes back empty rather than listing every device's
            // events.
            String deviceId = apiClient.vpnAddress;
            // The cast exposes the Room database so a raw query can run here. It throws
            // ClassCastException if getDao returns any other EventDao implementation.
            EventDaoImpl eventDaoImpl = (EventDaoImpl) eventDao;
            RoomSQLiteQuery eventQuery = RoomSQLiteQuery.acquire("SELECT event_id FROM events WHERE trip_id IS NOT NULL AND device_id = ?",
                    1);
            if (deviceId == null) {
                eventQuery.bindNull(1);
            } else {
                eventQuery.bindString(1, deviceId);
            }
            // This is the same guard Room DAO methods run before a blocking query on the calling
            // thread.
            eventDaoImpl.__db.assertNotSuspendingTransaction();
            Cursor eventCursor = DBUtil.query(eventDaoImpl.__db, eventQuery, false, null);
            final List<String> syncedEventsList;
            try {
                syncedEventsList = new ArrayList<>(eventCursor.getCount());
                while (eventCursor.moveToNext()) {
                    // Only column 0, event_id, is read, and it is read as a string whatever its
                    // stored type.
                    syncedEventsList.add(eventCursor.getString(0));
                }
            } finally {
                // Closing the cursor and releasing the pooled query happen even if reading throws.
                // The query must not be used after release.
                eventCursor.close();
                eventQuery.release();
            }
            syncDataReq.syncedEventList = syncedEventsList;

            // Set already downloaded files
            List<ClientFile> clientFileList;
            EventDao dataDao = AppDatabase.getDao(context);
            String vpnAddress = apiClient.vpnAddress;
            EventDaoImpl dataDaoImpl = (EventDaoImpl) dataDao;
            // The id column is aliased to file_id, and the index lookups below use that alias, so
            // the alias and the lookup must change together.
            RoomSQLiteQuery fileQuery = RoomSQLiteQuery.acquire("SELECT id as file_id, upload_status_timestamp  FROM lm_file_info WHERE device_id = ?",
                    1);
            if (vpnAddress == null) {
                fileQuery.bindNull(1);
            } else {
                fileQuery.bindString(1, vpnAddress);
            }
            dataDaoImpl.__db.assertNotSuspendingTransaction();
            Cursor fileCursor = DBUtil.query(dataDaoImpl.__db, fileQuery, false, null);
            try {
                int fileIdIndex = CursorUtil.getColumnIndexOrThrow(fileCursor, "file_id");
                int timestampIndex = CursorUtil.getColumnIndexOrThrow(fileCursor, "upload_status_timestamp");
                clientFileList = new ArrayList<>(fileCursor.getCount());
                while (fileCursor.moveToNext()) {
                    ClientFile clientFile = new ClientFile();
                    // A NULL column stays null instead of becoming 0, so a file with no upload
                    // timestamp is sent with a null timestamp rather than 0.
                    if (fileCursor.isNull(fileIdIndex)) {
                        clientFile.fileId = null;
                    } else {
                        clientFile.fileId = fileCursor.getLong(fileIdIndex);
                    }
                    if (fileCursor.isNull(timestampIndex)) {
                        clientFile.uploadStatusTimestamp = null;
                    } else {
                        clientFile.uploadStatusTimestamp = fileCursor.getLong(timestampIndex);
                    }
                    clientFileList.add(clientFile);
                }
            } finally {
                fileCursor.close();
                fileQuery.release();
            }
            syncDataReq.clientFiles = clientFileList;
        }

        final SyncData2.Response syncDataRes = (SyncData2.Response) apiClient.sendMessage("syncData2", syncDataReq, apiClient.callback);
    }

    /**
     * Collects the preferences and every wifi_access_points row into one request and sends it.
     * Only after a positive reply does it delete the local rows that were flagged deleted.
     */
    public final void updateDeviceConfiguration() {

        UpdateDeviceConfiguration2.Response updateDeviceConfigurationRes;
        final UpdateDeviceConfiguration2.Request updateDeviceConfigurationReq = new UpdateDeviceConfiguration2.Request();
        Context configContext = deviceConfigSender.appContext;
        // The volume stays null when the key was never stored, so "not set" can be told apart from
        // a stored 0. For example, a stored 7 is sent as 7.
        updateDeviceConfigurationReq.volume = !SharedPrefUtil.contains(configContext, "smartcam_volume2") ? null
                : Integer.valueOf(SharedPrefUtil.getInt(configContext, "smartcam_volume2", 0));
        updateDeviceConfigurationReq.irLEDConfig = SharedPrefUtil.getStringOrDefault(deviceConfigSender.appContext, "smartcam_IRLEDConfig2", null);
        EventDaoImpl configDao = (EventDaoImpl) AppDatabase.getDao(deviceConfigSender.appContext);
        // Rows flagged deleted are read too and sent with deleted set to true, alongside the live
        // ones.
        RoomSQLiteQuery accessPointQuery = RoomSQLiteQuery.acquire("SELECT * FROM wifi_access_points", 0);
        configDao.__db.assertNotSuspendingTransaction();
        Cursor accessPointCursor = DBUtil.query(configDao.__db, accessPointQuery, false, null);
        List<WIFIAccessPoint> accessPoints;
        try {
            int ssidIndex = CursorUtil.getColumnIndexOrThrow(accessPointCursor, "ssid");
            int passwordIndex = CursorUtil.getColumnIndexOrThrow(accessPointCursor, "password");
            int timestampIndex = CursorUtil.getColumnIndexOrThrow(accessPointCursor, "timestamp");
            int netIdIndex = CursorUtil.getColumnIndexOrThrow(accessPointCursor, "net_id");
            int deletedIndex = CursorUtil.getColumnIndexOrThrow(accessPointCursor, "deleted");
            accessPoints = new ArrayList<>(accessPointCursor.getCount());
            while (accessPointCursor.moveToNext()) {
                WIFIAccessPoint accessPoint = new WIFIAccessPoint();
                accessPoint.SSID = accessPointCursor.getString(ssidIndex);
                accessPoint.password = accessPointCursor.getString(passwordIndex);
                accessPoint.timestamp = accessPointCursor.getLong(timestampIndex);
                accessPoint.netId = accessPointCursor.getInt(netIdIndex);
                // The deleted flag is stored as an integer, and any nonzero value counts as
                // deleted.
                accessPoint.setDeleted(accessPointCursor.getInt(deletedIndex) != 0);
                accessPoints.add(accessPoint);
            }
        } finally {
            accessPointCursor.close();
            accessPointQuery.release();
        }
        updateDeviceConfigurationReq.accessPoints = accessPoints;
        updateDeviceConfigurationReq.disableTransferThroughCompanion = SharedPrefUtil.getBooleanSetting(deviceConfigSender.appContext,
                "smartcam_disableTransferThroughCompanion");
        updateDeviceConfigurationReq.enableLongExposure = SharedPrefUtil.getBooleanSetting(deviceConfigSender.appContext, "smartcam_enableLongExposure2");
        // If no expiry is stored, 0 is sent.
        updateDeviceConfigurationReq.expiryDays = SharedPrefUtil.getIntOrDefault(deviceConfigSender.appContext, "data_expiry_days", 0);
        updateDeviceConfigurationReq.notificationLEDConfiguration = SharedPrefUtil.getObject(deviceConfigSender.appContext,
                "smartcam_notificationLEDConfiguration", NotificationLEDConfiguration.class);
        updateDeviceConfigurationReq.autoTripStartParameters = SharedPrefUtil.getObject(deviceConfigSender.appContext,
                "smartcam_autoTripStartParameters", TripStartParametersBuilder.class);
        updateDeviceConfigurationReq.persistDriver = SharedPrefUtil.getBooleanSetting(deviceConfigSender.appContext, "smartcam_persistDriver2");
        updateDeviceConfigurationReq.lowTransferSpeeds = SharedPrefUtil.getBooleanSetting(deviceConfigSender.appContext, "low_transfer_speeds");
        updateDeviceConfigurationReq.enableDriverCamera = SharedPrefUtil.getBooleanSetting(deviceConfigSender.appContext, "smartcam_enableDriverCamera");
        updateDeviceConfigurationReq.enableAudioRecording = SharedPrefUtil.getBooleanSetting(deviceConfigSender.appContext,
                "smartcam_enableAudioRecording");
        // The SSIDs of flagged rows are collected before sending. For example, rows A (deleted=0)
        // and B (deleted=1) give [B].
        List<String> deletedAccessPoints = null;
        if (updateDeviceConfigurationReq.accessPoints != null) {
            deletedAccessPoints = new ArrayList<>();
            for (WIFIAccessPoint wifiAccessPoint : updateDeviceConfigurationReq.accessPoints) {
                if (wifiAccessPoint.isDeleted()) {
                    deletedAccessPoints.add(wifiAccessPoint.getSSID());
                }
            }
        }

        updateDeviceConfigurationRes = (UpdateDeviceConfiguration2.Response) apiClient.sendMessage("updateDeviceConfiguration2", updateDeviceConfigurationReq, apiClient.callback);
        // On a null reply or a false value, the flagged rows stay in the table and are sent again
        // on the next call.
        if (updateDeviceConfigurationRes != null && updateDeviceConfigurationRes.value) {
            // If the response says AP got updated, we can now delete local storage of deleted AP
            if (deletedAccessPoints != null) {
                final EventDaoImpl dao = (EventDaoImpl) AppDatabase.getDao(context);
                dao.__db.assertNotSuspendingTransaction();
                StringBuilder builder = StringUtil.newStringBuilder();
                builder.append("delete from wifi_access_points where ssid IN (");
                // This writes one "?" per SSID, so for [B, C] the SQL becomes "delete from
                // wifi_access_points where ssid IN (?,?) AND deleted = 1".
                StringUtil.appendPlaceholders(builder, deletedAccessPoints.size());
                // The deleted = 1 condition keeps any row with the same SSID that is not flagged,
                // so only flagged rows are removed.
                String sql = builder.append(") AND deleted = 1").toString();
                SupportSQLiteStatement statement = dao.__db.compileStatement(sql);
                // Bind indexes start at 1 and follow the list order, which is the same order as
                // the placeholders.
                int bindIndex = 1;
                for (String ssid : deletedAccessPoints) {
                    if (ssid == null) {
                        statement.bindNull(bindIndex);
                    } else {
                        statement.bindString(bindIndex, ssid);
                    }
                    bindIndex++;
                }
                // Because setTransactionSuccessful is only reached after the delete succeeds, a
                // throwing executeUpdateDelete leaves the transaction rolled back by
                // endTransaction.
                dao.__db.beginTransaction();
                try {
                    statement.executeUpdateDelete();
                    dao.__db.setTransactionSuccessful();
                } finally {
                    dao.__db.endTransaction();
                }
            }
        }
    }


    /**
     * Sends every row of driver_language_code, including rows flagged deleted. When
     * smartCamApiVersion is below 2035 nothing is queried or sent, so both the startup call and
     * the language broadcasts do nothing.
     */
    public final void updateDriverLanguage() {
        if (apiClient.smartCamApiVersion >= 2035) {
            final UpdateDriverLanguage.Request driverLangReq = new UpdateDriverLanguage.Request();
            final EventDaoImpl dao = (EventDaoImpl) AppDatabase.getDao(context);
            RoomSQLiteQuery languageQuery = RoomSQLiteQuery.acquire("SELECT * FROM driver_language_code", 0);
            dao.__db.assertNotSuspendingTransaction();
            Cursor languageCursor = DBUtil.query(dao.__db, languageQuery, false, null);
            final List<DriverLanguageCode> driverLanguages;
            try {
                int fleetIdIndex = CursorUtil.getColumnIndexOrThrow(languageCursor, "fleet_id");
                int driverIdIndex = CursorUtil.getColumnIndexOrThrow(languageCursor, "driver_id");
                int languageCodeIndex = CursorUtil.getColumnIndexOrThrow(languageCursor, "language_code");
                int deletedIndex = CursorUtil.getColumnIndexOrThrow(languageCursor, "deleted");
                int updatedTimestampIndex = CursorUtil.getColumnIndexOrThrow(languageCursor, "driver_language_updated_timestamp");
                driverLanguages = new ArrayList<>(languageCursor.getCount());
                while (languageCursor.moveToNext()) {
                    DriverLanguageCode languageCode = new DriverLanguageCode();
                    languageCode.fleetId = languageCursor.getString(fleetIdIndex);
                    languageCode.driverId = languageCursor.getString(driverIdIndex);
                    languageCode.languageCode = languageCursor.getString(languageCodeIndex);
                    // Nonzero means the language row is flagged deleted.
                    languageCode.deleted = languageCursor.getInt(deletedIndex) != 0;
                    languageCode.driverLanguageUpdatedTimestamp = languageCursor.getLong(updatedTimestampIndex);
                    driverLanguages.add(languageCode);
                }
            } finally {
                languageCursor.close();
                languageQuery.release();
            }
            driverLangReq.driverLanguageCode = driverLanguages;
            final UpdateDriverLanguage.Response driverLangRes = (UpdateDriverLanguage.Response) apiClient.sendMessage("updateDriverLanguage", driverLangReq, apiClient.callback);
        }
    }

    public final void updateDriver() {
        // The driver id and name are read fresh from preferences on every call, so the camera gets
        // the latest stored values.
        final UpdateDriver.Request updateDriverReq = new UpdateDriver.Request(); 
        updateDriverReq.driverId = SharedPrefUtil.getDriverId(context);
        updateDriverReq.driverName = SharedPrefUtil.getDriverName(context);
        final UpdateDriver.Response driverRes = (UpdateDriver.Response) apiClient.sendMessage("updateDriver", updateDriverReq, apiClient.callback);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Posting returns from the broadcast dispatch at once and puts this work in line behind
        // any sync already queued on the handler.
        handler.post(()-> {
            handleAction(context, intent);
        });
    }

    /**
     * These codes exist only for the mapping from action strings inside handleAction. DEFAULT
     * stands for an action with no case.
     */
    private final static int DEFAULT = -1;
    private final static int UPDATE_DRIVER = 0;
    private final static int SYNC_DATA = 1;
    private final static int ADD_DRIVER_LANGUAGE = 2;
    private final static int REMOVE_DRIVER_LANGUAGE = 3;
    private final static int PERSIST_DRIVER = 4;
    private final static int AUTOMATIC_TRIPS = 5;
    private final static int NOTIFICATION_LED = 6;
    private final static int VOLUME = 7;
    private final static int IR_LED = 8;
    private final static int ACCESS_POINT_ADDED = 9;
    private final static int ACCESS_POINT_REMOVED = 10;
    private final static int DATA_TRANSFER = 11;
    private final static int DRIVER_CAM = 12;
    private final static int LOW_TRANSFER_CONFIG = 13;
    private final static int AUDIO_RECORDING = 14;

    private void handleAction(Context context, Intent intent) {
        // The flag is checked when the post runs rather than when the broadcast arrived, so
        // broadcasts queued before unregister are dropped.
        if (stopped) return;
        int currentAction = DEFAULT;

        // Switching on a null String throws NullPointerException, so a missing action has to
        // return before the switch.
        if (intent.getAction() == null) return;
        switch (intent.getAction()) {
            case "action_driver_details_changed":
                currentAction = UPDATE_DRIVER;
                break;
            case "action_smartcam_sync_data_changed":
                currentAction = SYNC_DATA;
                break;
            case "action_driver_language_added":
                currentAction = ADD_DRIVER_LANGUAGE;
                break;
            case "action_driver_language_removed":
                currentAction = REMOVE_DRIVER_LANGUAGE;
                break;
            case "action_smartcam_persist_driver_changed":
                currentAction = PERSIST_DRIVER;
                break;
            case "action_smartcam_automatic_trips_param_changed":
                currentAction = AUTOMATIC_TRIPS;
                break;
            case "action_smartcam_notification_led_changed":
                currentAction = NOTIFICATION_LED;
                break;
            case "action_smartcam_volume_changed":
                currentAction = VOLUME;
                break;
            case "action_smartcam_irled_config_changed":
                currentAction = IR_LED;
                break;
            case "action_smartcam_access_point_added":
                currentAction = ACCESS_POINT_ADDED;
                break;
            case "action_smartcam_access_point_removed":
                currentAction = ACCESS_POINT_REMOVED;
                break;
            case "action_smartcam_data_transfer_mode_changed":
                currentAction = DATA_TRANSFER;
                break;
            case "action_smartcam_enable_driver_camera_changed":
                currentAction = DRIVER_CAM;
                break;
            case "action_low_transfer_config_changed":
                currentAction = LOW_TRANSFER_CONFIG;
                break;
            case "action_smartcam_enable_audio_recording_changed":
                currentAction = AUDIO_RECORDING;
                break;
        }

        // Every configuration-related code, and DEFAULT, leads to the same call, which resends the
        // whole configuration rather than just the one changed field.
        switch (currentAction) {
            case SYNC_DATA:
                syncData();
                break;
            case UPDATE_DRIVER:
                updateDriver();
                break;
            case ADD_DRIVER_LANGUAGE:
            case REMOVE_DRIVER_LANGUAGE:
                updateDriverLanguage();
                break;
            case AUDIO_RECORDING:
            case DRIVER_CAM:
            case DATA_TRANSFER:
            case ACCESS_POINT_REMOVED:
            case ACCESS_POINT_ADDED:
            case IR_LED:
            case VOLUME:
            case NOTIFICATION_LED:
            case AUTOMATIC_TRIPS:
            case PERSIST_DRIVER:
            case LOW_TRANSFER_CONFIG:
            default:
                // Any other registered action (e.g. long exposure) also resends the device configuration
                updateDeviceConfiguration();
                break;
        }
    }

    /**
     * The flag takes effect immediately. The registry removal is posted, so it runs after any work
     * already queued on the handler.
     */
    public void unregister() {
        stopped = true;
        handler.post(()-> {
            BroadcastRegistry.getInstance(context).unregister(this);
        });
    }
}
