package dalladex.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.SystemClock;

import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensorManager;

/** The sensor job of a trip (see TripJobs): a hard braking and a cornering from the phone's accelerometer are the trip's events. */
public class TripSensorEventsTest extends TripJobs {
    @Test
    public void hardBrakingAndCorneringAreTheTripsEvents() throws Exception {
        // landscape at rest (gravity on x), more than the 500 samples the thread waits for, then 4 m/s^2 of
        // deceleration: 8.96 mph/s, over the default 4.5
        feed(530, new float[]{9.8f, 0f, 4f});
        // Only the braking so far.
        List<Callback.SensorDetectionEvent> events = events(Callback.SensorDetectionEvent.class);
        assertEquals(1, events.size());
        Callback.SensorDetectionEvent braking = events.get(0);
        assertEquals("Harsh-Braking", braking.getType());
        assertTrue(String.valueOf(braking.getSeverity()), braking.getSeverity() >= 4500);
        // then 4 m/s^2 sideways, over the default cornering threshold of 4.5 mph/s
        feed(120, new float[]{9.8f, 4f, 0f});
        events = events(Callback.SensorDetectionEvent.class);
        assertEquals(2, events.size());
        Callback.SensorDetectionEvent cornering = events.get(1);
        assertEquals("Cornering", cornering.getType());
        assertTrue(String.valueOf(cornering.getSeverity()), cornering.getSeverity() >= 4500);
    }

    /** Samples every 20 ms: rest samples, then the given one until the app hears of a new event. */
    private void feed(int rest, float[] sample) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SensorManager manager = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        ShadowSensorManager sensors = Shadows.shadowOf(manager);
        Sensor accelerometer = manager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        int before = events(Callback.SensorDetectionEvent.class).size();
        BooleanSupplier heard = () -> events(Callback.SensorDetectionEvent.class).size() > before;
        // At most rest + 30 samples, so at most 30 of the given sample. The loop stops as soon as
        // the app hears a new event.
        for (int i = 0; i < rest + 30 && !heard.getAsBoolean(); i++) {
            // Robolectric's SystemClock.sleep advances the device clock, so the timestamps are 20
            // ms apart.
            SystemClock.sleep(20);
            sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
                    .setValues(i < rest ? new float[]{9.8f, 0f, 0f} : sample)
                    .setTimestamp(SystemClock.elapsedRealtimeNanos()).build());
            // Each sample is drained from the orientation tracker before the next is sent.
            await(() -> trip.orientationTracker.getSampleBuffer().getCount() == 0, 500);
        }
        // The last sample's event may still be on its way after the loop.
        await(heard, 1000);
    }
}
