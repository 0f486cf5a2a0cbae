package com.gallania.vision.drive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.gallania.vision.AppScreen;
import com.gallania.vision.models.TripModel;

import org.junit.Test;

/** Test mode: the camera never connects within wifiConnectionTimeoutSeconds, so DriveService stops the trip (stop type 3). */
public class ConnectionTimeoutTest extends DrivingTestBase {
    @Test
    public void cameraThatNeverConnectsEndsTheTripAfterTheConnectionTimer() throws Exception {
        AppScreen screen = home();
        steps(screen, "tap home_start_trip; " + SCAN + "; wait 1000");
        later(screen, app().getApplicationSettingsModel().wifiConnectionTimeoutSeconds + 1);
        TripModel trip = read(() -> app().getTripService().getAll()).get(0);
        assertEquals(3, trip.stopType);   // initial-connection timeout
        assertEquals(0, trip.dashcamConnectionCount);
        assertTrue(screen.describe(), screen.describe().contains("HomeFragment"));
    }
}
