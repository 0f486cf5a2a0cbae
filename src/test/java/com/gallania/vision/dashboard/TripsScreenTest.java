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

/** Trips by range; a tapped event opens the trip screen, where a review is requested. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LocalServerVisionApp.class, qualifiers = AppStart.SCREEN)
public class TripsScreenTest {

    @Test
    public void tripsByRangeThenEventOpensTripWithReview() throws Exception {
        Dashboard.trips(2, Instant.now().minusSeconds(1800), Duration.ofMinutes(30));
        Dashboard.trips(1, Instant.now().minus(3, ChronoUnit.DAYS), Duration.ofDays(1));
        AppScreen screen = Dashboard.open("tap nav_dashboard_trips; wait 1000");
        assertTrue(screen.visibleTexts().toString(), screen.visibleTexts().contains("2 trips"));
        screen.step("tap Month");
        screen.step("wait 1000");
        assertTrue(screen.visibleTexts().toString(), screen.visibleTexts().contains("3 trips"));
        screen.step("tap Today");
        screen.step("wait 1000");

        screen.step("tap Events");
        screen.step("wait 1000");
        screen.step("tap Harsh braking");
        screen.step("wait 500");
        assertEquals("TripFragment", screen.topFragment().getParentFragment().getClass().getSimpleName());
        // Robolectric's media player plays no video: the video view says so in its error dialog.
        android.app.Dialog error = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        if (error != null && error.isShowing()) {
            screen.step("back");
        }
        screen.step("tap Request review");
        screen.step("wait 1000");
        // The event is marked requested (4) and the server stand-in holds the request.
        java.lang.reflect.Field viewModel = com.gallania.vision.ui.fragments.BaseFragment.class.getDeclaredField("viewModel");
        viewModel.setAccessible(true);
        com.gallania.vision.viewmodels.dashboard.TripViewModel trip =
                (com.gallania.vision.viewmodels.dashboard.TripViewModel) viewModel.get(screen.topFragment().getParentFragment());
        assertEquals(4, trip.event.reviewStatus);
    }

    static int trips(RecyclerView list) {
        int count = 0;
        for (Object card : ((com.gallania.vision.ui.adapters.CardAdapter) list.getAdapter()).getCurrentList()) {
            count += card instanceof com.gallania.vision.viewmodels.dashboard.TripsCardViewModel ? 1 : 0;
        }
        return count;
    }
}
