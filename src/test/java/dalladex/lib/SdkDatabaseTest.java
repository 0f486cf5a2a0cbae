package dalladex.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The SDK's Room database (AppDatabase_Impl and its DAOs) on Robolectric's SQLite. Room refuses
 * queries on the main thread, so every step runs on a worker thread as the SDK's own callers do.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SdkDatabaseTest {
    private static ExecutorService worker;

    @BeforeClass
    public static void startWorker() {
        worker = Executors.newSingleThreadExecutor();
    }

    @AfterClass
    public static void stopWorker() {
        worker.shutdown();
    }

    // The database instance lives as long as the process, so each test starts from empty tables.
    @Before
    public void emptyTables() throws Exception {
        onWorker(() -> {
            AppDatabase.getInstance(context()).clearAllTables();
            return null;
        });
    }

    private static <T> T onWorker(Callable<T> step) throws Exception {
        return worker.submit(step).get();
    }

    private static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    private static Trip trip(String tripId, boolean finished) {
        Trip trip = new Trip();
        trip.tripId = tripId;
        trip.requestId = "req-" + tripId;
        trip.cameraType = "smartcam";
        trip.versionName = "4.9.0";
        trip.dutyType = "light";
        trip.packages = "[]";
        trip.finished = finished;
        trip.firstLocation = new LMLocation();
        trip.lastLocation = new LMLocation();
        return trip;
    }

    private static Event tripEvent(String tripId, String eventId, int index) {
        return new Event("HardBraking", "{}", eventId, "dev1", 1000L + index, tripId, index, "trip", false, 50, false);
    }

    // A trip with its metadata, events and an upload file is stored and read back the way the
    // upload service reads it: the trip is due for upload, its events come in index order, and
    // once they are marked uploaded they are no longer returned; the file counts as pending.
    @Test
    public void tripEventsAndFilesAreReadBackForUpload() throws Exception {
        Context context = context();
        onWorker(() -> {
            AppDatabase.getTripDAO(context).insertTrip(trip("T1", true));
            AppDatabase.getTripDAO(context).insertMetadata(new TripMetadata("T1", true, false));
            EventDao events = AppDatabase.getDao(context);
            events.insertEvent(tripEvent("T1", "E2", 2));
            events.insertEvent(tripEvent("T1", "E1", 1));
            LMFileInfo file = new LMFileInfo.Builder(context)
                    .setFileDetails("T1_event_1.mp4", "/data/T1_event_1.mp4", "video/mp4", "event")
                    .setTripId("T1", null, null)
                    .setUpload(true)
                    .build();
            AppDatabase.getFileDao(context).insertFileInfoInTransaction(file);
            return null;
        });

        List<TripAndMetadata> due = onWorker(() ->
                AppDatabase.getInstance(context).dataUploadServiceDao().getTripsToUpload(System.currentTimeMillis()));
        assertEquals(1, due.size());
        assertEquals("T1", due.get(0).trip.tripId);

        Event[] pending = onWorker(() -> AppDatabase.getDao(context).getEventsByTrip("T1"));
        assertEquals(2, pending.length);
        assertEquals("E1", pending[0].eventId);
        assertEquals("E2", pending[1].eventId);

        Event[] afterUpload = onWorker(() -> {
            for (Event e : pending) {
                e.uploaded = true;
            }
            AppDatabase.getDao(context).insertEvents(pending);
            return AppDatabase.getDao(context).getEventsByTrip("T1");
        });
        assertEquals(0, afterUpload.length);

        assertEquals(1, (int) onWorker(() -> AppDatabase.getFileDao(context).countFileInfos()));
        assertEquals("T1_event_1.mp4", onWorker(() -> AppDatabase.getDao(context).getFileInfo("T1_event_1.mp4")).fileName);
    }

    // A finished trip keeps the failed request of its ongoing phase ("onGoing_" + id, retry time
    // ahead); it no longer holds the finished trip back, on a CalAmp MDT tablet as elsewhere: the
    // trip counts once and is listed for upload.
    @Test
    public void finishedTripIsNotHeldBackByItsOngoingFailedRequest() throws Exception {
        ShadowBuild.setManufacturer("CalAmp");
        ShadowBuild.setModel("MDT");
        Context context = context();
        onWorker(() -> {
            AppDatabase.getTripDAO(context).insertTrip(trip("T1", true));
            AppDatabase.getTripDAO(context).insertMetadata(new TripMetadata("T1", true, false));
            FailedHTTPRequest failed = new FailedHTTPRequest("onGoing_T1");
            failed.nextAttemptTimestamp = 9000;
            AppDatabase.getDao(context).insertFailedRequest(failed);
            return null;
        });
        TripUploadDao dao = AppDatabase.getInstance(context).dataUploadServiceDao();
        assertEquals(1, (int) onWorker(() -> dao.countTripsToUpload(5000)));
        assertEquals(1, onWorker(() -> dao.getTripsToUpload(5000)).size());
    }

    // A DVR request counts as pending while its status differs from the last uploaded one, unless
    // its failed request is still waiting: the retry time must lie strictly before the given time.
    @Test
    public void dvrRequestIsPendingOnlyAfterItsRetryTime() throws Exception {
        Context context = context();
        EventDao dao = AppDatabase.getDao(context);
        onWorker(() -> {
            DVRRequest request = new DVRRequest();
            request.notificationId = "N1";
            request.fileName = "dvr_1.mp4";
            request.setStatus(3);
            dao.insertDvrRequest(request);
            FailedHTTPRequest failed = new FailedHTTPRequest("N1");
            failed.nextAttemptTimestamp = 5000;
            dao.insertFailedRequest(failed);
            return null;
        });
        assertEquals(0, (int) onWorker(() -> dao.countRecordsSince(5000)));
        assertEquals(1, (int) onWorker(() -> dao.countRecordsSince(5001)));

        onWorker(() -> {
            dao.deleteDvrRequest(dao.getDvrRequestByFile("dvr_1.mp4"));
            return null;
        });
        assertNull(onWorker(() -> dao.getDvrRequest("N1")));
    }

    // A trip the server already holds (409) drops its stored failed request, so no retry waits on it.
    @Test
    public void deletedFailedRequestIsGone() throws Exception {
        EventDao dao = AppDatabase.getDao(context());
        assertNull(onWorker(() -> {
            dao.insertFailedRequest(new FailedHTTPRequest("T1"));
            dao.deleteFailedRequest(dao.getFailedHttpRequest("T1"));
            return dao.getFailedHttpRequest("T1");
        }));
    }

    // Clean-up in the order DbCleanUpUtil.cleanUpMaxExpiredRecords runs it: finished trips started
    // before the cut-off go, then the events and metadata left without a trip; an unfinished old
    // trip, its events and events outside any trip (trip_id null) stay.
    @Test
    public void cleanUpRemovesExpiredTripsAndTheirOrphans() throws Exception {
        Context context = context();
        int[] deleted = onWorker(() -> {
            Trip expired = trip("OLD", true);
            expired.tripStartTime = 1000;
            Trip running = trip("RUN", false);
            running.tripStartTime = 1000;
            AppDatabase.getTripDAO(context).insertTrip(expired);
            AppDatabase.getTripDAO(context).insertTrip(running);
            AppDatabase.getTripDAO(context).insertMetadata(new TripMetadata("OLD", true, false));
            EventDao events = AppDatabase.getDao(context);
            events.insertEvent(tripEvent("OLD", "O1", 1));
            events.insertEvent(tripEvent("RUN", "R1", 1));
            events.insertEvent(new Event("AppStarted", "{}", "I1", "dev1", 1L, null, 0, "independent", false, 0, false));
            CleanUpDao cleanUp = AppDatabase.getInstance(context).dbCleanUpDao();
            return new int[] {cleanUp.deleteFinishedTripsOlderThan(2000), cleanUp.deleteOrphanTripMetadata(), cleanUp.deleteOrphanEvents()};
        });
        assertEquals(1, deleted[0]);
        assertEquals(1, deleted[1]);
        assertEquals(1, deleted[2]);
        assertNull(onWorker(() -> AppDatabase.getTripDAO(context).getTripById("OLD")));
        assertEquals(1, onWorker(() -> AppDatabase.getDao(context).getEventsByTrip("RUN")).length);
        assertEquals(1, (int) onWorker(() -> AppDatabase.getDao(context).getEventsSince("none", 2L).length));
    }

    // A legacy install's video list (video_list/videoDataDB_v0) with one event video not yet moved;
    // the migration of a later launch then runs as FileUploadService starts it. The SDK's folder
    // outlives a test, so the list is made anew, and each test names its own recording folder.
    private static void legacyVideoRow(Context context, String folder) {
        File videoList = new File(Clock.getDalladexDir(context), "video_list");
        videoList.mkdirs();
        SQLiteDatabase.deleteDatabase(new File(videoList, "videoDataDB_v0"));
        try (SQLiteDatabase legacy = SQLiteDatabase.openOrCreateDatabase(new File(videoList, "videoDataDB_v0"), null)) {
            legacy.execSQL("CREATE TABLE videoDataDB_v0 (id INTEGER PRIMARY KEY, tid TEXT, trip_doc_name TEXT, vidid TEXT, SS INTEGER, event_abs_ts TEXT, event_end_ts TEXT, event_vid_generated INTEGER, evnt_resolution INTEGER, evnt_bitrate INTEGER, evnt_metric INTEGER, evnt_extra_ins TEXT, mp4_attempt_count INTEGER, ins_text_time_zone TEXT)");
            legacy.execSQL("INSERT INTO videoDataDB_v0 (tid, trip_doc_name, vidid, SS, event_abs_ts, event_end_ts, event_vid_generated, evnt_resolution, evnt_bitrate, evnt_metric, mp4_attempt_count) VALUES ('T1', '" + folder + "', 'event_1.mp4', 0, '1700', '1800', 0, 1, 1000000, 0, 0)");
            legacy.setVersion(3);
        }
        context.getSharedPreferences("DB_login", Context.MODE_PRIVATE).edit().putLong("allOldVideoDataTxTime", 1L).commit();
    }

    // The row whose raw recording folder is there moves into the SDK's files, and the migration ends.
    @Test
    public void legacyVideoRowMovesIntoTheSdksFiles() throws Exception {
        Context context = context();
        legacyVideoRow(context, "doc1");
        new File(Clock.getRawRecordingDir(context), "doc1").mkdirs();
        onWorker(() -> {
            ProcessingHelper.migrateOldVideoData(context);
            return null;
        });
        assertNotNull(onWorker(() -> AppDatabase.getDao(context).getFileInfo("event_1.mp4")));
        assertFalse(ProcessingHelper.hasOldVideoData(context));
    }

    // A row whose raw recording folder is not there yet stays at flag 0 and keeps the migration
    // pending; once the folder is there, the next run moves it.
    @Test
    public void legacyVideoRowLeftBehindKeepsTheMigrationPending() throws Exception {
        Context context = context();
        legacyVideoRow(context, "doc2");
        onWorker(() -> {
            ProcessingHelper.migrateOldVideoData(context);
            return null;
        });
        assertTrue(ProcessingHelper.hasOldVideoData(context));
        new File(Clock.getRawRecordingDir(context), "doc2").mkdirs();
        onWorker(() -> {
            ProcessingHelper.migrateOldVideoData(context);
            return null;
        });
        assertNotNull(onWorker(() -> AppDatabase.getDao(context).getFileInfo("event_1.mp4")));
    }

    private static LMFileInfo uploadFile(Context context, String name, String path, String type) {
        return new LMFileInfo.Builder(context).setFileDetails(name, path, "video/mp4", type).setUpload(true).build();
    }

    // The upload queue: a file waits while its failed request's retry time lies after now (a retry
    // time equal to now lets it go), a route file must be ready, uploaded and dropped files are out;
    // the count FileUploadService checks first agrees with the list.
    @Test
    public void uploadQueueHoldsBackRetriesAndUnreadyRouteFiles() throws Exception {
        Context context = context();
        List<String> queued = onWorker(() -> {
            FileInfoDao files = AppDatabase.getFileDao(context);
            files.insertFileInfoInTransaction(uploadFile(context, "ready.mp4", "/d/ready.mp4", "event"));
            files.insertFileInfoInTransaction(uploadFile(context, "retry.mp4", "/d/retry.mp4", "event"));
            files.insertFileInfoInTransaction(uploadFile(context, "route.bin", null, "route"));
            files.insertFileInfoInTransaction(uploadFile(context, "dropped.mp4", "/d/dropped.mp4", "event"));
            files.markDropped("dropped.mp4");
            FailedHTTPRequest failed = new FailedHTTPRequest("retry.mp4");
            failed.nextAttemptTimestamp = 9000;
            AppDatabase.getDao(context).insertFailedRequest(failed);
            List<String> names = new ArrayList<>();
            for (LMFileInfo f : files.getFileInfoToUpload(8999, 15)) {
                names.add(f.fileName);
            }
            return names;
        });
        assertEquals(Arrays.asList("ready.mp4"), queued);
        assertEquals(1, (int) onWorker(() -> AppDatabase.getFileDao(context).countFilesAfter(8999)));
        assertEquals(2, (int) onWorker(() -> AppDatabase.getFileDao(context).getFileInfoToUpload(9000, 15).size()));
    }
}
