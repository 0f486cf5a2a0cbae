package dalladex.lib;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.SystemClock;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowSensor;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import stubs.cloud.CloudServer;
import stubs.dashcam.RideCamStandIn;

/**
 * The jobs of a trip started as the app starts it (connectToRideCam to the RideCam stand-in, then startMonitoring),
 * each ending at the app's EventListener (the start, shared by the tests of the jobs):
 * - the phone's accelerometer (Robolectric's sensor shadow, fed here) through SensorReceiver, OrientationTracker and
 *   SensorProcessingThread with the native sensor processor stand-in: a braking harder than the trip's threshold;
 * - the trip's locations (the app's external GPS) through LoceeTileManager, the LOCEE stand-in and the speed-sign
 *   tile the cloud stand-in serves, then SpeedSignViolationChecker: driving faster than the sign allows;
 * - a vehicle the road engine's coarse detector found, through TailGatingDetector and TailGatingOutputProcessor.
 */
public abstract class TripJobs {
    static final double LAT = 37.4, LON = -122.1;
    final List<Callback.CallbackEvent> events = new CopyOnWriteArrayList<>();
    private RideCamStandIn camera;
    private CloudServer cloud;
    FirmwareUpgrader trip;

    @Before
    public void startTrip() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(app).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.READ_EXTERNAL_STORAGE);
        Shadows.shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE))
                .addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        // one 50 km/h sign, facing east, where the trip drives
        JsonObject tile = new JsonObject();
        tile.addProperty("latitudeMin", LAT - 0.001);
        tile.addProperty("latitudeMax", LAT + 0.001);
        tile.addProperty("longitudeMin", LON - 0.001);
        tile.addProperty("longitudeMax", LON + 0.001);
        tile.addProperty("changesCSV", "latitude,longitude,bearing,clusterId,speedSignValue,speedSignsDetected\n"
                + LAT + "," + LON + ",90,7,50,1\n");
        JsonArray tiles = new JsonArray();
        tiles.add(tile);
        JsonObject data = new JsonObject();
        data.add("speedSignTiles", tiles);
        cloud = new CloudServer(0, data).start();
        SharedPrefUtil.putInt(app, "lm_web_api_endpoint", LMConstants.LM_WEBAPI_QA);
        SharedPrefUtil.putString(app, "lm_web_api_url_qa", cloud.baseUrl());

        DriverMonitor.setEventListener(new EventListener() {
            @Override
            public void onHarshBrakingDetected(Callback.SensorDetectionEvent event) {
                events.add(event);
            }

            @Override
            public void onCorneringDetected(Callback.SensorDetectionEvent event) {
                events.add(event);
            }

            @Override
            public void onSpeedSignViolated(Callback.SpeedSignViolatedEvent event) {
                events.add(event);
            }

            @Override
            public void onTailGatingWarning(Callback.TailGatingWarningEvent event) {
                events.add(event);
            }

            @Override
            public void onTailGatingDetected(Callback.TailGatingDetectedEvent event) {
                events.add(event);
            }
        });
        DriverMonitor.initialize(app, "key-id", "key-secret", 1, new NotificationProvider(7) {
            public Notification notificationForTrip() {
                return new Notification.Builder(app, "trip").setSmallIcon(android.R.drawable.ic_dialog_info).build();
            }
            public Notification notificationForDataUpload() { return null; }
            public Notification notificationForDVRRequest() { return null; }
        });
        camera = new RideCamStandIn(0).start();
        System.setProperty("dalladex.ridecam.port", String.valueOf(camera.getPort()));
        System.setProperty("dalladex.ridecam.host", "127.0.0.1");
        RideCamera rideCamera = DriverMonitor.connectToRideCam(app,
                new CameraParamsBuilder().addCameraSSID("RideCam_1", false).build());
        DriverMonitor.setVehicleMoving(true);
        // as the app does, off the main thread (LmServiceImplementation.startTrip's AsyncTask)
        int[] code = {-2};
        Thread start = new Thread(() -> code[0] = rideCamera.startMonitoring(tripParameters()).getCode());
        start.start();
        start.join();
        assertEquals(0, code[0]);
        trip = (FirmwareUpgrader) rideCamera;
    }

    TripStartParametersBuilder tripParameters() {
        return new TripStartParametersBuilder();
    }

    @After
    public void stopTrip() throws Exception {
        trip.stopMonitoring();
        DriverMonitor.disconnect(RuntimeEnvironment.getApplication());
        System.clearProperty("dalladex.ridecam.port");
        System.clearProperty("dalladex.ridecam.host");
        camera.stop();
        cloud.stop();
    }

    /**
     * Runs the main looper (where the events reach the listener) until the condition holds or the time is up; the
     * device's clock moves on as the time passes (the SDK's waits for a camera frame end by it).
     */
    static boolean await(BooleanSupplier condition, long millis) throws InterruptedException {
        long deadline = System.currentTimeMillis() + millis;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(5));
            Thread.sleep(5);
        }
        return condition.getAsBoolean();
    }
}
