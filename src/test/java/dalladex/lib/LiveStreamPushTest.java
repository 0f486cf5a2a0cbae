package dalladex.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.net.NetworkCapabilities;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import stubs.pushy.PushDelivery;

/**
 * A live-stream request by push (livestream/start) delivered as Pushy delivers it, during a trip on the phone's camera
 * whose asset has the LIVE_STREAMING package: the SDK keeps it as a live_streaming request, DriverMonitor.startLiveStreaming
 * hands it with the push's AWS credentials to the camera's player, and AwsLiveStreamer marks the request as starting
 * (status 1) and builds the Kinesis client. That is as far as it runs here: KinesisVideoAndroidServiceClient needs
 * aws-android-sdk-core (not on the class path), and the client's native producer (libKinesisVideoProducerJNI) ships
 * for Android only and can't load on the host JVM (README).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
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
    public void liveStreamRequestReachesTheKinesisClient() throws Exception {
        host.cloud.putAssetConfiguration("fleet-1", "asset-1", JsonParser.parseString("{\"fleetId\":\"fleet-1\","
                + "\"assetId\":\"asset-1\",\"cameraType\":\"RIDECAM_PLUS\",\"active\":true,\"plusPackages\":[\"LIVE_STREAMING\"],\"configuration\":{}}")
                .getAsJsonObject());
        DriverMonitor.initiateAssetConfigFetch(host.app, "fleet-1", "asset-1");
        assertTrue(host.runUntil(() -> SharedPrefUtil.getLmConfig(host.app) != null, 10_000));
        DeviceCamPlayer camera = host.phoneCamera();
        assertEquals(0, camera.startMonitoring(new TripStartParametersBuilder()).getCode());
        for (int i = 0; i < 10; i++) {
            DeviceCameraPipelineTest.sendFrame(camera, (byte) 100);
        }

        PushDelivery.deliver(host.app, "push-3", "{\"notificationId\":\"N-live\",\"class\":\"livestream\","
                + "\"object\":\"livestream\",\"action\":\"start\",\"streamRequestId\":\"S1\",\"streamName\":\"asset-1-live\","
                + "\"awsAccessKeyId\":\"AKID\",\"awsSecretAccessKey\":\"secret\",\"awsSessionToken\":\"token\","
                + "\"awsSessionExpiry\":\"2099-01-01T00:00:00.000Z\",\"streamRegion\":\"us-west-2\","
                + "\"timestamp\":\"" + java.time.Instant.now() + "\"}");
        // AwsLiveStreamer builds the Kinesis client; its native producer (Android libraries only) can't load on the
        // JVM, so the client's initialization fails there and the SDK cancels the request (README).
        StringBuilder log = new StringBuilder();
        assertTrue(host.runUntil(() -> {
            File[] files = new File(DeviceUtil.getLogsDir(host.app)).listFiles();
            log.setLength(0);
            for (File f : files == null ? new File[0] : files) {
                try {
                    log.append(new String(java.nio.file.Files.readAllBytes(f.toPath())));
                } catch (java.io.IOException ignored) {
                }
            }
            return log.indexOf("live streaming initialization failure") >= 0;
        }, 15_000));
        assertTrue(log.toString(), log.indexOf("ProducerException: Failed loading native library") >= 0
                && log.indexOf("at dalladex.lib.AwsLiveStreamer.initVideoClient") >= 0);

        DVRRequest kept = SdkHost.onWorker(() -> AppDatabase.getDao(host.app).getDvrRequest("N-live"));
        assertEquals("live_streaming", kept.requestType);
        assertEquals("asset-1-live", kept.liveStreamName);
    }
}
