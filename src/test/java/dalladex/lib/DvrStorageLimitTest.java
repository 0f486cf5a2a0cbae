package dalladex.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Application;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.File;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Storage limits: DriverMonitor.allocateStorageSpaceForDVR deletes the oldest recordings above the
 * limit (files and rows) and keeps those an event video still needs; in a trip, RecordingDeleter
 * frees space oldest first, skips files still being written and stops at the target.
 */
@RunWith(RobolectricTestRunner.class)
public class DvrStorageLimitTest {
    /**
     * 2^30 = 1,073,741,824 bytes.
     */
    static final long GIB = 1024L * 1024 * 1024;

    @Test
    public void allocateStorageSpaceDeletesOldestRecordingsAboveTheLimit() throws Exception {
        Application app = initializedSdk();
        String dir = DeviceUtil.getRawRecordingDir(app);
        String storageId = DeviceUtil.getStorageId(dir);
        // Although a is the oldest (1000 to 2000), the event video at 1200 to 1800 on trip-1 still
        // needs it, so it must survive.
        RecordedFileInfo kept = recording(dir, storageId, "a", 1000, 4 * GIB, true);
        // The sizes total 4 + 4 + 4 + 1 = 13 GiB. With a 10 GiB limit, 3 GiB must go; b is the
        // oldest deletable file, so its whole 4 GiB is freed.
        RecordedFileInfo oldest = recording(dir, storageId, "b", 3000, 4 * GIB, true);
        RecordedFileInfo newer = recording(dir, storageId, "c", 5000, 4 * GIB, true);
        RecordedFileInfo newest = recording(dir, storageId, "d", 7000, GIB, true);
        EventVideo video = new EventVideo();
        video.tripId = "trip-1";
        video.fileName = "event.mp4";
        video.startTime = 1200;
        video.endTime = 1800;
        video.type = "road";
        video.pictureInPictureType = "road";
        onBackground(() -> {
            RecordedFileDao dao = AppDatabase.getRecordedFileAccessObj(app);
            for (RecordedFileInfo f : Arrays.asList(kept, oldest, newer, newest)) {
                dao.insertRecordedFile(f);
            }
            AppDatabase.getDao(app).insertEventVideo(video);
        });

        // Starts at -1, so a missing callback cannot pass as 0 freed.
        AtomicLong freed = new AtomicLong(-1);
        // 0 MB asked for both: the internal side makes up the 10 GiB total, so 3 GiB of 13 must go.
        assertTrue(DriverMonitor.allocateStorageSpaceForDVR(app, 0, 0, new DeleteDVRListener() {
            @Override
            public void onDeleteFinished(long spaceFreed) {
                freed.set(spaceFreed);
            }

            @Override
            public void onDeletingProgress(int percent) {
            }
        }));
        // The background handler and then the main looper run everything queued, before freed is
        // read.
        onBackground(() -> { });
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        assertEquals(4 * GIB, freed.get());
        assertEquals(10 * GIB, SharedPrefUtil.getLongOrDefault(app, "dvr_storage_limit_internal", -1));
        assertFalse(new File(oldest.streamFilePath).exists());
        assertTrue(new File(kept.streamFilePath).exists());
        assertTrue(new File(newer.streamFilePath).exists());
        long[] left = new long[1];
        onBackground(() -> left[0] = StorageManager.getRecordedSize(dir, app));
        // 13 - 4 = 9 GiB remains.
        assertEquals(9 * GIB, left[0]);
    }

    @Test
    public void recordingDeleterFreesOldestFinishedFilesUntilTheTarget() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String dir = DeviceUtil.getRawRecordingDir(app);
        // w is the oldest, but it is still being written (ready false), so it must be skipped.
        RecordedFileInfo writing = recording(dir, "internal", "w", 500, 100, false);
        RecordedFileInfo first = recording(dir, "internal", "x", 1000, 100, true);
        RecordedFileInfo second = recording(dir, "internal", "y", 2000, 100, true);
        RecordedFileInfo third = recording(dir, "internal", "z", 3000, 100, true);
        RecordingBatch[] batch = new RecordingBatch[1];
        onBackground(() -> {
            RecordedFileDao dao = AppDatabase.getRecordedFileAccessObj(app);
            for (RecordedFileInfo f : Arrays.asList(writing, first, second, third)) {
                dao.insertRecordedFile(f);
            }
            // Target 150 bytes: x and y (100 each) reach 200, so z is left.
            batch[0] = RecordingDeleter.deleteRecordings(app, 150, new String[]{"internal", null}, () -> false);
        });

        StringBuilder deleted = new StringBuilder();
        for (RecordedFileInfo f : batch[0].files) {
            deleted.append(f.fileId).append(' ').append(f.endTimeStamp).append(';');
        }
        // 200 is the two deleted sizes summed, and 3000 is y's end time.
        assertEquals(deleted.toString(), 200, batch[0].startTime);
        assertEquals(0, batch[0].endTime);
        assertEquals(deleted.toString(), 3000, batch[0].sizeBytes);
        assertTrue(new File(writing.streamFilePath).exists());
        assertFalse(new File(first.streamFilePath).exists());
        assertFalse(new File(second.streamFilePath).exists());
        assertTrue(new File(third.streamFilePath).exists());
    }

    private static RecordedFileInfo recording(String dir, String storageId, String id, long start, long size,
                                              boolean ready) throws Exception {
        RecordedFileInfo f = new RecordedFileInfo();
        // Only non-internal storage ids get trip-1, the trip of the event video in the first test.
        f.tripId = storageId.equals("internal") ? "trip-2" : "trip-1";
        f.fileId = id;
        f.startTS = start;
        f.endTimeStamp = start + 1000;
        f.size = size;
        f.storageId = storageId;
        f.internalStorage = true;
        f.ready = ready;
        File file = new File(dir, id + ".h264");
        // Fails if a file with this id already exists, so ids must be unique within a test.
        assertTrue(file.createNewFile());
        f.streamFilePath = file.getAbsolutePath();
        return f;
    }

    /** Runs the step on the SDK's background handler (Room refuses the main thread) and waits. */
    static void onBackground(Runnable step) throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        // countDown sits in finally, so a step that throws does not leave the wait hanging.
        BackgroundHandler.getHandler().post(() -> {
            try {
                step.run();
            } finally {
                done.countDown();
            }
        });
        // Fails the test after 20 s instead of hanging.
        assertTrue(done.await(20, TimeUnit.SECONDS));
    }

    static Application initializedSdk() {
        Application app = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        // allocateStorageSpaceForDVR is called on an SDK initialized as the app would do it.
        SdkHost.initializeAsTheApp(app);
        return app;
    }
}
