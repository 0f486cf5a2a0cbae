package dalladex.lib;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.util.Log;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;
import org.tukaani.xz.LZMAInputStream;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.time.Duration;

/**
 * The SDK's log lines go to a log file; once that file is older than 12 hours the next line rotates it, and the
 * finished file is compressed (LZMA) and encrypted into the upload folder under its upload name.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LogFileUploadTest {

    @Test
    public void finishedLogFileIsCompressedForUpload() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppLogger logger = AppLogger.getInstance(app);
        // 300 lines, so waitFor can tell when the writer has caught up with all of them.
        for (int i = 0; i < 300; i++) {
            logger.log("LMService", "onCreate", "line " + i, Log.VERBOSE);
        }
        File logs = new File(DeviceUtil.getLogsDir(app));
        // Writing lags behind log(), so the file is polled until it holds the 300 lines.
        File[] written = waitFor(logs, ".log", 300);
        assertEquals(1, written.length);
        // Read now, because rotation removes this file.
        byte[] original = Files.readAllBytes(written[0].toPath());

        // 13 h passes the 12-hour age at which the file is rotated.
        ShadowSystemClock.advanceBy(Duration.ofHours(13));
        // Rotation happens only when the next line is logged, so one more line is needed.
        logger.log("LMService", "onCreate", "next day", Log.VERBOSE);

        // Up to 200 polls of 25 ms, about 5 s, for the rotation to remove the file.
        for (int i = 0; i < 200 && written[0].exists(); i++) {
            Thread.sleep(25);
        }
        assertFalse(written[0].exists());
        File[] upload = waitFor(new File(DeviceUtil.getFilesBaseDir(app)), "_v2.log", 0);
        assertEquals(1, upload.length);
        assertTrue(upload[0].getName().startsWith("log_sdk_android_"));
        byte[] compressed = CryptoUtils.decrypt(Files.readAllBytes(upload[0].toPath()));
        try (InputStream in = new LZMAInputStream(new ByteArrayInputStream(compressed))) {
            // The upload holds only the lines from before rotation; "next day" is not in it.
            assertArrayEquals(original, in.readAllBytes());
        }
    }

    /** Files in dir whose names end with suffix, once they hold at least lines lines (or after 5 s). */
    private static File[] waitFor(File dir, String suffix, int lines) throws Exception {
        File[] found = new File[0];
        // 200 polls of 25 ms: about 5 s.
        for (int i = 0; i < 200; i++) {
            found = dir.listFiles((d, name) -> name.endsWith(suffix));
            // Only the first matching file is checked for size and lines.
            if (found != null && found.length > 0 && found[0].length() > 0
                    && (lines == 0 || Files.readAllLines(found[0].toPath()).size() >= lines)) {
                break;
            }
            Thread.sleep(25);
        }
        return found;
    }
}
