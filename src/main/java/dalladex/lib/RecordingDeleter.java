package dalladex.lib;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Frees DVR storage by deleting the oldest recordings first (files and rows), on the given
 * storages only, keeping every recording that overlaps an event video and the files still being
 * written.
 */
public final class RecordingDeleter {
    private RecordingDeleter() {}

    /**
     * Deletes until spaceToFree bytes are freed, no deletable recording is left, or the check
     * cancels. storageIds[0] is the internal storage, storageIds[1] the external one (may be null).
     *
     * @return the batch: startTime = bytes freed on internal storage, endTime = bytes freed on
     *     external storage, files = the deleted recordings, locked = cancelled before done,
     *     sizeBytes = the latest end time among the deleted recordings (-1 if none).
     */
    public static RecordingBatch deleteRecordings(Context context, long spaceToFree, String[] storageIds,
                                                  DvrStorageManager.CancelCheck cancelCheck) {
        RecordedFileDao dao = AppDatabase.getRecordedFileAccessObj(context);
        List<RecordedFileInfo> deleted = new ArrayList<>();
        long freedInternal = 0;
        long freedExternal = 0;
        long latestEnd = -1;
        boolean cancelled = false;
        // A zero or negative target deletes nothing.
        boolean done = spaceToFree <= 0;
        while (!done && !cancelled) {
            // Queried again each pass, since rows deleted in the last pass are gone.
            List<RecordedFileInfo> batch = dao.getRecordedFilesBefore(Long.MAX_VALUE, storageIds);
            int deletedInBatch = 0;
            for (RecordedFileInfo file : batch) {
                if (cancelCheck != null && cancelCheck.isCancelled()) {
                    cancelled = true;
                    break;
                }
                // Checked before each deletion, so the overshoot is at most one file; e.g. target
                // 100 MB with files of 60 and 50 MB frees 110 MB.
                if (freedInternal + freedExternal >= spaceToFree) {
                    done = true;
                    break;
                }
                // Files not yet ready are still being written and are kept.
                if (!file.ready) {
                    continue;
                }
                dao.deleteRecordedFile(file);
                deleted.add(file);
                deletedInBatch++;
                // Anything not on storageIds[0], including a null storageId, is counted as
                // external.
                if (file.storageId != null && file.storageId.equals(storageIds[0])) {
                    freedInternal += file.size;
                } else {
                    freedExternal += file.size;
                }
                latestEnd = Math.max(latestEnd, file.endTimeStamp);
            }
            // A pass that deletes nothing ends the loop, so skip-only batches cannot spin forever.
            if (deletedInBatch == 0) {
                done = true;
            }
        }
        if (latestEnd >= 0) {
            // Left unchanged when nothing was deleted.
            SharedPrefUtil.putLong(context, "oldest_dvr_timestamp", latestEnd);
        }
        return new RecordingBatch(freedInternal, freedExternal, deleted, cancelled, latestEnd);
    }
}
