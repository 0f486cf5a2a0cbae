/*
 * Uploads locally recorded files to signed cloud URLs on a worker pool and adapts how many uploads
 * run at once to the measured transfer speed. The static hasPending check decides whether to
 * start; stopAsync then starts the worker thread, which runs processUploads in a loop: read a
 * batch of due files, check the failure threshold and the network, and request signed links
 * through LinkFetchTask. uploadFiles submits one task per linked file to uploadExecutor and waits
 * for all of them. Each upload's outcome lands in onUploadSuccess or onUploadFailure, which write
 * file status, counters and notifications, and may grow or shrink the pool. The pool size is
 * stored in shared preferences, so the next instance starts with the size this one last chose.
 */
package dalladex.lib;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.fasterxml.jackson.core.util.BufferRecyclers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class FileUploadService implements ServiceComponent {

  /**
   * Speed bands in the order they are searched, each mapping a measured Mbit/s value to a pool
   * size; the three bands share edges, so every non-negative speed falls into exactly one.
   */
  public static final List<SpeedTier> SPEED_TIERS;

  static {
    SPEED_TIERS = new ArrayList<>();
    // The band [300, MAX_VALUE) gives 3 threads, [100, 300) gives 2 and [0, 100) gives 1; for
    // example 150 Mbit/s matches the middle band and gives 2.
    SPEED_TIERS.add(new SpeedTier(300, Double.MAX_VALUE, 3));
    SPEED_TIERS.add(new SpeedTier(100, 300, 2));
    SPEED_TIERS.add(new SpeedTier(0, 100, 1));
  }

  /**
   * Binds event code 10003 to this class, uses hasPending as the predicate that tells whether to
   * start, and uses the constructor as the factory.
   */
  public static final EventDescriptor DESCRIPTOR =
      new EventDescriptor(
          10003,
          FileUploadService.class,
          lm -> hasPending(lm),
          FileUploadService::new);

  /**
   * Static, so it is shared by every instance: only one runService at a time processes uploads in
   * the whole process.
   */
  public static final Object LOCK = new Object();

  /**
   * Reports pending work only when no block is in force, the network is connected and the file DAO
   * counts at least one file; it has no side effects apart from logging.
   */
  public static boolean hasPending(final DallaDex dallaDex) {
    final Context context = dallaDex.context;
    // check for delay
    final long fileUploadBlockedUntilTimestamp =
        SharedPrefUtil.getLongOrDefault(context, "fileUploadBlockedUntilTimestamp", 0);
    // The block timestamp is compared on the same elapsed-millisecond clock, and a stored value of
    // 0 (the default) never blocks.
    final long currentElapsedTime = DeviceUtil.getElapsedMillis();
    if (currentElapsedTime < fileUploadBlockedUntilTimestamp) {
      AppLogger.getInstance(context)
          .log(
              "FileUploadService",
              "hasPending",
              "file upload service is blocked until "
                  + TimestampFormatter.formatIso(fileUploadBlockedUntilTimestamp),
              3);
      return false;
    }
    final boolean availableNetwork = NetworkUtils.isConnected(context);

    final FileInfoDao fileInfoDao = AppDatabase.getFileDao(context);
    final int fileCount = fileInfoDao.countFilesAfter(DeviceUtil.getElapsedMillis());
    if (fileCount > 0 && availableNetwork) {
      AppLogger.getInstance(context)
          .log(
              "FileUploadService",
              "hasPending",
              "Checking to start file upload, "
                  + "Files to upload now:"
                  + fileCount
                  + ", Network available for file upload:"
                  + availableNetwork,
              3);
      return true;
    }
    return false;
  }

  public static class SpeedTier {
    public final double minSpeed;
    public final double maxSpeed;
    public final int poolSize;

    public SpeedTier(double minSpeed, double maxSpeed, int poolSize) {
      this.minSpeed = minSpeed;
      this.maxSpeed = maxSpeed;
      this.poolSize = poolSize;
    }

    /**
     * Half-open interval: the minimum is included and the maximum excluded, so 300 matches only
     * the top band; a negative speed matches no band.
     */
    public static boolean contains(final SpeedTier speedTier, double speed) {
      return speed >= speedTier.minSpeed && speed < speedTier.maxSpeed;
    }
  }

  public final Thread workerThread;
  public final Context context;
  public final DallaDex dallaDex;
  public final ThreadPoolExecutor uploadExecutor;
  public final AppLogger logger;
  /**
   * Elapsed-time mark of the last failed upload, set in onUploadFailure and read in
   * onUploadSuccess to hold back pool growth for 20 minutes.
   */
  public long lastFailureTime = 0L;

  /**
   * Failure counts keyed by file name, incremented in onUploadFailure and summed by
   * activeUploadCountExceedsThreshold; every access locks on the map itself because upload
   * callbacks and the worker thread touch it concurrently.
   */
  public final HashMap<String, Integer> activeUploads;
  /** Named failure counts of this run (linkGenerationError). */
  public final HashMap<String, Integer> counters = new HashMap<>();
  /** After a failed upload whose bytes were all sent, ask the cloud whether the file arrived. */
  public boolean headCheckEnabled = true;

  /**
   * Fixed for the life of the instance; when true, the pool stays at one thread, no speed-based
   * resizing happens, and expired files are purged before uploading.
   */
  public final boolean lowTransferSpeed;

  public FileUploadService(DallaDex dallaDex) {
    this.dallaDex = dallaDex;
    this.context = dallaDex.getContext();
    logger = AppLogger.getInstance(context);
    eventDao = AppDatabase.getDao(context);
    fileInfoDao = AppDatabase.getFileDao(context);
    activeUploads = new HashMap<>();
    final boolean configuredForLowTransferSpeeds =
        SharedPrefUtil.isLowTransferSpeedEnabled(context);
    this.lowTransferSpeed = configuredForLowTransferSpeeds;
    final int poolSizeForFileUpload =
        SharedPrefUtil.getIntOrDefault(context, "poolSizeForFileUpload", 2);
    // Low-speed mode forces one thread and ignores the saved size; otherwise the size saved by
    // changePoolSize is used, defaulting to 2.
    final int poolSize = configuredForLowTransferSpeeds ? 1 : poolSizeForFileUpload;
    AppLogger.getInstance(context)
        .info(
            "FileUploadService",
            "FileUploadService",
            "poolSizeDetails, "
                + "poolSize:"
                + poolSize
                + ", configuredForLowTransferSpeeds:"
                + configuredForLowTransferSpeeds
                + ", poolSizeForFileUpload:"
                + poolSizeForFileUpload);
    // Core and maximum start equal, so the pool is fixed-size until changePoolSize resizes both;
    // the unbounded queue holds submitted uploads that have no free thread.
    uploadExecutor =
        new ThreadPoolExecutor(poolSize, poolSize, 20, TimeUnit.SECONDS, new LinkedBlockingQueue()) {
          @Override
          public void afterExecute(Runnable r, Throwable t) {
            super.afterExecute(r, t);
            if (t != null) {
              // Tasks passed through submit keep their exceptions inside the Future, so for those
              // t is null here and the failure instead surfaces through get() in uploadFiles.
              throw new RuntimeException(t);
            }
          }
        };
    uploadExecutor.getPoolSize();
    // Rejected tasks are discarded without raising an exception.
    uploadExecutor.setRejectedExecutionHandler((r, executor) -> {});
    // Together with the 20-second keep-alive, this lets even core threads exit after 20 idle
    // seconds, so an idle pool holds no threads.
    uploadExecutor.allowCoreThreadTimeOut(true);
    uploadExecutor.setThreadFactory(NamedThreadFactory.getInstance());
    // The thread is created here but only started in stopAsync, and its body is runService.
    workerThread =
        NamedThreadFactory.getInstance().createNamedThread(this::runService, "FileUploadServiceComp");
  }

  public ServiceComponent.Finish finishCallback;
  public EventDao eventDao;
  public FileInfoDao fileInfoDao;

  /**
   * Volatile because stop() writes it from another thread while the processUploads loop reads it.
   */
  public volatile boolean stopped = false;

  public final void runService() {
    // The static LOCK serialises runs across instances; a second instance's worker thread waits
    // here until the first finishes.
    synchronized (LOCK) {
      try {
        logger.log(
            "FileUploadService",
            "startProcessing",
            "Starting File upload service " + " threadPoolSize=" + uploadExecutor.getMaximumPoolSize(),
            2);
        ProcessingHelper.scheduleOldVideoMigration(context);
        processUploads();
      } catch (Exception e) {
        logger.log("FileUploadService", "run", "exception", 2, e);
      } finally {
        // In finally, so post-upload statistics and the finish callback run even when processing
        // throws; finishCallback must already be set, which stopAsync does before starting the
        // thread.
        dallaDex.engine.startPostUploadStatistics();
        finishCallback.onFinish();
      }
    }
  }

  public void processUploads() {

    // before uploading files, delete old pending files if low transfer speed mode is enabled
    if (lowTransferSpeed) {
      deleteExpiredFilesForLowTransferSpeed();
    }

    // The loop exits only through one of the returns below: no due files, stop requested, too many
    // failures, or no network.
    while (true) {
      // step 1: obtain next files to upload handling retry conditions
      final List<LMFileInfo> fileInfosToUpload =
          fileInfoDao.getFileInfoToUpload(DeviceUtil.getElapsedMillis(), 15);
      if (fileInfosToUpload.isEmpty() || stopped) {
        return;
      }
      // Stops the whole run, not only this batch, once recorded failures pass the threshold.
      if (activeUploadCountExceedsThreshold()) {
        return;
      }

      // step 2 fetch links, only when the network is available
      if (!NetworkUtils.isConnected(context)) {
        return;
      }
      AppLogger.getInstance(context)
          .log(
              "FileUploadService",
              "fetchS3Links",
              "Fetching links for:" + fileInfosToUpload.size(),
              2);
      final LinkFetchTask linkFetchTask =
          new LinkFetchTask(this, fileInfosToUpload, context, fileInfosToUpload);
      CloudApi.requestSignedUrls(linkFetchTask);
    }
  }

  // Deletes files older than 7 days that are still not uploaded after more than 5 attempts
  private void deleteExpiredFilesForLowTransferSpeed() {
    // Cutoff seven days before now on the elapsed-millisecond clock; the DAO query receives this
    // cutoff and the attempt limit of 5.
    final long expiryMilliSec = DeviceUtil.getElapsedMillis() - TimeUnit.DAYS.toMillis(7);
    final int attemptThreshold = 5;
    final List<LMFileInfo> toBeDeletedFiles =
        AppDatabase.getInstance(context)
            .dbCleanUpDao()
            .getMediaFilesToDelete(expiryMilliSec, attemptThreshold);
    for (final LMFileInfo fileInfo : toBeDeletedFiles) {
      // A row with no path still gets its database entries updated below; only the disk delete is
      // skipped.
      if (fileInfo.filePath != null) {
        // delete file from filesystem
        final File file = new File(fileInfo.filePath);
        if (file.exists()) {
          file.delete();
        }
      }
      // The row is marked deleted, its trip infos are removed, and then its status is set to
      // CANCELLED with the attempt count kept and the network fields left empty.
      AppDatabase.getFileDao(context).markDeleted(fileInfo.fileName);
      AppDatabase.getFileDao(context).deleteFileInfosForTrip(fileInfo.fileName);
      // mark file as cancelled
      AppDatabase.getFileDao(context)
          .updateFileStatus(
              fileInfo.fileName,
              "CANCELLED",
              "UPLOAD_FAILED",
              "file deleted due to low transfer speed mode expiry",
              fileInfo.attemptCount,
              null,
              null,
              0);
      AppLogger.getInstance(context).log(
          "DBCleanUpUtil",
          "deleteExpiredFilesForLowTransferSpeed",
          "deleted: " + fileInfo.fileName + ", attempts=" + fileInfo.attemptCount,
          2,
          null);
    }
  }

  /**
   * Walks the failure counts and returns true as soon as one file's count exceeds 5 or the running
   * total exceeds 5. For example, counts of 3 and 3 give a total of 6 after the second entry, so
   * the result is true, while a single file with 5 failures gives false.
   */
  private boolean activeUploadCountExceedsThreshold() {
    int activeS3AccountExceededThreshold = 5;
    int activeOtherS3AccountExceededThreshold = 5;
    int activeCount = 0;
    synchronized (activeUploads) {
      final Iterator<String> iterator = activeUploads.keySet().iterator();
      while (iterator.hasNext()) {
        final String account = iterator.next();
        final Integer count = activeUploads.get(account);
        if (count != null) {
          if (count > activeS3AccountExceededThreshold) {
            return true;
          }
          activeCount += count;
          if (activeCount > activeOtherS3AccountExceededThreshold) {
            return true;
          }
        }
      }
    }
    return false;
  }

  public final void uploadFiles(List<LMFileInfo> fileInfosToUpload, Map<String, String> linksMap) {
    final List<Future> launchedTasks = new ArrayList<>();

    // A file without a matching link is skipped for this batch; the link is looked up by the cloud
    // name when one is set, otherwise by the local file name.
    for (final LMFileInfo fileInfo : fileInfosToUpload) {
      final String url;

      if (fileInfo.s3FileName != null) {
        url = linksMap.get(fileInfo.s3FileName);
      } else {
        url = linksMap.get(fileInfo.fileName);
      }

      if (url == null) {
        continue;
      }

      final Future<?> future =
          uploadExecutor.submit(
              () -> {
                uploadFile(fileInfo, url);
              });
      launchedTasks.add(future);
    }
    // Waits for the futures in submission order; the first failed or interrupted wait throws at
    // once, and the remaining tasks keep running on the pool without being awaited.
    try {
      for (final Future<?> task : launchedTasks) {
        task.get();
      }
    } catch (ExecutionException | InterruptedException e) {
      throw new RuntimeException(e);
    }
  }

  /**
   * Records the start of the attempt as UPLOADING, raises the in-memory attempt count that the
   * later status write stores, and hands the transfer to HttpRequest with a FileUploadCallback
   * that holds this service, the file info and the on-disk size.
   */
  private void uploadFile(LMFileInfo fileInfo, String url) {
		File file = new File(fileInfo.filePath);
    int fileSize = (int) file.length();
    fileInfoDao.setFirstUploadAttempt(fileInfo.fileName, DeviceUtil.getElapsedMillis(), "UPLOADING");
    fileInfo.attemptCount = fileInfo.attemptCount + 1;
    AppLogger.getInstance(context)
        .log(
            "FileUploadService", "uploadFile", "Uploading File:" + fileInfo.fileName,
            2);
    final HttpRequest fileUploadRequest = new HttpRequest(url, false, context);
    fileUploadRequest.fileInfo = fileInfo;
    fileUploadRequest.uploadFile(new FileUploadCallback(this, fileInfo, context, fileSize, fileInfo));
  }

  /**
   * Removes the stored event for the file, writes UPLOADED with the current network details,
   * notifies listeners, deletes the local copy if it is past the configured expiry, and may resize
   * the pool for the measured speed.
   */
  public void onUploadSuccess(
      final LMFileInfo fileInfo,
      long requestSize,
      long timeToProcess,
      double mbitPerSecond) {
    eventDao.deleteByKey(fileInfo.fileName);
    updateUploadStats(fileInfo, requestSize, requestSize, timeToProcess);
    final NetworkStatus networkStatus = NetworkUtils.getNetworkInfo(context);
    fileInfoDao.updateFileStatus(
        fileInfo.fileName,
        "UPLOADED",
        null,
        null,
        fileInfo.attemptCount,
        networkStatus.type,
        networkStatus.subtype,
        networkStatus.signalStrength);
    if (fileInfo.notificationId != null) {
      updateNotification(fileInfo.fileName, "file is uploaded");
    }

    MediaBroadcaster.sendFileUploadComplete(context, fileInfo, 1);

    LMSyncStateManager.requestCheck(context);

    EventDispatcher.post(
        new Callback.FileUploadedEvent(
            fileInfo.fileName, (int) requestSize));

    final long currentTimestamp = DeviceUtil.getElapsedMillis();
    final CleanUpDao dbCleanUpDao =
        AppDatabase.getInstance(context).dbCleanUpDao();
    int dataExpiryInDays = SharedPrefUtil.getIntOrZero(context, "data_expiry_days");
    boolean deleteNow = false;
    // The file is deleted once it is at least the configured number of days old; with
    // data_expiry_days at 0 (the default), any file whose timestamp is not in the future is
    // deleted right after upload, and with 3 only files recorded three or more days ago are
    // deleted.
    if (currentTimestamp - dataExpiryInDays * 86400000L >= fileInfo.timestamp) {
      if (fileInfo.filePath != null) {
        deleteNow = true;
        File oldFile = new File(fileInfo.filePath);
        if (oldFile.exists()) {
          oldFile.delete();
        }
        dbCleanUpDao.markFileDeleted(fileInfo.fileName);
        AppLogger.getInstance(context)
            .log(
                "FileUploadService",
                "fileUploaded",
                "Deleted file " + fileInfo.fileName + " and marked as deleted",
                2);
      }
    }
    if (!deleteNow) {
      AppLogger.getInstance(context)
          .log(
              "FileUploadService",
              "fileUploaded",
              " Deletion failed for file: "
                  + fileInfo.fileName
                  + " as expiry days = "
                  + dataExpiryInDays,
              2);
    }

    // change pool size
    synchronized (this) {
      // -1 as the speed skips resizing, as does low-speed mode; a speed that matches no band
      // leaves poolSize at -1, which also skips it.
      if (!lowTransferSpeed && mbitPerSecond != -1) {
        int poolSize = -1;
        for (int i = 0; i < SPEED_TIERS.size(); i++) {
          final SpeedTier speedTier = SPEED_TIERS.get(i);
          if (SpeedTier.contains(speedTier, mbitPerSecond)) {
            poolSize = speedTier.poolSize;
            break;
          }
        }
        if (poolSize != -1) {
          final int currentPoolSize = uploadExecutor.getCorePoolSize();
          if (currentPoolSize != poolSize) {
            logger.log(
                "FileUploadService",
                "changePoolSizeForUploadSuccess",
                " should change pool size from "
                    + currentPoolSize
                    + " to "
                    + poolSize
                    + " speed is "
                    + mbitPerSecond,
                2);
            // Growth is refused for 20 minutes after any failure; for example, a 350 Mbit/s upload
            // with the pool at 2 grows it to 3 only if no failure was recorded in that window.
            if (poolSize > currentPoolSize) {
              // increase pool size
              if (DeviceUtil.getElapsedMillis() - lastFailureTime < TimeUnit.MINUTES.toMillis(20)) {
                // do not increase to pool size to higher value if we recently had failures
                logger.log(
                    "FileUploadService",
                    "changePoolSizeForUploadSuccess",
                    "not increasing pool size from "
                        + currentPoolSize
                        + " to "
                        + poolSize
                        + " since upload failed in last 20mins",
                    2,
                    null);
                return;
              }
            } else {
              // Shrinking is refused when the upload finished in under 10000, because a short
              // transfer may not reach full speed; for example, 50 Mbit/s in 4000 keeps a pool of
              // 2.
              if (timeToProcess < 10000) {
                logger.log(
                    "FileUploadService",
                    "changePoolSizeForUploadSuccess",
                    "not decreasing pool size from "
                        + currentPoolSize
                        + " to "
                        + poolSize
                        + " since the calculated upload speed might not be the max capacity",
                    2,
                    null);
                return;
              }
            }
            changePoolSize(poolSize);
          }
        }
      }
    }
  }

  public void onUploadFailure(
      LMFileInfo fileInfo,
      long startTime,
      long requestSize,
      long timeToProcess,
      int code,
      String msg,
      boolean fileNotFound) {
    // Each failure raises this file's count by one; the counts are never lowered in this class, so
    // they keep adding up toward the threshold checked in processUploads.
    synchronized (activeUploads) {
      Integer count = activeUploads.get(fileInfo.fileName);
      if (count == null) {
        count = 0;
      }
      activeUploads.put(fileInfo.fileName, count + 1);
    }
    checkForDroppedRequest(fileInfo);
    updateUploadStats(fileInfo, startTime, requestSize, timeToProcess);
    String fileUploadStatus = "UPLOADING";
    String uploadFailedReason = "UPLOAD_FAILED";
    String statusMsg = msg;
    final NetworkStatus networkStatus = NetworkUtils.getNetworkInfo(context);
    // Reason precedence: a missing file wins, then code 0 (no connection), then any other code,
    // which is treated as the server rejecting the connection.
    if (fileNotFound) {
      uploadFailedReason = "DATA_UNAVAILABLE";
      statusMsg = "File not found";
    } else if (code == 0) {
      uploadFailedReason = "UPLOAD_FAILED_UNABLE_TO_ESTABLISH_CONNECTION";
      statusMsg = "Network not available";
      boolean connected = networkStatus.connected;
      final String networkType = networkStatus.type;
      final int signalStrength = networkStatus.signalStrength;
      // The reason is refined only for a connected network of known type with signal strength 1 or
      // lower; otherwise the generic connection reason stays.
      if (!connected || networkType == null || signalStrength > 1) {
        // check for ridecam only if device is connected to network with no bandwidth
      } else {
        switch (networkType.toUpperCase()) {
          case "MOBILE":
            uploadFailedReason = "UPLOAD_FAILED_LOW_SIGNAL";
            statusMsg = "Upload failed due to low signal";
            break;
          case "WIFI":
            uploadFailedReason = "UPLOAD_FAILED_LOW_BANDWIDTH";
            statusMsg = "Upload failed due to low bandwidth";
            WifiManager wifiMgr =
                (WifiManager)
                    context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            String wifiSSID = null;
            if (wifiMgr != null && wifiMgr.isWifiEnabled()) {
              WifiInfo wifiInfo = wifiMgr.getConnectionInfo();
              if (wifiInfo != null) {
                wifiSSID = wifiInfo.getSSID();
              }
            }
            if (wifiSSID != null) {
              // SSIDs are reported wrapped in quotes, so the quotes are removed before the pattern
              // test; String.matches needs the whole SSID to match the stored pattern.
              wifiSSID = wifiSSID.replace("\"", "");
              final String regex =
                  SharedPrefUtil.getStringOrDefault(context, "ridecam_regex", "");
              boolean isRegexValid = !DeviceUtil.isNullOrEmpty(regex);
              if (isRegexValid && wifiSSID.matches(regex)) {
                uploadFailedReason = "CONNECTED_TO_RIDECAM";
                statusMsg = "Connected to RideCam";
              }
            }
          default:
            break;
        }
      }
    } else {
      // Only the first 50 characters of the server message are kept, JSON-escaped, in the status
      // text.
      uploadFailedReason = "UPLOAD_FAILED_CONNECTION_REJECTED";
      statusMsg =
          "Connection refused with:"
              + code
              + " and message:"
              + new String(
                  BufferRecyclers.getJsonStringEncoder()
                      .quoteAsString(msg.substring(0, Math.min(50, msg.length()))));
    }

    // Read back from the database so the limits use stored totals; for example, a 10 MB file with
    // 21 attempts and 250 MB sent in total exceeds 20 × 10 MB and is cancelled.
    final LMFileInfo fileInfoDetails = fileInfoDao.getFileInfo(fileInfo.fileName);
    // Cancel upload if attemptCount more than 20 and the total data uploaded greater than 20 times the file size
    if (fileInfoDetails != null
        && fileInfoDetails.attemptCount > 20
        && fileInfoDetails.totalDataUploadedSize > (20L * fileInfoDetails.fileSize)) {
      fileUploadStatus = "CANCELLED";
      uploadFailedReason = "UPLOAD_FAILED";
      statusMsg = "Attempt count and total data limit exceeded";
      logger.log("FileUploadService",
          "setUploadFailedStatus",
          "Cancelling the file upload with name :"
              + fileInfo.fileName
              + " as attemptCount > 20: "
              + "attemptCount="
              + fileInfoDetails.attemptCount
              + " and totalDataUploadSize > limit, totalDataUploadedSize="
              + fileInfoDetails.totalDataUploadedSize, 2, null);
    }

    // a dropped file is reported as cancelled
    if (fileInfoDetails != null && fileInfoDetails.dropped) {
      // A dropped file ends as CANCELLED whatever reason was chosen above.
      fileUploadStatus = "CANCELLED";
    }

    fileInfoDao.updateFileStatus(
        fileInfo.fileName,
        fileUploadStatus,
        uploadFailedReason,
        statusMsg,
        fileInfo.attemptCount,
        networkStatus.type,
        networkStatus.subtype,
        networkStatus.signalStrength);
    if (fileInfo.notificationId != null) {
      updateNotification(fileInfo.fileName, "file upload failed:" + msg);
    }
    LMSyncStateManager.requestCheck(context);
    EventDispatcher.post(new Callback.FileUploadFailedEvent(fileInfo.fileName, code));
    // change pool size
    synchronized (this) {
      // Each failure outside low-speed mode records the time and takes one thread away, never
      // going below 1; for example, 3 becomes 2 and then 1.
      if (!lowTransferSpeed) {
        lastFailureTime = DeviceUtil.getElapsedMillis();
        int poolSize = uploadExecutor.getCorePoolSize();
        if (poolSize > 1) {
          changePoolSize(poolSize - 1);
        }
      }
    }
  }

  /**
   * Raises the maximum first when growing, then sets core before maximum; the new size is also
   * saved so the next instance starts with it.
   */
  public final void changePoolSize(int poolSize) {
    logger.log(
        "FileUploadService",
        "changePoolSize",
        "changing pool size from " + uploadExecutor.getCorePoolSize() + " to " + poolSize,
        2);
    // ThreadPoolExecutor rejects a core size above the maximum, so growing from 1 to 3 raises the
    // maximum to 3 first, while shrinking from 3 to 2 lowers the core to 2 before the maximum.
    if (poolSize > uploadExecutor.getMaximumPoolSize()) {
      uploadExecutor.setMaximumPoolSize(poolSize);
    }
    uploadExecutor.setCorePoolSize(poolSize);
    uploadExecutor.setMaximumPoolSize(poolSize);
    SharedPrefUtil.putInt(context, "poolSizeForFileUpload", poolSize);
  }

  /**
   * Reloads the file row to pick its notification and derive the status, FINISHED, CANCELED or
   * FAILED, from the stored flags, then starts the notification reply.
   */
  public final void updateNotification(final String fileName, String description) {
    final LMFileInfo fileInfo = fileInfoDao.getFileInfo(fileName);
    String status;
    final PushNotification pushNotification = eventDao.getPushNotification(fileInfo.notificationId);
    if (pushNotification == null) {
      return;
    }
    if (fileInfo.uploaded) {
      status = "FINISHED";
    } else if (fileInfo.dropped) {
      status = "CANCELED";
    } else {
      status = "FAILED";
    }
    eventDao.updateStringTriple(pushNotification.notificationId, status, description);
    dallaDex.engine.startNotificationReply();
  }

  /**
   * Acts only when a stored failed request for this file is flagged as dropped: it removes the
   * file's trip infos and that request, and broadcasts completion with code 4 instead of the 1
   * sent on success.
   */
  public final void checkForDroppedRequest(LMFileInfo fileInfo) {
    final FailedHTTPRequest fileUploadRequest = eventDao.getFailedHttpRequest(fileInfo.fileName);
    if (fileUploadRequest == null || !fileUploadRequest.dropRequest) {
      return;
    }
    fileInfoDao.deleteFileInfosForTrip(fileInfo.fileName);
    // delete request from repository
    eventDao.deleteByKey(fileUploadRequest.requestId);
    MediaBroadcaster.sendFileUploadComplete(context, fileInfo, 4);
    AppLogger.getInstance(context)
        .log(
            "FileUploadService",
            "checkForDroppedRequest",
            "File upload dropped after multiple attempts filename:" + fileInfo.fileName,
            3);
  }

  /**
   * New totals are the running totals held in the passed object plus this attempt's size and time.
   */
  public final void updateUploadStats(
      LMFileInfo fileInfo, long startTime, long requestSize, long timeToProcess) {
    fileInfoDao.updateFileStats(
        fileInfo.fileName,
        startTime,
        timeToProcess,
        fileInfo.totalDataUploadedSize + requestSize,
        fileInfo.totalTimeTakenForUpload + timeToProcess);
  }

  @Override
  public int getId() {
    // Returns the DESCRIPTOR event code, 10003.
    return DESCRIPTOR.eventCode;
  }

  @Override
  public void stopAsync(Finish finishCallback) {
    // The callback is set before the thread starts because runService calls it in its finally
    // block; a Thread can be started only once, so a second call throws.
    this.finishCallback = finishCallback;
    workerThread.start();
  }

  @Override
  public void stop() {
    // The flag ends the processUploads loop on its next pass, shutdownNow interrupts running
    // uploads and drops queued ones, and the interrupt targets the worker thread.
    stopped = true;
    uploadExecutor.shutdownNow();
    workerThread.interrupt();
  }

  @Override
  public String getTag() {
    return "FileUploadServiceComp";
  }
}
