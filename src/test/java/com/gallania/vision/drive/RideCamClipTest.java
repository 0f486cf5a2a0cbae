package com.gallania.vision.drive;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.gallania.vision.AppScreen;
import com.gallania.vision.LocalServerVisionApp;
import com.google.gson.JsonObject;

import java.util.function.Predicate;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import stubs.cloud.CloudServer;

/**
 * Test mode off, as RideCamTripFromStartTest, in a process of its own (the SDK's state is static, initialized once a
 * process) and with the start's graphics (text is drawn: the clip's inscription).
 */
@Config(application = LocalServerVisionApp.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RideCamClipTest extends DrivingTestBase {
    /**
     * The driver's clip on a RideCam trip: the SDK records the camera's stream, ends the clip (the driving screen goes
     * back to "Tap to record a clip") and keeps the finished trip; its pending work then cuts the clip from the recording
     * and uploads it and the trip to the SDK's cloud.
     */
    @Test
    public void clipOfARideCamTrip() throws Exception {
        AppScreen screen = home();
        steps(screen, "tap home_start_trip; scan RIDECAM_00A1B2");
        // Up to 30 s for the camera to connect and the driving screen to show.
        for (int i = 0; i < 30 && !screen.describe().contains("Tap to record a clip"); i++) {
            steps(screen, "wait 1000");
        }
        // A few seconds of recording before the clip is asked for.
        steps(screen, "wait 3000; tap driving_progress_record");
        assertTrue(screen.describe(), screen.describe().contains("Recording a clip"));
        // Up to 40 s for the SDK to end the clip.
        for (int i = 0; i < 40 && !screen.describe().contains("Tap to record a clip"); i++) {
            steps(screen, "wait 1000");
        }
        assertTrue(screen.describe(), screen.describe().contains("Tap to record a clip"));
        steps(screen, "tap driving_progress_stop; tap Yes");
        // Up to 20 s to get back home.
        for (int i = 0; i < 20 && !screen.describe().contains("HomeFragment"); i++) {
            steps(screen, "wait 1000");
        }
        String tripId = read(() -> app().getTripService().getAll()).get(0).tripRefId;

        // The SDK's pending work (its services, run by the host) cuts the clip from the recording and uploads it and
        // the finished trip to the SDK's cloud.
        CloudServer cloud = LocalServerVisionApp.cloud;
        // A clip's key holds the trip id after "eventVideo_Driver recording_" and ends in .mp4.
        Predicate<String> clip = key -> key.contains("/eventVideo_Driver recording_" + tripId + "_") && key.endsWith(".mp4");
        // Up to 30 s for both the trip and the clip; either may arrive first.
        for (int i = 0; i < 30 && !(cloud.trips().containsKey(tripId) && cloud.objects().keySet().stream().anyMatch(clip)); i++) {
            steps(screen, "wait 1000");
        }
        assertTrue(cloud.requestLog().toString(), cloud.trips().containsKey(tripId));
        // The trip can be uploaded more than once; the last upload must be the finished one.
        JsonObject uploaded = cloud.trips().get(tripId).get(cloud.trips().get(tripId).size() - 1);
        assertFalse(uploaded.toString(), uploaded.get("ongoing").getAsBoolean());
        assertTrue(uploaded.toString(), uploaded.toString().contains("Driver recording"));
        String key = cloud.objects().keySet().stream().filter(clip).findFirst().orElse(null);
        assertNotNull(cloud.requestLog().toString(), key);
        // The clip has content, not only a key.
        assertTrue(cloud.objects().get(key).bytes.length > 0);
    }
}
