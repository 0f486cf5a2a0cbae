package dalladex.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The SDK's clean-up as the pending-work pass runs it (DbCleanUpUtil.performCleanUp): the data (events, files) of a
 * finished trip past the expiry days whose upload is done goes; a trip whose video still waits for upload keeps its
 * data, as does a recent trip.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DbCleanUpTest {

    private static void trip(Context context, String tripId, long start, int uploadState) {
        Trip trip = SdkHost.finishedTrip(tripId, start);
        AppDatabase.getTripDAO(context).insertTrip(trip);
        TripMetadata metadata = new TripMetadata(tripId, true, false);
        metadata.uploadState = uploadState;
        metadata.isUploadStatsDone = true;
        AppDatabase.getTripDAO(context).insertMetadata(metadata);
        AppDatabase.getDao(context).insertEvent(
                new Event("HardBraking", "{}", tripId + "-E1", "dev1", start + 1000, tripId, 1, "trip", false, 50, false));
    }

    @Test
    public void expiredUploadedTripGoesWithItsEvents() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        long now = System.currentTimeMillis();
        long old = now - 40 * 86_400_000L;
        SdkHost.onWorker(() -> {
            SharedPrefUtil.putInt(context, "data_expiry_days", 30);
            trip(context, "OLD", old, TripMetadata.UPLOAD_STATE_STOPPED);
            trip(context, "WAIT", old, TripMetadata.UPLOAD_STATE_STOPPED);
            AppDatabase.getFileDao(context).insertFileInfoInTransaction(new LMFileInfo.Builder(context)
                    .setFileDetails("WAIT_event_1.mp4", "/d/WAIT_event_1.mp4", "video/mp4", "event")
                    .setTripId("WAIT", 1, "WAIT-E1").setUpload(true).build());
            trip(context, "NEW", now - 86_400_000L, TripMetadata.UPLOAD_STATE_STOPPED);
            DbCleanUpUtil.performCleanUp(context, now);
            return null;
        });

        assertEquals(0, SdkHost.onWorker(() -> AppDatabase.getDao(context).getEventsByTrip("OLD")).length);
        assertEquals(1, SdkHost.onWorker(() -> AppDatabase.getDao(context).getEventsByTrip("WAIT")).length);
        assertEquals(1, SdkHost.onWorker(() -> AppDatabase.getDao(context).getEventsByTrip("NEW")).length);
        assertNotNull(SdkHost.onWorker(() -> AppDatabase.getFileDao(context).getFileInfo("WAIT_event_1.mp4")));
    }
}
