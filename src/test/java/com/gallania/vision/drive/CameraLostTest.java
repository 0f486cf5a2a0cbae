package com.gallania.vision.drive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.gallania.vision.AppScreen;
import com.gallania.vision.VisionApp;
import com.gallania.vision.models.TripModel;

import org.junit.Test;

import java.util.List;

public class CameraLostTest extends DrivingTestBase {
    @Test
    public void cameraLostIsFoundAgainOrEndsTheTripAfterItsTimeout() throws Exception {
        AppScreen screen = home();
        steps(screen, "tap home_start_trip; " + SCAN + "; wait 1000; " + CONNECTED + "; wait 5000");
        steps(screen, "emulate camera-connected=>false");
        assertTrue(screen.describe(), screen.describe().contains("Connection to the dashcam lost, reconnecting"));
        steps(screen, CONNECTED);
        assertTrue(screen.describe(), screen.describe().contains("Tap to record a clip"));

        // The timeout comes from the synced settings, so the test follows whatever the server data
        // sets.
        int timeout = app().getApplicationSettingsModel().connectionLostTimeoutSeconds;
        steps(screen, "emulate camera-connected=>false");
        // One second past the timeout.
        later(screen, timeout + 1);
        assertTrue(screen.describe(), screen.describe().contains("HomeFragment"));
        TripModel trip = read(() -> app().getTripService().getAll()).get(0);
        assertEquals(2, trip.stopType);   // lost-connection timeout
        // Two connections: the first one and the one after the reconnect.
        assertEquals(2, trip.dashcamConnectionCount);
    }
}
