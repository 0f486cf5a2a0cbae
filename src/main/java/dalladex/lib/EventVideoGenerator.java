/*
 * Turns due event-video records from the database into MP4 files, one record at a time, on a
 * worker thread. run holds runLock for the whole pass. generateEventVideos polls the DAO for due
 * records and otherwise waits on signal for up to ten minutes; a library state listener calls
 * notifyWaiters to wake it early. For each record the metadata gets start and end timestamps, a
 * processor writes the file, and the result code decides between marking it ready, scheduling a
 * retry from retryDelays, or cancelling it. Storage is rechecked before each record; the pass ends
 * by deleting filtered raw recording entries and calling the finish callback.
 */
package dalladex.lib;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings({"TryFinallyCanBeTryWithResources"})
public class EventVideoGenerator implements ServiceComponent, Runnable {

    // Ties this component to code 10001, with canRun as the start check and the constructor as the
    // factory; getId reports the same code.
    public static final EventDescriptor registration = new EventDescriptor(
            10001, EventVideoGenerator.class,
            EventVideoGenerator::canRun, EventVideoGenerator::new);
    // Static, so it is shared by every instance: a second instance's run blocks until the first
    // pass finishes.
    public static final Object runLock = new Object();

    // Delay before the next MP4 generation attempt, indexed by the number of attempts already made
    public static final int[] retryDelays = {
            0, 0, 5 * 60 * 1000, 20 * 60 * 1000, 5 * 60 * 60 * 1000, 24 * 60 * 60 * 1000,
            24 * 60 * 60 * 1000, 24 * 60 * 60 * 1000, 24 * 60 * 60 * 1000, 24 * 60 * 60 * 1000,
            24 * 60 * 60 * 1000, 24 * 60 * 60 * 1000, 24 * 60 * 60 * 1000, 24 * 60 * 60 * 1000
    };
    // Monitor for the idle wait. notifyWaiters notifies it, and the stop and emptiness checks run
    // while it is held.
    public static final Object signal = new Object();

    public final DallaDex host;
    public final Context context;
    public final EventDao eventDao;

    // Volatile because stop() writes it from another thread while the worker reads it.
    public volatile boolean stopped = false;
    public final Thread worker;
    public File storageDir;
    public final FileInfoDao fileDao;
    // Set by stopAsync just before the worker starts; run calls it from its finally block.
    public ServiceComponent.Finish finishCallback;
    public final AppLogger appLogger;

    public EventVideoGenerator(DallaDex host) {
        this.host = host;
        context = host.getContext();
        appLogger = AppLogger.getInstance(context);
        eventDao = AppDatabase.getDao(context);
        fileDao = AppDatabase.getFileDao(context);
        // The thread is created here but started only by stopAsync, and a Java Thread can be
        // started once, so stopAsync works once per instance.
        worker = NamedThreadFactory.getInstance().createNamedThread(this, "EventVideoGenerationServiceComp");
        storageDir = DeviceUtil.getDalladexDirFile(context);
    }

    // When the library is not loaded, this runs only if the DAO counts events relative to the
    // current elapsed time; otherwise it depends only on media codec support.
    public static boolean canRun(DallaDex host) {
        Context context = host.context;
        boolean mceCapable = DeviceUtils.isMediaCodecCapable(context);
        if (!LibraryStateHolder.getInstance().isLoaded()) {
            return AppDatabase.getDao(context).countEventsSince(
                    DeviceUtil.getElapsedMillis()) > 0;
        }
        return mceCapable;
    }

    @Override
    public int getId() {
        return registration.eventCode;
    }

    @Override
    public void stop() {
        // The flag ends the loops at their next check, and the interrupt breaks a pending
        // signal.wait with InterruptedException.
        stopped = true;
        worker.interrupt();
    }

    @Override
    public void stopAsync(Finish callback) {
        this.finishCallback = callback;
        worker.start();
    }

    @Override
    public void run() {
        // The whole pass runs under the shared lock, so passes from different instances never
        // overlap.
        synchronized(runLock) {
            try {
                generateEventVideos();
            } catch (InterruptedException e) {
                // interrupted while waiting: finish normally
            } finally {
                // Posted with the callback in finally, so both happen on normal exit, on interrupt
                // and on any other exception before it propagates; this pairs with the -355 posted
                // at the start.
                EventBus.post(-356);
                finishCallback.onFinish();
            }
        }
    }

    public final void generateEventVideos() throws InterruptedException {
        EventBus.post(-355);
        // Lets library state changes wake the idle wait so the exit conditions are checked again
        // without waiting out the timeout.
        final LibraryStateHolder.StateListener higherLevel = this::notifyWaiters;
        LibraryStateHolder.getInstance().addStateListener(higherLevel);
        while (true) {
            if (!hasEnoughStorage()) {
                stopped = true;
                break;
            }
            List<EventVideo> eventVideos = new ArrayList<>();
            // Polling loop: it leaves when stopped, when records are due, when the codec is
            // unusable or when the library is unloaded, and otherwise waits and queries again.
            while (true) {
                if (EventVideoGenerator.this.hasEnoughStorage()) {
                    long now = DeviceUtil.getElapsedMillis();
                    eventVideos =
                            eventDao.getToBeGeneratedEventVideos(now, now);
                    // Checking and waiting under the same monitor that notifyWaiters takes means a
                    // notify cannot fall between the check and the wait.
                    synchronized (signal) {
                        if (stopped || !eventVideos.isEmpty()
                                || !DeviceUtils.isMediaCodecCapable(context)
                                || !LibraryStateHolder.getInstance().isLoaded()) {
                            break;
                        }
                        appLogger.log("EventVideoGenService", "getToBeGeneratedEventVideos",
                                "Waiting for event video generation request", 2);
                        // Waits 10 * 60 * 1000 = 600,000 ms; a timeout or notify loops back to a
                        // fresh query, and an interrupt throws out to run.
                        signal.wait(10 * 60 * 1000);
                    }
                } else {
                    stopped = true;
                    break;
                }
            }

            // An empty list here means the loop exited for codec or library state, so the pass
            // ends.
            if (eventVideos.isEmpty() || stopped) {
                break;
            }

            for (EventVideo eventVideo : eventVideos) {
                if(!this.hasEnoughStorage())
                    stopped = true;
                if(stopped)
                    return;

                AppLogger logger = AppLogger.getInstance(this.context);
                logger.log("EventVideoGenService", null, "Starting MP4 generation for file: " + eventVideo.fileName, 1);
                VideoProcessor.OutputPaths paths = new VideoProcessor.OutputPaths();
                paths.outputPath = DeviceUtil.getDalladexDir(this.context) + File.separator
                        + eventVideo.fileName;

                // The secondary path is set only when accFileName is non-empty; otherwise it is
                // left unset.
                if (!DeviceUtil.isNullOrEmpty(eventVideo.accFileName)) {
                    paths.tempPath = DeviceUtil.getDalladexDir(this.context) + File.separator
                            + eventVideo.accFileName;
                }

                LMFileInfo fileInfo = eventDao.getFileInfo(eventVideo.fileName);
                // A record with no file entry is deleted and reported as result 2, cancelled, then
                // skipped.
                if(fileInfo == null) {
                    eventDao.deleteVideoFile(eventVideo, this.context);
                    MediaBroadcaster.sendVideoGenerationComplete(this.context, new MediaGenerationStatus(eventVideo.fileName, 2, true, "no entry in file", eventVideo.mediaCategory));
                }

                if(fileInfo == null)
                    continue;

                String metadata;
                // Adds startTimeStamp and endTimeStamp as strings to the stored metadata JSON,
                // then saves it both to the DAO and to fileInfo. On a JSONException the stored
                // metadata stays unchanged and is used as it was.
                try {
                    JSONObject fileIdFilterJson = new JSONObject(fileInfo.metadata);
                    fileIdFilterJson.put("startTimeStamp", String.valueOf(eventVideo.startTime));
                    fileIdFilterJson.put("endTimeStamp", String.valueOf(eventVideo.endTime));

                    fileDao.updateMetadata(fileInfo.id, fileIdFilterJson instanceof JSONObject ? JSONObjectInstrumentation.toString(fileIdFilterJson) : fileIdFilterJson.toString());

                    metadata = fileIdFilterJson instanceof JSONObject ? JSONObjectInstrumentation.toString(fileIdFilterJson) : fileIdFilterJson.toString();

                    fileInfo.metadata = metadata;
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                metadata = fileInfo.metadata;

                Trip trip = AppDatabase.getTripDAO(this.context).getTripById(eventVideo.tripId);
                // Dual-stream processing is chosen only when the trip exists, its collage mode is
                // separate, and the type is sideBySide or pictureInPicture; every other case uses
                // the plain processor.
                VideoProcessor processor = trip != null && trip.collageMode == Trip.TRIP_COLLAGE_MODE_SEPARATE && (eventVideo.type.equals("sideBySide") || eventVideo.type.equals("pictureInPicture")) ? new DualStreamProcessor(this.context) : new VideoProcessor(this.context);

                int result;
                // A negative span is treated as result 2 without processing, e.g. start 5000 and
                // end 4000 give -1000, which leads to cancellation below.
                long duration = eventVideo.endTime - eventVideo.startTime;
                if (duration < 0) {
                    AppLogger.getInstance(this.context).log("EventVideoGenService", "generateVideoFor", "Invalid record duration:"
                            + duration + " For event video" + eventVideo.fileName, 3, null);
                    result = 2;
                } else {
                    VideoProcessor.Result genResult = processor.generateVideo(eventVideo, paths, metadata);
                    result = genResult.code;
                }

                MediaGenerationStatus videoGenerationStatus = new MediaGenerationStatus();
                videoGenerationStatus.fileName = eventVideo.fileName;
                videoGenerationStatus.message = "";
                videoGenerationStatus.result = result;
                videoGenerationStatus.cancelled = false;
                videoGenerationStatus.mediaCategory = eventVideo.mediaCategory;

                // Result 0 means success, 3 leaves the record untouched with no broadcast, 2
                // cancels at once, and any other code is retried until attempts run out.
                if (result == 0) {
                    videoGenerationStatus.message = "generated";
                    AppLogger.debug("Mp4 generated:" + eventVideo.fileName + ":" + eventVideo.accFileName);

                    // Both the main and the secondary output are marked ready.
                    fileDao.setReady(paths.outputPath, eventVideo.fileName);
                    fileDao.setReady(paths.tempPath, eventVideo.accFileName);

                    Callback.Mp4GeneratedEvent mp4GeneratedEvent = new Callback.Mp4GeneratedEvent(eventVideo.fileName);
                    EventBus.post(mp4GeneratedEvent);

                    eventDao.markEventVideoGenerated(eventVideo.fileName);
                    eventDao.deleteGeneratedEventVideo(this.context, eventVideo.fileName, DeviceUtil.getElapsedMillis());

                    // After the generated record is deleted it is read again; if it is gone, the
                    // recorded files for both stream ids of the trip are loaded.
                    EventVideo evTemp = eventDao.getVideoFile(eventVideo.fileName);

                    if (evTemp == null) {
                        RecordedFileDao recordedFileDao = AppDatabase.getRecordedFileAccessObj(context);
                        recordedFileDao.loadRecordedFile(eventVideo.tripId, eventVideo.streamFileId);
                        recordedFileDao.loadRecordedFile(eventVideo.tripId, eventVideo.streamFileIdSecondary);
                    }
                    host.engine.startFileUpload();
                } else if (result != 3) {
                    videoGenerationStatus.message = "Error, VideoProcessor Result=" + result;
                    String errorCode = "MP4_GEN_FAILED";
                    if(result == 2) {
                        errorCode = "MP4_GEN_FAILED_DATA_UNAVAILABLE";
                        videoGenerationStatus.message = "Error, Data unavailable";
                    }
                    // retryDelays has 14 entries, so a record already attempted 14 or more times
                    // is cancelled, as is any data-unavailable result.
                    if(result == 2 ||
                            eventVideo.mp4AttemptCount >= retryDelays.length) {
                        videoGenerationStatus.cancelled = true;
                        eventDao.updateIntAndTimestamp(eventVideo.fileName, Integer.MAX_VALUE, Long.MAX_VALUE); // never retry this event
                        Callback.Mp4GeneratedFailedEvent mp4GeneratedFailedEvent
                                = new Callback.Mp4GeneratedFailedEvent(fileInfo.fileName, mapErrorCode(result), true);
                        EventBus.post(mp4GeneratedFailedEvent);
                        // Cancelling removes the file entries of both outputs, records their
                        // CANCELLED status with the attempt count, and deletes the event record.
                        fileDao.deleteFileInfo(eventVideo.fileName);
                        fileDao.deleteFileInfo(eventVideo.accFileName);
                        fileDao.updateFileStatus(eventVideo.fileName, "CANCELLED", errorCode,
                                "MP4 Generation Failed : " + result, eventVideo.mp4AttemptCount, null, null, 0);
                        fileDao.updateFileStatus(eventVideo.accFileName, "CANCELLED", errorCode,
                                "MP4 Generation Failed : " + result, eventVideo.mp4AttemptCount, null, null, 0);
                        eventDao.deleteVideoFile(eventVideo, this.context);
                        AppLogger.getInstance(this.context).log("EventVideoGenService", "generateEventVideoFor", "Mp4 generation failed:"
                                + eventVideo.fileName + " cancelled:" + true, 3, null);
                    } else {
                        // The delay is indexed by attempts already made: with count 2 it adds
                        // retryDelays[2] = 300,000 ms and the count becomes 3. Counts 0 and 1 add
                        // no delay. The count is below 14 here, so the index stays in range.
                        eventVideo.nextAttemptTimestamp = DeviceUtil.getElapsedMillis() + retryDelays[eventVideo.mp4AttemptCount];
                        eventVideo.mp4AttemptCount++;
                        eventDao.updateIntAndTimestamp(eventVideo.fileName, eventVideo.mp4AttemptCount, eventVideo.nextAttemptTimestamp);
                        fileDao.updateUploadStatus(eventVideo.fileName, errorCode, "result:" + result);

                        Callback.Mp4GeneratedFailedEvent mp4GeneratedFailedEvent
                                = new Callback.Mp4GeneratedFailedEvent(fileInfo.fileName, mapErrorCode(result), false);
                        EventBus.post(mp4GeneratedFailedEvent);
                        AppLogger.getInstance(this.context).log("EventVideoGenService", "generateEventVideoFor", "Mp4 generation failed:"
                                + eventVideo.fileName + " cancelled:" + false + " Postponed to " + eventVideo.nextAttemptTimestamp, 3, null);
                    }
                } else {
                    // For result 3 nothing is broadcast and the record's attempt data is not
                    // changed.
                    videoGenerationStatus = null;
                }

                if (videoGenerationStatus != null) {
                    MediaBroadcaster.sendVideoGenerationComplete(this.context, videoGenerationStatus);
                }
            }
        }

        LibraryStateHolder.getInstance().removeStateListener(higherLevel);

        // -354 is posted only when no events remain and the library is not loaded.
        int remainingEvents = eventDao.countEvents();
        if (remainingEvents == 0 && !LibraryStateHolder.getInstance().isLoaded()) {
            EventBus.post(-354);
        }
        File rawRecDir = new File(DeviceUtil.getRawRecordingDir(this.context));
        File[] files = rawRecDir.listFiles(new EmptyEventDirFilter(this));
        // Deletion is skipped if the thread's interrupt flag is set.
        if (files != null && !Thread.currentThread().isInterrupted()) {
            for (File file : files) {
                file.delete();
            }
        }

        AppLogger.getInstance(this.context).log("EventVideoGenService", "startGeneratingEventVideos", "Finished, pending:" + remainingEvents + ", hasPendingMp4Now:" + this.eventDao.countEventsSince(DeviceUtil.getElapsedMillis()) + ", didStop:" + stopped, 2);
    }

    public final void notifyWaiters() {
        synchronized (signal) {
            signal.notifyAll();
        }
    }

    // Codes 2, 3 and 4 pass through unchanged; any other code, such as 1 or 5, maps to 1.
    public final int mapErrorCode(int result) {
        switch(result) {
            case 2:
                return 2;

            case 3:
                return 3;

            case 4:
                return 4;

            default:
                return 1;
        }
    }

    @Override
    public String getTag() {
        return "EventVideoGenerationServiceComp";
    }

    public final boolean hasEnoughStorage() {
        // Both tests must pass: enough usable space in storageDir and no system low-storage
        // broadcast.
        long usableSpace = storageDir.getUsableSpace();
        IntentFilter lowSpaceFilter = new IntentFilter();
        lowSpaceFilter.addAction(Intent.ACTION_DEVICE_STORAGE_LOW);

        // A returned sticky broadcast means the device reports low storage
        Intent lowSpaceStatus = this.context.getApplicationContext().registerReceiver(null, lowSpaceFilter);
        boolean doesAndroidGiveLowStorageSpace = lowSpaceStatus != null && Intent.ACTION_DEVICE_STORAGE_LOW.equals(lowSpaceStatus.getAction());
        // The threshold is 500 * 1024 * 1024 bytes; for example, 600 MiB usable with no
        // low-storage broadcast gives true, while exactly 500 MiB gives false.
        boolean isUsableSpaceLessThenTripThreshold = usableSpace <= 524288000L;
        boolean hasEnoughSpaceToRun = !(doesAndroidGiveLowStorageSpace || isUsableSpaceLessThenTripThreshold);


        // Only the failing case is logged, with both reasons, so the log shows why a pass stopped.
        if (!hasEnoughSpaceToRun) {
            appLogger.log("EventVideoGenService", "hasEnoughSpaceToRun", "usableSpace: " + usableSpace + ", isUsableSpaceLessThenTripThreshold: " + isUsableSpaceLessThenTripThreshold + ", doesAndroidGiveLowStorageSpace: " + doesAndroidGiveLowStorageSpace, 2);
        }
        return hasEnoughSpaceToRun;
    }

}
