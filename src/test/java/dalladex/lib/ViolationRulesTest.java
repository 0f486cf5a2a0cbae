package dalladex.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The rules the engines hand their results to, with the trip's default violation settings: the sensor thread's
 * hard braking (threshold and ten-second hold-off), the speed-sign check (limit plus allowance, minimum posted
 * speed, conflicting signs), the upper speed limit (limit plus 2 km/h, two-minute hold-off, severity) and the road
 * engines' tailgating output (minimum speed, ten-second hold-off, severity, halved threshold while the vehicle stays).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ViolationRulesTest {
    /** The trip as the rules see it: default ADAS parameters; the events they create are kept here. */
    static class Trip extends TripDataRecorder {
        ADASParameters adas = new ADASParameters.ADASParametersBuilder().build();
        final List<Event.EventBuilder> events = new CopyOnWriteArrayList<>();
        final List<Integer> brakingSeverities = new CopyOnWriteArrayList<>();

        Trip(Context context) {
            super(context, new TripStartParameters(), "trip-1", null);
        }

        @Override
        public ADASParameters getAdasParameters() {
            return adas;
        }

        @Override
        public Event addEvent(Event.EventBuilder eb) {
            events.add(eb);
            return null;
        }

        @Override
        public Event reportViolation(String name, LMLocation location, boolean enoughLowSpeedCond, int eventSeverity,
                                     int accuracy, int severity, int resultFlag, float threshold) {
            brakingSeverities.add(eventSeverity);
            return null;
        }
    }

    /** A location source whose next fix has the given speed (m/s). */
    static class Fixes extends LocationTracker {
        float speed;

        Fixes(Context context) {
            super(context);
        }

        @Override
        public LMLocation waitForLocation(LMLocation target, long timeout) {
            target.speed = speed;
            return target;
        }
    }

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void hardBrakingNeedsTheThresholdAndTenSecondsSinceTheLastOne() {
        Trip trip = new Trip(context);
        SensorProcessingThread thread = new SensorProcessingThread(context, trip, new OrientationTracker(null, 0),
                null, null, null);
        thread.adasParameters = trip.adas;
        // default threshold 4.5 mph/s; the estimate in m/s^2 is scaled by 2.24: 2.0 gives 4480, 2.1 gives 4704
        thread.reportHardBraking(new LMLocation(), false, 2.0f, 0f, 0, 0);
        assertTrue(trip.brakingSeverities.isEmpty());
        thread.reportHardBraking(new LMLocation(), false, -2.1f, 0f, 0, 0);
        assertEquals(List.of(4704), trip.brakingSeverities);
        SystemClock.sleep(9000);
        thread.reportHardBraking(new LMLocation(), false, 3f, 0f, 0, 0);
        assertEquals(1, trip.brakingSeverities.size());
        SystemClock.sleep(1000);
        thread.reportHardBraking(new LMLocation(), false, 3f, 0f, 0, 0);
        assertEquals(List.of(4704, 6720), trip.brakingSeverities);
    }

    @Test
    public void aSpeedSignIsViolatedAboveItsLimitPlusTheAllowance() throws Exception {
        Trip trip = new Trip(context);
        Fixes fixes = new Fixes(context);
        trip.speedTracker = fixes;
        SpeedSignViolationChecker checker = new SpeedSignViolationChecker(fixes, trip, context);
        // 50 km/h sign, 5 mph (8.05 km/h) allowance: 59.05 km/h is allowed, 60 km/h is not
        assertEquals(1, checker.startCheckingForViolation(50, 50, false, true, 1, 50, false, new LMLocation()));
        fixes.speed = 59f / 3.6f;
        checker.checkForViolation();
        assertTrue(trip.events.isEmpty());
        assertEquals(1, checker.startCheckingForViolation(50, 50, false, true, 1, 50, false, new LMLocation()));
        fixes.speed = 60f / 3.6f;
        checker.checkForViolation();
        assertEquals(1, trip.events.size());
        Event.EventBuilder violation = trip.events.get(0);
        assertEquals("Traffic-Speed-Violated", violation.eventName);
        assertTrue(violation.isPublic);
        // severity: the km/h over the sign in mph
        assertEquals(10 * 0.622f, violation.severity, 1e-3);

        // a second sign more than one apart while the check runs cancels it
        assertEquals(1, checker.startCheckingForViolation(50, 50, false, true, 1, 50, false, new LMLocation()));
        assertEquals(2, checker.startCheckingForViolation(70, 70, false, false, 1, 70, false, new LMLocation()));
        assertEquals("SpeedSignDetectionConflict", trip.events.get(1).eventName);
        assertTrue(!checker.isCheckingForViolation());
    }

    @Test
    public void signsAtOrUnderTheMinimumPostedSpeedAreNotChecked() {
        Trip trip = new Trip(context);
        trip.adas = new ADASParameters.ADASParametersBuilder().setSpeedingViolationConfig(
                ViolationConfiguration.Speeding.builder().setEnabled(true).setMinimumPostedSpeedEnforced(30).build()).build();
        SpeedSignViolationChecker checker = new SpeedSignViolationChecker(new Fixes(context), trip, context);
        assertEquals(0, checker.startCheckingForViolation(30, 30, false, true, 1, 30, false, new LMLocation()));
        assertTrue(!checker.isCheckingForViolation());
    }

    @Test
    public void aSignIgnoredUnderTheMinimumDoesNotHideTheNextConflict() {
        Trip trip = new Trip(context);
        trip.adas = new ADASParameters.ADASParametersBuilder().setSpeedingViolationConfig(
                ViolationConfiguration.Speeding.builder().setEnabled(true).setMinimumPostedSpeedEnforced(30).build()).build();
        SpeedSignViolationChecker checker = new SpeedSignViolationChecker(new Fixes(context), trip, context);
        assertEquals(0, checker.startCheckingForViolation(30, 30, false, true, 1, 30, false, new LMLocation()));
        // the ignored sign's window ends (posted 6.5 s later)
        checker.onRemoveCallback();
        assertEquals(1, checker.startCheckingForViolation(50, 50, false, false, 1, 50, false, new LMLocation()));
        assertEquals(2, checker.startCheckingForViolation(70, 70, false, true, 1, 70, false, new LMLocation()));
    }

    @Test
    public void theUpperSpeedLimitNeedsTwoKmhOverAndTwoMinutesBetweenEvents() {
        Trip trip = new Trip(context);
        SpeedLimitMonitor monitor = new SpeedLimitMonitor(DriverMonitor.getDallaDex(context), trip);
        // default 75 mph = 121 km/h; 123 km/h is not over it by more than 2, 124 km/h is
        monitor.onLocation(fix(123f, 200_000));
        monitor.onLocation(fix(124f, 200_001));
        monitor.onLocation(fix(150f, 319_000));
        monitor.onLocation(fix(150f, 321_002));
        long deadline = System.currentTimeMillis() + 3000;
        while (trip.events.size() < 2 && System.currentTimeMillis() < deadline) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            SystemClock.sleep(10);
        }
        assertEquals(2, trip.events.size());
        Event.EventBuilder first = trip.events.get(0);
        assertEquals("MaxSpeedExceeded", first.eventName);
        assertTrue(first.isPublic);
        // 3 km/h over, in mph
        assertEquals(3 * 0.622f, first.severity, 1e-3);
        assertEquals(29 * 0.622f, trip.events.get(1).severity, 1e-3);
    }

    @Test
    public void tailgatingNeedsTheMinimumSpeedAndTenSecondsAndHalvesItsThresholdUntilTheVehicleIsGone() {
        Trip trip = new Trip(context);
        trip.speedTracker = new Fixes(context);
        TailGatingOutputProcessor rules = new TailGatingOutputProcessor(context, null, trip, trip.adas);
        float[] thresholds = new float[5];
        rules.setThresholds(thresholds);
        TailGatingOutputProcessor.DetectionOutput tg = new TailGatingOutputProcessor.DetectionOutput();
        tg.vehicleDetected = true;
        tg.tgEventType = 2;
        tg.tgMeanTtcSeverity = 0.8f;
        tg.blobDetails = new int[4];
        RawFrame frame = new FrameBuffer720p(context, new LinkedQueue<>());
        // default minimum 40 mph (17.9 m/s): 17 m/s is under it
        for (float[] speedAndTime : new float[][]{{17f, 0}, {20f, 20_000}, {20f, 29_999}, {20f, 30_000}}) {
            frame.info.location.speed = speedAndTime[0];
            frame.info.processTimestamp = (long) speedAndTime[1];
            rules.processOutput(frame, tg, thresholds, false);
        }
        assertEquals(2, trip.events.size());
        assertEquals("Tail-Gating-Detected", trip.events.get(0).eventName);
        assertEquals(0.8f, trip.events.get(0).severity, 0f);
        assertEquals(0.25f, thresholds[2], 1e-6);
        tg.vehicleDetected = false;
        tg.tgEventType = 0;
        rules.processOutput(frame, tg, thresholds, false);
        assertEquals(1f, thresholds[2], 1e-6);
    }

    private static LMLocation fix(float kmh, long timestamp) {
        LMLocation location = new LMLocation();
        location.speed = kmh / 3.6f;
        location.timestamp = timestamp;
        return location;
    }
}
