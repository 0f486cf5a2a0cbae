package dalladex.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.os.SystemClock;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The driver-frame job: a RIDECAM_PLUS trip with the DMS drowsiness and distraction packages runs the CPU driver
 * pipeline (DriverFacingPipeline: face, pose, landmarks, drowsiness and distraction) on driver frames with the model assets;
 * the stand-in finds no face, so no event. DrowsinessDetector's rules then turn the native engines' reports (closed
 * eyes, looking down, a distraction severity), handed in where they arrive in Java, into events.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DriverFramesTest {
    /** What the drowsiness engine hands back through the native call: status (1 drowsy, 2 looking down), severity. */
    static class DrowsinessReport extends DrowsinessNative {
        int[] status = {0, 0, 0, 0};

        DrowsinessReport(Context context) {
            super(context);
        }

        @Override
        public void applyParameters(float blinkThreshold, float speedThreshold, int rightHandDrive) {
        }

        @Override
        public DrowsinessDetector.CalibrationPose runInference(ObjectBox frame, int w, int h, EnginePerformanceStats s) {
            return new DrowsinessDetector.CalibrationPose(status, new float[12], false);
        }

        @Override
        public void release() {
        }
    }

    /** What the distraction engine hands back: distracted with the given severity. */
    static class DistractionReport extends DistractionProcessor {
        float severity;

        DistractionReport(Context context) {
            super(context, null);
        }

        @Override
        public void applyParams(float a, float b, float c, float d, float e, float f, float g, int h, float i, float j,
                                float k, float l, int m) {
        }

        @Override
        public DistractionEngine.DistractionResult processFrame(ModuleRunContext frame, Checkpoint checkpoint, float acc,
                                                                int rhd, float[] in, float[] out, int flags,
                                                                EnginePerformanceStats stats) {
            return new DistractionEngine.DistractionResult(frame.settings.getFrameId(),
                    severity > 0 ? DistractionEngine.DistractionResult.DistractedCode.DISTRACTED
                            : DistractionEngine.DistractionResult.DistractedCode.NO_DISTRACTION, severity);
        }

        @Override
        public void release() {
        }
    }

    private final Context app = RuntimeEnvironment.getApplication();
    private final DallaDex dallaDex = DriverMonitor.getDallaDex(app);
    private final List<Event.EventBuilder> events = new CopyOnWriteArrayList<>();
    private TripDataRecorder trip;
    private DriverFacingPipeline monitor;
    private final LinkedQueue<FrameBuffer720p> pool = new LinkedQueue<>();

    @Before
    public void dmsTrip() {
        SharedPrefUtil.putString(app, SharedPrefUtil.buildLmConfigKey("f1", "a1"), "{\"fleetId\":\"f1\",\"assetId\":\"a1\","
                + "\"cameraType\":\"RIDECAM_PLUS\",\"plusPackages\":[\"DMS_DROWSINESS\",\"DMS_DISTRACTION\"],\"configuration\":{\"distractedDrivingEnabled\":true}}");
        TripStartParametersBuilder builder = new TripStartParametersBuilder();
        builder.fleetId = "f1";
        builder.assetId = "a1";
        trip = new TripDataRecorder(app, new TripStartParameters(app, dallaDex, "RIDECAM_PLUS", builder), "trip-1", null) {
            @Override
            public Event addEvent(Event.EventBuilder eb) {
                events.add(eb);
                return null;
            }
        };
        monitor = new DefaultRecorderFactory().createOptionalRecorder(dallaDex, false, true, false, false, box -> { }, false);
    }

    /** A frame with the driver's face found, as the landmark stage hands it to the drowsiness stage. */
    private ObjectBox driverFrame(float speed) {
        FrameBuffer720p frame = new FrameBuffer720p(app, pool);
        frame.info.location.speed = speed;
        int[] face = {500, 100, 700, 300};
        return new ObjectBox(new ModuleRunContext(new FaceCropTask(frame, new Preview.DetectionResult(1, face, 1, face),
                monitor.pool), new PoseData.FrameData(new float[12], 1)), new float[136]);
    }

    @Test
    public void driverFramesGoThroughThePipelineAndClosedEyesAtSpeedAreReportedOncePerMinute() throws Throwable {
        monitor.start(new LocationTracker(app), trip, null, null);
        assertTrue(monitor.drowsinessEnabled && monitor.distractionEnabled && monitor.distractionEngine != null);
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
        assertTrue(events.toString(), events.stream().noneMatch(e -> e.isPublic));

        DrowsinessReport report = new DrowsinessReport(app);
        DrowsinessDetector rule = new DrowsinessDetector(dallaDex, trip, report, monitor);
        events.clear();
        report.status = new int[]{1, 70, 0, 80};
        // the default minimum speed is 6.25 mph: 1 m/s is under it, 10 m/s over it
        rule.processFrameNative(driverFrame(1f));
        rule.processFrameNative(driverFrame(10f));
        assertEquals(1, events.size());
        Event.EventBuilder drowsy = events.get(0);
        assertEquals("Drowsy-Driving-Detected", drowsy.eventName);
        assertTrue(drowsy.isPublic);
        assertEquals(70f, drowsy.severity, 0f);
        // looking down shares the minute
        report.status = new int[]{2, 60, 0, 60};
        SystemClock.sleep(59_000);
        rule.processFrameNative(driverFrame(10f));
        assertEquals(1, events.size());
        SystemClock.sleep(1_001);
        rule.processFrameNative(driverFrame(10f));
        assertEquals(2, events.size());
        assertEquals("Distracted-Driving", events.get(1).eventName);
    }

    @Test
    public void distractionWarnsAboveItsWarningThresholdEverySixSecondsAndViolatesAboveItsViolationThresholdOncePerMinute()
            throws Throwable {
        monitor.distractionEnabled = true;
        DistractionReport distraction = new DistractionReport(app);
        monitor.distractionEngine = new DistractionEngine(distraction, trip, null, null);
        DrowsinessDetector rule = new DrowsinessDetector(dallaDex, trip, new DrowsinessReport(app), monitor);
        // default thresholds: a warning above 50, a violation above 55
        for (float severity : new float[]{50f, 52f}) {
            distraction.severity = severity;
            rule.processFrameNative(driverFrame(10f));
        }
        SystemClock.sleep(6_000);
        rule.processFrameNative(driverFrame(10f));
        assertEquals(1, events.size());
        assertEquals("Distracted-Warning", events.get(0).eventName);
        SystemClock.sleep(1);
        rule.processFrameNative(driverFrame(10f));
        distraction.severity = 60f;
        rule.processFrameNative(driverFrame(10f));
        rule.processFrameNative(driverFrame(10f));
        assertEquals(3, events.size());
        assertEquals("Distracted-Warning", events.get(1).eventName);
        Event.EventBuilder violation = events.get(2);
        assertEquals("Distracted-Driving", violation.eventName);
        assertEquals(60f, violation.severity, 0f);
        SystemClock.sleep(60_001);
        rule.processFrameNative(driverFrame(10f));
        assertEquals(4, events.size());
    }
}
