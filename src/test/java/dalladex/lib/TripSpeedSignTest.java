package dalladex.lib;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;

import java.util.List;

import org.junit.Test;

/** The speeding job of a trip (see TripJobs): driving past a tile's speed sign faster than it allows. */
public class TripSpeedSignTest extends TripJobs {
    @Test
    public void speedingPastATileSpeedSignIsAViolation() throws Exception {
        // 20 m/s (72 km/h) eastwards through the 50 km/h sign: the first fix starts the engine and fetches the tile
        for (int i = 0; i < 40 && events(Callback.SpeedSignViolatedEvent.class).isEmpty(); i++) {
            // 20 m/s at bearing 90, heading east.
            DriverMonitor.setExternalGPS((byte) 1, LAT, LON, 0, 20f, 90f, 8);
            SystemClock.sleep(1000);
            await(() -> !events(Callback.SpeedSignViolatedEvent.class).isEmpty(), 200);
        }
        List<Callback.SpeedSignViolatedEvent> events = events(Callback.SpeedSignViolatedEvent.class);
        assertEquals(1, events.size());
        Callback.SpeedSignViolatedEvent violation = events.get(0);
        // 72 km/h at a 50 sign: 22 km/h over, 13 mph
        assertEquals(13, violation.getExceededSpeed());
        // the driver's sign module, which the app sets at login (DriverMonitor.setSignModule), is metric: the limit in km/h
        assertEquals(50, violation.getSpeedLimit());
    }
}
