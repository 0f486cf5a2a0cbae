/*
 * Manages recording space for one trip across the internal volume and an optional external volume.
 * The constructor scales a per-deletion clearing amount by the trip bitrate and creates the trip
 * directories. When DVR is enabled and the space above the reserve has fallen below it, the
 * constructor frees space synchronously, then records starting metrics. The two free-space
 * counters are AtomicLongs: they are lowered through decrementAvailableSpace as recordings are
 * written and reloaded from StorageManager after each deletion. getNextRecordingFileInfo prefers
 * external storage while it is above the reserve and starts at most one background deletion thread
 * when both volumes are low. stop sets the cancel flag that the deletion polls, then joins that
 * thread.
 */
package dalladex.lib;

import android.content.Context;

import java.io.File;
import java.util.concurrent.atomic.AtomicLong;

public class DvrStorageManager {
  public final Context context;
  public final TripDataRecorder metrics;
  /**
   * Passed to RecordingDeleter as the volumes to delete from; either entry can be null.
   */
  public String[] storageIds;
  public String internalStorageId, externalStorageId;
  public String externalStorageDirForTrip;
  public String tripDirInternal;

  /**
   * Free bytes per volume as reported by StorageManager.getFreeSpaceForPath under its configured
   * limit; set to 0 when a volume has no trip directory.
   */
  public final AtomicLong externalSpaceAvailable = new AtomicLong(0);
  public final AtomicLong internalSpaceAvailable = new AtomicLong(0);

  /**
   * Reserve in bytes checked by isInternalSpaceLow and isExternalSpaceLow. getSpaceAboveThreshold,
   * calculateSpaceToFree and the constructor use the literal 786432000 directly, so changing this
   * field alone does not move those.
   */
  public long spaceThreshold = 786432000L;
  /**
   * Extra bytes cleared beyond the reserve on each deletion, scaled by the trip bitrate.
   */
  public final long spaceToClearWhenDeleteTriggers;
  public int failedAllocationCount;
  public int allocationCount;
  public volatile long lastTimestamp;
  /**
   * Read by the deletion's cancel check and by startSpaceDeletion; once set, no new deletion
   * starts.
   */
  public volatile boolean cancelled = false;
  public boolean ready = false;
  /**
   * Non-null while a background deletion runs; the deletion thread clears it itself when it
   * finishes.
   */
  public volatile Thread deletionThread;

  public DvrStorageManager(Context context, TripDataRecorder tripDataRecorder) {
    this.context = context;
    this.metrics = tripDataRecorder;
    int bitrate = metrics.getRecordingBitrate();
    // multiplyFactor is the trip bitrate divided by a reference bitrate. At factor 2, for example,
    // each deletion clears 2362232012 bytes beyond the reserve.
    double standard = DeviceUtil.computeBitrate(2, 10, 10);
    double multiplyFactor = bitrate / standard;
    spaceToClearWhenDeleteTriggers = (long) (1181116006 * multiplyFactor);
    // Must run before the check below, because it fills the space counters that
    // getSpaceAboveThreshold reads.
    initStorageDirectories();
    // Example: with 300000000 bytes above the reserve, the request is 786432000 - 300000000 +
    // spaceToClearWhenDeleteTriggers.
    if (tripDataRecorder.tripStartParameters.isEnableDVR()
        && getSpaceAboveThreshold() < 786432000L) {
      long spaceToFree = getSpaceAboveThreshold();
      deleteRecordingsToFree(calculateSpaceToFree(spaceToFree));
    }
    // The used sizes come from the recorded-file database per storage id; externalStorageId may be
    // null here.
    long internalUsedSpace = getRecordedFileSize(internalStorageId);
    long externalUsedSpace = getRecordedFileSize(externalStorageId);
    long internalSpaceLimit = StorageManager.getInternalLimit(context);
    long externalSpaceLimit = StorageManager.getExternalLimit(context);
    metrics.putLong("storageManager.start.internalSpaceAvailable", internalSpaceAvailable.get());
    metrics.putLong("storageManager.start.internalUsedSpace", internalUsedSpace);
    metrics.putLong("storageManager.internalSpaceLimit", internalSpaceLimit);
    metrics.putLong("storageManager.start.externalSpaceAvailable", externalSpaceAvailable.get());
    metrics.putLong("storageManager.start.externalUsedSpace", externalUsedSpace);
    metrics.putLong("storageManager.externalSpaceLimit", externalSpaceLimit);
    metrics.putString("storageManager.internalStorageId", internalStorageId);
    metrics.putString("storageManager.externalStorageId", externalStorageId);
    AppLogger.getInstance(context).logInfo("DVRStorageManager", "RecordingStorageManager"
            , " internalSpaceAvailable:"
            + internalSpaceAvailable.get()
            + ", internalUsedSpace:"
            + internalUsedSpace
            + ", internalSpaceLimit:"
            + internalSpaceLimit
            + ", externalSpaceAvailable:"
            + externalSpaceAvailable.get()
            + ", externalUsedSpace:"
            + externalUsedSpace
            + ", externalSpaceLimit:"
            + externalSpaceLimit
            + ", internalStorageId:"
            + internalStorageId
            + ", externalStorageId:"
            + externalStorageId
            + ", bitrateFactor:"
            + multiplyFactor
            + ", spaceToClearWhenDeleteTriggers:"
            + spaceToClearWhenDeleteTriggers
            + ", currentTripBitrateInbps:"
            + bitrate
            + ", externalStorageDirForTrip:"
            + externalStorageDirForTrip);
    logFileSystemDetails(context);
  }

  /**
   * Logs usable, total and free space for both the internal and the external sdcard recording directory.
   *
   * */
  public final void logFileSystemDetails(Context context) {
    // Each figure is logged as 0 when the directory path is null.
    String rawRecordingDir = DeviceUtil.getRawRecordingDir(context);
    AppLogger.getInstance(context).log("DVRStorageManager"
            , "logFSSpaceDetails", "internal memory space details: "
                    + "usable space: " + (rawRecordingDir != null ? new File(rawRecordingDir).getUsableSpace() : 0)
                    + ", total space: " + (rawRecordingDir != null ? new File(rawRecordingDir).getTotalSpace() : 0)
                    + ", free space: " + (rawRecordingDir != null ? new File(rawRecordingDir).getFreeSpace() : 0), 2);
    String externalRecordingDir = DeviceUtil.getExternalRawRecordingDir(context);
    AppLogger.getInstance(context).log("DVRStorageManager"
            , "logFSSpaceDetails", "external sdcard memory space details: "
                    + "usable space: " + (externalRecordingDir != null ? new File(externalRecordingDir).getUsableSpace() : 0)
                    + ", total space: " + (externalRecordingDir != null ? new File(externalRecordingDir).getTotalSpace() : 0)
                    + ", free space: " + (externalRecordingDir != null ? new File(externalRecordingDir).getFreeSpace() : 0), 2);
  }

  /**
   * 1. Creates Directory in internal/external storage.
   * 2. Directory is created only when the available space could be determined.
   * 3. Stores StorageId(unique Id of Storage), SpaceAvailable, TripIdDirectory
   * */
  public final void initStorageDirectories() {
    // In the key, timestamp carries the free bytes, name the storage id and value the base
    // directory; a timestamp of -1 is treated as no usable volume.
    StampedKey internalKey = getStorageFreeSpaceGivenLimit(context);
    if (internalKey.timestamp == -1) {
      // On failure only the counter is zeroed; internalStorageId and tripDirInternal keep whatever
      // they held before.
      this.internalSpaceAvailable.set(0);
    } else {
      String internalStorageDir = internalKey.value;
      tripDirInternal = internalStorageDir + File.separator + metrics.tripId;
      new File(tripDirInternal).mkdirs();
      this.internalStorageId = internalKey.name;
      this.internalSpaceAvailable.set(internalKey.timestamp);
    }

    String.valueOf(StorageManager.getExternalLimit(context));
    // External state is reset before each attempt, so a volume that has gone leaves no stale
    // directory or id behind.
    this.externalStorageId = null;
    externalStorageDirForTrip = null;
    this.externalSpaceAvailable.set(0);
    // External storage is used only with a positive external limit and DVR enabled.
    if (StorageManager.getExternalLimit(context) > 0
        && metrics.tripStartParameters.isEnableDVR()) {
      StampedKey externalKey = getExternalFreeSpaceGivenLimit(context);
      if (externalKey.timestamp == -1) {
        this.externalSpaceAvailable.set(0);
      } else {
        String externalStorageDir = externalKey.value;
        this.externalStorageId = externalKey.name;
        externalStorageDirForTrip = externalStorageDir + File.separator + metrics.tripId;
        new File(externalStorageDirForTrip).mkdirs();
        this.externalSpaceAvailable.set(externalKey.timestamp);
      }
    }
    this.storageIds = new String[]{internalStorageId, externalStorageId};
  }

  public final long getRecordedFileSize(String storageId) {
    return AppDatabase.getRecordedFileAccessObj(context).getTotalSize(storageId);
  }

  private StampedKey getStorageFreeSpaceGivenLimit(Context context) {
    String internalStorageDirPath = DeviceUtil.getRawRecordingDir(context);
    if (internalStorageDirPath == null) {
      return new StampedKey();
    }
    String storageId = DeviceUtil.getStorageId(internalStorageDirPath);
    // Internal storage falls back to a random 10-character id, so it gets a key whenever the
    // directory exists; external storage returns an empty key instead.
    if (storageId == null) {
      // Fall back to a random id.
      storageId = DeviceUtil.randomAlphanumeric(10);
    }
    long availableSpace =
        StorageManager.getFreeSpaceForPath(
            context, internalStorageDirPath, storageId, StorageManager.getInternalLimit(context));

    return new StampedKey(availableSpace, storageId, internalStorageDirPath);
  }

  private StampedKey getExternalFreeSpaceGivenLimit(Context context) {
    long externalSpaceLimit = StorageManager.getExternalLimit(context);
    if (externalSpaceLimit <= 0) {
      return new StampedKey();
    }
    String externalStorageDirPath = DeviceUtil.getExternalRawRecordingDir(context);
    if (externalStorageDirPath == null) {
      return new StampedKey();
    }
    String storageId = DeviceUtil.getStorageId(externalStorageDirPath);
    if (storageId == null) {
      return new StampedKey();
    }
    long availableSpace =
        StorageManager.getFreeSpaceForPath(
            context, externalStorageDirPath, storageId, StorageManager.getExternalLimit(context));
    return new StampedKey(availableSpace, storageId, externalStorageDirPath);
  }

  /**
   * Sums each volume's bytes above the reserve, clamped at 0. For example, 1000000000 internal and
   * 500000000 external give 213568000 + 0.
   */
  public final long getSpaceAboveThreshold() {
    return Math.max(0, internalSpaceAvailable.get() - 786432000L)
        + Math.max(0, externalSpaceAvailable.get() - 786432000L);
  }

  public final void refreshAvailableSpace() {
    // Measured on the trip directory, which initStorageDirectories must already have set.
    internalSpaceAvailable.set(
        StorageManager.getFreeSpaceForPath(
            context, tripDirInternal, internalStorageId, StorageManager.getInternalLimit(context)));
    if (externalStorageDirForTrip != null && externalStorageId != null) {
      externalSpaceAvailable.set(
          StorageManager.getFreeSpaceForPath(
              context,
              externalStorageDirForTrip,
              externalStorageId,
              StorageManager.getExternalLimit(context)));
    } else {
      externalSpaceAvailable.set(0);
    }
  }

  public interface CancelCheck {
    boolean isCancelled();
  }

  public final boolean isExternalSpaceLow() {
    return externalSpaceAvailable.get() <= spaceThreshold;
  }

  /**
   * Synchronized so that the constructor's deletion and background deletions never overlap. The
   * cancel lambda reads the volatile flag, so stop can cut a deletion short.
   */
  public final synchronized void deleteRecordingsToFree(long spaceToFree) {
    RecordingBatch recordedDeviceDelete =
          RecordingDeleter.deleteRecordings(
              context, spaceToFree, storageIds, () -> cancelled);
    long oldestTimeStamp =
          SharedPrefUtil.getLongOrDefault(
              context, "oldest_dvr_timestamp", -1L);
    metrics.putString("storageManager.oldestDvrTimestamp", TimestampFormatter.formatIso(oldestTimeStamp));
    // Adds the two fields that the log below labels as deleted internal and deleted external
    // sizes.
    long spaceFreed = recordedDeviceDelete.endTime + recordedDeviceDelete.startTime;
      // A failed allocation is counted when the deleter was not interrupted and the shortfall
      // exceeds 104857600 bytes. For example, asking for 2000000000 and freeing 1850000000 leaves
      // 150000000, which counts.
      if (!recordedDeviceDelete.locked && (spaceToFree - spaceFreed) > 104857600L) {
        failedAllocationCount += 1; // Increment Failed counter.
        metrics.putInt("storageManager.failedAllocationRequestCounter", failedAllocationCount);
        AppLogger.getInstance(context)
                .log("DVRStorageManager", "allocateSpace", "Failed spaceToFree:" + spaceToFree + ", spaceFreed:" + spaceFreed +  ", failedAllocationCounter:" + failedAllocationCount, 2);
    }
    // Counters are reloaded from the filesystem, replacing any estimates built up through
    // decrementAvailableSpace.
    refreshAvailableSpace();
    allocationCount += 1; // Increment allocationCount.
    metrics.putInt("storageManager.allocationCount", allocationCount);
    AppLogger.getInstance(context).log("DVRStorageManager"
            , "allocateSpace", "DVR Deletion request "
                    + " allocationCount:"
                    + allocationCount
                    + ", spaceToFree:"
                    + spaceToFree
                    + ", spaceFreed:"
                    + spaceFreed
                    + ", fileFound:"
                    + recordedDeviceDelete.files.size()
                    + ", availableSpace:"
                    + (externalSpaceAvailable.get() + internalSpaceAvailable.get())
                    + ", spaceUntilDVRDeletionTrigger:"
                    + getSpaceAboveThreshold()
                    + ", interrupted:"
                    + recordedDeviceDelete.locked
                    + ", deletedSizeInternal:"
                    + recordedDeviceDelete.startTime
                    + ", deletedSizeExternal:"
                    + recordedDeviceDelete.endTime
                    + ", latestEndTimeStamp:"
                    + recordedDeviceDelete.sizeBytes
                    + ", oldestTimeStamp: "
                    + SharedPrefUtil.getLongOrDefault(context, "oldest_dvr_timestamp", -1L)
                    + ", internalSpaceAvailable:"
                    + internalSpaceAvailable.get()
                    + ", internalUsedSpace:"
                    + getRecordedFileSize(internalStorageId)
                    + ", internalSpaceLimit:"
                    + StorageManager.getInternalLimit(context)
                    + ", externalSpaceAvailable:"
                    + externalSpaceAvailable.get()
                    + ", externalUsedSpace:"
                    + getRecordedFileSize(externalStorageId)
                    + ", externalSpaceLimit:"
                    + StorageManager.getExternalLimit(context)
                    + ", internalStorageId:"
                    + internalStorageId
                    + ", externalStorageId:"
                    + externalStorageId
                    + ", spaceToClearWhenDeleteTriggers:"
                    + spaceToClearWhenDeleteTriggers
                    + ", externalStorageDirForTrip:"
                    + externalStorageDirForTrip, 2);
  }

  /**
   * Each compare-and-set loop retries until its subtraction lands. A counter can go below zero,
   * and getNextRecordingFileInfo then returns null for that volume.
   */
  public synchronized void decrementAvailableSpace(long space, String storageId) {
    boolean updated = false;
    if (storageId.equals(this.externalStorageId)) {
      while (!updated) {
        long current = externalSpaceAvailable.get();
        updated = externalSpaceAvailable.compareAndSet(current, current - space);
      }
    }
    updated = false;
    if (storageId.equals(internalStorageId)) {
      while (!updated) {
        long current = internalSpaceAvailable.get();
        updated = internalSpaceAvailable.compareAndSet(current, current - space);
      }
    }
    StringBuilder b = new StringBuilder();
    b.append("decrementAvailableSpace:").append(" size:").append(space);
    b.append(" availableInternal:").append(internalSpaceAvailable.get());
    b.append(" availableExternal:");
    externalSpaceAvailable.get();
  }

  public final boolean isInternalSpaceLow() {
    return internalSpaceAvailable.get() <= spaceThreshold;
  }

  /**
   * Only one deletion runs at a time; a request made while one is running is dropped rather than
   * queued.
   */
  public final synchronized void startSpaceDeletion(long deletionRequest) {
    if (deletionThread == null && !cancelled) {
      deletionThread =
            NamedThreadFactory.getInstance()
                .newThread(
                    () -> {
                      deleteRecordingsToFree(deletionRequest);
                      deletionThread = null;
                    });
      deletionThread.start();
    }
  }

  public long calculateSpaceToFree(long currentSpace) {
    // Refills the gap up to the reserve, then clears the bitrate-scaled extra. With currentSpace
    // 0, the request is 786432000 + spaceToClearWhenDeleteTriggers.
    return 786432000L - currentSpace + spaceToClearWhenDeleteTriggers;
  }

  /**
   * Where the next recording goes: the trip directory on external storage while it has more than
   * the reserve left, else the internal one. The file names are the file id with .h264 (.h265 for
   * recordingType 1), .ins and .acc. When both volumes are down to the reserve, deletion of the
   * oldest recordings starts in the background; with no space left at all (or no directory) the
   * result is null.
   */
  public synchronized RecordedFileInfo getNextRecordingFileInfo(String fileId, int recordingType, boolean continuous) {
    boolean externalUsable = externalStorageDirForTrip != null && externalStorageId != null;
    boolean external = externalUsable && !isExternalSpaceLow();
    // Deletion starts only when internal storage is low and external storage is low or unusable;
    // the call returns at once because the work runs on the deletion thread.
    if ((!externalUsable || isExternalSpaceLow()) && isInternalSpaceLow()) {
      startSpaceDeletion(calculateSpaceToFree(getSpaceAboveThreshold()));
    }
    // When external storage is not chosen, internal storage is used even if it is low, as long as
    // its counter is still positive.
    String dir = external ? externalStorageDirForTrip : tripDirInternal;
    String storageId = external ? externalStorageId : internalStorageId;
    long available = external ? externalSpaceAvailable.get() : internalSpaceAvailable.get();
    if (dir == null || storageId == null || available <= 0) {
      return null;
    }
    File folder = new File(dir);
    // Recreates the trip directory if it was removed after initStorageDirectories.
    if (!folder.isDirectory() && !folder.mkdirs()) {
      return null;
    }
    RecordedFileInfo info = new RecordedFileInfo();
    String base = dir + File.separator + fileId;
    info.fileId = fileId;
    info.storageId = storageId;
    info.internalStorage = !external;
    info.fileType = RecordedFileInfo.FILE_TYPE_VID;
    info.forDvr = continuous ? 1 : 0;
    info.streamFilePath = base + (recordingType == 1 ? ".h265" : ".h264");
    info.insFilePath = base + ".ins";
    info.accFilePath = base + ".acc";
    return info;
  }

  /** Rebuilds the trip directories and space counters (e.g. after a volume came or went). */
  public void refreshStorageDirs() {
    // Also replaces storageIds, so later deletions see the current set of volumes.
    initStorageDirectories();
  }

  /** Cancels deletion and waits for a running deletion to end. */
  public void stop() throws InterruptedException {
    // Set before the join so that startSpaceDeletion refuses new work and the running deletion's
    // cancel check sees the flag.
    cancelled = true;
    // Read into a local because the deletion thread nulls the field when it ends.
    Thread thread = deletionThread;
    if (thread != null) {
      thread.join();
    }
  }


}
