package dalladex.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.net.NetworkCapabilities;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.pushy.PushDelivery;

/**
 * A DVR request by push (uploadRequest/eventVideo) delivered as Pushy delivers it: the SDK keeps the request with the
 * time range of the event's clip, hands it to the event video generator, and the next pending-work pass (the app's
 * initiateDataTransfer) answers notifications/reply with the request's media file. The video itself is cut from the
 * DVR recordings (part 4); with none recorded here the generation is cancelled and the reply stays PENDING.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DvrPushTest {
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

    @Test
    public void eventVideoRequestIsKeptAndAnswered() throws Exception {
        long start = System.currentTimeMillis() - 60_000;
        SdkHost.onWorker(() -> {
            Trip trip = SdkHost.finishedTrip("T9", start);
            AppDatabase.getTripDAO(host.app).insertTrip(trip);
            EventVideo clip = new EventVideo("T9", "T9_event_3.mp4", "T9_event_3_acc.bin", null, start + 10_000,
                    start + 20_000, 0, 1_000_000, null, 0, 0, true, 0L, 1, 3, 0L, null, "UTC", "road", null, null, 15, false);
            AppDatabase.getDao(host.app).insertEventVideo(clip);
            return null;
        });
        PushDelivery.deliver(host.app, "push-2", "{\"notificationId\":\"N-dvr\",\"class\":\"uploadRequest\","
                + "\"object\":\"eventVideo\",\"tripId\":\"T9\",\"eventIndex\":3,\"videoResolution\":\"640x360\"}");
        host.run(3000);
        DriverMonitor.initiateDataTransfer(host.app);
        boolean replied = host.runUntil(() -> !host.cloud.notificationReplies().isEmpty(), 15_000);

        DVRRequest kept = SdkHost.onWorker(() -> AppDatabase.getDao(host.app).getDvrRequest("N-dvr"));
        assertNotNull(kept);
        assertEquals(start + 10_000, kept.startTime);
        assertTrue(host.cloud.requestLog().toString(), replied);
        JsonObject reply = host.cloud.notificationReplies().get(0);
        assertEquals("N-dvr", reply.get("notificationId").getAsString());
        String file = reply.getAsJsonObject("data").getAsJsonArray("mediaFiles").get(0).getAsJsonObject()
                .getAsJsonObject("mediaFile").get("fileName").getAsString();
        assertTrue(file, file.endsWith("/" + kept.fileName));
    }
}
