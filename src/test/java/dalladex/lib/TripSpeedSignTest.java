package dalladex.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.SystemClock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensorManager;

/** The speeding job of a trip (see TripJobs): driving past a tile's speed sign faster than it allows. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TripSpeedSignTest extends TripJobs {
    /** Without media: a RideCam trip has no road frame on the phone for the violation's image. */
    @Override
    TripStartParametersBuilder tripParameters() {
        return new TripStartParametersBuilder().setMediaCapture(false);
    }

    @Test
    public void speedingPastATileSpeedSignIsAViolation() throws Exception {
        // 20 m/s (72 km/h) eastwards through the 50 km/h sign: the first fix starts the engine and fetches the tile
        for (int i = 0; i < 40 && events.isEmpty(); i++) {
            DriverMonitor.setExternalGPS((byte) 1, LAT, LON, 0, 20f, 90f, 8);
            SystemClock.sleep(1000);
            await(() -> !events.isEmpty(), 200);
        }
        assertEquals(1, events.size());
        Callback.SpeedSignViolatedEvent violation = (Callback.SpeedSignViolatedEvent) events.get(0);
        // 72 km/h at a 50 sign: 22 km/h over, 13 mph
        assertEquals(13, violation.getExceededSpeed());
        // the app has not set metric units: the limit is shown in mph
        assertEquals(31, violation.getSpeedLimit());
    }
}
