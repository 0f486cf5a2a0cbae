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

/** The sensor job of a trip (see TripJobs): a hard braking from the phone's accelerometer reaches the app. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TripSensorEventsTest extends TripJobs {
    @Test
    public void hardBrakingReachesTheAppsListener() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowSensorManager sensors = Shadows.shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE));
        Sensor accelerometer = ((SensorManager) app.getSystemService(Context.SENSOR_SERVICE))
                .getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // landscape at rest (gravity on x), more than the 500 samples the thread waits for, then 4 m/s^2 of
        // deceleration: 8.96 mph/s, over the default 4.5
        for (int i = 0; i < 560 && events.isEmpty(); i++) {
            SystemClock.sleep(20);
            sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
                    .setValues(new float[]{9.8f, 0f, i < 530 ? 0f : 4f}).setTimestamp(SystemClock.elapsedRealtimeNanos())
                    .build());
            await(() -> trip.orientationTracker.getSampleBuffer().getCount() == 0, 500);
        }
        await(() -> !events.isEmpty(), 1000);
        assertEquals(1, events.size());
        Callback.SensorDetectionEvent braking = (Callback.SensorDetectionEvent) events.get(0);
        assertTrue(String.valueOf(braking.getSeverity()), braking.getSeverity() >= 4500);
    }
}
