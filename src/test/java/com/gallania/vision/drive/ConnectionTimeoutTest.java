package com.gallania.vision.drive;

import static org.junit.Assert.assertTrue;

import com.gallania.vision.AppScreen;

import org.junit.Test;

/**
 * Test mode: the camera never connects within wifiConnectionTimeoutSeconds, so DriveService gives the attempt up; the
 * trip never started (the SDK reports a start only once the camera connects), so the failure screen waits for Retry.
 */
public class ConnectionTimeoutTest extends DrivingTestBase {
    @Test
    public void cameraThatNeverConnectsShowsTheFailureUntilItsWaitIsOver() throws Exception {
        AppScreen screen = home();
        steps(screen, "tap home_start_trip; " + SCAN + "; wait 1000");
        // One second past the settings' Wi-Fi timeout.
        later(screen, app().getApplicationSettingsModel().wifiConnectionTimeoutSeconds + 1);
        assertTrue(screen.describe(), screen.describe().contains("Retry"));
        // No trip row: the trip never started.
        assertTrue(read(() -> app().getTripService().getAll()).isEmpty());
        // Without an answer the attempt is dropped after 15 seconds.
        later(screen, 16);
        assertTrue(screen.describe(), screen.describe().contains("HomeFragment"));
    }
}
