package dalladex.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.net.NetworkCapabilities;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import stubs.cloud.CloudServer;

/**
 * Face recognition in a trip on the phone's camera: FrApiHandler's attempt (faceRecognizeCoroutine, as PoseData
 * launches it with the best driver frame) crops the face, uploads the image through a signed URL and posts it to
 * face-recognition/recognize; the cloud stand-in knows the face by the uploaded bytes, and the SDK keeps the person.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FaceRecognitionTest {
    private SdkHost host;

    @After
    public void tearDown() {
        // The SDK is disconnected while the host still runs; only then is the host stopped.
        DriverMonitor.disconnect(host.app);
        host.stop();
    }

    @Test
    public void driverImageIsUploadedAndTheKnownPersonKept() throws Exception {
        JsonObject faces = new JsonObject();
        // Robolectric's YuvImage.compressToJpeg writes no bytes: the known face is the empty image.
        faces.addProperty(CloudServer.sha256(new byte[0]), "person-7");
        JsonObject data = new JsonObject();
        data.add("faces", faces);
        host = new SdkHost(data);
        host.network(NetworkCapabilities.TRANSPORT_WIFI);
        DeviceCamPlayer camera = host.phoneCamera();
        // the trip's fleet, asset and driver are the ones SdkHost set (setFleetDetails, setDriverDetails)
        assertEquals(0, camera.startMonitoring(new TripStartParametersBuilder()).getCode());
        DvrStorageLimitTest.onBackground(() -> { });

        FrApiHandler fr = new FrApiHandler(host.app, camera.tripRecorder);
        // One 4:2:0 frame, all zero: W x H luma bytes plus half as many chroma bytes.
        byte[] frame = new byte[DeviceCameraPipelineTest.W * DeviceCameraPipelineTest.H * 3 / 2];
        // The attempt blocks in runBlocking on its own thread, so this thread stays free to drive
        // the host until the attempt is done.
        Future<?> attempt = Executors.newSingleThreadExecutor().submit(() ->
                BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) ->
                        FaceRecognizeCoroutineKt.faceRecognizeCoroutine(scope, fr,
                                new Preview.BoundingBox(new int[]{400, 100, 800, 500}), frame, new FrameInfo(), 1,
                                new PoseData.HeadPose(), cont)));
        try {
            // Up to 20 s of host time; attempt.get() then rethrows, wrapped, any exception the
            // attempt ended with.
            assertTrue(host.runUntil(attempt::isDone, 20_000));
            attempt.get();
        } finally {
            // In finally, so the trip stops even when the wait or the attempt fails.
            camera.stopMonitoring();
        }

        assertTrue(host.cloud.requestLog().toString(), host.cloud.requestLog().contains("POST /face-recognition/recognize"));
        assertEquals("person-7", SharedPrefUtil.getString(host.app, "storedPersonId", null));
    }
}
