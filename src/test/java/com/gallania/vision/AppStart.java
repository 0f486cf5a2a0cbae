package com.gallania.vision;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * Starts the app under Robolectric, which plays Android, its host: VisionApp is created (pointed at
 * the server stand-in on this machine by LocalServerVisionApp) and the launcher activity is launched.
 * Prints what the screen shows and writes it as a PNG to target/screens/, then does the same after each step of the system property "steps":
 * <pre>
 * mvn -q -B test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false \
 *     -Dsteps="type login_email driver@example.com; type login_password secret; tap login_button"
 * </pre>
 * Steps: tap &lt;shown text or view id&gt;, type &lt;view id&gt; &lt;text&gt;, back, wait &lt;ms&gt; and the others of AppScreen.
 * Not named *Test, so the default test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = AppStart.SCREEN, application = LocalServerVisionApp.class)
public class AppStart {
    /** A phone-sized screen: 720 x 1280 pixels. */
    public static final String SCREEN = "w360dp-h640dp-xhdpi";

    @Test
    public void start() throws Exception {
        AppScreen screen = AppScreen.launch();
        // The screen as launched is shown as number 0, so the steps count from 1.
        show(screen, 0, "start");
        int number = 0;
        for (String step : AppScreen.steps(System.getProperty("steps"))) {
            screen.step(step);
            show(screen, ++number, step);
        }
    }

    private static void show(AppScreen screen, int number, String step) throws Exception {
        // The name is the two-digit number, then the step with each run of characters other than
        // letters, digits and underscore turned into one underscore: step 3, "tap login_button",
        // gives 03-tap_login_button.png. The padding keeps files in step order up to 99.
        File png = screen.writePng(new File("target/screens", String.format("%02d-%s.png", number, step.replaceAll("[^A-Za-z0-9_]+", "_"))));
        System.out.println("== " + number + ": " + step);
        System.out.print(screen.describe());
        System.out.println("Screen image: " + png.getPath());
    }
}
