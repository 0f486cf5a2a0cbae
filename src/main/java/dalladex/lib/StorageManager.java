/*
 * Static helpers that measure and free recording storage on two roots, with internal at index 0
 * and external at index 1 of getStorageRoots. Space accounting combines filesystem totals, sizes
 * recorded in the recorded-files table and per-root limits kept in shared preferences.
 * clearPartialDVR frees space on each root by passing that root's recorded files to deleteDVR. It
 * then removes empty recording folders and reports the freed byte count to the listener on the
 * main handler.
 */
package dalladex.lib;

import android.content.Context;
import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import java.io.File;
import java.util.List;

public class StorageManager {
    /**
     * Free space is the smaller of the disk's usable bytes and the configured budget minus what
     * the table records there. Example: a 64 GB disk, a 10 GB limit and 4 GB recorded give min(64,
     * 10) - 4 = 6 GB, and with 20 GB usable the result is 6 GB. The result is negative when more
     * is recorded than the limit allows, and 0 for a null path or root.
     */
    public static long getFreeSpaceForPath(Context context, String path, String storageRoot, long limit) {
        if (path == null || storageRoot == null) {
            return 0;
        }
        File dirFile = new File(path);
        long totalSpace = dirFile.getTotalSpace();
        long usedSpaceByDallaDex = AppDatabase.getRecordedFileAccessObj(context).getTotalSize(storageRoot);
        long actualAvailableSpace = Math.min(totalSpace,limit) - usedSpaceByDallaDex;
        return Math.min(dirFile.getUsableSpace(),actualAvailableSpace);
    }

    public static long getInternalLimit(Context context) {
        // With no external limit set, the internal default is 10 GiB (10737418240 bytes),
        // otherwise 0; the trailing L makes the last multiplication long, after the int product
        // 10485760. A stored preference overrides either default.
        long defaultLimit = getExternalLimit(context) == 0? 10 * 1024 * 1024 * 1024L : 0;
        return SharedPrefUtil.getLongOrDefault(context, "dvr_storage_limit_internal", defaultLimit);
    }

    public static String[] getStorageRoots(Context context) {
        String internalStorageId = DeviceUtil.getStorageId(DeviceUtil.getRawRecordingDir(context));
        String externalStorageId = DeviceUtil.getStorageId(DeviceUtil.getExternalRawRecordingDir(context));
        // The positions carry the meaning: callers read [0] as internal and [1] as external, and
        // each entry is whatever getStorageId returned.
        String[] storageRoots = new String[2];
        storageRoots[0] = internalStorageId;
        storageRoots[1] = externalStorageId;
        return storageRoots;
    }

    /**
     * Sums the size column of the non-time-lapse rows on the storage that holds path; returns 0
     * when no storage id can be derived.
     */
    public static long getRecordedSize(String path, Context context) {
        String storageId = DeviceUtil.getStorageId(path);
        if (storageId == null) {
            return 0;
        } else {
            // The cast to the implementation gives access to its underlying database for a raw
            // query.
            RecordedFileDaoImpl recordedFileDao = (RecordedFileDaoImpl) AppDatabase.getRecordedFileAccessObj(context);
            RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT SUM(size) FROM recorded_files WHERE storage_id = ? AND time_lapse = 0", 1);
            query.bindString(1, storageId);
            recordedFileDao.__db.assertNotSuspendingTransaction();
            // SUM always yields one row, so moveToFirst succeeds; the cursor and the query are
            // both released in finally.
            Cursor cursor = DBUtil.query(recordedFileDao.__db, query, false, null);
            try {
                return cursor.moveToFirst() ? cursor.getLong(0) : 0;
            } finally {
                cursor.close();
                query.release();
            }
        }
    }

    public static long getExternalLimit(Context context) {
        return SharedPrefUtil.getLongOrDefault(context, "dvr_storage_limit_external", 0);
    }

    public static void clearPartialDVR(Context context, long spaceToFreeInternal, long spaceToFreeExternal, DeleteDVRListener listener) {
        AppLogger.getInstance(context).log("StorageManagerUtil", "handlerClearPartialDVR", "starting, internalSpaceToFree=" + spaceToFreeInternal + ", externalSpaceToFree=" + spaceToFreeExternal,2);
        long deletedFileSizeExternal = 0;
        RecordedFileDao recordedFileDAO = AppDatabase.getRecordedFileAccessObj(context);
        // External storage is cleared first, then internal, and each only when a positive amount
        // is asked for.
        if (spaceToFreeExternal > 0) {
            String path = getStorageRoots(context)[1];
            // The storage id from getStorageRoots is the lookup key; the order of the returned
            // list decides which files deleteDVR removes first.
            List<RecordedFileInfo> candidates = recordedFileDAO.getRecordedFilesForTrip(path);
            deletedFileSizeExternal = deleteDVR(context, recordedFileDAO, candidates, spaceToFreeExternal, listener);
        }
        long deleteFileSizeInternal = 0;
        if (spaceToFreeInternal > 0) {
            String path = getStorageRoots(context)[0];
            List<RecordedFileInfo> candidates = recordedFileDAO.getRecordedFilesForTrip(path);
            deleteFileSizeInternal = deleteDVR(context, recordedFileDAO, candidates, spaceToFreeInternal, listener);
        }
        long totalDeletedFileSize = deletedFileSizeExternal + deleteFileSizeInternal;
        // Both roots are swept after the deletions, even when nothing was freed.
        deleteEmptyFolders(context, DeviceUtil.getRawRecordingDir(context));
        deleteEmptyFolders(context, DeviceUtil.getExternalRawRecordingDir(context));
        if (listener != null) {
            final long finalDeletedSize = totalDeletedFileSize;
            Runnable onDeleteFinishedRunnable = new Runnable() {
                public void run() {
                    listener.onDeleteFinished(finalDeletedSize);
                }
            };
            // The listener receives the combined total asynchronously on the main handler.
            DeviceUtil.MAIN_HANDLER.post(onDeleteFinishedRunnable);
        }
        AppLogger.getInstance(context).log("StorageManagerUtil", "handlerClearPartialDVR", "done, deletedFileSize=" + totalDeletedFileSize, 2);
        AppLogger.logInfo("Deleted DVR data");
    }

    /**
     * Deletes candidates in list order until the running total reaches spaceToBeFreed; the check
     * comes before each deletion, so the last file can overshoot. Example: a target of 100 MB and
     * files of 60 MB each removes two files and returns 120 MB. A target of 0 deletes nothing and
     * returns 0.
     */
    public static long deleteDVR(Context context, RecordedFileDao fileDAO, List<RecordedFileInfo> recordedTrips, long spaceToBeFreed, DeleteDVRListener listener) {
        AppLogger.getInstance(context).log("StorageManagerUtil", "deleteDVR", "starting, spaceToFree=" + spaceToBeFreed + ", total list size=" + recordedTrips.size(), 2);
        long totalDVRFileSize = 0;
        int totalDeletedFiles = 0;
        for (RecordedFileInfo candidate : recordedTrips) {
            if (totalDVRFileSize >= (spaceToBeFreed)) {
                AppLogger.logInfo("Deleted partial DVR data");
                break;
            }
            // The freed byte count comes from the row's size field, not from measuring the file.
            fileDAO.deleteRecordedFile(candidate);
            totalDVRFileSize += (candidate.size);
            totalDeletedFiles++;
            int progress = (totalDeletedFiles / recordedTrips.size());
            if (progress > 10) {
                final int progressPercent = (int) (progress * 100);
                if (listener != null) {
                    Runnable onDeletingDVRRunnable = new Runnable() {
                        public void run() {
                            listener.onDeletingProgress(progressPercent);
                        }
                    };
                    DeviceUtil.MAIN_HANDLER.post(onDeletingDVRRunnable);
                }
            }
        }
        AppLogger.getInstance(context).log("StorageManagerUtil", "deleteDVR", "done deletedSize=" + totalDVRFileSize + ", filesDeleted=" + totalDeletedFiles, 2);
        return totalDVRFileSize;
    }

    /**
     * Looks one level below the parent of path and deletes each child directory that lists no
     * entries; path itself must exist, and directories whose listing fails are left alone. Nested
     * empty directories are not removed, so a folder holding only an empty subfolder stays.
     */
    public static void deleteEmptyFolders(Context context, String path) {
        File parentDir;
        if (path == null) {
            return;
        }
        File externalPath = new File(path);
        if (externalPath.exists() && (parentDir = externalPath.getParentFile()) != null && parentDir.exists() && parentDir.isDirectory()) {
            File[] deviceDirs = parentDir.listFiles();
            if (deviceDirs != null) {
                for (File f : deviceDirs) {
                    if (f.isDirectory()) {
                        File[] recordingCount = f.listFiles();
                        if (recordingCount != null) {
                            if (recordingCount.length == 0) {
                                boolean deleted = f.delete();
                                AppLogger.getInstance(context).log("StorageManagerUtil", "deleteEmptyFoldersInPath", " deleted : " + f.getName() + ", result=" + deleted,2);
                            }
                        }
                    }
                }
            }
        }
    }
}
