/*
 * Receives Android sensor events and writes accelerometer, gyroscope and magnetometer readings
 * into a shared OrientationTracker. At construction it starts a named HandlerThread and, if a
 * SensorManager exists, records which of the three sensor types the device has. Accelerometer
 * samples go through OrientationTracker.onSensorChanged at most once per 17 ms. Gyroscope and
 * magnetometer values are copied straight into the tracker's arrays and stamped with the tracker's
 * current sampleTime.
 */
package dalladex.lib;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.HandlerThread;

import java.util.List;

public class SensorReceiver implements SensorEventListener {
    public boolean hasGyroscope = false;
    public boolean hasAccelerometer = false;
    public boolean hasMagnetometer = false;
    public SensorManager sensorManager;
    public OrientationTracker orientationState;

    public Handler sensorHandler;
    public final AppLogger settings;
    /**
     * Starting at -200 lets the first accelerometer event pass the throttle for any elapsed time
     * of 0 or more.
     */
    public long lastSensorTimeMs = -200;

    public SensorReceiver(OrientationTracker orientationState, Context context) {
        this.orientationState = orientationState;

        this.settings = AppLogger.getInstance(context);

        NamedThreadFactory threadFactory = NamedThreadFactory.getInstance();
        HandlerThread handlerThread = threadFactory.createHandlerThread("InternalSensorReceiver");
        handlerThread.start();
        sensorHandler = new Handler(handlerThread.getLooper());

        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        // Without a SensorManager, all three availability flags stay false.
        if (sensorManager == null) {
            return;
        }
        detectSensors();
    }

    /**
     * Each flag is only ever set to true here, never cleared, so calling this again can add
     * sensors but not remove them.
     */
    public final void detectSensors() {
        List<Sensor> deviceSensors = sensorManager.getSensorList(Sensor.TYPE_ALL);
        for (int i = 0; i < deviceSensors.size(); i++) {
            int type = deviceSensors.get(i).getType();
            if (type == Sensor.TYPE_ACCELEROMETER) {
                hasAccelerometer = true;
            }
            if (type == Sensor.TYPE_MAGNETIC_FIELD) {
                hasMagnetometer = true;
            }
            if (type == Sensor.TYPE_GYROSCOPE) {
                hasGyroscope = true;
            }
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            float[] values = event.values;
            long now = DeviceUtil.getElapsedMillis();
            // Keeps accelerometer samples more than 17 ms apart. For example, events at 100, 110
            // and 120 ms: 100 passes, 110 is dropped (gap 10), and 120 passes (gap 20 from 100).
            if (now - lastSensorTimeMs > 17) {
                orientationState.onSensorChanged(values, now, false);
                lastSensorTimeMs = now;
            }
        }
        if (event.sensor.getType() == Sensor.TYPE_GYROSCOPE) {
            float[] values = event.values;
            OrientationTracker tracker = this.orientationState;
            float[] readings = tracker.sensorValues;
            // Gyroscope values occupy slots 6 to 8 of the tracker's shared sensor array.
            readings[6] = values[0];
            readings[7] = values[1];
            readings[8] = values[2];
            // The gyro sample takes the tracker's last sample time rather than the event's own
            // timestamp.
            tracker.gyroSampleTime = tracker.sampleTime;
        }
        if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
            float[] values = event.values;
            OrientationTracker tracker = this.orientationState;
            float[] magReadings = tracker.geomagnetic;
            magReadings[0] = values[0];
            magReadings[1] = values[1];
            magReadings[2] = values[2];
            // Same as for the gyroscope: the magnetometer reading gets the tracker's sampleTime.
            tracker.magSampleTime = tracker.sampleTime;
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }
}
