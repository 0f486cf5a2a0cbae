package com.gallania.vision.drive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;

import com.gallania.vision.AppScreen;
import com.gallania.vision.models.DriverModel;
import com.gallania.vision.services.Implementations.Platform.receivers.PowerConnectionReceiver;
import com.gallania.vision.VisionApp;
import com.gallania.vision.models.TripModel;

import org.junit.Test;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.robolectric.shadows.ShadowMediaPlayer;

public class DrivingTripTest extends DrivingTestBase {
    @Test
    public void tripFromHomeIsRecordedStoppedSavedAndUploaded() throws Exception {
        AppScreen screen = home();
        // The audio cues: each one the player is handed (an asset under the name the code uses).
        AtomicInteger cues = new AtomicInteger();
        ShadowMediaPlayer.setMediaInfoProvider(source -> { cues.incrementAndGet(); return new ShadowMediaPlayer.MediaInfo(26, 0); });
        steps(screen, "tap home_start_trip");
        assertTrue(screen.describe(), screen.describe().contains("DrivingConnectionFragment"));
        steps(screen, SCAN + "; wait 1000");
        assertTrue(screen.describe(), screen.describe().contains("Connecting to the dashcam in Truck 12"));
        // The SDK reports the trip started once the camera connects: only then is the trip kept.
        assertEquals(0, read(() -> app().getTripService().getAll()).size());
        steps(screen, CONNECTED);
        assertEquals(1, read(() -> app().getTripService().getAll()).size());
        steps(screen, "wait 5000");
        assertTrue(screen.describe(), screen.describe().contains("DrivingProgressFragment"));
        assertTrue(screen.describe().contains("Tap to record a clip"));

        // Keep screen on while charging, when the driver's setting asks for it.
        DriverModel driver = app().getDriverService().getCurrent();
        driver.isKeepScreenOnEnabled = true;
        read(() -> { app().getDriverService().update(driver); return null; });
        steps(screen, "wait 500; power on");
        new PowerConnectionReceiver().onReceive(VisionApp.getAppInstance(), new Intent(Intent.ACTION_POWER_CONNECTED));
        steps(screen, "wait 100");
        assertTrue(keepsScreenOn(screen.find("ongoing_trip")));
        steps(screen, "power off");
        new PowerConnectionReceiver().onReceive(VisionApp.getAppInstance(), new Intent(Intent.ACTION_POWER_DISCONNECTED));
        steps(screen, "wait 100");
        assertFalse(keepsScreenOn(screen.find("ongoing_trip")));

        // A mount warning from the camera is kept on the trip.
        app().getLMEventMediator().onCallbackCameraMountingWarning(2);
        steps(screen, "tap driving_progress_record; wait 1000");
        steps(screen, "tap driving_progress_stop");
        assertTrue(screen.describe(), screen.describe().contains("Do you want to stop the trip?"));
        steps(screen, "tap Yes; wait 3000");
        assertTrue(screen.describe(), screen.describe().contains("HomeFragment"));

        List<TripModel> trips = read(() -> app().getTripService().getAll());
        assertEquals(1, trips.size());
        TripModel trip = trips.get(0);
        assertNotNull(trip.tripRefId);
        assertEquals(2, trip.state);      // ended
        assertEquals(0, trip.stopType);   // manual
        assertEquals(2, trip.mountWarning);
        assertEquals(3, cues.get());   // trip started, dashcam connected, trip stopped
        // Sync uploads it (and then drops it from the Trips table).
        app().getSyncService().startAsync(true);
        steps(screen, "wait 3000");
        assertEquals(0, read(() -> app().getTripService().getAll()).size());
    }

    @Test
    public void assignmentCancelledOfflineIsNotSentWhenTheNetworkReturns() throws Exception {
        AppScreen screen = home();
        ConnectivityManager cm = VisionApp.getAppInstance().getSystemService(ConnectivityManager.class);
        shadowOf(cm).setNetworkCallbacksEnabled(true);
        steps(screen, "tap home_start_trip; " + SCAN + "; wait 1000");
        // The phone has no network as the dashcam connects: the asset assignment waits for one.
        shadowOf(cm).setDefaultNetworkActive(false);
        steps(screen, CONNECTED + "; wait 5000; tap driving_progress_stop; tap Yes; wait 3000");
        assertTrue(screen.describe(), screen.describe().contains("HomeFragment"));
        // The network returns after the trip stopped: the cancelled assignment is not sent.
        shadowOf(cm).setDefaultNetworkActive(true);
        steps(screen, "wait 2000");
        List<TripModel> trips = read(() -> app().getTripService().getAll());
        assertEquals(1, trips.size());
        assertEquals(0, trips.get(0).assetAssignment);
    }
}
