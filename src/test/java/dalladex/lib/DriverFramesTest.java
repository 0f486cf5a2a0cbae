package dalladex.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.os.SystemClock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The driver-frame job: a RIDECAM_PLUS trip with the DMS drowsiness package runs the CPU driver pipeline
 * (DriverMonitor2: face, pose, landmarks, drowsiness) on driver frames with the model assets; the stand-in finds no
 * face, so no event. DrowsinessDetector's rule then turns a drowsiness report of the native engine into an event.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DriverFramesTest {
    /** The drowsiness engine's report for closed eyes, as the native call hands it back: status 1, severity 70. */
    static class ClosedEyes extends DrowsinessNative {
        ClosedEyes(Context context) {
            super(context);
        }

        @Override
        public void applyParameters(float blinkThreshold, float speedThreshold, int rightHandDrive) {
        }

        @Override
        public DrowsinessDetector.CalibrationPose runInference(ObjectBox frame, int w, int h, EnginePerformanceStats s) {
            return new DrowsinessDetector.CalibrationPose(new int[]{1, 70, 0, 80}, new float[12], false);
        }

        @Override
        public void release() {
        }
    }

    @Test
    public void driverFramesReachTheDrowsinessRuleWhichReportsClosedEyesAtSpeedOncePerMinute() throws Throwable {
        Context app = RuntimeEnvironment.getApplication();
        DallaDex dallaDex = DriverMonitor.getDallaDex(app);
        SharedPrefUtil.putString(app, SharedPrefUtil.buildLmConfigKey("f1", "a1"),
                "{\"fleetId\":\"f1\",\"assetId\":\"a1\",\"cameraType\":\"RIDECAM_PLUS\",\"plusPackages\":[\"DMS_DROWSINESS\"],\"configuration\":{}}");
        TripStartParametersBuilder builder = new TripStartParametersBuilder();
        builder.fleetId = "f1";
        builder.assetId = "a1";
        List<Event.EventBuilder> events = new CopyOnWriteArrayList<>();
        TripDataRecorder trip = new TripDataRecorder(app, new TripStartParameters(app, dallaDex, "RIDECAM_PLUS", builder),
                "trip-1", null) {
            @Override
            public Event addEvent(Event.EventBuilder eb) {
                events.add(eb);
                return null;
            }
        };
        DriverMonitor2 monitor = new DefaultRecorderFactory().createOptionalRecorder(dallaDex, false, true, false, false,
                box -> { }, false);
        monitor.start(new LocationTracker(app), trip, null, null);
        assertTrue(monitor.drowsinessEnabled && monitor.drowsinessDetector != null);
        LinkedQueue<FrameBuffer720p> pool = new LinkedQueue<>();
        for (int i = 1; i <= 300 && monitor.drowsinessDetector.framesProcessed < 5; i++) {
            FrameBuffer720p frame = new FrameBuffer720p(app, pool);
            frame.info.frameNum = i;
            frame.info.processTimestamp = i * 100L;
            frame.info.timestamp = i * 100_000L;
            frame.info.location.speed = 20f;
            monitor.addFrame(frame);
            Thread.sleep(20);
        }
        for (FrameEngine<?> stage : new FrameEngine<?>[]{monitor.cameraSource, monitor.cameraEngine,
                monitor.distractionDetector, monitor.drowsinessDetector}) {
            stage.stop();
            // each stage ran its engine on the frames, none crashed
            assertTrue(stage.getEngineName(), stage.framesProcessed >= 5 && stage.failCount == 0 && stage.launchCount == 1);
        }
        assertTrue(events.toString(), events.stream().noneMatch(e -> e.eventName.contains("Drowsy")));

        DrowsinessDetector rule = new DrowsinessDetector(dallaDex, trip, new ClosedEyes(app), monitor);
        FrameBuffer720p frame = new FrameBuffer720p(app, pool);
        int[] face = {500, 100, 700, 300};
        ObjectBox closedEyes = new ObjectBox(new ModuleRunContext(new FaceCropTask(frame,
                new Preview.DetectionResult(1, face, 1, face), monitor.pool), new PoseData.FrameData(new float[12], 1)),
                new float[136]);
        events.clear();
        // the default minimum speed is 6.25 mph: 1 m/s is under it, 10 m/s over it
        frame.info.location.speed = 1f;
        rule.processFrameNative(closedEyes);
        frame.info.location.speed = 10f;
        rule.processFrameNative(closedEyes);
        SystemClock.sleep(59_000);
        rule.processFrameNative(closedEyes);
        assertEquals(1, events.size());
        Event.EventBuilder drowsy = events.get(0);
        assertEquals("Drowsy-Driving-Detected", drowsy.eventName);
        assertTrue(drowsy.isPublic);
        assertEquals(70f, drowsy.severity, 0f);
        SystemClock.sleep(1_001);
        rule.processFrameNative(closedEyes);
        assertEquals(2, events.size());
    }
}
