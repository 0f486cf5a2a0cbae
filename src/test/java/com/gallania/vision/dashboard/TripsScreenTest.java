package com.gallania.vision.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.gallania.vision.AppScreen;
import com.gallania.vision.AppStart;
import com.gallania.vision.LocalServerVisionApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.time.Instant;
import java.time.temporal.ChronoUnit;

/** Trips by range; a tapped event opens the trip screen, where a review is requested; the event's video full screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LocalServerVisionApp.class, qualifiers = AppStart.SCREEN)
public class TripsScreenTest {

    @Test
    public void tripsByRangeThenEventOpensTripWithReview() throws Exception {
        // The data file's trip of today, one more today and one three days ago.
        Dashboard.trips(1, Instant.now().minusSeconds(1800), Duration.ofMinutes(30));
        Dashboard.trips(1, Instant.now().minus(3, ChronoUnit.DAYS), Duration.ofDays(1));
        AppScreen screen = Dashboard.open("tap nav_dashboard_trips; wait 1000");
        // Before any range is tapped the list counts today's two trips.
        assertTrue(screen.visibleTexts().toString(), screen.visibleTexts().contains("2 trips"));
        screen.step("tap Month");
        screen.step("wait 1000");
        // Month adds the trip from three days ago.
        assertTrue(screen.visibleTexts().toString(), screen.visibleTexts().contains("3 trips"));
        // Back to Today before the events are listed.
        screen.step("tap Today");
        screen.step("wait 1000");

        screen.step("tap Events");
        screen.step("wait 1000");
        screen.step("tap Harsh braking");
        screen.step("wait 500");
        // The tapped event opens a child fragment; the trip screen is its parent.
        assertEquals("TripFragment", screen.topFragment().getParentFragment().getClass().getSimpleName());
        // The player keeps its panel's height, with the back button over it, so the trip screen's own texts show.
        assertTrue(screen.visibleTexts().toString(), screen.visibleTexts().containsAll(java.util.Arrays.asList("Full screen", "Truck 12", "Harsh braking", "Request review")));
        screen.step("tap Request review");
        screen.step("wait 1000");
        // The event is marked requested (4) and the server stand-in holds the request.
        java.lang.reflect.Field viewModel = com.gallania.vision.ui.fragments.BaseFragment.class.getDeclaredField("viewModel");
        // viewModel is a private field of BaseFragment, so it is read by reflection from the trip
        // fragment.
        viewModel.setAccessible(true);
        com.gallania.vision.viewmodels.dashboard.TripViewModel trip =
                (com.gallania.vision.viewmodels.dashboard.TripViewModel) viewModel.get(screen.topFragment().getParentFragment());
        assertEquals(4, trip.event.reviewStatus);
    }

    @Test
    public void tripVideoPlaysAndFullScreenOpensVideoActivity() throws Exception {
        // The data file's trip, whose event video the server stand-in serves (stubs/media). The trip screen's own player
        // gets its video only once the Play-services map is ready (selectEvent), which never happens here; the
        // full-screen button needs only the event's video to be reachable.
        AppScreen screen = Dashboard.open("tap nav_dashboard_trips; wait 1000; tap Events; wait 1000");
        // Both of the trip's events show under its asset's name.
        java.util.List<String> texts = screen.visibleTexts();
        // Order matters: the asset's name first, then braking, then cornering.
        assertTrue(texts.toString(), texts.indexOf("Truck 12") >= 0 && texts.indexOf("Truck 12") < texts.indexOf("Harsh braking")
                && texts.indexOf("Harsh braking") < texts.indexOf("Harsh cornering"));
        screen.step("tap Harsh braking");
        screen.step("wait 500");
        screen.step("tap Full screen");
        screen.step("wait 1000");
        assertEquals("VideoActivity", screen.activity().getClass().getSimpleName());
        assertTrue(screen.visibleTexts().toString(), screen.visibleTexts().contains("Harsh braking"));
        assertTrue(screen.visibleTexts().contains("Road camera"));
        android.widget.VideoView video = (android.widget.VideoView) screen.find("video_fullscreen_player");
        org.robolectric.shadows.ShadowVideoView player = org.robolectric.Shadows.shadowOf(video);
        // The local server's port is chosen at run time, hence \d+.
        assertTrue(player.getVideoURIString(), player.getVideoURIString().matches("http://127\\.0\\.0\\.1:\\d+/media/harsh-braking\\.mp4"));
        // The host's media framework has the video ready: the activity starts it.
        player.getOnPreparedListener().onPrepared(new android.media.MediaPlayer());
        assertTrue(video.isPlaying());
    }

    /**
     * Counts only TripsCardViewModel cards in the adapter's current list; cards of any other type
     * are skipped.
     */
    static int trips(RecyclerView list) {
        int count = 0;
        for (Object card : ((com.gallania.vision.ui.adapters.CardAdapter) list.getAdapter()).getCurrentList()) {
            count += card instanceof com.gallania.vision.viewmodels.dashboard.TripsCardViewModel ? 1 : 0;
        }
        return count;
    }
}
