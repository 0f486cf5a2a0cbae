/*
 * Removes expired database rows, files on disk and preference entries in one background pass,
 * started at most once per 24 hours. startCleanUpIfDue checks the `cleanUpRunning` flag and the
 * timestamp stored under CAN_INSERT_TRIP_DB_BAD_KEY, then starts a thread that runs
 * performCleanUp. performCleanUp calls the steps in a fixed order, clears the flag and stores the
 * new timestamp. Some steps have their own gates: a ten-day preference timestamp for the directory
 * scans, and the in-memory `lastCleanUpTimestamp` for the hourly uploaded-file pass. Most cutoffs
 * are DeviceUtil.getElapsedMillis minus a fixed span in milliseconds; the file-age checks on
 * directories use System.currentTimeMillis against File.lastModified.
 */
package dalladex.lib;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class DbCleanUpUtil {
    /**
     * In-memory time of the last cleanUpUploadedFiles run. It is not persisted, so it starts at 0
     * in each process and the first call always passes the one-hour gate.
     */
    public static long lastCleanUpTimestamp = 0;

    /**
     * The cutoff is 60 days (60 × 86,400,000 ms) before the given time, so only failed HTTP
     * request rows stamped earlier than that are removed.
     */
    public static void deleteRowsOlderThan60Days(Context context, long currentTimeMillis) {
        long oldDate = currentTimeMillis - 5184000000L;
        AppDatabase.getDao(context).deleteFailedHttpRequestsBefore(oldDate);
    }

    public static void clearExpiredSmsData(Context context, long currentTimeMillis) {
        // 14 days in milliseconds; entries whose parsed timestamp is before this value are
        // removed.
        long twoWeeksAgo = currentTimeMillis - 1209600000L;

        Map<String, ?> smsDataMap = SmsStorage.getInstance(context).preferences.getAll();
        ArrayList<String> existingKeys = new ArrayList<>();

        // The keys are copied into a list first, so entries are removed while looping over this
        // list rather than over the preference map.
        for(Map.Entry<String, ?> entry : smsDataMap.entrySet()) {
            existingKeys.add(entry.getKey());
        }
        for(String key : existingKeys) {
            // Each key is read back fresh; a missing value leaves smsData null and the entry is
            // kept.
            String smsDataString = SmsStorage.getInstance(context).preferences.getString(key, null);
            SMSData smsData = null;
            if(smsDataString != null) {
                try {
                    // A string that fails to parse is swallowed, so smsData stays null and that
                    // entry is never removed by this method.
                    smsData = DeviceUtil.jsonMapper.readValue(smsDataString, SMSData.class);
                } catch (IOException e) {


                }
            }

            if(smsData != null) {
                // Example: now = 2,000,000,000,000 gives twoWeeksAgo = 1,998,790,400,000; a
                // timestamp of 1,998,000,000,000 gives a negative difference, so that key is
                // removed with a synchronous commit.
                long difference = smsData.timestamp - twoWeeksAgo;
                if(difference < 0) {
                    // time expired
                    SmsStorage.getInstance(context).editor.remove(key).commit();
                }
            }
        }
    }

    /**
     * Runs on the "DBCleanUp" thread started by startCleanUpIfDue. The steps use `startTime`,
     * while `currentTimeMillis` (the value read when the run was scheduled) is what gets stored
     * for the next 24-hour check.
     */
    public static void performCleanUp(Context context, long currentTimeMillis) {
        long startTime = DeviceUtil.getElapsedMillis();
        AppLogger logger = AppLogger.getInstance(context);
        logger.log("DBCleanUpUtil", "performCleanUp", "starting clean up for persisted data", Log.VERBOSE);
        CleanUpDao cleanUpDao = AppDatabase.getInstance(context).dbCleanUpDao();
        // Trip rows go first, so the orphan sweeps in cleanUpEventAndTripTables also remove rows
        // left behind by trips deleted here.
        cleanUpTripData(context, cleanUpDao, startTime);
        delete0SizeDvrFiles(context);
        cleanUpEventAndTripTables(context);
        cleanUpLMFileInfo(context, startTime);
        cleanUpRawFileDirectories(context);
        deleteDriverLanguageCodes(context, startTime);
        deleteRowsOlderThan60Days(context, startTime);
        clearExpiredSmsData(context, startTime);
        deleteOldNotUploadedLogFiles(context);
        // Snapshot entries are timed out with a cutoff 7 days (604,800,000 ms) before the current
        // elapsed time.
        AppDatabase.getInstance(context).getSnapshotDao().onTimeout(DeviceUtil.getElapsedMillis() - 604800000L);
        logger.log("DBCleanUpUtil", "performCleanUp", "clean up finished, took " + (DeviceUtil.getElapsedMillis() - startTime) + "ms", Log.VERBOSE);
        // The flag is cleared only after every step above has returned, so a later
        // startCleanUpIfDue can schedule a new run.
        cleanUpRunning = false;
        // This stored value is what startCleanUpIfDue compares against to enforce the 24-hour
        // spacing.
        SharedPrefUtil.putLong(context, CAN_INSERT_TRIP_DB_BAD_KEY, currentTimeMillis);
    }

    /**
     * Despite the log text, the query applies no size filter here. Every row from
     * getAllRecordedFiles has its stream, ins and acc files deleted, and then the rows themselves
     * are deleted.
     */
    private static void delete0SizeDvrFiles(Context context) {
        RecordedFileDao recordedFileDao = AppDatabase.getRecordedFileAccessObj(context);
        List<RecordedFileInfo> files;
        
        files = recordedFileDao.getAllRecordedFiles();
        AppLogger.getInstance(context).log("DBCleanUpUtil", "delete0SizeDvrFiles", "dvr files with 0 size - " + files.size(), Log.VERBOSE);

        // The query is repeated after each batch is deleted, and the loop ends only when it
        // returns an empty list.
        while(!files.isEmpty()) {
            long startTimeMillis = DeviceUtil.getElapsedMillis();

            for (RecordedFileInfo info : files) {
                // `streamFilePath` must be non-null, because new File(null) throws
                // NullPointerException; the ins and acc paths are optional and checked.
                File streamFile = new File(info.streamFilePath);
                File insFile = null;
                if(info.insFilePath != null) {
                    insFile = new File(info.insFilePath);
                }
                File accFile = null;
                if(info.accFilePath != null) {
                    accFile = new File(info.accFilePath);
                }
                // File.delete results are ignored, so the rows are removed from the database even
                // if a file could not be deleted.
                streamFile.delete();
                if(insFile != null) {
                    insFile.delete();
                }
                if(accFile != null) {
                    accFile.delete();
                }
            }

            long millis = DeviceUtil.getElapsedMillis() - startTimeMillis;
            AppLogger.getInstance(context).log("DBCleanUpUtil", "delete0SizeDvrFiles", "file delete took " + millis + "ms", Log.VERBOSE);

            // for RecordedFileAccessObj batch deletions will work
            recordedFileDao.deleteAll(files);
            millis = DeviceUtil.getElapsedMillis() - startTimeMillis;
            AppLogger.getInstance(context).log("DBCleanUpUtil", "delete0SizeDvrFiles", "deleted " + files.size() + " entries, took " + millis + "ms", Log.VERBOSE, null);

            // Re-querying picks up any rows not returned in the previous batch.
            files = recordedFileDao.getAllRecordedFiles();
        }
    }

    /**
     * Trips are deleted by the first query before the orphan sweeps, so rows that lost their trip
     * in this same pass are also removed. Each count is logged only when it is positive.
     */
    private static void cleanUpEventAndTripTables(Context context) {
        AppLogger logger = AppLogger.getInstance(context);
        CleanUpDao cleanUpDao = AppDatabase.getInstance(context).dbCleanUpDao();
        int affectedRows = cleanUpDao.deleteOldTripsIfShouldUploadFalse();
        if(affectedRows > 0) {
            logger.log("DBCleanUpUtil", "keepOnly100ShouldUploadFalseTrips", "found " + affectedRows + " trips", Log.VERBOSE, null);
        }
        affectedRows = cleanUpDao.deleteOrphanTripMetadata();
        if(affectedRows > 0) {
            logger.log("DBCleanUpUtil", "keepOnly100ShouldUploadFalseTrips", "found " + affectedRows + " trip_metadata entries without trip info", Log.VERBOSE, null);
        }
        affectedRows = cleanUpDao.deleteOrphanEvents();
        if(affectedRows > 0) {
            logger.log("DBCleanUpUtil", "keepOnly100ShouldUploadFalseTrips", "found " + affectedRows + " events entries without trip info", Log.VERBOSE, null);
        }
        affectedRows = cleanUpDao.deleteOrphanTripAttachments();
        if(affectedRows > 0) {
            logger.log("DBCleanUpUtil", "keepOnly100ShouldUploadFalseTrips", "found " + affectedRows + " trip_att entries without trip info", Log.VERBOSE, null);
        }
        affectedRows = cleanUpDao.deleteOrphanRouteFileInfo();
        if(affectedRows > 0) {
            logger.log("DBCleanUpUtil", "keepOnly100ShouldUploadFalseTrips", "found " + affectedRows + " route_file_info entries without trip info", Log.VERBOSE, null);
        }
        affectedRows = cleanUpDao.deleteOrphanDvrStats();
        if(affectedRows > 0) {
            logger.log("DBCleanUpUtil", "cleanUpEventAndTripTables", "found " + affectedRows + " dvrStats entries without trip info", Log.VERBOSE, null);
        }
        affectedRows = cleanUpDao.deleteOrphanEventSummaryStats();
        if(affectedRows > 0) {
            logger.log("DBCleanUpUtil", "cleanUpEventAndTripTables", "found " + affectedRows + " eventSummaryStats entries without trip info", Log.VERBOSE, null);
        }
        affectedRows = cleanUpDao.deleteOrphanEnginePerformanceStats();
        if(affectedRows > 0) {
            logger.log("DBCleanUpUtil", "cleanUpEventAndTripTables", "found " + affectedRows + " enginePerformanceStats entries without trip info", Log.VERBOSE, null);
        }
    }

    private static void cleanUpLMFileInfo(Context context, long startTime) {
        AppLogger logger = AppLogger.getInstance(context);
        CleanUpDao cleanUpDao = AppDatabase.getInstance(context).dbCleanUpDao();
        // The cutoff is `data_expiry_days` days before now; the long literal makes the product
        // long. Example: 30 days moves the cutoff back 2,592,000,000 ms, and a missing or zero
        // setting puts the cutoff at now.
        long timeStamp = DeviceUtil.getElapsedMillis() - (SharedPrefUtil.getIntOrZero(context, "data_expiry_days") * 86400000L);

        List<LMFileInfo> tripFiles = cleanUpDao.getTripFilesMarkedAsUploaded(timeStamp);
        // Each trip file's disk copy is removed if present, and its row is only marked as deleted,
        // not removed.
        for(LMFileInfo lmFileInfo : tripFiles) {
            if(lmFileInfo.filePath != null) {
                File file = new File(lmFileInfo.filePath);
                if(file.exists()) {
                    file.delete();
                }
            }
            cleanUpDao.markFileDeleted(lmFileInfo.fileName);
            logger.log("DBCleanUpUtil", "cleanUpLMFileInfo", "Deleted trip file " + lmFileInfo.fileName + " and marked as deleted", Log.VERBOSE);
        }

        deleteNonTripFiles(context);
        // Runs the 60-day trip, event and file purge after the non-trip uploaded files are gone.
        cleanUpMaxExpiredRecords(context);

        EventDao eventDao = AppDatabase.getDao(context);

        // Map tiles older than 50 days (4,320,000,000 ms) are removed through TileStore.
        long fiftyDaysAgo = DeviceUtil.getElapsedMillis() - 4320000000L;
        List<LMTileInfo> tiles = eventDao.getExpiredTiles(fiftyDaysAgo);
        for(LMTileInfo tile : tiles) {
            TileStore.deleteTile(context, tile);
        }

        // This call is subject to its own one-hour gate, so it may return at once.
        cleanUpUploadedFiles(startTime, context);
        cleanUpEventVideos(context);

        long LAST_FILE_CLEANUP_RUN = SharedPrefUtil.getLongOrDefault(context, "last_file_clean_up_run", 0);

        long TEN_DAYS_IN_MILLIS = TimeUnit.DAYS.toMillis(10);

        long currentMillis = DeviceUtil.getElapsedMillis();

        // The directory scan runs at most once per ten days; the default of 0 lets the first call
        // through.
        if (currentMillis - LAST_FILE_CLEANUP_RUN >= TEN_DAYS_IN_MILLIS) {
            FileInfoDao fileAccessObject = AppDatabase.getFileDao(context);
            String dalladexDir = DeviceUtil.getDalladexDir(context);

            if (dalladexDir != null) {
                File dir = new File(dalladexDir);
                File[] files = dir.listFiles();

                if (files != null) {
                    for (File file : files) {
                        // Exclude specific files
                        if (file.exists()) {
                            String fileName = file.getName();
                            // Names are trimmed and compared case-insensitively, so these entries
                            // are skipped whatever their case.
                            if (fileName.trim().equalsIgnoreCase("raw_recording") ||
                                    fileName.trim().equalsIgnoreCase("dalladex_db") ||
                                    fileName.trim().equalsIgnoreCase("dalladex_db-wal") ||
                                    fileName.trim().equalsIgnoreCase("dalladex_db-shm") ||
                                    fileName.trim().equalsIgnoreCase("audio_alerts")) {
                                // Skip files that should not be deleted
                                continue;
                            }

                            // skip event and route info files that are less than a day old or not uploaded yet
                            if (fileName.trim().toLowerCase().contains("event")) {
                                // A file whose name contains "event" is kept when its row is under
                                // one day old or not uploaded; a file with no row falls through.
                                LMFileInfo lmFileInfo = fileAccessObject.getFileInfo(fileName);
                                if (lmFileInfo != null && (currentMillis - lmFileInfo.timestamp < 86400000L || !lmFileInfo.uploaded)) {
                                    continue;
                                }
                            }
                            if (fileName.trim().toLowerCase().contains("routeinfo")) {
                                LMFileInfo lmFileInfo = fileAccessObject.getFileInfo(fileName);
                                if (lmFileInfo != null && (currentMillis - lmFileInfo.timestamp < 86400000L || !lmFileInfo.uploaded)) {
                                    continue;
                                }
                            }
                            // files older than 60 days are only logged here
                            if (System.currentTimeMillis() - file.lastModified() > 5184000000L) {
                                AppLogger.getInstance(context).log("DBCleanUpUtil", "deleteExpiredFilesFromDevice", " Deleting the data from filesystem and database it is older than 60days: " + file.getAbsolutePath(), Log.VERBOSE, null);
                            }
                        }
                    }
                }
                // Update the last cleanup timestamp
                SharedPrefUtil.putLong(context, "last_file_clean_up_run", currentMillis);
            }
        }
    }

    public static void deleteOldNotUploadedLogFiles(Context context) {
        AppLogger logger = AppLogger.getInstance(context);
        CleanUpDao cleanUpDao = AppDatabase.getInstance(context).dbCleanUpDao();
        FileInfoDao fileDao = AppDatabase.getFileDao(context);
        // Each file listed is deleted from disk if present. The row is then passed back to
        // insertFileInfo rather than being removed.
        List<LMFileInfo> logFiles = cleanUpDao.getNotUploadedLogFiles(100, 100);
        for(int i = 0; i < logFiles.size(); i++) {
            LMFileInfo file = logFiles.get(i);
            if(file.filePath != null) {
                File lmFile = new File(file.filePath);
                if(lmFile.exists()) {
                    lmFile.delete();
                }
            }
            logger.log("DBCleanUpUtil", "deleteOldNotUploadedLogFiles", "deleting lmFileInfo: " + file, Log.VERBOSE);
            fileDao.insertFileInfo(file);
        }
    }

    /**
     * Both the file on disk and its row are deleted, through deleteFileInfo, for every uploaded
     * non-trip file the query returns.
     */
    public static void deleteNonTripFiles(Context context) {
        AppLogger logger = AppLogger.getInstance(context);
        CleanUpDao cleanUpDao = AppDatabase.getInstance(context).dbCleanUpDao();
        List<LMFileInfo> filesToDelete = cleanUpDao.getNonTripFilesMarkedAsUploaded();
        for(LMFileInfo lmFileInfo : filesToDelete) {
            if(lmFileInfo.filePath != null) {
                File file = new File(lmFileInfo.filePath);
                if(file.exists()) {
                    file.delete();
                }
            }
            cleanUpDao.deleteFileInfo(lmFileInfo);
            logger.log("DBCleanUpUtil", "cleanUpLMFileInfo", "Deleted non trip file and entry" + lmFileInfo.fileName, Log.VERBOSE);
        }
    }

    /**
     * Uses the same `data_expiry_days` cutoff as cleanUpLMFileInfo, so a zero setting makes every
     * trip with uploaded event data a candidate.
     */
    private static void cleanUpTripData(Context context, CleanUpDao cleanUpDao, long startTime) {
        AppLogger logger = AppLogger.getInstance(context);

        long timeStamp = startTime - (SharedPrefUtil.getIntOrZero(context, "data_expiry_days") * 86400000L);

        List<String> tripIds = cleanUpDao.getTripIdsOfTripsWithEventsDataUploaded(timeStamp);
        for(String tripId : tripIds) {
            logger.log("DBCleanUpUtil", "cleanUpTripData", "event data is uploaded for trip " + tripId, Log.VERBOSE);

            // `filesRemaining` is true when the pending-file count is 0, so the else branch is the
            // case with no pending files. Example: a count of 2 makes it false, and the trip is
            // logged and kept.
            boolean filesRemaining = cleanUpDao.hasPendingFilesToUploadForTrip(tripId) == 0;
            if(!filesRemaining) {
                logger.log("DBCleanUpUtil", "cleanUpTripData", "still has pending files, not deleting", Log.VERBOSE);
            } else {
                    // Likewise, `pendingStatsRemaining` is true when no stats are pending, so a
                    // trip is deleted only when both counts are zero.
                    boolean pendingStatsRemaining =  cleanUpDao.hasPendingStatsToSend(tripId) == 0;
                    if (!pendingStatsRemaining) {
                        logger.log("DBCleanUpUtil", "cleanUpTripData", "still has upload stats to send, not deleting", Log.VERBOSE);
                    } else {
                        cleanUpDao.deleteTripData(tripId, context);
                        logger.log("DBCleanUpUtil", "deleteTripData", "trip data is sent and expiry days reached, deleted " + tripId, Log.VERBOSE);
                    }
            }
        }
    }

    /**
     * `synchronized` together with the volatile flag lets only one caller claim a run. Every early
     * return resets the flag so that a later call can try again.
     */
    public static synchronized void startCleanUpIfDue(Context context) {
        if(cleanUpRunning) {
            return;
        }
        cleanUpRunning = true;
        long currentTimeMillis = DeviceUtil.getElapsedMillis();

        long lastCleanUpAllTripData = SharedPrefUtil.getLongOrDefault(context, CAN_INSERT_TRIP_DB_BAD_KEY, 0);
        // Example: last = 1,000,000,000 and now = 1,050,000,000 gives 50,000,000, which is under
        // 86,400,000, so the run is skipped.
        if(currentTimeMillis - lastCleanUpAllTripData < 86400000L) {
            cleanUpRunning = false;
            return;
        }

        // The work runs off the caller's thread; the flag stays true until performCleanUp
        // finishes.
        new Thread(() -> performCleanUp(context, currentTimeMillis), "DBCleanUp").start();
    }

    public static void cleanUpEventVideos(Context context) {
        long currentMillis = DeviceUtil.getElapsedMillis();
        EventDao eventDao = AppDatabase.getDao(context);
        // The DAO chooses which videos are due relative to `currentMillis`; each one is deleted
        // through deleteVideoFile.
        List<EventVideo> eventVideos = eventDao.getEventVideoToBeDeleted(currentMillis);
        for (EventVideo eventVideo : eventVideos) {
            eventDao.deleteVideoFile(eventVideo, context);
        }
        SharedPrefUtil.putLong(context, LAST_EVENT_VIDEO_CLEAN_UP_RUN, currentMillis);
    }

    /**
     * Applies a hard 60-day limit (5,184,000,000 ms) whatever `data_expiry_days` is set to.
     * Finished trips go first so that the orphan sweeps that follow catch their dependent rows,
     * and old events are deleted after that.
     */
    public static synchronized void cleanUpMaxExpiredRecords(Context context) {
        long currentTimeMillis = DeviceUtil.getElapsedMillis();
        AppLogger logger = AppLogger.getInstance(context);
        CleanUpDao cleanUpDao = AppDatabase.getInstance(context).dbCleanUpDao();
        long timeStamp = currentTimeMillis - 5184000000L;
        int affectedRows = cleanUpDao.deleteFinishedTripsOlderThan(timeStamp);
        if(affectedRows > 0) {
            logger.log("DBCleanUpUtil", "cleanUpEventAndTripTables", "found " + affectedRows + " trips older than expiry", Log.VERBOSE, null);
        }
        affectedRows = cleanUpDao.deleteOrphanTripMetadata();
        if(affectedRows > 0) {
            logger.log("DBCleanUpUtil", "cleanUpEventAndTripTables", "found " + affectedRows + " trip_metadata entries without trip info", Log.VERBOSE, null);
        }
        affectedRows = cleanUpDao.deleteOrphanEvents();
        if(affectedRows > 0) {
            logger.log("DBCleanUpUtil", "cleanUpEventAndTripTables", "found " + affectedRows + " events entries without trip info", Log.VERBOSE, null);
        }
        affectedRows = cleanUpDao.deleteOrphanTripAttachments();
        if(affectedRows > 0) {
            logger.log("DBCleanUpUtil", "cleanUpEventAndTripTables", "found " + affectedRows + " trip_att entries without trip info", Log.VERBOSE, null);
        }
        affectedRows = cleanUpDao.deleteOrphanRouteFileInfo();
        if(affectedRows > 0) {
            logger.log("DBCleanUpUtil", "cleanUpEventAndTripTables", "found " + affectedRows + " route_file_info entries without trip info", Log.VERBOSE, null);
        }
        affectedRows = cleanUpDao.deleteOrphanDvrStats();
        if(affectedRows > 0) {
            logger.log("DBCleanUpUtil", "cleanUpEventAndTripTables", "found " + affectedRows + " dvrStats entries without trip info", Log.VERBOSE, null);
        }
        affectedRows = cleanUpDao.deleteOrphanEventSummaryStats();
        if(affectedRows > 0) {
            logger.log("DBCleanUpUtil", "cleanUpEventAndTripTables", "found " + affectedRows + " eventSummaryStats entries without trip info", Log.VERBOSE, null);
        }
        affectedRows = cleanUpDao.deleteOrphanEnginePerformanceStats();
        if(affectedRows > 0) {
            logger.log("DBCleanUpUtil", "cleanUpEventAndTripTables", "found " + affectedRows + " enginePerformanceStats entries without trip info", Log.VERBOSE, null);
        }
        affectedRows = cleanUpDao.deleteEventsOlderThan(timeStamp);
        if(affectedRows > 0) {
            logger.log("DBCleanUpUtil", "cleanUpEventAndTripTables", "found " + affectedRows + " events older than expiry", Log.VERBOSE, null);
        }

        // Expired files have their disk copy removed if present, and then their row is deleted.
        List<LMFileInfo> filesToDelete = cleanUpDao.getAllFilesObsoleteToExpiry(timeStamp);
        for(LMFileInfo lmFileInfo : filesToDelete) {
            if(lmFileInfo.filePath != null) {
                File file = new File(lmFileInfo.filePath);
                if(file.exists()) {
                    file.delete();
                }
            }
            cleanUpDao.deleteFileInfo(lmFileInfo);
            logger.log("DBCleanUpUtil", "cleanUpLMFileInfo", "Deleting max expired file and entry" + lmFileInfo.fileName, Log.VERBOSE, null);
        }
    }

    /**
     * Processes category 2 files in two passes: files whose upload status has been reported, then
     * files older than three days. A file is deleted from disk only when its `deviceId` differs
     * from this device's id. `deviceId` must be non-null, because equals is called on it.
     */
    public static void cleanUpUploadedFiles(long currentTimeStamp, Context context) {
        FileInfoDao fileDao = AppDatabase.getFileDao(context);
        // `runCleanup` is true when the last run was under an hour ago, and then the method
        // returns. Example: last = 10,000,000 and now = 12,000,000 gives 2,000,000, which is under
        // 3,600,000, so it skips.
        boolean runCleanup = (currentTimeStamp - lastCleanUpTimestamp) < 3600000L;
        if (runCleanup) {
            return;
        }
        // The timestamp is stored before the work runs, so the hour counts from the start of this
        // run.
        lastCleanUpTimestamp = currentTimeStamp;

        // uploaded files of the category whose upload status is already reported
        int[] mediaCategoriesToDelete = {2};
        List<LMFileInfo> uploadStatusUpdatedFiles = fileDao.getUploadStatusUpdatedFiles(currentTimeStamp, mediaCategoriesToDelete);
        for (LMFileInfo lmFileInfo : uploadStatusUpdatedFiles) {
            if (lmFileInfo.filePath != null && !lmFileInfo.deviceId.equals(DeviceUtil.getDeviceId(context))) {
                File file = new File(lmFileInfo.filePath);
                if (file.exists()) {
                    file.delete();
                }
            }

            // The row is passed to insertFileInfo whether or not its file was deleted.
            fileDao.insertFileInfo(lmFileInfo);
        }

        // files of the same category older than 3 days
        long timeStamp = currentTimeStamp - 259200000L;
        mediaCategoriesToDelete = new int[]{2};
        List<LMFileInfo> lmFileInfos = fileDao.getFilesToDelete(timeStamp, mediaCategoriesToDelete);

        for (LMFileInfo lmFileInfo : lmFileInfos) {
            if (lmFileInfo.filePath != null && !lmFileInfo.deviceId.equals(DeviceUtil.getDeviceId(context))) {
                File file = new File(lmFileInfo.filePath);
                if (file.exists()) {
                    file.delete();
                }
            }

            fileDao.insertFileInfo(lmFileInfo);
        }
    }


    /**
     * Runs at most once per ten days, gated on the elapsed clock. The directory ages use
     * wall-clock `currentMillis`, because they are compared with File.lastModified.
     */
    public static void cleanUpRawFileDirectories(Context context) {
        long TEN_DAYS_IN_MILLIS = TimeUnit.DAYS.toMillis(10);

        long currentMillis = System.currentTimeMillis();
        long lastCleanupRun = SharedPrefUtil.getLongOrDefault(context, "last_raw_file_clean_up_run2", 0);

        long currentTimeMillis = DeviceUtil.getElapsedMillis();
        if (currentTimeMillis - lastCleanupRun >= TEN_DAYS_IN_MILLIS) {
            String rawRecordingDir = DeviceUtil.getRawRecordingDir(context);
            String externalRawRecordingDir = DeviceUtil.getExternalRawRecordingDir(context);

            if (rawRecordingDir != null || externalRawRecordingDir != null) {
                RecordedFileDao recordedFileAccessObj = AppDatabase.getRecordedFileAccessObj(context);
                List<String> tripIds = recordedFileAccessObj.getTripIds();
                // A HashSet gives constant-time lookups when each directory name is checked
                // against the known trip ids.
                HashSet<String> tripIdSet = new HashSet<>(tripIds);

                // Delete unreferenced directories in rawRecordingDir
                if (rawRecordingDir != null) {
                    deleteUnreferencedTripDirectories(context, tripIdSet, rawRecordingDir, currentMillis);
                }

                // Delete unreferenced directories in externalRawRecordingDir
                if (externalRawRecordingDir != null) {
                    deleteUnreferencedTripDirectories(context, tripIdSet, externalRawRecordingDir, currentMillis);
                }

                // Update the last cleanup timestamp
                SharedPrefUtil.putLong(context, "last_raw_file_clean_up_run2", currentTimeMillis);
            }
        }
    }

    /**
     * Only directories directly under `path` are considered, and plain files are ignored. A
     * directory is removed when it is more than one day old and its name is not a known trip id.
     * Example: lastModified = now − 90,000,000 ms with an unknown name gets deleted; now −
     * 80,000,000 ms is kept.
     */
    public static void deleteUnreferencedTripDirectories(Context context, HashSet<String> tripIdSet, String path, long currentMillis) {
        File dir = new File(path);
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    if (currentMillis - file.lastModified() > 86400000L && !tripIdSet.contains(file.getName())) {
                        // delete the old folder
                        AppLogger.getInstance(context).log("DBCleanUpUtil", "deleteExpiredDVRFilesFromDevice", " Deleting the raw data of the trip from filesystem as it is not in database: " + file.getName(), Log.VERBOSE, null);
                        deleteFileRecursively(context, file);
                    }
                }
            }
        }
    }

    /**
     * Deletes in post-order: children are deleted first because File.delete does not remove a
     * non-empty directory. A null or missing file does nothing, and each delete result is logged.
     */
    public static void deleteFileRecursively(Context context, File file) {
        if (file != null && file.exists()) {
            if (file.isDirectory()) {
                File[] files = file.listFiles();
                // If listFiles returns null, the directory's own delete is still attempted below.
                if (files != null) {
                    for (File childFile : files) {
                        deleteFileRecursively(context, childFile);
                    }
                }
            }
            boolean delete = file.delete();
            AppLogger.getInstance(context).log("DBCleanUpUtil", "deleteFolderAndFilesWithinRecursively", " deleted : " + file.getName() + ", result=" + delete, Log.VERBOSE, null);
        }

    }

    /**
     * Removes language-code rows whose cutoff is 60 days before the run's start time.
     */
    private static void deleteDriverLanguageCodes(Context context, long startTime) {
        EventDao eventDao = AppDatabase.getDao(context);
        eventDao.deleteDriverLanguageCodesBefore(startTime - 5184000000L);
    }

    /**
     * Volatile so that the reset done on the background thread is seen by later startCleanUpIfDue
     * calls on other threads.
     */
    public static volatile boolean cleanUpRunning = false;

    /**
     * Preference key holding the time performCleanUp last completed; startCleanUpIfDue reads it
     * for the 24-hour gate.
     */
    public static final String CAN_INSERT_TRIP_DB_BAD_KEY = "all_trip_data_clean_up_check_timestamp8";
    /**
     * Preference key that cleanUpEventVideos writes with the time of its run.
     */
    public static final String LAST_EVENT_VIDEO_CLEAN_UP_RUN = "last_event_video_clean_up_run";


}
