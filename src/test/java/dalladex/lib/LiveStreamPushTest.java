package dalladex.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.media.MediaCodec;
import android.net.NetworkCapabilities;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.ByteBuffer;
import java.util.function.Predicate;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaCodec;

import stubs.pushy.PushDelivery;

/**
 * A live-stream request by push (livestream/start) delivered as Pushy delivers it, during a trip on the phone's camera
 * whose asset has the LIVE_STREAMING package: the SDK keeps it as a live_streaming request, DriverMonitor.startLiveStreaming
 * hands it with the push's AWS credentials to the camera's player, and AwsLiveStreamer builds the Kinesis client
 * (aws-android-sdk-core is on the class path; its native producer is the stand-in in stubs/native, README) and streams
 * the camera's encoded frames into it. The producer acknowledges each fragment as persisted once the next key frame
 * closes it, which moves the request to streaming; the stream stops on a livestream/stop push or at the request's
 * maximum duration. Each status goes back to the cloud stand-in as a notification reply. A request whose AWS session
 * has expired is refused by the producer and cancelled.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = LiveStreamPushTest.PhoneAvcEncoder.class)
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
    public void liveStreamRequestStreamsCameraFramesUntilStoppedOrItsMaximumDuration() throws Exception {
        // The trip runs and the camera has sent frames before any request arrives.
        DeviceCamPlayer camera = tripWithLiveStreaming();

        // A request whose AWS session has expired: the producer refuses its stream, and the SDK cancels the request
        // after its retries.
        startStream("N-old", "S0", 600, "2000-01-01T00:00:00.000Z");
        assertTrue(host.runUntil(() -> status("N-old") == DVRRequest.CANCELLED, 15_000));
        assertEquals("INITIALIZATION_FAILED", reply("N-old", "CANCELED").getAsJsonObject("data").get("reason").getAsString());

        // Streams until a stop push.
        startStream("N-live", "S1", 600, "2099-01-01T00:00:00.000Z");
        DVRRequest kept = request("N-live");
        assertEquals("live_streaming", kept.requestType);
        assertEquals("asset-1-live", kept.liveStreamName);
        // STREAMING needs a persisted fragment, and a fragment closes only at the next key frame
        // (every 10th output), so this allows up to 100 frames.
        streamUntil(camera, "N-live", r -> r.status == DVRRequest.STREAMING, 100);
        JsonObject started = reply("N-live", "STARTED");
        assertTrue(started.toString(), started.getAsJsonObject("data").has("startTimeUTC"));
        PushDelivery.deliver(host.app, "push-4", "{\"notificationId\":\"N-stop\",\"class\":\"livestream\","
                + "\"object\":\"livestream\",\"action\":\"stop\",\"streamRequestId\":\"S1\"}");
        // Checked after the stop push, so the stop is what ends this request.
        streamUntil(camera, "N-live", r -> r.status == DVRRequest.FINISHED, 20);
        assertEquals("stop notification received", reply("N-live", "FINISHED").getAsJsonObject("data").get("message").getAsString());

        // Streams until its maximum duration (2 s; each camera frame moves the clock on 100 ms).
        startStream("N-live2", "S2", 2, "2099-01-01T00:00:00.000Z");
        streamUntil(camera, "N-live2", r -> r.status == DVRRequest.FINISHED, 40);
        // Only FINISHED was waited for; this checks the request had also reported STARTED.
        reply("N-live2", "STARTED");
        assertEquals("max time reached", reply("N-live2", "FINISHED").getAsJsonObject("data").get("message").getAsString());
    }

    /** A trip on the phone's camera, whose asset's configuration has the LIVE_STREAMING package. */
    private DeviceCamPlayer tripWithLiveStreaming() throws Exception {
        // The LIVE_STREAMING entry in plusPackages is what allows the asset to live-stream.
        host.cloud.putAssetConfiguration("fleet-1", "asset-1", JsonParser.parseString("{\"fleetId\":\"fleet-1\","
                + "\"assetId\":\"asset-1\",\"cameraType\":\"RIDECAM_PLUS\",\"active\":true,\"plusPackages\":[\"LIVE_STREAMING\"],\"configuration\":{}}")
                .getAsJsonObject());
        DriverMonitor.initiateAssetConfigFetch(host.app, "fleet-1", "asset-1");
        // The fetched configuration must be stored before the trip starts.
        assertTrue(host.runUntil(() -> SharedPrefUtil.getLmConfig(host.app) != null, 10_000));
        DeviceCamPlayer camera = host.phoneCamera();
        assertEquals(0, camera.startMonitoring(new TripStartParametersBuilder()).getCode());
        for (int i = 0; i < 10; i++) {
            DeviceCameraPipelineTest.sendFrame(camera, (byte) 100);
        }
        return camera;
    }

    private void startStream(String notificationId, String streamRequestId, int maxSeconds, String sessionExpiry)
            throws Exception {
        // Each request has its own push id, taken from its notification id.
        PushDelivery.deliver(host.app, "push-" + notificationId, "{\"notificationId\":\"" + notificationId + "\","
                + "\"class\":\"livestream\",\"object\":\"livestream\",\"action\":\"start\","
                + "\"streamRequestId\":\"" + streamRequestId + "\",\"streamName\":\"asset-1-live\","
                + "\"maxStreamDurationSeconds\":" + maxSeconds + ","
                + "\"awsAccessKeyId\":\"AKID\",\"awsSecretAccessKey\":\"secret\",\"awsSessionToken\":\"token\","
                + "\"awsSessionExpiry\":\"" + sessionExpiry + "\",\"streamRegion\":\"us-west-2\","
                + "\"timestamp\":\"" + java.time.Instant.now() + "\"}");
        // Waits until the SDK has moved the request past PENDING; a request not yet stored counts
        // as -1.
        assertTrue(host.runUntil(() -> status(notificationId) > DVRRequest.PENDING, 10_000));
    }

    /** The camera sends frames (at most the given number) while the host runs, until the request is as wanted. */
    private void streamUntil(DeviceCamPlayer camera, String notificationId, Predicate<DVRRequest> wanted, int frames)
            throws Exception {
        // The request is checked before each frame, so no frame is sent if it already matches.
        for (int i = 0; i < frames && !wanted.test(request(notificationId)); i++) {
            DeviceCameraPipelineTest.sendFrame(camera, (byte) 100);
            // Each frame is followed by 100 ms of host time.
            host.run(100);
        }
        DVRRequest request = request(notificationId);
        // On failure the message shows the request's last status and message.
        assertTrue("status " + request.status + ": " + request.message, wanted.test(request));
    }

    private DVRRequest request(String notificationId) throws Exception {
        return SdkHost.onWorker(() -> AppDatabase.getDao(host.app).getDvrRequest(notificationId));
    }

    /**
     * The checked exception is rethrown as an AssertionError so this can run inside the runUntil
     * condition.
     */
    private int status(String notificationId) {
        try {
            DVRRequest request = request(notificationId);
            return request == null ? -1 : request.status;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The notification reply with this status that the cloud stand-in received for the request. */
    private JsonObject reply(String notificationId, String status) throws InterruptedException {
        JsonObject[] found = new JsonObject[1];
        host.runUntil(() -> {
            // The list is read under its own lock, as it may grow while the host runs.
            synchronized (host.cloud.notificationReplies()) {
                for (JsonObject r : host.cloud.notificationReplies()) {
                    // With several matches, the last one in the list is kept.
                    if (notificationId.equals(r.get("notificationId").getAsString())
                            && status.equals(r.get("status").getAsString())) {
                        found[0] = r;
                    }
                }
            }
            return found[0] != null;
        }, 10_000);
        assertTrue(notificationId + " " + status + ": " + host.cloud.notificationReplies(), found[0] != null);
        return found[0];
    }

    /**
     * The phone's H.264 encoder as Android's give their output (the host's part): each codec's first output is its
     * parameter sets alone, flagged as codec config, then one NAL a frame, an IDR flagged as key frame first and every
     * 10th frame, P frames between; a frame's payload is the last byte of what the host's encoder made of it (the
     * frame's luma, see SdkHost.phoneCamera).
     */
    @Implements(value = MediaCodec.class, isInAndroidSdk = false)
    public static class PhoneAvcEncoder extends ShadowMediaCodec {
        /**
         * Set only at construction; decoder outputs pass through unchanged.
         */
        private boolean encoder;
        private int outputs;

        @Override
        @Implementation
        protected void __constructor__(String name, boolean nameIsType, boolean encoder) {
            super.__constructor__(name, nameIsType, encoder);
            this.encoder = encoder;
        }

        @Override
        @Implementation
        protected int native_dequeueOutputBuffer(MediaCodec.BufferInfo info, long timeoutUs) {
            int index = super.native_dequeueOutputBuffer(info, timeoutUs);
            // Only encoder outputs with data are rewritten; empty buffers are left as they are.
            if (encoder && index >= 0 && info.size > 0) {
                ByteBuffer out = getBuffer(false, index);
                // Read before the buffer is overwritten: the last byte of the host encoder's
                // output.
                byte luma = out.get(info.offset + info.size - 1);
                int n = outputs++;
                // Output 0 is the codec config, so key frames are outputs 1, 11, 21, ...
                boolean key = n % 10 == 1;
                // H.264 NAL header bytes: 0x67 SPS and 0x68 PPS, each after a 4-byte start code;
                // 0x65 an IDR slice, 0x41 a non-IDR slice.
                byte[] nal = n == 0 ? new byte[]{0, 0, 0, 1, 0x67, 0x42, 0, 0, 0, 1, 0x68, 0x4e}
                        : new byte[]{0, 0, 0, 1, (byte) (key ? 0x65 : 0x41), luma};
                // clear() writes the NAL from position 0, so the info is set to offset 0 and the
                // NAL's length.
                out.clear();
                out.put(nal);
                info.set(0, nal.length, info.presentationTimeUs, n == 0 ? MediaCodec.BUFFER_FLAG_CODEC_CONFIG
                        : key ? MediaCodec.BUFFER_FLAG_KEY_FRAME : 0);
            }
            return index;
        }
    }
}
