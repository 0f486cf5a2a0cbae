/*
 * Moves records from a legacy SQLite table, videoDataDB_v0 in the dalladex directory's video_list
 * folder, into the app's newer recorded-file, event-video and upload-file stores.
 * scheduleOldVideoMigration starts one background thread for migrateOldVideoData while the
 * "allOldVideoDataTx" preference is set and the folder exists. That run first converts rows whose
 * event_vid_generated flag is 0 and marks them 5, then registers rows flagged 1 or -1 as upload
 * entries chosen by file-name pattern and marks them 6. A static singleton holds the open
 * database, and close() drops it, so the next getInstance opens it again. When a later run finds
 * nothing left at 0, 1 or -1, the preference is cleared and hasOldVideoData returns false from
 * then on.
 */
package dalladex.lib;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.LinkedList;
import java.util.TimeZone;

public class ProcessingHelper {
    /**
     * Created lazily by getInstance and reset to null by close, so the first getInstance after a
     * close builds a new helper and reopens the database.
     */
    public static ProcessingHelper instance;
    /**
     * Keeps a second migration thread from starting: it is set under the class lock in
     * scheduleOldVideoMigration before the thread starts and cleared under the same lock in
     * migrateOldVideoData's finally block.
     */
    public static volatile boolean oldVideoTxRunning;
    public Context context = null;
    /**
     * Null when openDatabase failed or after close; each query and update method below then acts
     * as if the table were empty.
     */
    public SQLiteDatabase database = null;
    public EventDatabaseHelper dbHelper = null;
    /**
     * Only openDatabase synchronizes on this; the queries, updates and close do not take it.
     */
    public final Object lock = new Object();

    public ProcessingHelper(Context context) {
        this.context = context;
        // Open failures are printed and swallowed, so a helper can exist with a null database, and
        // the migration then sees nothing to do.
        try {
            openDatabase();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Synchronized on the class, so concurrent first calls create a single helper; later calls
     * ignore their context argument and return the existing one.
     */
    public static synchronized ProcessingHelper getInstance(Context context) {
        if (instance == null) {
            instance = new ProcessingHelper(context);
        }
        return instance;
    }

    /**
     * Registers a JPEG found in the dalladex dir as an "lmEvent" upload, tagged with its trip
     * id. The uploaded flag is copied as given, so already-sent files are recorded without being
     * sent again.
     */
    public static void addImageFile(Context context, String name, String tripId, boolean uploaded) {
        FileInfoDao dao = AppDatabase.getFileDao(context);
        File file = new File(Clock.getDalladexDir(context) + File.separator + name);
        LMFileInfo.Builder builder = new LMFileInfo.Builder(context);
        builder.setTripId(tripId, null, null).properties.put("tripId", tripId);
        LMFileInfo info = builder
                .setFileDetails(file.getName(), file.getAbsolutePath(), "image/jpeg", "lmEvent")
                .setUpload(true).build();
        info.uploaded = uploaded;
        dao.insertFileInfoInTransaction(info);
    }

    /**
     * Same steps as addImageFile, registering a plain-text file under the "log" category; the trip
     * id goes both to setTripId and into a properties map under the key "tripId".
     */
    public static void addLogFile(Context context, String name, String tripId, boolean uploaded) {
        FileInfoDao dao = AppDatabase.getFileDao(context);
        File file = new File(Clock.getDalladexDir(context) + File.separator + name);
        LMFileInfo.Builder builder = new LMFileInfo.Builder(context);
        builder.setTripId(tripId, null, null).properties.put("tripId", tripId);
        LMFileInfo info = builder
                .setFileDetails(file.getName(), file.getAbsolutePath(), "text/plain", "log")
                .setUpload(true).build();
        // Overrides the upload state set on the builder with the caller's flag, so files already
        // sent are recorded without being queued again.
        info.uploaded = uploaded;
        dao.insertFileInfoInTransaction(info);
    }

    /**
     * Same as addLogFile, but for route buffers, with type "dalladex/route" and category "route".
     */
    public static void addRouteFile(Context context, String name, String tripId, boolean uploaded) {
        FileInfoDao dao = AppDatabase.getFileDao(context);
        File file = new File(Clock.getDalladexDir(context) + File.separator + name);
        LMFileInfo.Builder builder = new LMFileInfo.Builder(context);
        builder.setTripId(tripId, null, null).properties.put("tripId", tripId);
        LMFileInfo info = builder
                .setFileDetails(file.getName(), file.getAbsolutePath(), "dalladex/route", "route")
                .setUpload(true).build();
        info.uploaded = uploaded;
        dao.insertFileInfoInTransaction(info);
    }

    /**
     * Returns true only while the "allOldVideoDataTx" preference is still set (it defaults to true
     * when absent) and the video_list folder exists; once the preference is cleared it returns
     * false without touching the file system.
     */
    static public boolean hasOldVideoData(Context context) {
        boolean isOldVideoTxPending = context.getApplicationContext().getSharedPreferences("DB_login",
                context.MODE_PRIVATE).getBoolean("allOldVideoDataTx", true);
        if (isOldVideoTxPending) {
            File videoList = new File(Clock.getDalladexDir(context) + File.separator + "video_list");
            return videoList.exists();
        }
        return isOldVideoTxPending;
    }


    /**
     * Unlike the other add methods, this attaches no trip id and uses the given name directly as
     * the file name, with the path <dalladex dir>/<name>.
     */
    public static void addVideoFile(Context context, String name, boolean uploaded) {
        FileInfoDao dao = AppDatabase.getFileDao(context);
        String videoPath = Clock.getDalladexDir(context) + File.separator + name;
        LMFileInfo.Builder builder = new LMFileInfo.Builder(context);
        LMFileInfo info = builder
                .setFileDetails(name, videoPath, "video/mp4", "lmEvent")
                .setUpload(true).build();
        info.uploaded = uploaded;
        dao.insertFileInfoInTransaction(info);
    }


    /**
     * First moves rows at flag 0 through transferRecordedFiles, then registers each row at flag 1
     * or -1 and marks it 6. An exception from any step ends the loop, and the rows not yet reached
     * keep their flags for the next run.
     */
    public static void migrateOldVideoData(Context context) {
        ProcessingHelper processingHelper = null;
        try {
            if (hasOldVideoData(context)) {
                processingHelper = ProcessingHelper.getInstance(context);
                transferRecordedFiles(context, processingHelper);
                LinkedList<ProcessingHelper.PendingVideo> videosToMark = new LinkedList<>();
                processingHelper.queryPendingVideos(videosToMark);
                for (int i = 0; i < videosToMark.size(); i++) {
                    String videoId = videosToMark.get(i).videoId;
                    // The conditional operator binds more loosely than ||, so this means (ends in
                    // .h264 or .txt) and starts with "diagnostic".
                    boolean isLog = videoId.endsWith(".h264") || videoId.endsWith(".txt") ? videoId.startsWith("diagnostic") : false;
                    boolean isVideo = videoId.endsWith(".mp4");
                    boolean isEvent = videoId.startsWith("event");
                    boolean isImage = videoId.endsWith(".jpg");

                    boolean isAcc = videoId.contains("eventAcc_");
                    boolean isTelemetry = videoId.startsWith("dataBuff_") ? videoId.endsWith(".bin") : false;
                    boolean isRoute = videoId.startsWith("dataBuff_") ? videoId.endsWith("_v2.bin") : false;
                    // A nonzero SS column marks the file as already uploaded; 0 leaves it queued
                    // for upload.
                    boolean uploaded = videosToMark.get(i).speed == 0 ? false : true;
                    // Branches are tried in order, so a name that matches two patterns takes the
                    // first. "dataBuff_eventAcc_7_v2.bin" is both acc and route and becomes an acc
                    // file, "dataBuff_7_v2.bin" becomes a route file, and an unmatched name such
                    // as "notes.txt" is filed as a log.
                    if (isEvent && isVideo) {
                        String tripId = videosToMark.get(i).tripId;
                        addVideoFile(context, videoId, uploaded);
                    } else if (isEvent && isImage) {
                        addImageFile(context, videoId, videosToMark.get(i).tripId, uploaded);
                    } else if (isLog) {
                        addLogFile(context, videoId, videosToMark.get(i).tripId, uploaded);
                    } else if (isTelemetry && isAcc) {
                        addAccFile(context, videoId, videosToMark.get(i).tripId, uploaded);
                    } else if (isRoute) {
                        addRouteFile(context, videoId, videosToMark.get(i).tripId, uploaded);
                    } else {
                        addLogFile(context, videoId, videosToMark.get(i).tripId, uploaded);
                    }
                    // Flag 6 is outside both the 0 query and the 1/-1 query, so the row is not
                    // picked up again.
                    processingHelper.markVideoGenerated(videosToMark.get(i).videoId, 6);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            SharedPreferences sharedPreferences = context.getApplicationContext().getSharedPreferences("DB_login",
                    context.MODE_PRIVATE);
            // The first run stores its start time. timeDiff is then only greater than 0 on a later
            // millisecond, and on that check the flag is cleared if nothing is pending: no row
            // flagged 1 or -1, none left at 0 by transferRecordedFiles, and no query failed.
            long startTime = sharedPreferences.getLong("allOldVideoDataTxTime", -1);
            if (startTime == -1) {
                startTime = System.currentTimeMillis();
                sharedPreferences.edit().putLong("allOldVideoDataTxTime", startTime).apply();
            }
            long timeDiff = System.currentTimeMillis() - startTime;
            // processingHelper is still null here when hasOldVideoData returned false or
            // getInstance threw, and the pending check is then skipped.
            if (timeDiff > 0 && processingHelper != null) {
                LinkedList<ProcessingHelper.PendingVideo> pendingVideos = new LinkedList<>();
                if (processingHelper.queryPendingVideos(pendingVideos) == 0 && pendingVideos.size() == 0
                        && processingHelper.countUntransferredVideos() == 0) {
                    sharedPreferences.edit().putBoolean("allOldVideoDataTx", false).apply();
                }
            }
            if (processingHelper != null) {
                // close also clears the static singleton.
                processingHelper.close();
            }
            // Reset last, after the database is closed, so a newly scheduled migration starts only
            // once this run has released it.
            synchronized (ProcessingHelper.class) {
                oldVideoTxRunning = false;
            }
        }
    }

    /**
     * Same as addLogFile, but for acceleration buffers, with type "dalladex/acc" and category
     * "debugEvent".
     */
    public static void addAccFile(Context context, String name, String tripId, boolean uploaded) {
        FileInfoDao dao = AppDatabase.getFileDao(context);
        File file = new File(Clock.getDalladexDir(context) + File.separator + name);
        LMFileInfo.Builder builder = new LMFileInfo.Builder(context);
        builder.setTripId(tripId, null, null).properties.put("tripId", tripId);
        LMFileInfo info = builder
                .setFileDetails(file.getName(), file.getAbsolutePath(), "dalladex/acc", "debugEvent")
                .setUpload(true).build();
        info.uploaded = uploaded;
        dao.insertFileInfoInTransaction(info);
    }

    /**
     * hasOldVideoData is checked outside the lock. The running flag is then tested and set inside
     * the class lock, so concurrent callers start at most one thread until migrateOldVideoData
     * clears the flag. Exceptions are printed and dropped.
     */
    public static void scheduleOldVideoMigration(Context appContext) {
        try {
            if (hasOldVideoData(appContext)) {
                synchronized (ProcessingHelper.class) {
                    if (!oldVideoTxRunning) {
                        oldVideoTxRunning = true;
                        ExecutorProvider.getInstance()
                                .createNamedThread(() -> ProcessingHelper.migrateOldVideoData(appContext), "oldVideoDataToNewDB")
                                .start();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the legacy database at <dalladex dir>/video_list/videoDataDB_v0 under lock. It is
     * a no-op while both the helper and the database are set.
     */
    public final void openDatabase() throws Exception {
        synchronized (lock) {
            if (dbHelper == null || database == null) {
                Context appContext = context.getApplicationContext();
                String videoRootDir = Clock.getDalladexDir(context) + File.separator + "video_list";
                String dbFile = videoRootDir + File.separator + "videoDataDB_v0";
                // Creates the table only if it is missing, so an existing legacy table is left as
                // it is. The migration reads tid, trip_doc_name, event_abs_ts, event_end_ts,
                // vidid, evnt_resolution, evnt_bitrate, evnt_metric, evnt_extra_ins, SS and
                // event_vid_generated from it.
                String errorCreateTable = "CREATE TABLE IF NOT EXISTS videoDataDB_v0("
                        + "id " + "INTEGER PRIMARY KEY ,"
                        + "tid " + "TEXT,"
                        + "trip_doc_name " + "TEXT,"
                        + "did " + "TEXT,"
                        + "dateid " + "TEXT,"
                        + "imid " + "TEXT,"
                        + "startid " + "TEXT,"
                        + "vidid " + "TEXT," //Video file name
                        + "AN " + "TEXT,"
                        + "CUSTN " + "TEXT,"
                        + "SS " + "INTEGER,"
                        + "MS " + "INTEGER,"
                        + "UPLOAD_NEED " + "INTEGER,"
                        + "evnt_type " + "TEXT,"
                        + "evnt_vio_val " + "INTEGER,"
                        + "evnt_val " + "INTEGER,"
                        + "event_abs_ts " + "TEXT,"
                        + "evnt_TS " + "TEXT,"
                        + "event_end_ts " + "TEXT,"
                        + "event_vid_generated " + "INTEGER,"
                        + "evnt_resolution " + "INTEGER,"
                        + "evnt_bitrate " + "INTEGER,"
                        + "evnt_metric " + "INTEGER,"
                        + "evnt_extra_ins " + "TEXT,"
                        + "mp4_attempt_count " + "INTEGER,"
                        + "ins_text_time_zone " + "TEXT,"
                        + "evnt_lat " + "FLOAT,"
                        + "evnt_lon " + "FLOAT,"
                        + "evnt_bearing " + "FLOAT,"
                        + "bucket_name " + "TEXT,"
                        + "attid " + "INTEGER" + ")";
                dbHelper = new EventDatabaseHelper(appContext, dbFile, errorCreateTable, 3, 1, "videoDataDB_v0");
                // Opened writable because the migration updates flags through markVideoGenerated.
                database = dbHelper.getWritableDatabase();
            }
        }
    }

    /**
     * Reads each legacy row still at flag 0 and writes a RecordedFileInfo, an EventVideo and an
     * upload LMFileInfo for it into the new stores, then marks the row 5. A null database or an
     * empty result means no work is done.
     */
    public static void transferRecordedFiles(Context context, ProcessingHelper helper) {
        SQLiteDatabase db = helper.database;
        EngineSettings[] settings = null;
        if (db == null) {
            settings = new EngineSettings[0];
        } else {
            // GROUP BY vidid returns one row per video file name, even when several rows share
            // that name.
            String query = "SELECT * FROM videoDataDB_v0 WHERE event_vid_generated = 0 GROUP BY vidid";
            Cursor cursor;
            if (!(db instanceof SQLiteDatabase)) {
                cursor = db.rawQuery(query, null);
            } else {
                cursor = SQLiteInstrumentation.rawQuery(db, query, null);
            }
            try {
                if (cursor == null || cursor.getCount() == 0) {
                    helper.closeCursor(cursor);
                    settings = new EngineSettings[0];
                } else {
                    int tripIdIndex = cursor.getColumnIndexOrThrow("tid");
                    int tripDocIndex = cursor.getColumnIndexOrThrow("trip_doc_name");
                    int startTsIndex = cursor.getColumnIndexOrThrow("event_abs_ts");
                    int endTsIndex = cursor.getColumnIndexOrThrow("event_end_ts");
                    int videoIdIndex = cursor.getColumnIndexOrThrow("vidid");
                    int resolutionIndex = cursor.getColumnIndexOrThrow("evnt_resolution");
                    int bitrateIndex = cursor.getColumnIndexOrThrow("evnt_bitrate");
                    int metricIndex = cursor.getColumnIndexOrThrow("evnt_metric");
                    int extraInsIndex = cursor.getColumnIndexOrThrow("evnt_extra_ins");
                    int attemptCountIndex = cursor.getColumnIndexOrThrow("mp4_attempt_count");
                    int timeZoneIndex = cursor.getColumnIndexOrThrow("ins_text_time_zone");
                    settings = new EngineSettings[cursor.getCount()];
                    if (!cursor.moveToFirst()) {
                        helper.closeCursor(cursor);
                        settings = new EngineSettings[0];
                    } else {
                        int i = 0;
                        do {
                            // EngineSettings serves only as a row holder here: widthLabel=tid,
                            // heightLabel=trip_doc_name, bitrateLabel=event_abs_ts,
                            // codec=event_end_ts, profile=vidid, width=evnt_resolution,
                            // height=evnt_bitrate, bitrate=evnt_metric, level=evnt_extra_ins.
                            EngineSettings row = new EngineSettings();
                            row.widthLabel = cursor.getString(tripIdIndex);
                            row.heightLabel = cursor.getString(tripDocIndex);
                            row.bitrateLabel = cursor.getString(startTsIndex);
                            row.codec = cursor.getString(endTsIndex);
                            row.profile = cursor.getString(videoIdIndex);
                            row.width = cursor.getInt(resolutionIndex);
                            row.height = cursor.getInt(bitrateIndex);
                            row.bitrate = cursor.getInt(metricIndex);
                            row.level = cursor.getString(extraInsIndex);
                            cursor.getInt(attemptCountIndex);
                            cursor.getString(timeZoneIndex);
                            settings[i] = row;
                            i++;
                        } while (cursor.moveToNext());
                        helper.closeCursor(cursor);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                helper.closeCursor(cursor);
            } finally {
                helper.closeCursor(cursor);
            }
            // settings is still null only if an exception was thrown before it was first assigned;
            // the empty array then keeps the loop below from running.
            if (settings == null) {
                settings = new EngineSettings[0];
            }
        }
        Object deviceIdLock = Clock.deviceIdLock;
        for (EngineSettings videoEvent : settings) {
            RecordedFileInfo info = new RecordedFileInfo();
            EventVideo dbh_video = new EventVideo();
            try {
                // The raw files are expected at <raw recording
                // dir>/<trip_doc_name>/ins_<start>.ins and vid_<start>.h264. With trip_doc_name
                // "T1" and event_abs_ts "12345", that gives T1/ins_12345.ins and
                // T1/vid_12345.h264.
                String recordingDir = Clock.getRawRecordingDir(context) + File.separator + videoEvent.heightLabel;
                info.insFilePath = recordingDir + "/ins" + "_" + videoEvent.bitrateLabel + ".ins";
                info.streamFilePath = recordingDir + "/vid" + "_" + videoEvent.bitrateLabel + ".h264";
                info.storageId = Clock.getStorageId(recordingDir);
                // A row whose folder has no storage id is skipped without being marked, so it
                // stays at flag 0 and countUntransferredVideos keeps the preference set.
                if (info.storageId == null) {
                    continue;
                }
                File insFile = new File(info.insFilePath);
                File streamFile = new File(info.streamFilePath);
                // File.length returns 0 for a missing file, so size counts only the files that are
                // present.
                info.size = insFile.length() + streamFile.length();
                info.internalStorage = true;
                // Long.valueOf throws on a non-numeric timestamp; the catch below then skips the
                // row and leaves it at flag 0.
                info.startTS = Long.valueOf(videoEvent.bitrateLabel);//Start time in recording dir
                info.tripId = videoEvent.widthLabel;
                info.forDvr = 0;
                info.endTimeStamp = Long.valueOf(videoEvent.codec);
                info.ready = true;
                // With startTS 12345, the id is "12345_" followed by ten random alphanumeric
                // characters; the EventVideo refers to the recorded file through this id.
                info.fileId = info.startTS + "_" + Clock.randomAlphanumeric(10);
                info.accFilePath = "";
                info.swapUV = false;
                info.timeLapse = false;
                info.version = 0;
                String myKey = videoEvent.level;
                // Empty text, or the literal "null" in any letter case, is stored as no
                // inscription.
                String reason = myKey != null && myKey.length() != 0 && !myKey.equalsIgnoreCase("null") ? myKey : null;
                TimeZone tz = TimeZone.getTimeZone(TimeZone.getDefault().getID());
                int offsetInMillis = tz.getOffset(Clock.getElapsedMillis());
                SimpleDateFormat simpleDateFormat = TimeFormatter.iso8601Formatter;
                // Integer division truncates to whole minutes: an offset of 19800000 ms gives 330.
                int timeZoneInMins = offsetInMillis / (60 * 1000);

                dbh_video.tripId = videoEvent.widthLabel;
                dbh_video.fileName = videoEvent.profile;
                dbh_video.startTime = Long.valueOf(videoEvent.bitrateLabel);
                dbh_video.endTime = Long.valueOf(videoEvent.codec);
                // A negative resolution falls back to 1.
                dbh_video.resolutionId = videoEvent.width < 0 ? 1 : videoEvent.width;
                // A bitrate of 10 or less becomes 1000000; a value such as 2000000 is kept
                // unchanged.
                dbh_video.bitrate = videoEvent.height <= 10 ? 1000000 : videoEvent.height;
                dbh_video.streamFileId = info.fileId;
                dbh_video.extraInscription = reason;
                dbh_video.metrics = videoEvent.bitrate;
                dbh_video.timeZoneID = TimeZone.getDefault().getID();
                dbh_video.timeZoneOffset = timeZoneInMins;
                dbh_video.videoGenerated = false;
                dbh_video.videoDeleteTime = 0L;
                dbh_video.mediaCategory = 0;
                dbh_video.eventIndex = 10000000;
                dbh_video.rowId = Clock.nextUniqueNanos();
                dbh_video.mp4AttemptCount = 0;
                // event_video keeps both media types NOT NULL; these are the EventVideo
                // constructors' defaults.
                dbh_video.type = "sideBySide";
                dbh_video.pictureInPictureType = "road";
                FileInfoDao fileDao = AppDatabase.getFileDao(context);

                LMFileInfo.Builder lmVideoFileBuilder = new LMFileInfo.Builder(context);

                LMFileInfo lmVideoFileInfo = lmVideoFileBuilder
                        .setTripId(videoEvent.widthLabel, null, null)
                        .setFileDetails(videoEvent.profile, null, "video/mp4", "lmEvent")
                        .setUpload(true)
                        .build();
                // The three inserts run in this order, and the row is marked 5 only after all of
                // them succeed; an exception at any insert leaves the row at 0.
                RecordedFileDao dao = AppDatabase.getRecordedFileAccessObj(context);
                ((RecordedFileDaoImpl)dao).insertRecordedFile(info);
                EventDao videoDao = AppDatabase.getDao(context);
                videoDao.insertEventVideo(dbh_video);
                fileDao.insertFileInfoInTransaction(lmVideoFileInfo);
                helper.markVideoGenerated(videoEvent.profile, 5);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Clears the static singleton, then closes the database before its helper; both fields are
     * nulled, so openDatabase would open them again.
     */
    public final void close() {
        instance = null;
        if (database != null) {
            database.close();
            database = null;
        }
        if (dbHelper != null) {
            dbHelper.close();
            dbHelper = null;
        }
    }

    /**
     * One legacy row as read by queryPendingVideos, taken from vidid, tid and SS. It is
     * non-static, so each instance is tied to an enclosing ProcessingHelper.
     */
    public class PendingVideo {
        public String videoId;
        public String tripId;
        public int speed;
    }

    /**
     * Null-safe and safe to repeat, so transferRecordedFiles can call it on several paths for the
     * same cursor.
     */
    public final void closeCursor(Cursor cursor) {
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
    }


    /**
     * Sets event_vid_generated on every row with that vidid, matching the per-vidid reads, and
     * does nothing when the database is not open. The values in use are 5, set after
     * transferRecordedFiles, and 6, set after migrateOldVideoData registers the file.
     */
    public final void markVideoGenerated(String videoId, int success) {
        ContentValues dbRecord = new ContentValues();
        dbRecord.put("event_vid_generated", success);
        if (database != null) {
            SQLiteDatabase db = database;
            String table = "videoDataDB_v0";
            String whereClause = "vidid=?";
            String[] whereArgs = new String[]{videoId};
            if(!(db instanceof SQLiteDatabase)){
                db.update(table, dbRecord, whereClause, whereArgs);
            }else{
                SQLiteInstrumentation.update(db, table, dbRecord, whereClause, whereArgs);
            }
        }
    }


    /**
     * Counts the rows still at flag 0, which transferRecordedFiles has not moved yet. It returns
     * -1 if the query fails, and 0 if the database is not open.
     */
    public final long countUntransferredVideos() {
        if (database == null) {
            return 0;
        }
        try {
            return DatabaseUtils.queryNumEntries(database, "videoDataDB_v0", "event_vid_generated = 0");
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * Appends one PendingVideo per vidid flagged 1 or -1 to the caller's list. Returns 0 on
     * success or when no database is open, and -1 if the query fails or any row cannot be read;
     * unreadable rows are skipped and reading continues with the next one.
     */
    public final int queryPendingVideos(LinkedList<PendingVideo> videosToMark) {
        Cursor cursor = null;
        int result = 0;
        if (database != null) {
            try {
                SQLiteDatabase db = database;
                String query = "SELECT * from videoDataDB_v0 where (event_vid_generated == 1 "
                        + "OR event_vid_generated == -1) GROUP BY vidid";
                if(!(db instanceof SQLiteDatabase)){
                    cursor = db.rawQuery(query, null);
                }else{
                    cursor = SQLiteInstrumentation.rawQuery(db, query, null);
                }
                if (cursor != null) {
                    cursor.moveToFirst();
                }
                if (cursor != null && cursor.moveToFirst()) {
                    do {
                        try {
                            PendingVideo video = new PendingVideo();
                            video.videoId = cursor.getString(cursor.getColumnIndex("vidid"));
                            video.tripId = cursor.getString(cursor.getColumnIndex("tid"));
                            video.speed = cursor.getInt(cursor.getColumnIndex("SS"));
                            videosToMark.add(video);
                        } catch (Exception e) {
                            e.printStackTrace();
                            result = -1;
                        }
                    } while (cursor.moveToNext());
                }
            } catch (Exception e) {
                e.printStackTrace();
                return -1;
            } finally {
                closeCursor(cursor);
            }
            return result;
        }
        return result;
    }
}
