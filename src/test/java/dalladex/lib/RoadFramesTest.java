package dalladex.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The road-frame job: 720p frames of a trip driving at 20 m/s go through AdasEngine to its lane/tailgating worker and
 * its sign worker, which run them through the native engines (the stand-in finds nothing in a frame).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RoadFramesTest {
    @Test
    public void roadFramesReachTheLaneVehicleAndSignEngines() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        DallaDex dallaDex = DriverMonitor.getDallaDex(context);
        TripDataRecorder trip = new TripDataRecorder(context,
                new TripStartParameters(context, dallaDex, "RIDECAM", new TripStartParametersBuilder()), "trip-1", null);
        AdasEngine engine = new AdasEngine(context, true, true, null);
        // 1280 × 720 matches the FrameBuffer720p frames submitted below.
        engine.configure(new StreamParam(3.6f, 0.0028f, 1280, 720, 0f, 0f, 1f), new LocationTracker(context), trip);
        // The loop below reads both workers' counters, so configure must have created them.
        assertTrue(engine.tgThread != null && engine.allSignThread != null);
        LinkedQueue<FrameBuffer720p> pool = new LinkedQueue<>();
        int submitted = 0;
        // frames at 10 per second until each engine has had a few (the worker drops what it can't keep up with)
        while ((engine.tgThread.laneFramesProcessed < 3 || engine.tgThread.tgFramesReceived < 3) && submitted < 300) {
            FrameBuffer720p frame = new FrameBuffer720p(context, pool);
            frame.info.frameNum = ++submitted;
            // Timestamps 100 ms apart make 10 frames a second of trip time: frame 1 at 100, frame
            // 2 at 200.
            frame.info.processTimestamp = submitted * 100L;
            frame.info.location.speed = 20f;
            engine.submitFrame(frame);
            Thread.sleep(30);
        }
        // Stop before reading the counters so that no frame is still in flight.
        engine.stop();
        // above 14 m/s each frame the worker takes goes to the lane engine and the vehicle engine
        assertTrue(engine.tgThread.laneFramesProcessed + " lane", engine.tgThread.laneFramesProcessed >= 3);
        assertTrue(engine.tgThread.tgFramesReceived + " vehicle", engine.tgThread.tgFramesReceived >= 3);
        // Every submitted frame must be either accepted or rejected by each worker; none may go
        // uncounted.
        assertEquals(submitted, engine.tgAccepted + engine.tgRejected);
        assertEquals(submitted, engine.allSignAccepted + engine.allSignRejected);
        // nothing found, nothing violated
        assertTrue(trip.pendingData.toString(), trip.pendingData.keySet().stream().noneMatch(k -> k.startsWith("violations.")));
    }
}
