package dalladex.lib;

import android.content.Context;

import java.util.List;

/**
 * Clean-up queries over trips, their child rows and files (DBCleanUpDao is the Room
 * implementation). The orphan deletes remove child rows whose trip row is gone and return the
 * number of rows deleted.
 */
public abstract class CleanUpDao {
    /**
     * Each orphan delete returns 0 when its table has no orphans.
     */
    public abstract int deleteOrphanTripMetadata();

    public abstract int deleteOrphanEvents();

    public abstract int deleteOrphanTripAttachments();

    public abstract int deleteOrphanRouteFileInfo();

    public abstract int deleteOrphanDvrStats();

    public abstract int deleteOrphanEventSummaryStats();

    public abstract int deleteOrphanEnginePerformanceStats();

    public abstract void deleteFileInfo(LMFileInfo fileInfo);

    public abstract void markFileDeleted(String fileName);

    public abstract void deleteTripData(String tripId, Context context);

    /** Keeps the newest 100 trips that are not to be uploaded and deletes the older ones. */
    public abstract int deleteOldTripsIfShouldUploadFalse();

    public abstract int deleteFinishedTripsOlderThan(long timestamp);

    public abstract int deleteEventsOlderThan(long timestamp);

    /** Uploaded files of trips, not yet deleted, stored before the timestamp. */
    public abstract List<LMFileInfo> getTripFilesMarkedAsUploaded(long timestamp);

    /** Log files not uploaded, newest first, skipping the newest {@code offset}. */
    public abstract List<LMFileInfo> getNotUploadedLogFiles(int limit, int offset);

    /** Uploaded files that belong to no trip. */
    public abstract List<LMFileInfo> getNonTripFilesMarkedAsUploaded();

    /** Finished trips started before the timestamp whose trip data has been uploaded. */
    public abstract List<String> getTripIdsOfTripsWithEventsDataUploaded(long timestamp);

    /** Number of the trip's files still waiting for upload (0 when none). */
    public abstract int hasPendingFilesToUploadForTrip(String tripId);

    /** Number of the trip's metadata rows whose upload statistics are still to be posted (0 when none). */
    public abstract int hasPendingStatsToSend(String tripId);

    /** Files stored before the timestamp, not uploaded after more than attemptThreshold attempts. */
    public abstract List<LMFileInfo> getMediaFilesToDelete(long timestamp, int attemptThreshold);

    /** Files stored before the timestamp, whatever their state. */
    public abstract List<LMFileInfo> getAllFilesObsoleteToExpiry(long timestamp);
}
