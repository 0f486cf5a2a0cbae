package com.gallania.vision.drive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.gallania.vision.AppScreen;
import com.gallania.vision.LocalServerVisionApp;
import com.gallania.vision.VisionApp;
import com.gallania.vision.models.DriverModel;
import com.gallania.vision.models.TripModel;


import org.junit.Test;
import org.robolectric.annotation.Config;

import dalladex.lib.RideMonitorService;
import stubs.dashcam.RideCamStandIn;

/**
 * Test mode off: the trip from the home screen goes through LmServiceImplementation into the dashcam SDK
 * (DriverMonitor.initialize at login, connectToRideCam, startMonitoring, stopMonitoring) against the RideCam
 * stand-in, found by the app's Wi-Fi scan; the SDK's events come back through LmEventMediator.
 */
@Config(application = LocalServerVisionApp.class)
public class RideCamTripFromStartTest extends DrivingTestBase {
    @Test
    public void tripWithTheRealSdkFromHome() throws Exception {
        RideCamStandIn camera = LocalServerVisionApp.rideCam;
        // Starts from a camera that is not recording, so the later check shows the trip's start
        // made it record.
        camera.recording = false;
        AppScreen screen = home();

        steps(screen, "tap home_start_trip");
        assertTrue(screen.describe(), screen.describe().contains("DrivingConnectionFragment"));
        steps(screen, "scan HomeNet,RIDECAM_00A1B2");
        // Waits at most 30 one-second steps for both the recording camera and the progress screen;
        // the asserts below report the screen if either never happens.
        for (int i = 0; i < 30 && !(camera.recording && screen.describe().contains("DrivingProgressFragment")); i++) {
            steps(screen, "wait 1000");
        }
        assertTrue(screen.describe(), screen.describe().contains("Tap to record a clip"));
        assertTrue(camera.recording);

        // The ongoing notification: the host runs the foreground service that the SDK starts, with the app's notification
        // (whose text the auto-trip service, running for this fleet type, has set).
        RideMonitorService service = screen.services().running(RideMonitorService.class);
        assertNotNull(service);
        Notification ongoing = shadowOf((NotificationManager) VisionApp.getAppInstance().getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(4444);
        // assertSame, not assertEquals: the posted notification must be the app's own instance,
        // and the service must run in the foreground with that same object.
        assertSame(app().getNotificationService().getNotification(), ongoing);
        assertSame(ongoing, shadowOf(service).getLastForegroundNotification());

        // Keep screen on while charging (the driver's setting): PowerConnectionReceiver as registered outside test mode.
        DriverModel driver = app().getDriverService().getCurrent();
        driver.isKeepScreenOnEnabled = true;
        read(() -> { app().getDriverService().update(driver); return null; });
        steps(screen, "wait 500; power on");
        assertTrue(keepsScreenOn(screen.find("ongoing_trip")));
        steps(screen, "power off");
        assertFalse(keepsScreenOn(screen.find("ongoing_trip")));

        steps(screen, "tap driving_progress_stop; tap Yes");
        // Stopping is waited for at most 20 one-second steps, until the home screen is back.
        for (int i = 0; i < 20 && !screen.describe().contains("HomeFragment"); i++) {
            steps(screen, "wait 1000");
        }
        assertTrue(screen.describe(), screen.describe().contains("HomeFragment"));
        assertFalse(camera.recording);
        TripModel trip = read(() -> app().getTripService().getAll()).get(0);
        assertEquals(2, trip.state);
        assertEquals(0, trip.stopType);
        assertTrue(trip.tripRefId, trip.tripRefId.startsWith("request_"));   // the SDK's trip id, from its TripStarted event
        app().getSyncService().startAsync(true);
        steps(screen, "wait 3000");
        // After a sync cycle no trip is left in the local table, so the stopped trip was uploaded
        // and removed.
        assertEquals(0, read(() -> app().getTripService().getAll()).size());
    }
}
