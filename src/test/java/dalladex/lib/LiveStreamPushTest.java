package dalladex.lib;

import static org.junit.Assert.assertEquals;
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
 * A live-stream request by push (livestream/start) delivered as Pushy delivers it: the SDK keeps it as a
 * live_streaming request and hands it with the push's AWS credentials to DriverMonitor.startLiveStreaming. That is as
 * far as it runs here: no camera is connected (the phone's camera, part 4, does not connect under Robolectric yet), so
 * the SDK refuses with code 2 and answers notifications/reply with that status. Past the camera, AwsLiveStreamer's
 * Kinesis client needs libKinesisVideoProducerJNI, which the AWS AAR ships for Android only (README).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LiveStreamPushTest {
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
    public void liveStreamRequestIsKeptAndRefusedWithoutCamera() throws Exception {
        PushDelivery.deliver(host.app, "push-3", "{\"notificationId\":\"N-live\",\"class\":\"livestream\","
                + "\"object\":\"livestream\",\"action\":\"start\",\"streamRequestId\":\"S1\",\"streamName\":\"asset-1-live\","
                + "\"awsAccessKeyId\":\"AKID\",\"awsSecretAccessKey\":\"secret\",\"awsSessionToken\":\"token\","
                + "\"awsSessionExpiry\":\"2099-01-01T00:00:00.000Z\",\"streamRegion\":\"us-west-2\","
                + "\"timestamp\":\"" + java.time.Instant.now() + "\"}");
        assertTrue(host.cloud.requestLog().toString(),
                host.runUntil(() -> !host.cloud.notificationReplies().isEmpty(), 15_000));

        DVRRequest kept = SdkHost.onWorker(() -> AppDatabase.getDao(host.app).getDvrRequest("N-live"));
        assertEquals("live_streaming", kept.requestType);
        assertEquals("asset-1-live", kept.liveStreamName);
        JsonObject reply = host.cloud.notificationReplies().get(0);
        assertEquals("N-live", reply.get("notificationId").getAsString());
        assertEquals("CANCELED", reply.get("status").getAsString());
        assertEquals("CAMERA_NOT_ACTIVE", reply.getAsJsonObject("data").get("reason").getAsString());
    }
}
