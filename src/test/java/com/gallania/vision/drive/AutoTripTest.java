package com.gallania.vision.drive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;

import com.gallania.vision.AppScreen;
import com.google.android.gms.common.internal.safeparcel.SafeParcelableSerializer;
import com.google.android.gms.location.ActivityRecognitionResult;
import com.google.android.gms.location.DetectedActivity;
import com.gallania.vision.VisionApp;
import com.gallania.vision.models.TripModel;

import org.junit.Test;

import java.util.List;

public class AutoTripTest extends DrivingTestBase {
    /**
     * Sends what activity recognition would: the result serialized under the extra key Play
     * services uses, to this app's package only.
     */
    private static void activity(AppScreen screen, int type, int confidence) {
        Intent intent = new Intent(VisionApp.getAppInstance().getPackageName() + ".intent.VISION_PHYSICAL_ACTIVITY")
                .setPackage(VisionApp.getAppInstance().getPackageName());
        // Both timestamps are taken now, so the result is current.
        SafeParcelableSerializer.serializeToIntentExtra(new ActivityRecognitionResult(new DetectedActivity(type, confidence),
                System.currentTimeMillis(), SystemClock.elapsedRealtime()), intent, "com.google.android.location.internal.EXTRA_ACTIVITY_RESULT");
        VisionApp.getAppInstance().sendBroadcast(intent);
        // The wait lets the receiver and the screen act on the broadcast.
        steps(screen, "wait 200");
    }

    @Test
    public void drivingStartsAnAutomaticTripForFleetType0() throws Exception {
        AppScreen screen = home();
        // Fleet type 0 with automatic trips: the auto-trip service runs with its ongoing notification.
        assertEquals("com.gallania.vision.services.Implementations.Platform.platformservices.AutoTripService",
                shadowOf(VisionApp.getAppInstance()).getNextStartedService().getComponent().getClassName());
        // Activity recognition's result, as Play services delivers it to UserActivityReceiver: below the
        // confidence level nothing starts; in a vehicle above it, a trip starts.
        activity(screen, DetectedActivity.IN_VEHICLE, 50);
        // At confidence 50 home stays; 90 opens the connection screen, so the threshold lies
        // between the two.
        assertTrue(screen.describe(), screen.describe().contains("HomeFragment"));
        activity(screen, DetectedActivity.IN_VEHICLE, 90);
        assertTrue(screen.describe(), screen.describe().contains("DrivingConnectionFragment"));
        steps(screen, SCAN + "; wait 1000; " + CONNECTED + "; wait 5000");
        // An automatic trip ends at once when the camera is lost and the user no longer drives.
        steps(screen, "emulate driving=>false; emulate camera-connected=>false; wait 1000");
        assertTrue(screen.describe(), screen.describe().contains("HomeFragment"));
        TripModel trip = read(() -> app().getTripService().getAll()).get(0);
        // Start and stop type 1: the trip was started and ended automatically.
        assertEquals(1, trip.startType);
        assertEquals(1, trip.stopType);
    }
}
