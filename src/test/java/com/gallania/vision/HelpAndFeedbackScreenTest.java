package com.gallania.vision;

import static com.gallania.vision.SettingsScreensTest.component;
import static com.gallania.vision.SettingsScreensTest.rows;
import static com.gallania.vision.SettingsScreensTest.settings;
import static com.gallania.vision.SettingsScreensTest.shows;
import static com.gallania.vision.SettingsScreensTest.until;
import static com.gallania.vision.SettingsScreensTest.zips;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Instant;
import java.util.stream.Stream;

/**
 * Help and feedback from the app's start against the server stand-in: the FAQ of the device's language, a
 * problem report (DriverService.sendFeedbackReport, multipart zip) and the reset. A class of its own:
 * Robolectric keeps the app's statics from one test method to the next.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = AppStart.SCREEN, application = LocalServerVisionApp.class)
public class HelpAndFeedbackScreenTest {

    @Test
    public void helpFaqReportAndReset() throws Exception {
        AppScreen screen = settings();
        screen.step("tap Help and feedback");
        until(screen, "the FAQ", () -> shows(screen, "How do I start a trip?"));
        assertFalse("only the device's language", shows(screen, "¿Cómo inicio un viaje?"));

        screen.step("tap Report a problem");
        screen.step("type problem_feedback_textedit The camera drops Wi-Fi");
        screen.step("tap feedback_send");
        Path reports = LocalServerVisionApp.server.getFeedbackDir();
        until(screen, "the report's zip on the server", () -> zips(reports) == 1);

        android.app.Activity before = screen.activity();
        long resetAt = System.currentTimeMillis();
        screen.step("tap Reset");
        screen.step("tap button1");
        // The cached server data of before the reset is gone (the new dashboard's sync fills it again).
        until(screen, "the cache cleared", () -> rows("SyncJournal WHERE createdAt < " + resetAt) == 0);
        until(screen, "a new dashboard", () -> screen.activity() != before);
        assertEquals("DashboardActivity", screen.activity().getClass().getSimpleName());
    }

    @Test
    public void aReportIsSentOnce() throws Exception {
        AppScreen screen = settings();
        screen.step("tap Help and feedback");
        screen.step("tap Report a problem");
        screen.step("type problem_feedback_textedit The camera drops Wi-Fi");
        screen.step("tap feedback_send");
        Path reports = LocalServerVisionApp.server.getFeedbackDir();
        until(screen, "the report's zip on the server", () -> zips(reports) >= 1);
        try (Stream<Path> files = Files.walk(reports)) {
            for (Path zip : (Iterable<Path>) files.filter(p -> p.toString().endsWith(".zip"))::iterator) Files.delete(zip);
        }
        // A later change to the driver row (each sync stamps its time there) sends the report no second time.
        component().getDriverService().setLastSyncedAt(Instant.now());
        screen.step("wait 2000");
        assertEquals(0, zips(reports));
    }

}
