/*
 * Keeps per-language audio alert packs on the device in step with a server. The FACTORY gate,
 * hasPendingWork, registers the configured languages as packs and reports whether a sync is due.
 * stopAsync runs syncLanguagePacks on a named worker thread, which asks the server about each
 * chosen pack through LanguagePackFetchListener. The listener either downloads the pack or
 * validates the files already on disk. downloadAudioFiles moves the live folder to a temp folder,
 * fills it one file at a time, and moves it back only when every listed file has a database row.
 * The volatile closed flag, set by stop, is checked in loops and callbacks so that work ends
 * early.
 */
package dalladex.lib;

import android.content.Context;
import android.content.Intent;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AudioAlertDownloadService implements ServiceComponent {

  /**
   * Binds event code 10005 to this class, to hasPendingWork as the check for whether work is due,
   * and to the constructor that builds the component.
   */
  public static final EventDescriptor FACTORY =
      new EventDescriptor(
          10005,
          AudioAlertDownloadService.class,
          AudioAlertDownloadService::hasPendingWork,
          AudioAlertDownloadService::new);

  public final AppLogger logger;
  public final CustomAudioAlertDao audioAlertDao;
  public final LanguagePackDao languagePackDao;
  public final EventDao failedRequestDao;
  public final Context context;

  /**
   * Written by stop on the caller's thread and read by the worker thread and the fetch callbacks,
   * so it is volatile. Once true, loops return at their next check and callbacks skip their work.
   */
  public volatile boolean closed;
  public Thread workerThread;

  @Override
  public int getId() {
    return FACTORY.eventCode;
  }

  @Override
  public String getTag() {
    return "AudioAlertDownloadServiceComp";
  }

  public AudioAlertDownloadService(DallaDex lm) {
    context = lm.getContext();
    logger = AppLogger.getInstance(context);
    languagePackDao = AppDatabase.getLanguagePackDao(context);
    audioAlertDao = AppDatabase.getAudioAlertDao(context);
    failedRequestDao = AppDatabase.getDao(context);
  }

  /**
   * The finally block makes sure finish is called exactly once, even when the sync throws. Any
   * exception is logged and then swallowed.
   */
  private void runAndFinish(Finish finish) {
    try {
      syncLanguagePacks();
    } catch (Exception e) {
      logger.log("AudioAlertDownloadService", "run", "exception while downloading audio files", 2, e);
    } finally {
      finish.onFinish();
    }
  }

  @Override
  public void stopAsync(Finish finish) {
    // Starts the sync on its own thread and returns at once. stop interrupts the thread kept in
    // this field.
    workerThread = NamedThreadFactory.getInstance()
        .createNamedThread(() -> runAndFinish(finish), "AudioAlertDownloadServiceComp");
    workerThread.start();
  }

  @Override
  public void stop() {

    closed = true;
    workerThread.interrupt();
  }

  // registers language packs for the configured languages and reports whether
  // a download is pending or the last sync is older than a day
  public static boolean hasPendingWork(DallaDex dallaDex) {
    Context context = dallaDex.context;
    final String languageCode = SharedPrefUtil.getStringOrDefault(context,
        "asset_language_code", null);

    // get the language code if set for the device
    final String languageCode1 = SharedPrefUtil.getStringOrDefault(context,
        "driver_language_code", SharedPrefUtil.getStringOrDefault(context,
            "tts_language", null));

    if (languageCode != null) {

      if (AppDatabase.getLanguagePackDao(context)
          .getLanguagePack(languageCode) == null) { // provided language not exists
        LanguagePack languagePack = new LanguagePack(languageCode);
        AppDatabase.getLanguagePackDao(context).saveLanguagePack(languagePack);
      } else {
        AppDatabase.getLanguagePackDao(context)
            .setLanguageTimestamp(languageCode, DeviceUtil.getElapsedMillis());
      }
    }

    if (languageCode1 != null) {

      if (AppDatabase.getLanguagePackDao(context)
          .getLanguagePack(languageCode1) == null) { // provided language not exists
        LanguagePack languagePack = new LanguagePack(languageCode1);
        AppDatabase.getLanguagePackDao(context).saveLanguagePack(languagePack);
      } else {
        AppDatabase.getLanguagePackDao(context)
            .setLanguageTimestamp(languageCode1, DeviceUtil.getElapsedMillis());
      }

    }

    List<DriverLanguageCode> languageCodes = AppDatabase.getDao(context).getDriverLanguageCodes();

    for (DriverLanguageCode code: languageCodes) {
      if (AppDatabase.getLanguagePackDao(context).getLanguagePack(code.languageCode) == null) {
        LanguagePack languagePack = new LanguagePack(code.languageCode);
        AppDatabase.getLanguagePackDao(context).saveLanguagePack(languagePack);
      }
    }

    Object initLock = DallaDex.initLock;
    NetworkUtil.ConnectionType defaultCallback = DallaDex.defaultCallback;

    final boolean canFileTx = NetworkUtil.isConnected(context);

    String tag = "AudioAlertDownloadService";
    String method = "hasPendingWork";
    if (!canFileTx) {
      AppLogger.getInstance(context).log(tag, method, "canFileTx: false", 3);
      return false;
    }

    LanguagePackDao languagePackDao = AppDatabase.getLanguagePackDao(context);

    int languagePacks = languagePackDao
        .countLanguagesToDownloadNow(DeviceUtil.getElapsedMillis());

    if (languagePacks > 0) {
      AppLogger.getInstance(context).log(tag, method,
          "Checking to start audio file download, Packs to download now :" + languagePacks, 3);
      return true;
    }

    // A missing timestamp defaults to -1, so the difference becomes the current elapsed time plus
    // one. Example: last sync at 1,000,000 and now 90,000,000 gives 89,000,000, which exceeds
    // 86,400,000, so this returns true.
    long currentTimestamp = DeviceUtil.getElapsedMillis();

    long lastSyncTimeStamp = SharedPrefUtil.getLongOrDefault(context,
        "audio_alert_sync_timestamp", -1);

    long timeSinceLastSync = currentTimestamp - lastSyncTimeStamp;

    // check if the time duration between last sync & current sync is more than 24 hour(86400000 millis)
    if (timeSinceLastSync > 86400000L) {
      AppLogger.getInstance(context).log(tag, method,
          "Checking to start audio file download, Time since last sync :" + timeSinceLastSync
              + "ms", 3);
      return true;
    }

    return false;
  }

  /**
   * Picks every pack when more than a day has passed since the last sync. Otherwise it uses the
   * narrower not-downloaded query. Each pack is then handed to fetchAudioAlert with its own
   * listener.
   */
  public final void syncLanguagePacks() {
    final String tag = "AudioAlertDownloadService";
    final String method = "startProcessing";

    long currentTimeStamp = DeviceUtil.getElapsedMillis();

    long lastSyncTimeStamp = SharedPrefUtil.getLongOrDefault(context,
        "audio_alert_sync_timestamp", -1);

    // check if the time duration between last sync & current sync is more than 24 hour(86400000 millis)
    final boolean refreshRequired = currentTimeStamp - lastSyncTimeStamp > 86400000L;

    List<LanguagePack> languagePack;

    if (refreshRequired) {
      languagePack = languagePackDao
          .getAllOrderByLastDownloadRequested(DeviceUtil.getElapsedMillis());
    } else {
      languagePack = languagePackDao
          .getNotDownloadedOrderByLastDownloadRequested(DeviceUtil.getElapsedMillis());
    }

    logger.log(tag, method, "refreshRequired: " + refreshRequired
        + ", Language pack to sync: " + languagePack.size(), 2);

    if (languagePack.isEmpty()) {
      // do nothing
      return;
    }

    logger.log(tag, "handlerSyncLanguagePacks",
        "Language packs to be synced : " + languagePack.size(), 2);

    for (LanguagePack pack : languagePack) {

      // Returning here also skips the timestamp update below, so an interrupted run counts as no
      // sync at all.
      if (closed) {
        return;
      }

      logger.log(tag, "handlerSyncLanguagePacks",
          "Downloading mp3 for language pack : " + pack.languageCode, 2);

      DallaDex.fetchAudioAlert(context, pack.languageCode,
          new LanguagePackFetchListener(pack));
    }

    // after completion update sync timestamp
    SharedPrefUtil.putLong(context, "audio_alert_sync_timestamp", DeviceUtil.getElapsedMillis());

  }

  /**
   * Handles the server's reply for one pack. On success it compares the server's lastUpdatedAt
   * with the pack's stored timestamp. On failure it deletes the pack entirely once the failure
   * record says the request should be dropped.
   */
  public class LanguagePackFetchListener extends FeatureCheckBase {

    public final LanguagePack pack;

    public LanguagePackFetchListener(LanguagePack pack) {
      this.pack = pack;
    }

    @Override
    public void onHttpSuccess(int statusCode, String response) {

      // The failure record is cleared before the closed check, so a success resets the retry
      // history even while stopping.
      final String requestKey = "language_pack_" + pack.languageCode;
      // delete record if existing
      failedRequestDao.deleteByKey(requestKey);

      if (closed) {
        return;
      }

      String TAG_METHOD = "AudioAlertDownloadService$LanguagePackFetchListener";
      logger.log(TAG_METHOD, "onSuccess",
          "Download Success : " + Boolean.toString(response != null), 2);

      if (response == null) {
        return;
      }

      JSONObject json;

      try {
        json = new JSONObject(response);

        final String lastUpdatedAt = json.optString("lastUpdatedAt");

        // An empty lastUpdatedAt leaves the pack untouched. Nothing is downloaded or validated.
        if (!DeviceUtil.isNullOrEmpty(lastUpdatedAt)) {

          long lastModifiedTimestamp = TimestampFormatter.parseIsoTime(lastUpdatedAt);

          logger.log(TAG_METHOD, "onSuccess",
              "lastModifiedTimestamp: " + lastModifiedTimestamp + " , audioFilesModifiedTimestamp: "
                  + pack.audioFilesModifiedTimestamp, 2);

          // Download the audio files if local version is old or does not exist
          if (lastModifiedTimestamp > pack.audioFilesModifiedTimestamp || !pack.audioFilesDownloaded) {
            logger.log(TAG_METHOD, "onSuccess",
                "checking to download Audio files for " + pack.languageCode, 2);
            downloadAudioFiles(pack, lastModifiedTimestamp, json);
          } else {
            validateDownloadedFiles(AudioAlertDownloadService.this, pack, lastModifiedTimestamp, json);
          }

        }

      } catch (JSONException | ParseException e) {
        AppLogger.log("Language pack sync failed with " + e.getMessage());

        logger.log(TAG_METHOD, "onSuccess", "Exception while parsing response", 2,
            e);
      }

    }

    @Override
    public void onFailure(int code, String response) {

      if (closed) {
        return;
      }
      // Records the failure under the same key that onHttpSuccess clears. The record is read back
      // right after so that its dropRequest flag can be checked.
      recordFailedRequest("language_pack_" + pack.languageCode, code, context);
      // check if request is to be dropped
      final FailedHTTPRequest failedRequest = failedRequestDao.getFailedHttpRequest("language_pack_" + pack.languageCode);

      if (failedRequest != null) {
        // Dropping removes both folders, the failure record, the pack row and its audio rows.
        // hasPendingWork recreates the pack row on its next run only if the language is still
        // configured.
        if (failedRequest.dropRequest) {

          File languagePackPath = new File(DeviceUtil.
              getAudioAlertPath(context, pack.languageCode));

          if (languagePackPath.exists()) {
            deleteRecursively(languagePackPath);
          }

          File tempPath = new File(DeviceUtil.getTempPath(context, pack.languageCode));

          if (tempPath.exists()) {
            deleteRecursively(tempPath);
          }

          failedRequestDao.deleteByKey(failedRequest.requestId);
          languagePackDao.deleteByLanguageCode(pack.languageCode);
          audioAlertDao.deleteByLanguage(pack.languageCode);

          AppLogger.getInstance(context).log("AudioAlertDownloadService", "checkForDroppedRequest",
              "Language pack download dropped after multiple attempts :"
                  + (pack.languageCode), 3);

        }
      }

      logger.log("AudioAlertDownloadService$LanguagePackFetchListener", "onFailure",
          "Language pack sync FAILED!!! : Language code: " + pack + ",Status: " + code
              + ",Response: " + response, 2, null);

    }
  }

  // downloads files and then based on condition renames them to be used by Audio Alert
  public final void downloadAudioFiles(LanguagePack languagePack, long modifiedTimestamp,
      JSONObject json)
      throws JSONException {
    final String tag = "AudioAlertDownloadService";
    final String method = "downloadAudioFiles";

    JSONObject audio = json.optJSONObject("audio");

    if (audio == null) {
      return;
    }

    // if audio files have been downloaded earlier but new update available
    // then set the audioFilesDownloaded value to false
    if (languagePack.audioFilesDownloaded) {
      languagePackDao.setAudioFilesDownloaded(languagePack.languageCode, false);
    }

    boolean proceed = true;

    // if the language folder exists, move it to the temp folder so pending files
    // are downloaded there
    if (DeviceUtil.checkLanguagePackExists(context, languagePack.languageCode)) {

      final File actualDirectory = new File(DeviceUtil.getAudioAlertPath(context,
          languagePack.languageCode));
      final File tempDirectory = new File(DeviceUtil.getTempPath(context, languagePack.languageCode));

      // set the packAvailable to false
      BroadcastRegistry.getInstance(context).sendLocalBroadcast(new Intent("action_language_pack_update")
          .putExtra("extra_language_pack_available", false)
          .putExtra("did_download_language_pack", false)
          .putExtra("extra_language_code", languagePack.languageCode));

      boolean renameCompleted = actualDirectory.renameTo(tempDirectory);

      if (!renameCompleted) {
        // set the packAvailable back to true
        BroadcastRegistry.getInstance(context).sendLocalBroadcast(new Intent("action_language_pack_update")
            .putExtra("extra_language_pack_available", true)
            .putExtra("did_download_language_pack", false)
            .putExtra("extra_language_code", languagePack.languageCode));

        AppLogger.getInstance(context).log(tag, "preparePackForDownload",
            "rename to tempFolder: " + tempDirectory
                + ", failed", 2, null);
        proceed = false;
      } else {
        AppLogger.getInstance(context).log(tag, "preparePackForDownload"
            , "Audio alert folder exists for audio: "
                + languagePack.languageCode + ", temp Folder: " + tempDirectory.getAbsolutePath()
                + ", " + "language folder: " + actualDirectory.getAbsolutePath(), 2);
      }
    }

    if (proceed) {
      Iterator<?> keys = audio.keys();

      List<String> fileIds = new ArrayList<>();

      while (keys.hasNext()) {
        // Returning here leaves any files already fetched in the temp folder. The live folder is
        // not restored.
        if (closed) {
          return;
        }
        String key = (String) keys.next();

        logger.log(tag, method, "Downloading for : " + key, 2);

        JSONObject jsonObject = audio.getJSONObject(key);

        final String url = jsonObject.optString("url");

        CustomAudioAlert storedAudioAlert = audioAlertDao.getAudioAlert(languagePack.languageCode,
            key);

        if (url.isEmpty()) {
          if (storedAudioAlert != null) {
            if (storedAudioAlert.cloudFileName != null) {
              // remove the audio as it's disabled
              logger.log(tag, method, "Deleting since audio is disabled for : " + key, 2);
              audioAlertDao.removeFilePath(key, languagePack.languageCode);
              // The stored path is passed through prefixWithTemp because the live folder was moved
              // to the temp location above.
              String audioAlertPath = DeviceUtil.prefixWithTemp(storedAudioAlert.localFilePath,
                  storedAudioAlert.languageCode);
              if (audioAlertPath != null) {
                File audioAlertFile = new File(audioAlertPath);
                if (audioAlertFile.exists()) {
                  audioAlertFile.delete();
                }
              }
            }
          }

          continue;

        }

        fileIds.add(key);

        if (storedAudioAlert == null) {
          downloadAudioFile(languagePack.languageCode, key, url, jsonObject);
        } else {

          // check if there is an audio file update for the audio Id
          final String cloudFileName = extractUrlPath(url);

          logger.log(tag, method, "stored filename : " + storedAudioAlert.cloudFileName
              + ", cloud filename: " + cloudFileName, 2);

          if (cloudFileName.equals(storedAudioAlert.cloudFileName)) {
            // check for File existence
            String audioFilePath =
                DeviceUtil.prefixWithTemp(storedAudioAlert.localFilePath, storedAudioAlert.languageCode);

            if (!FileUtils.isNonEmptyFile(audioFilePath)) {
              if (audioFilePath != null) {
                File audioAlertFile = new File(audioFilePath);
                if (audioAlertFile.exists()) {
                  audioAlertFile.delete();
                }
              }

              audioAlertDao.delete(storedAudioAlert);
              downloadAudioFile(languagePack.languageCode, key, url, jsonObject);
            }
            // else already downloaded
          } else {
            String audioFilePath =
                DeviceUtil.prefixWithTemp(storedAudioAlert.localFilePath, storedAudioAlert.languageCode);

            if (audioFilePath != null) {
              File audioFile = new File(audioFilePath);
              if (audioFile.exists()) {
                audioFile.delete();
              }
            }

            audioAlertDao.delete(storedAudioAlert);
            downloadAudioFile(languagePack.languageCode, key, url, jsonObject);
          }
        }
      }

      // Rows are inserted only by downloadAudioFile's completion callback for a non-empty file, so
      // a failed file leaves its id missing and the temp folder stays where it is. If every key
      // had an empty url, fileIds is empty, containsAll is true, and the folder is renamed and
      // marked as downloaded.
      List<String> downloadedFile = audioAlertDao.listValues(languagePack.languageCode);

      if (downloadedFile.containsAll(fileIds)) {
        // rename the temp folder
        final File tempFolder = new File(DeviceUtil.getTempPath(context, languagePack.languageCode));
        final File languageFolder = new File(
            DeviceUtil.getAudioAlertPath(context, languagePack.languageCode));

        // The server timestamp is saved only after the rename succeeds. A failed rename leaves the
        // pack not downloaded, so a later sync tries again.
        if (tempFolder.renameTo(languageFolder)) {
          languagePackDao.setAudioFileModifiedTimeStamp(languagePack.languageCode, true,
              modifiedTimestamp);

          AppLogger.getInstance(context).log(tag, method,
              "Audio alert download COMPLETE : " + languagePack.languageCode + ", temp Folder: "
                  + tempFolder.getAbsolutePath()
                  + ", " + "language folder: " + languageFolder.getAbsolutePath(), 2);

          // trigger the broadcast
          BroadcastRegistry.getInstance(context).sendLocalBroadcast(new Intent("action_language_pack_update")
              .putExtra("extra_language_pack_available", true)
              .putExtra("did_download_language_pack", true)
              .putExtra("extra_language_code", languagePack.languageCode));

        } else {
          AppLogger.getInstance(context).log(tag, method,
              "rename to languageFolder: " + languageFolder + ", failed", 2, null);
        }
      } else {
        logger.log(tag, method,
            "Audio alert download failed for : " + languagePack.languageCode + " closed : " + closed
                +", # of audio files in languagePack.languageCode: " + languagePack.languageCode+ ", is: " + audioAlertDao.listValues(languagePack.languageCode).size() + ", # of audio " + "files downloaded: " + fileIds.size(), 2);
      }

    }
  }

  /**
   * The fileName argument is the download URL. Example: fileId " Beep " is stored as audio_beep in
   * the temp folder, while the row records the same name under the live folder, where the file
   * will sit after the final rename.
   */
  public final void downloadAudioFile(final String languageCode, final String fileId, String fileName,
      final JSONObject object) throws JSONException {
    final String storageFolder = DeviceUtil.getTempPath(context, languageCode);

    String path = storageFolder + File.separator + "audio_" + fileId.trim().toLowerCase();

    File file = new File(path);

    // An id whose path resolves outside the temp folder, such as one containing ../, is logged and
    // skipped without downloading.
    if (!isInsideFolder(new File(storageFolder), file)) {
      logger.log("AudioAlertDownloadService", "downloadAudioFile",
          "Invalid fileId : " + fileId + ", languageCode: " + languageCode, 2, null);
      return;
    }

    // Any earlier file is removed first so that a stale copy cannot pass the non-empty check in
    // onFinished.
    FileUtils.deleteFileIfExists(file, context, "AudioAlertDownloadService", "downloadAudioFile");

    logger.log("AudioAlertDownloadService", "downloadAudioFile",
        "Download STARTED for fileId : " + fileId + ", languageCode: " + languageCode
            + ", downloaded to: " + file.getAbsolutePath() + ", fileName: "
            + extractUrlPath(fileName), 2);

    HttpClient.downloadFileSync(context, fileName, file, new ResultListener() {
      @Override
      public void onProgress(int percentage) {
        // ignore
      }

      @Override
      public void onFinished() {

        // A download counts as successful only if the file exists and is not empty. Anything else
        // is deleted, and no row is written.
        if (FileUtils.isNonEmptyFile(file.getAbsolutePath())) {
          logger.log("AudioAlertDownloadService", "onDownloadComplete",
              "Download COMPLETED for fileId : " + fileId + ", languageCode: " + languageCode
                  + ", downloaded to: " + file.getAbsolutePath() + ", fileSize: " + file.length(), 2);

          // save fileID and file path for language code
          String localFilePath =
              DeviceUtil.getAudioAlertPath(context, languageCode) + File.separator + "audio_"
                  + fileId.trim()
                  .toLowerCase();

          CustomAudioAlert audioAlert =
              new CustomAudioAlert(fileId, languageCode, object.optString("description"),
                  !object.optString("url").isEmpty() ? extractUrlPath(object.optString("url")) : null,
                  localFilePath);

          audioAlertDao.insert(audioAlert);
        } else {

          logger.log("AudioAlertDownloadService", "onDownloadComplete",
              "Download FAILED for fileId : " + fileId + ", languageCode: " + languageCode
                  + ", does file exist: " + file
                  .exists() + ", fileSize: " + file.length(), 2, null);

          //delete the file for any partial downloads
          FileUtils.deleteFileIfExists(file, context, "AudioAlertDownloadService", "downloadAudioFile");
        }
      }

      @Override
      public void onMessage(String message) {
        logger.log("AudioAlertDownloadService", "onDownloadFailed",
            "Download FAILED for fileId : " + fileId + ", languageCode: " + languageCode
                + ", errorMessage: " + message + ", being downloaded to: "
                + file.getAbsolutePath(), 2, null);
      }
    });
  }

  /**
   * Compares canonical paths with a trailing separator, so a folder /x/en does not accept
   * /x/en2/f. Failing to resolve a path counts as outside.
   */
  private static boolean isInsideFolder(File folder, File file) {
    try {
      String base = folder.getCanonicalPath();
      String target = file.getCanonicalPath();
      String prefix = base.endsWith(File.separator) ? base : base + File.separator;
      return target.startsWith(prefix);
    } catch (IOException e) {
      return false;
    }
  }

  /**
   * Returns an empty string for a malformed URL. For a valid one it returns only the path part,
   * without the query string.
   */
  public final String extractUrlPath(String url) {
    URL tempUrl;
    String path = "";

    try {
      tempUrl = new URL(url);
      path = tempUrl.getPath();
    } catch (MalformedURLException e) {
      e.printStackTrace();
    }

    return path;
  }

  /**
   * Children are deleted before their parent so that each directory is empty when it is removed. A
   * null listing skips the children but still tries the deletion.
   */
  public final void deleteRecursively(File file) {
    if (file.isDirectory()) {
      File[] files = file.listFiles();

      if (files != null) {
        for (File file1 : files) {
          deleteRecursively(file1);
        }
      }
    }

    FileUtils.deleteFileIfExists(file, context, "AudioAlertDownloadService", "deleteFilesRecursive");
  }

  /**
   * Checks only the files that have database rows. The first missing or empty file triggers one
   * full downloadAudioFiles run, and then the loop stops. If every file is present, nothing
   * happens.
   */
  public static void validateDownloadedFiles(AudioAlertDownloadService service, LanguagePack languagePack,
      long modifiedTimestamp, JSONObject json)
      throws JSONException {

    final List<String> localPaths = service.audioAlertDao.listLocalFilePaths(languagePack.languageCode);

    for (String path : localPaths) {
      if (!FileUtils.isNonEmptyFile(path)) {
        service.logger.log("AudioAlertDownloadService", "validateDownloadedFiles",
            "Invalid file in " + languagePack.languageCode + ", path :" + path, 2, null);
        service.downloadAudioFiles(languagePack, modifiedTimestamp, json);
        break;
      }
    }
  }

}
