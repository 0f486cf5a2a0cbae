package dalladex.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.net.NetworkCapabilities;

import com.google.gson.JsonObject;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

/**
 * A trip upload that meets a cloud outage is kept as a failed request in the SDK's database and is not sent again
 * before its retry time; once that has passed, the next data transfer uploads it and the failed request is gone.
 */
@RunWith(RobolectricTestRunner.class)
public class FailedRequestRetryTest {
    private SdkHost host;

    @Before
    public void setUp() throws Exception {
        host = new SdkHost(new JsonObject());
        host.network(NetworkCapabilities.TRANSPORT_WIFI);
    }

    @After
    public void tearDown() {
        host.stop();
    }

    /**
     * Null once no failed request is kept for trip T5.
     */
    private FailedHTTPRequest failed() throws Exception {
        return SdkHost.onWorker(() -> AppDatabase.getDao(host.app).getFailedHttpRequest("T5"));
    }

    @Test
    public void failedTripUploadIsKeptAndRetriedAfterItsDelay() throws Exception {
        SdkHost.onWorker(() -> {
            // The trip finished two minutes before now.
            Trip trip = SdkHost.finishedTrip("T5", System.currentTimeMillis() - 120_000);
            AppDatabase.getTripDAO(host.app).insertTrip(trip);
            AppDatabase.getTripDAO(host.app).insertMetadata(new TripMetadata("T5", true, false));
            return null;
        });
        host.cloud.failNext("PUT /fleets/fleet-1/drivers/driver-1/trips/T5", 503);
        DriverMonitor.initiateDataTransfer(host.app);
        host.runUntil(() -> host.cloud.requestLog().contains("PUT /fleets/fleet-1/drivers/driver-1/trips/T5"), 10_000);
        // Gives the SDK time to write the failed request before the database is read.
        host.run(1000);
        FailedHTTPRequest kept = failed();
        assertNotNull(host.cloud.requestLog().toString(), kept);
        assertEquals(503, kept.lastAttemptResponseCode);
        assertFalse(host.cloud.trips().containsKey("T5"));

        DriverMonitor.initiateDataTransfer(host.app);   // before the retry time: not sent again
        // 2 s is well inside the first retry delay of 60 s.
        host.run(2000);
        assertFalse(host.cloud.requestLog().toString(), host.cloud.trips().containsKey("T5"));

        // 61 s passes the first retry time, which is the failure time plus 60,000 ms.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(61));
        DriverMonitor.initiateDataTransfer(host.app);
        assertTrue(host.cloud.requestLog().toString(), host.runUntil(() -> host.cloud.trips().containsKey("T5"), 10_000));
        // The failed request goes only after the upload succeeded, so the host runs a little
        // longer before the check.
        host.run(1000);
        assertNull(failed());
    }
}
