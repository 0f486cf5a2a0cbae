package dalladex.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.NetworkCapabilities;
import android.os.SystemClock;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import java.util.Date;

import stubs.cloud.CloudServer;
import stubs.pushy.PushDelivery;

/**
 * A DVR request by push (uploadRequest/tripVideo) delivered as Pushy delivers it, after a trip on the phone's camera
 * recorded its DVR files: the SDK keeps the request, cuts the clip for the asked time range from the recording
 * (decoded, re-encoded and muxed into an MP4) and uploads it through a signed URL with the clip's accelerometer file
 * (cut from the recording's acc file, which the trip's sensor thread fed from the phone's accelerometer); each step
 * moves the request's statuses on (DvrStatusUpdater) and is answered to notifications/reply, the last one FINISHED,
 * naming the uploaded clip and acc file.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DvrPushTest {
    private SdkHost host;

    @Before
    public void setUp() throws Exception {
        // Empty JSON config; the host reports a Wi-Fi connection for the uploads below.
        host = new SdkHost(new JsonObject());
        host.network(NetworkCapabilities.TRANSPORT_WIFI);
        // Robolectric's SensorManager has no sensors until one is added, so without this
        // getDefaultSensor returns null and the trip has no accelerometer to record.
        Shadows.shadowOf((SensorManager) host.app.getSystemService(Context.SENSOR_SERVICE))
                .addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
    }

    @After
    public void tearDown() {
        DriverMonitor.disconnect(host.app);
        host.stop();
    }

    @Test
    public void tripVideoRequestIsCutFromTheRecordingAndUploaded() throws Exception {
        DeviceCamPlayer camera = host.phoneCamera();
        assertEquals(0, camera.startMonitoring(new TripStartParametersBuilder()).getCode());
        // A no-op step on the background handler returns only after everything posted before it
        // has run.
        DvrStorageLimitTest.onBackground(() -> { });
        SensorManager manager = (SensorManager) host.app.getSystemService(Context.SENSOR_SERVICE);
        ShadowSensorManager sensors = Shadows.shadowOf(manager);
        Sensor accelerometer = manager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // 40 frames with distinct content (bytes 16 to 55), each preceded by one accelerometer
        // sample.
        for (int i = 0; i < 40; i++) {
            // one accelerometer sample (at rest, landscape) with each frame
            sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
                    .setValues(new float[]{9.8f, 0f, 0f}).setTimestamp(SystemClock.elapsedRealtimeNanos()).build());
            DeviceCameraPipelineTest.sendFrame(camera, (byte) (16 + i));
        }
        String tripId = camera.tripRecorder.tripId;
        camera.stopMonitoring();
        // Drains the background work left by stopMonitoring before the recording's row is read.
        DvrStorageLimitTest.onBackground(() -> { });
        RecordedFileInfo recording = SdkHost.onWorker(() ->
                AppDatabase.getRecordedFileAccessObj(host.app).getRecordedFileArray(tripId)[0]);

        // Asks for a 2 s clip, from 1 s to 3 s after the recording's start, so the range lies
        // within the recording.
        PushDelivery.deliver(host.app, "push-2", "{\"notificationId\":\"N-dvr\",\"class\":\"uploadRequest\","
                + "\"object\":\"tripVideo\",\"tripId\":\"" + tripId + "\",\"videoResolution\":\"640x360\","
                + "\"startTimeUTC\":\"" + iso(recording.startTS + 1000) + "\",\"endTimeUTC\":\"" + iso(recording.startTS + 3000) + "\"}");
        host.run(3000);
        DriverMonitor.initiateDataTransfer(host.app);
        DVRRequest kept = SdkHost.onWorker(() -> AppDatabase.getDao(host.app).getDvrRequest("N-dvr"));
        assertNotNull(kept);
        // The kept start equals the asked time, so the ISO text round-trips to the same
        // millisecond.
        assertEquals(recording.startTS + 1000, kept.startTime);
        // Waits up to 20 s for the clip to reach the cloud; the request log is the failure
        // message.
        assertTrue(host.cloud.requestLog().toString(), host.runUntil(() -> host.cloud.objects().keySet().stream()
                .anyMatch(k -> k.endsWith("/" + kept.fileName)), 20_000));
        CloudServer.StoredObject clip = host.cloud.objects().entrySet().stream()
                .filter(e -> e.getKey().endsWith("/" + kept.fileName)).findFirst().get().getValue();
        assertTrue(clip.bytes.length > 0);
        // The clip's accelerometer file, cut from the recording's acc file (which the trip's sensor thread fed), is
        // uploaded beside it.
        assertNotNull(kept.accFileName);
        assertTrue(host.cloud.requestLog().toString(), host.runUntil(() -> host.cloud.objects().keySet().stream()
                .anyMatch(k -> k.endsWith("/" + kept.accFileName)), 20_000));
        assertTrue(host.cloud.objects().entrySet().stream().filter(e -> e.getKey().endsWith("/" + kept.accFileName))
                .findFirst().get().getValue().bytes.length > 0);
        // The uploads move the request's statuses on, and the reply that follows says FINISHED for the clip and its
        // acc file and names both.
        boolean finished = host.runUntil(() -> {
            JsonObject last = lastReply("N-dvr");
            return last != null && "FINISHED".equals(last.get("status").getAsString()) && "FINISHED".equals(
                    last.getAsJsonObject("data").getAsJsonObject("accLink").get("accUploadStatus").getAsString());
        }, 20_000);
        assertTrue(host.cloud.notificationReplies().toString(), finished);
        JsonObject data = lastReply("N-dvr").getAsJsonObject("data");
        String file = data.getAsJsonArray("mediaFiles").get(0).getAsJsonObject()
                .getAsJsonObject("mediaFile").get("fileName").getAsString();
        assertTrue(file, file.endsWith(kept.fileName) && host.cloud.objects().keySet().stream()
                .anyMatch(k -> k.endsWith("/" + file)));
        String accFile = data.getAsJsonObject("accLink").get("fileName").getAsString();
        assertTrue(accFile, accFile.endsWith(kept.accFileName) && host.cloud.objects().keySet().stream()
                .anyMatch(k -> k.endsWith("/" + accFile)));
    }

    private JsonObject lastReply(String notificationId) {
        // Replies keep arriving while runUntil polls, so iteration holds the list's monitor.
        synchronized (host.cloud.notificationReplies()) {
            JsonObject last = null;
            for (JsonObject reply : host.cloud.notificationReplies()) {
                // Later replies overwrite earlier ones, so the newest reply for the id wins;
                // returns null when there is none.
                if (notificationId.equals(reply.get("notificationId").getAsString())) {
                    last = reply;
                }
            }
            return last;
        }
    }

    private static String iso(long millis) {
        // isoFormatter is one shared instance, so formatting is serialized on the class.
        synchronized (TimestampFormatter.class) {
            return TimestampFormatter.isoFormatter.format(new Date(millis));
        }
    }
}
