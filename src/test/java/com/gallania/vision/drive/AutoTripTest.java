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

public class AutoTripTest extends DrivingTestBase {
    @Test
    public void drivingStartsAnAutomaticTripForFleetType0() throws Exception {
        AppScreen screen = home();
        // Fleet type 0 with automatic trips: the auto-trip service runs with its ongoing notification.
        assertEquals("com.gallania.vision.services.Implementations.Platform.platformservices.AutoTripService",
                shadowOf(VisionApp.getAppInstance()).getNextStartedService().getComponent().getClassName());
        steps(screen, "emulate driving=>true");
        assertTrue(screen.describe(), screen.describe().contains("DrivingConnectionFragment"));
        steps(screen, SCAN + "; wait 1000; " + CONNECTED + "; wait 5000");
        // An automatic trip ends at once when the camera is lost and the user no longer drives.
        steps(screen, "emulate driving=>false; emulate camera-connected=>false; wait 1000");
        assertTrue(screen.describe(), screen.describe().contains("HomeFragment"));
        TripModel trip = read(() -> app().getTripService().getAll()).get(0);
        assertEquals(1, trip.startType);
        assertEquals(1, trip.stopType);
    }
}
