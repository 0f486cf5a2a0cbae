package dalladex.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * The road job of a trip (see TripJobs): the vehicle box that the coarse detector hands to TailGatingDetector
 * (requestStart, as CoarseObjectDetector does after its native result) goes through the vehicle engine stand-in
 * and TailGatingOutputProcessor to the trip's events.
 */
public class TripTailgatingTest extends TripJobs {
    @Test
    public void aVehicleTooCloseForTheWarningThenTheHarshDurationIsAWarningThenAViolation() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        TailGatingDetector detector = new TailGatingDetector(DriverMonitor.getDallaDex(app),
                new StreamParam(3.6f, 0.0028f, 1280, 720, 0f, 0f, 1f), trip.tripRecorder, new TtcFrameQueue(app), r -> { });
        detector.thread.start();
        // a car 100 px wide: 23 m ahead, at 90 km/h a 0.93 s headway, under the default 1 s; frames 100 ms apart
        LawSettings vehicle = new LawSettings("vehicle");
        vehicle.stopLawEnabled = vehicle.speedLawEnabled = true;
        vehicle.lawType = LawSettings.LawType.NONE;
        System.arraycopy(new int[]{590, 400, 690, 480}, 0, vehicle.counters, 0, 4);
        LinkedQueue<FrameBuffer720p> pool = new LinkedQueue<>();
        java.util.function.Supplier<List<Callback.CallbackEvent>> events = () -> events(Callback.CallbackEvent.class).stream()
                .filter(e -> e instanceof Callback.TailGatingWarningEvent || e instanceof Callback.TailGatingDetectedEvent)
                .collect(java.util.stream.Collectors.toList());
        for (int i = 1; i <= 160 && events.get().size() < 2; i++) {
            FrameBuffer720p frame = new FrameBuffer720p(app, pool);
            frame.info.frameNum = i;
            frame.info.processTimestamp = i * 100L;
            frame.info.location.speed = 25f;
            detector.requestStart(frame, vehicle);
            int processed = i;
            await(() -> detector.framesProcessed >= processed, 2000);
            // the default durations: a warning at 10.5 s (0.7 of 15 s), the violation at 15 s
            if (i == 104) assertTrue(events.get().toString(), events.get().isEmpty());
            if (i == 149) assertTrue(events.get().toString(), await(() -> events.get().size() == 1, 1000));
        }
        detector.stop();
        await(() -> events.get().size() >= 2, 1000);
        assertEquals(2, events.get().size());
        assertTrue(events.get().get(0) instanceof Callback.TailGatingWarningEvent);
        Callback.TailGatingDetectedEvent violation = (Callback.TailGatingDetectedEvent) events.get().get(1);
        // severity: the mean headway while too close
        assertEquals(0.924f, violation.getSeverity(), 0.01f);
    }

    @Test
    public void theTtcOfTheOnlyBufferedFrameIsFound() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        TtcFrameQueue queue = new TtcFrameQueue(app);
        FrameBuffer720p frame = new FrameBuffer720p(app, new LinkedQueue<>());
        frame.info.timestamp = 1_000_000L;
        queue.addFrame(frame, 0.93f);
        assertEquals(0.93f, queue.getTtc(1000, 0, 50), 0.001f);
    }
}
