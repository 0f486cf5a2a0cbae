/*
 * Runs a recurring pass over pending background work. onReady posts runBackgroundProcess to a
 * background handler, and that pass does several things in order: it refreshes push registration,
 * registers the message receiver once, drains crash files and prunes expired trip data. If
 * credentials are stored, it then starts video generation, uploads and config fetches according to
 * two network checks taken once at its start. When either check fails it schedules a
 * network-change job and sets jobPending; when both pass it cancels that job and clears the flag.
 * halt() reads the same flag and the inherited running state under the instance lock.
 */
package dalladex.lib;

import android.app.job.JobScheduler;
import android.content.Context;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.PersistableBundle;
import android.telephony.TelephonyManager;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.io.File;
import java.util.ArrayList;

/**
 * Extends ComponentScheduler, relying on its context, serviceHost and running members; halt()
 * overrides the inherited stop hook to decide between starting data upload and waiting for the
 * network.
 */
public class PendingTaskManager extends ComponentScheduler {

    /**
     * True from the moment runBackgroundProcess schedules the network-change job until a later
     * pass finds both network checks passing; halt() reads it to avoid scheduling a second job.
     * Volatile because it is written on the background handler thread and may be read from
     * whatever thread calls halt().
     */
    public volatile boolean jobPending = false;

    /**
     * The repeating alarm is scheduled before activate(), so the alarm exists even if activation
     * has further effects on this scheduler.
     */
    public PendingTaskManager(DallaDex serviceHost) {
        super(serviceHost);
        AlarmReceiver.scheduleRepeatingAlarm(context);
        activate();
    }

    /**
     * Returns at once; the whole pass and the callback run later on the shared background handler
     * thread, not on the caller's thread.
     */
    @Override
    public void onReady(Consumer<Boolean> callback) {
        // Run the pending work on the background handler
        Runnable runnable = () -> runBackgroundProcess(callback);
        synchronized (BackgroundHandler.class) {
            BackgroundHandler.getHandler().post(runnable);
        }
    }

    /**
     * Each step below runs whether or not earlier steps did any work; the callback at the end
     * fires even if the stored credentials are missing and the upload block is skipped.
     */
    private void runBackgroundProcess(Consumer<Boolean> callback) {
        // Update push token
        if (!Clock.isNullOrEmpty(PushyRegistration.getStoredToken(context))) {
            // Registration is only repeated when a token is already stored, so a device with no
            // stored token skips this call.
            PushyRegistration.registerForPushToken(context);
        }
        // Register receiver for custom messages
        synchronized (LMExternalBroadcastReceiver.class) {
            // The registered flag is checked and set under the class monitor, so two passes on
            // different threads cannot both register a receiver.
            if (!LMExternalBroadcastReceiver.registered) {
                IntentFilter filter = new IntentFilter("dalladex.lib.send_message");
                context.getApplicationContext().registerReceiver(new LMExternalBroadcastReceiver(), filter);
                LMExternalBroadcastReceiver.registered = true;
            }
        }
        // Send crash files, each file is deleted once handled
        synchronized (CrashHandler.lock) {
            // The directory scan runs while holding CrashHandler.lock, so other code that
            // synchronizes on that lock cannot use the directory mid-scan.
            File crashDirectory = new File(Clock.getCrashDirectoryPath(context));
            if (crashDirectory.exists()) {
                File[] files = crashDirectory.listFiles();
                // File.listFiles returns null on an I/O error or when the path is not a directory,
                // so a null result simply skips crash handling for this pass.
                if (files != null) {
                    for (File file : files) {
                        // Only files whose absolute path contains the marker text are sent and
                        // deleted; any other file in the directory is left in place.
                        if (file.getAbsolutePath().contains("dalladexCrashDetail")) {
                            try {
                                CrashHandler.processCrashFile(context, file);
                            } catch (Exception e) {
                                e.printStackTrace();
                            } finally {
                                if (file.exists()) {
                                    // Deleting in finally means a file whose processing throws is
                                    // still removed, so a corrupt crash file is not retried on
                                    // every pass.
                                    file.delete();
                                }
                            }
                        }
                    }
                }
            }
        }
        // try to disable all the ride cam connections
        DriverMonitor.disableRideCamConnections(context);
        // Check for expired data
        DbCleanUpUtil.startCleanUpIfDue(context);
        // delete expired companion trip data, at most once a day
        synchronized (DbCleanUpUtil.class) {
            // The class monitor makes the read-compare-write of the check timestamp atomic across
            // concurrent passes. Example: stored 1,000 and now 86,401,000 gives a difference of
            // 86,400,000, which is not below one day, so cleanup runs. With the default 0, the
            // check first passes once now reaches 86,400,000.
            long now = Clock.getElapsedMillis();
            if (now - SharedPrefUtil.getLongOrDefault(context, "smartcam_trip_data_clean_up_check_timestamp", 0L)
                    >= 86400000L) {
                // The timestamp is stored before any deletion starts, so a cleanup that fails part
                // way still waits a full day before the next attempt.
                SharedPrefUtil.putLong(context, "smartcam_trip_data_clean_up_check_timestamp", now);
                AppLogger logger = AppLogger.getLogger(context);
                logger.log("DBCleanUpUtil", "deleteExpiredDataForCompanion",
                        "starting clean up for persisted smartcam trip data", 2);
                CleanUpDao dbCleanUpDao = AppDatabase.getInstance(context).dbCleanUpDao();
                TripDao tripDao = AppDatabase.getTripDAO(context);
                // Example: data_expiry_days of 30 gives now - 2,592,000,000; a missing or zero
                // setting makes the cutoff equal to now, so every older matching trip qualifies.
                long expiryTimestamp = now - SharedPrefUtil.getIntOrZero(context, "data_expiry_days") * 86400000L;
                String deviceId = Clock.getDeviceId(context);
                TripDaoImpl tripDaoImpl = (TripDaoImpl) tripDao;
                // Selects trips whose metadata timestamp is older than the cutoff, whose device id
                // differs from this device's id, and which have an ignition id; the two
                // placeholders are bound below as index 1 and 2.
                RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT trip.* FROM trip INNER JOIN trip_metadata ON trip.trip_id = trip_metadata.id WHERE trip_metadata.timestamp < ? AND trip.device_id != ? AND trip.ignition_id IS NOT NULL",
                        2);
                query.bindLong(1, expiryTimestamp);
                if (deviceId == null) {
                    query.bindNull(2);
                } else {
                    query.bindString(2, deviceId);
                }
                // Room assertion, run before any read is made, that this thread is not inside a
                // suspending transaction.
                tripDaoImpl.database.assertNotSuspendingTransaction();
                // Reads straight from the database without copying the cursor into memory and
                // without a cancellation signal, so the cursor must be closed here.
                Cursor cursor = DBUtil.query(tripDaoImpl.database, query, false, null);
                ArrayList<Trip> trips;
                try {
                    // Column positions are resolved once before the loop; getColumnIndexOrThrow
                    // throws if any named column is absent, and the finally block still closes the
                    // cursor.
                    int tripIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "trip_id");
                    int requestIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "request_id");
                    int updateIndexIndex = CursorUtil.getColumnIndexOrThrow(cursor, "update_index");
                    int deviceIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "device_id");
                    int clientDeviceIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "client_device_id");
                    int assetIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "asset_id");
                    int fleetIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "fleet_id");
                    int cameraTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "camera_type");
                    int ridecamPlusPlanIndex = CursorUtil.getColumnIndexOrThrow(cursor, "ridecam_plus_plan");
                    int driverIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "driver_id");
                    int driverNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "driver_name");
                    int tripDistanceIndex = CursorUtil.getColumnIndexOrThrow(cursor, "trip_distance");
                    int tripStartTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "trip_start_time");
                    int tripStopTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "trip_stop_time");
                    int dvrIndex = CursorUtil.getColumnIndexOrThrow(cursor, "dvr");
                    int eventCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "event_count");
                    int edvrIndex = CursorUtil.getColumnIndexOrThrow(cursor, "edvr");
                    int timeLapseIndex = CursorUtil.getColumnIndexOrThrow(cursor, "time_lapse");
                    int finishedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "finished");
                    int timeZoneOffsetIndex = CursorUtil.getColumnIndexOrThrow(cursor, "time_zone_offset");
                    int timeZoneIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "time_zone_id");
                    int forcedTimeZoneIndex = CursorUtil.getColumnIndexOrThrow(cursor, "forced_time_zone");
                    int versionNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "version_name");
                    int versionIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "version_id");
                    int sourceCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "source_count");
                    int recorderFrameRateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "recorder_frame_rate");
                    int dutyTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "duty_type");
                    int packagesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "packages");
                    int metadataIndex = CursorUtil.getColumnIndexOrThrow(cursor, "metadata");
                    int didStartTripAutomaticallyIndex = CursorUtil.getColumnIndexOrThrow(cursor,
                            "did_start_trip_automatically");
                    int notificationTokenIndex = CursorUtil.getColumnIndexOrThrow(cursor, "notification_token");
                    int ignitionIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "ignition_id");
                    int divisionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "division");
                    int ignitionTripIndexIndex = CursorUtil.getColumnIndexOrThrow(cursor, "ignition_trip_index");
                    int collageModeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "collage_mode");
                    int recorderFrameRateSecondaryIndex = CursorUtil.getColumnIndexOrThrow(cursor,
                            "recorder_frame_rate_secondary");
                    int dvrAudioIndex = CursorUtil.getColumnIndexOrThrow(cursor, "dvr_audio");
                    int dvrResolutionIdPrimaryIndex = CursorUtil.getColumnIndexOrThrow(cursor,
                            "dvr_resolution_id_primary");
                    int dvrResolutionIdSecondaryIndex = CursorUtil.getColumnIndexOrThrow(cursor,
                            "dvr_resolution_id_secondary");
                    int firstLongitudeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "first_location_longitude");
                    int firstLatitudeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "first_location_latitude");
                    int firstSpeedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "first_location_speed");
                    int firstBearingIndex = CursorUtil.getColumnIndexOrThrow(cursor, "first_location_bearing");
                    int firstAltitudeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "first_location_altitude");
                    int firstAccuracyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "first_location_accuracy");
                    int firstHasSpeedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "first_location_hasSpeed");
                    int firstTimestampIndex = CursorUtil.getColumnIndexOrThrow(cursor, "first_location_timestamp");
                    int lastLongitudeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "last_location_longitude");
                    int lastLatitudeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "last_location_latitude");
                    int lastSpeedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "last_location_speed");
                    int lastBearingIndex = CursorUtil.getColumnIndexOrThrow(cursor, "last_location_bearing");
                    int lastAltitudeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "last_location_altitude");
                    int lastAccuracyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "last_location_accuracy");
                    int lastHasSpeedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "last_location_hasSpeed");
                    int lastTimestampIndex = CursorUtil.getColumnIndexOrThrow(cursor, "last_location_timestamp");
                    // The list is sized to the row count up front so adding every row needs no
                    // growth.
                    trips = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        // Each row stores the first and last locations as flattened columns; they
                        // are rebuilt here into two separate location objects per trip.
                        LMLocation firstLocation = new LMLocation();
                        firstLocation.longitude = cursor.getDouble(firstLongitudeIndex);
                        firstLocation.latitude = cursor.getDouble(firstLatitudeIndex);
                        firstLocation.speed = cursor.getFloat(firstSpeedIndex);
                        firstLocation.bearing = cursor.getFloat(firstBearingIndex);
                        firstLocation.altitude = cursor.getDouble(firstAltitudeIndex);
                        firstLocation.accuracy = cursor.getFloat(firstAccuracyIndex);
                        // Boolean fields are stored as integers; any nonzero value reads as true.
                        firstLocation.hasSpeed = cursor.getInt(firstHasSpeedIndex) != 0;
                        firstLocation.timestamp = cursor.getLong(firstTimestampIndex);
                        LMLocation lastLocation = new LMLocation();
                        lastLocation.longitude = cursor.getDouble(lastLongitudeIndex);
                        lastLocation.latitude = cursor.getDouble(lastLatitudeIndex);
                        lastLocation.speed = cursor.getFloat(lastSpeedIndex);
                        lastLocation.bearing = cursor.getFloat(lastBearingIndex);
                        lastLocation.altitude = cursor.getDouble(lastAltitudeIndex);
                        lastLocation.accuracy = cursor.getFloat(lastAccuracyIndex);
                        lastLocation.hasSpeed = cursor.getInt(lastHasSpeedIndex) != 0;
                        lastLocation.timestamp = cursor.getLong(lastTimestampIndex);
                        Trip trip = new Trip();
                        trip.tripId = cursor.getString(tripIdIndex);
                        trip.requestId = cursor.getString(requestIdIndex);
                        trip.updateIndex = cursor.getInt(updateIndexIndex);
                        trip.deviceId = cursor.getString(deviceIdIndex);
                        trip.clientDeviceId = cursor.getString(clientDeviceIdIndex);
                        trip.assetId = cursor.getString(assetIdIndex);
                        trip.fleetId = cursor.getString(fleetIdIndex);
                        trip.cameraType = cursor.getString(cameraTypeIndex);
                        trip.ridecamPlusPlan = cursor.getString(ridecamPlusPlanIndex);
                        trip.driverId = cursor.getString(driverIdIndex);
                        trip.driverName = cursor.getString(driverNameIndex);
                        trip.tripDistance = cursor.getFloat(tripDistanceIndex);
                        trip.tripStartTime = cursor.getLong(tripStartTimeIndex);
                        // Stop time is the only column checked for NULL, letting an unfinished
                        // trip carry a null stop time instead of a number.
                        if (cursor.isNull(tripStopTimeIndex)) {
                            trip.tripStopTime = null;
                        } else {
                            trip.tripStopTime = cursor.getLong(tripStopTimeIndex);
                        }
                        trip.dvr = cursor.getInt(dvrIndex) != 0;
                        trip.eventCount = cursor.getInt(eventCountIndex);
                        trip.edvr = cursor.getInt(edvrIndex) != 0;
                        trip.timeLapse = cursor.getInt(timeLapseIndex) != 0;
                        trip.finished = cursor.getInt(finishedIndex) != 0;
                        trip.timeZoneOffset = cursor.getInt(timeZoneOffsetIndex);
                        trip.timeZoneID = cursor.getString(timeZoneIdIndex);
                        trip.forcedTimeZone = cursor.getInt(forcedTimeZoneIndex) != 0;
                        trip.versionName = cursor.getString(versionNameIndex);
                        // The version code field is filled from the version_id column.
                        trip.versionCode = cursor.getInt(versionIdIndex);
                        trip.sourceCount = cursor.getInt(sourceCountIndex);
                        trip.recorderFrameRate = cursor.getInt(recorderFrameRateIndex);
                        trip.dutyType = cursor.getString(dutyTypeIndex);
                        trip.packages = cursor.getString(packagesIndex);
                        trip.metadata = cursor.getString(metadataIndex);
                        trip.didStartTripAutomatically = cursor.getInt(didStartTripAutomaticallyIndex) != 0;
                        trip.notificationToken = cursor.getString(notificationTokenIndex);
                        trip.ignitionId = cursor.getString(ignitionIdIndex);
                        trip.division = cursor.getString(divisionIndex);
                        trip.ignitionTripIndex = cursor.getInt(ignitionTripIndexIndex);
                        trip.collageMode = cursor.getInt(collageModeIndex);
                        trip.recorderFrameRateSecondary = cursor.getInt(recorderFrameRateSecondaryIndex);
                        trip.dvrAudio = cursor.getInt(dvrAudioIndex) != 0;
                        trip.dvrResolutionIdPrimary = cursor.getInt(dvrResolutionIdPrimaryIndex);
                        trip.dvrResolutionIdSecondary = cursor.getInt(dvrResolutionIdSecondaryIndex);
                        trip.firstLocation = firstLocation;
                        trip.lastLocation = lastLocation;
                        trips.add(trip);
                    }
                } finally {
                    // Closing the cursor and returning the query to Room's pool happen even if
                    // mapping a row throws.
                    cursor.close();
                    query.release();
                }
                // Deletion runs only after the cursor is closed, one trip id at a time, with a log
                // line before each delete.
                for (Trip trip : trips) {
                    logger.log("DBCleanUpUtil", "deleteExpiredDataForCompanion",
                            "deleting tripData for tripId: " + trip.tripId, 2);
                    dbCleanUpDao.deleteTripData(trip.tripId, context);
                }
            }
        }
        // Everything up to the callback needs both stored credentials; without either one the pass
        // skips straight to the callback.
        if (SharedPrefUtil.getHawkUsername(context) != null &&
                SharedPrefUtil.getHawkPassword(context) != null) {
            // Get DB instance
            EventDao eventDao = AppDatabase.getDao(context);
            FileInfoDao fileInfoDao = AppDatabase.getFileDao(context);
            // The three checks are taken once here and the decisions below use these values; only
            // halt() queries internet capability again on its own.
            boolean canGenerateEventVideos = canGenerateEventVideos(context);
            boolean isNetworkAvailable = NetworkUtil.hasInternetCapability(context);
            boolean isNetworkAvailableForFileUpload = NetworkUtil.isConnected(context);
            // If the pseudo video can be generated, start the EventVideo generation service
            if (canGenerateEventVideos) {
                // Start event video generation service
                this.startEventVideo();
            }
            // If network is available
            if (isNetworkAvailable) {
                // Schedule the data upload
                halt();
                // halt() was called just before this, so the data upload component is scheduled or
                // the network job is requested before configs are considered.
                Context appContext = context;
                // Missing fleet or asset ids fall back to empty strings, which still form a config
                // key for the failed-request lookup.
                String fleetId =
                        SharedPrefUtil.getStringOrDefault(appContext, "fleet_id", "");
                String assetId =
                        SharedPrefUtil.getStringOrDefault(appContext, "asset_id", "");
                long now = Clock.getElapsedMillis();
                FailedHTTPRequest failedHTTPRequest =
                        AppDatabase.getDao(appContext).getFailedHttpRequest(
                                ConfigKeys.buildConfigKey(fleetId, assetId));
                // 24*60*60*1000 is 86,400,000, which fits in an int before widening to long, so
                // the product does not overflow.
                long twentyFours = 24 * 60 * 60 * 1000;
                // Configs are fetched only when there is no failed-request record or its retry
                // time has arrived, and at least a day has passed since the camera validity date.
                // Example: validity 0 and now 90,000,000 passes the day test; a record with
                // nextAttemptTimestamp above now blocks the fetch.
                if ((failedHTTPRequest == null || failedHTTPRequest.nextAttemptTimestamp <= now)
                        && now - SharedPrefUtil.getCameraValidityDate(appContext, fleetId, assetId) >= twentyFours) {
                    // Fetch configs
                    ConfigFetchService.start(appContext);
                }
                // Statistics posting and notification replies only need basic internet capability;
                // file upload below also needs the second check.
                startPostUploadStatistics();
                startNotificationReply();
                // If network allows file upload
                if (isNetworkAvailableForFileUpload) {
                    // Start file upload
                    startFileUpload();
                }
                // Call the tile update service
                synchronized (this) {
                    // running is read under the same lock that halt() uses.
                    if (running) {
                        // The tile update component is scheduled only while the inherited running
                        // flag is set, read under the instance lock.
                        LMService.scheduleComponentStart(serviceHost, "TileUpdateServiceComp",
                                false);
                    }
                }
            }

            // While the network is not fully available, a job waits for
            // network changes to handle the pending work.
            if (isNetworkAvailable && isNetworkAvailableForFileUpload) {
                // Cancel the jobs
                jobPending = false;
                JobScheduler jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
                if (jobScheduler != null) {
                    // Cancels the job with id 123123; a missing scheduler service leaves any job
                    // in place.
                    jobScheduler.cancel(123123);
                }
            } else {
                // Schedule the job
                jobPending = true;
                PersistableBundle bundle = new PersistableBundle();
                // Requests the job with a delay of 0; halt() schedules the same job with an extra
                // type value of -111.
                bundle.putInt("delay", 0);
                NetworkChangeJobService.scheduleJob(context, bundle);
            }

            // Count the number of pending events, and files to upload
            Clock.getElapsedMillis();
            fileInfoDao.countFileInfos();
            // Get pending upload count
            EventDaoImpl eventDaoImpl = (EventDaoImpl) eventDao;
            // Counts files that are ready, marked for upload, not yet uploaded and not dropped;
            // the count only feeds the log below.
            RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT COUNT(file_name) FROM lm_file_info WHERE ready = 1 AND upload = 1 AND uploaded = 0 AND dropped = 0",
                    0);
            eventDaoImpl.__db.assertNotSuspendingTransaction();
            Cursor cursor = DBUtil.query(eventDaoImpl.__db, query, false, null);
            int countFileInfos1;
            try {
                // COUNT returns one row; an empty cursor still yields 0 instead of throwing.
                countFileInfos1 = cursor.moveToFirst() ? cursor.getInt(0) : 0;
            } finally {
                cursor.close();
                query.release();
            }
            // Get pending event count
            int countEvents = eventDao.countEvents();
            // Log the results
            {
                AppLogger.getLogger(context).log("PendingTaskManager", null,
                        "Checking for pending work, " +
                                "can generate event videos:" + canGenerateEventVideos +
                                " is network available:" + isNetworkAvailable +
                                " is network available for file upload:" + isNetworkAvailableForFileUpload,
                        1);
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("Pending work info: can generate event videos:")
                        .append(canGenerateEventVideos)
                        .append("\n is network available:").append(isNetworkAvailable)
                        .append("\n is network available for file upload:")
                        .append(isNetworkAvailableForFileUpload)
                        .append("\n files ready to upload:").append(countFileInfos1)
                        .append("\n number of pending event videos to generate:")
                        .append(countEvents).append("\n");
                // The connection mode preference defaults to 2 when unset and is only logged here.
                int requestedConnectionMode =
                        SharedPrefUtil.getIntOrDefault(context, "connection_mode", 2);
                ConnectivityManager connectivityManager =
                        (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo netInfo = null;
                if (connectivityManager != null) {
                    netInfo = connectivityManager.getActiveNetworkInfo();
                }
                TelephonyManager telephonyManager =
                        (TelephonyManager) context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
                // Roaming reads as false when no telephony service is available.
                boolean isRoaming = (telephonyManager != null && telephonyManager.isNetworkRoaming());
                // Both network values stay at -100 when there is no active network, which marks
                // that case in the log.
                int netType = -100;
                int netSubType = -100;
                if (netInfo != null) {
                    netType = netInfo.getType();
                    netSubType = netInfo.getSubtype();
                }
                stringBuilder.append("requestedConnectionMode:").append(requestedConnectionMode)
                        .append("\nisRoaming:").append(isRoaming)
                        .append("\nnetType:").append(netType)
                        .append("\nnetSubType:").append(netSubType).append("\n");
                // Log the details
                AppLogger.getLogger(context).log("PendingTaskManager", "startBackgroundProcess",
                        stringBuilder.toString(), 2);
            }
            // Sync checks 0 and 2 are posted only when either network check failed and uploads are
            // still pending.
            if ((!isNetworkAvailable || !isNetworkAvailableForFileUpload) && Clock.countPendingUploads(context) != 0) {
                LMSyncStateManager.getInstance(context).postCheck(0);
                LMSyncStateManager.getInstance(context).postCheck(2);
            }
        }
        // A null callback is allowed; otherwise it receives true once the steps above return, as
        // this method has no false path.
        if (callback != null) {
            callback.accept(true);
        }
    }

    /**
     * Schedules the data upload component when internet is available, otherwise
     * schedules the network change job unless one is already pending.
     */
    @Override
    public void halt() {
        synchronized (this) {
            // Internet capability is queried again here rather than trusting the pass's earlier
            // result. Without it the network job is scheduled unless one is already pending, and
            // the method returns without touching the upload component.
            if (!NetworkUtil.hasInternetCapability(context)) {
                // Reschedule job
                if (!jobPending) {
                    PersistableBundle bundle = new PersistableBundle();
                    bundle.putInt("delay", 0);
                    bundle.putInt("type", -111);
                    NetworkChangeJobService.scheduleJob(context, bundle);
                }
                return;
            }
            if (running) {
                // With internet present, data upload is scheduled only while the inherited running
                // flag is set.
                LMService.scheduleComponentStart(serviceHost, "DataUploadServiceComp", true);
            }
        }
    }

    /**
     * Returns true whenever the library state is not loaded. Once it is loaded, the result is true
     * only if media_codec_capable is set and DISABLE_VIDEO_GEN_DURING_TRIP is not. Example:
     * capable true and disable true gives false; capable false gives false regardless of the
     * disable flag.
     */
    public static boolean canGenerateEventVideos(Context context) {
        if (!LibraryStateHolder.getInstance().isLoaded()) {
            return true;
        }
        boolean disableDuringTrip = SharedPrefUtil.getBoolean(context, "DISABLE_VIDEO_GEN_DURING_TRIP");
        return SharedPrefUtil.getBoolean(context, "media_codec_capable") && !disableDuringTrip;
    }
}
