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

public class DrivingTripFailureTest extends DrivingTestBase {
    @Test
    public void tripThatCannotStartRecordsAFailure() throws Exception {
        AppScreen screen = home();
        // Location services off: a failure, and no trip screen.
        steps(screen, "location off; tap home_start_trip");
        assertTrue(screen.describe(), screen.describe().contains("HomeFragment"));
        // Failures add up over the test: one row after this start, two after the next.
        assertEquals(1, read(() -> app().getVisionDatabase().tripFailureDao().getAll()).size());

        // No dashcam in the scan: the connection screen says so and offers retry, and a failure is kept.
        steps(screen, "location on; tap home_start_trip; emulate wifi-scan=>[]; wait 500");
        assertTrue(screen.describe(), screen.describe().contains("Dashcam not found"));
        assertTrue(screen.describe().contains("Retry"));
        assertEquals(2, read(() -> app().getVisionDatabase().tripFailureDao().getAll()).size());
        // Without an answer the attempt is dropped after 15 seconds.
        later(screen, 16);
        assertTrue(screen.describe(), screen.describe().contains("HomeFragment"));
    }
}
