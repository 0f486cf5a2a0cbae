package com.gallania.vision.dashboard;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import com.gallania.vision.AppScreen;
import com.gallania.vision.AppStart;
import com.gallania.vision.LocalServerVisionApp;
import com.gallania.vision.models.TripViewState;
import com.gallania.vision.utils.Link;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.time.Instant;
import java.time.temporal.ChronoUnit;

/** A custom range older than a month is read from the server 30 trips a page, the next page when the list's end shows. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LocalServerVisionApp.class, qualifiers = AppStart.SCREEN)
public class TripsPagingTest {

    @Test
    public void customRangeLoadsPagesOf30() throws Exception {
        // Older than a month: the custom range asks the server, 30 trips a page.
        Instant first = Instant.now().minus(40, ChronoUnit.DAYS);
        // 31 trips, one more than a page: the first page holds 30, the second the one left.
        Dashboard.trips(31, first, Duration.ofHours(2));
        AppScreen screen = Dashboard.open("");
        // The range is set through the shared view state before the trips tab opens: 45 to 39 days
        // ago, around the trips from 40 days ago.
        Link.setValue("LinkTripViewState", new TripViewState().withCurrentPosition(-1).withDateRange(3)
                .withDateBegin(first.minus(5, ChronoUnit.DAYS)).withDateEnd(first.plus(1, ChronoUnit.DAYS)).withIsMapVisible(false));
        screen.step("tap nav_dashboard_trips");
        screen.step("wait 2000");
        RecyclerView list = (RecyclerView) screen.find("dashboard_trips_list_recycle_view");
        // Before any scrolling, only the first page has arrived.
        assertEquals(30, TripsScreenTest.trips(list));

        // The user scrolls to the end of the list: the next page is asked for.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        screen.step("wait 100");
        // After the jump to the last card, the fling scrolls the list at its end.
        list.fling(0, 2000);
        // The fling runs its frames.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        screen.step("wait 2000");
        // The second page adds the one remaining trip.
        assertEquals(31, TripsScreenTest.trips(list));
    }

    @Test
    public void customRangePickedInTheCalendar() throws Exception {
        Instant first = Instant.now().minus(40, ChronoUnit.DAYS);
        Dashboard.trips(2, first, Duration.ofHours(2));
        AppScreen screen = Dashboard.open("tap nav_dashboard_trips; wait 1000; tap Custom range");
        // The range picker (MaterialDatePicker): the user switches to typing the dates, enters them (UTC days) and saves.
        screen.step("tap mtrl_picker_header_toggle");
        // The typed days are formatted in UTC, as the picker reads them; a local zone could shift
        // a date by a day.
        java.time.format.DateTimeFormatter day = java.time.format.DateTimeFormatter.ofPattern("MM/dd/yyyy").withZone(java.time.ZoneOffset.UTC);
        ((com.google.android.material.textfield.TextInputLayout) screen.find("mtrl_picker_text_input_range_start")).getEditText()
                .setText(day.format(first.minus(2, ChronoUnit.DAYS)));
        ((com.google.android.material.textfield.TextInputLayout) screen.find("mtrl_picker_text_input_range_end")).getEditText()
                .setText(day.format(first.plus(2, ChronoUnit.DAYS)));
        // The range runs from 42 to 38 days ago; both trips are expected inside it.
        screen.step("tap confirm_button");
        screen.step("wait 2000");
        RecyclerView list = (RecyclerView) screen.find("dashboard_trips_list_recycle_view");
        assertEquals(screen.describe(), 2, TripsScreenTest.trips(list));
    }

}
