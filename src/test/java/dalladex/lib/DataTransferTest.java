package dalladex.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.net.NetworkCapabilities;

import com.google.gson.JsonObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.cloud.CloudServer;

/**
 * Data transfer as the app calls it (LmServiceImplementation.checkPendingFilesCount and initiateDataTransfer): a
 * finished trip with an event and its video waits in the SDK's database; with the upload mode "Wi-Fi only" on a
 * mobile network nothing is uploaded, on Wi-Fi the trip (Hawk-signed) and the file (signed URL) reach the cloud stand-in and the
 * app's PendingFilesToTransferListener sees the count fall to 0.
 */
@RunWith(RobolectricTestRunner.class)
public class DataTransferTest {
    private SdkHost host;
    private final List<Integer> counts = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        JsonObject hawk = new JsonObject();         // the cloud refuses requests not Hawk-signed with these
        hawk.addProperty("id", "key-id");
        hawk.addProperty("key", "key-secret");
        JsonObject data = new JsonObject();
        data.add("hawk", hawk);
        host = new SdkHost(data);
    }

    @After
    public void tearDown() {
        host.stop();
    }

    private int pendingCount() throws InterruptedException {
        counts.clear();
        DriverMonitor.pendingFilesToTransfer(host.app, counts::add);
        host.runUntil(() -> !counts.isEmpty(), 5000);
        return counts.get(0);
    }

    @Test
    public void tripAndVideoUploadOnlyOverAllowedNetwork() throws Exception {
        Application app = host.app;
        File video = File.createTempFile("T1_event_1", ".mp4");
        byte[] bytes = "mp4 bytes".repeat(1000).getBytes(StandardCharsets.UTF_8);
        Files.write(video.toPath(), bytes);
        SdkHost.onWorker(() -> {
            Trip trip = SdkHost.finishedTrip("T1", System.currentTimeMillis() - 120_000);
            AppDatabase.getTripDAO(app).insertTrip(trip);
            AppDatabase.getTripDAO(app).insertMetadata(new TripMetadata("T1", true, false));
            AppDatabase.getDao(app).insertEvent(
                    new Event("HardBraking", "{}", "E1", "dev1", trip.tripStartTime + 20_000, "T1", 1, "trip", false, 50, false));
            AppDatabase.getFileDao(app).insertFileInfoInTransaction(new LMFileInfo.Builder(app)
                    .setFileDetails("T1_event_1.mp4", video.getAbsolutePath(), "video/mp4", "event")
                    .setTripId("T1", 1, "E1").setUpload(true).build());
            return null;
        });

        DriverMonitor.setDataTransferMode(app, 0);   // Wi-Fi only
        host.network(NetworkCapabilities.TRANSPORT_CELLULAR);
        int before = pendingCount();
        assertTrue("pending " + before, before > 0);
        DriverMonitor.initiateDataTransfer(app);
        host.run(3000);
        assertTrue(host.cloud.objects().isEmpty());
        assertEquals(before, pendingCount());

        host.network(NetworkCapabilities.TRANSPORT_WIFI);
        DriverMonitor.initiateDataTransfer(app);
        host.runUntil(() -> host.cloud.trips().containsKey("T1") && !host.cloud.objects().isEmpty(), 10_000);
        assertNotNull(host.cloud.requestLog().toString(), host.cloud.trips().get("T1"));
        CloudServer.StoredObject held = null;
        for (String key : host.cloud.objects().keySet()) {
            if (key.endsWith("T1_event_1.mp4")) held = host.cloud.objects().get(key);
        }
        assertNotNull(host.cloud.requestLog().toString(), held);
        assertEquals(new String(bytes, StandardCharsets.UTF_8), new String(held.bytes, StandardCharsets.UTF_8));
        int after = pendingCount();
        for (int i = 0; i < 20 && after > 0; i++) {
            host.run(250);
            after = pendingCount();
        }
        assertEquals(host.cloud.requestLog().toString(), 0, after);
    }
}
