/*
 * Records video for a trip on one primary stream and any number of secondary streams, and turns
 * detected events into EventVideo rows. start wraps the first video slot as the primary
 * VideoStreamRecorder (with sensor codec data and audio) and each further slot as a secondary in a
 * FrameSlot; with DVR on, all of them record continuously. Without DVR, noteEventAndStartRecording
 * works out an event's frame window from the primary ring buffer and starts on-request recording
 * or merges the event into the previous one, tracked in the last* fields;
 * noteEventAndStartRecordingSecondary does the same for one secondary slot. Closed files report to
 * onVideoFileClosed, which schedules the engine once every stream has finished an event's file.
 * start must run before the note methods, which dereference the primary recorder and ring buffer,
 * and stop joins all writer threads.
 */
package dalladex.lib;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Core class which deals with video recording aspect of the library.
 * Encapsulates object references needed for Video Recording.
 */
public class VideoRecorder implements ResultCallback {
    /**
     * Guards videoFileCount in onVideoFileClosed and the end-timestamp row updates made by the
     * primary event-end handler.
     */
    public final Object lock = new Object();
    /**
     * One entry per video slot after the first; start rebuilds it and stop empties it after the
     * threads are joined.
     */
    public final List<FrameSlot> secondaryRecorders = new ArrayList<>();
    public final DallaDex host;
    public final EventSink eventSink;
    /**
     * Ring buffer of the first video slot, used to map a timestamp to the frame where a primary
     * event starts.
     */
    public FrameRingBuffer frameIndex;
    public VideoStreamRecorder primaryRecorder;
    /**
     * Both flags are volatile because recorder threads and event callers read them; the note
     * methods do nothing once stopped is set, and resetState does nothing until started is set.
     */
    public volatile boolean started = false;
    public volatile boolean stopped = false;
    /**
     * These last* fields describe the most recent primary event, so a later overlapping event can
     * merge into it; they are written under the primary recorder's writeLock.
     */
    public String lastStreamName = null;
    public String tripId;
    public String lastFileName = "";
    public String lastRecordingFileName = "";
    public int lastResolutionId;
    public int lastDriverResolutionId;
    public String lastDriverCameraType;
    public String lastDriverFileName = "";
    public int lastQuality;
    public long startTimestamp;
    public long lastEstimatedEndTime;
    public int lastEndFrame;
    public int lastStartFrame;
    public String lastStreamFileId = "";
    public int timeZoneOffset;
    public String timeZoneId;
    public String lastCameraType;
    public long lastVideoDeleteTime;
    public boolean lastRestartFlag;
    /**
     * Counts closed files that finished an event, across all streams; it is changed only under
     * lock, since volatile alone does not make the increment atomic.
     */
    public volatile int videoFileCount = 0;
    public SensorPacketWriter codecParams;
    public DvrStorageManager storageManager;
    /**
     * File id returned by the latest primary recordOnRequest; before a restart it is copied into
     * the recorder's ackedCount.
     */
    public int currentFileId;
    public boolean dvrEnabled;
    public boolean mediaCodecCapable;
    public String lastPictureInPictureType;
    public final TripDataRecorder recordingContext;
    public final Context context;
    public final EventDao videoDao;
    /**
     * Taken from the index of the first FetchParams and used to convert event durations in seconds
     * into frame counts.
     */
    public int frameRate;
    public final int streamIndex;


    /**
     * Instantiates the VideoRecorder.
     */
    public VideoRecorder(DallaDex host, TripDataRecorder context, int streamIndex) {
        // Context and DAO come from the host; a failure to create the audio recorder is logged
        // rather than thrown, so construction still completes.
        this.host = host;
        this.context = host.getContext();

        videoDao = AppDatabase.getDao(this.context);

        this.recordingContext = context;
        this.streamIndex = streamIndex;

        // Every event the audio recorder emits becomes a trip event on the recording context.
        eventSink = (name, payload) -> {
            sendAudioEvent(context, name, payload);
        };

        try {
            recordingContext.getAudioRecorder(eventSink);
        } catch (Exception e) {
            AppLogger.getInstance(this.context).logError(VideoRecorder.class.getSimpleName(), "init",
                    "Failed to create AudioRecorder : " + e);
        }
    }

    /**
     * The parameter named context is the TripDataRecorder and shadows the Android Context field,
     * which is passed to the builder through this.context; each payload entry is added to the
     * event as a string.
     */
    private void sendAudioEvent(TripDataRecorder context, String name, HashMap<String, String> payload) {
        Event.EventBuilder eventInstance = new Event.EventBuilder(this.context, name);
        payload.forEach(eventInstance::withString);

        context.addEvent(eventInstance);
    }

    /**
     * Call to stop VideoRecorder operation.
     *
     * @throws InterruptedException if interrupted while joining the recorder threads
     */
    public void stop() throws InterruptedException {
        // Set first so that note calls arriving during shutdown return without touching the
        // recorders.
        stopped = true;

        // Read the field once so the checks and calls below all use the same recorder.
        VideoStreamRecorder primary = primaryRecorder;
        if (primary != null) {
            primary.stopRequested = true;
            primary.writerThread.quit();
            primary.writerThread.interrupt();
            // Each recorder is flagged, its writer thread told to quit and interrupted, then
            // joined, so this call blocks until that thread has ended; the secondaries follow the
            // same steps one by one.
            primary.writerThread.join();
        }

        for (int i = 0; i < secondaryRecorders.size(); i++) {
            FrameSlot slot = secondaryRecorders.get(i);
            slot.owner.stopRequested = true;
            slot.owner.writerThread.quit();
            slot.owner.writerThread.interrupt();
            slot.owner.writerThread.join();
        }

        // Cleared only after every secondary thread has been joined.
        secondaryRecorders.clear();
        storageManager.stop();
    }

    /**
     * Call to start VideoRecorder operation.
     */
    public void start(final List<FetchParams> videoSlots, StreamProcessor audioStream) {
        // Trip id, time zone, DVR flag and codec data are read before any recorder is built,
        // because the constructors below take them.
        TripStartParameters startParams = recordingContext.tripStartParameters;

        this.tripId = recordingContext.tripId;
        this.timeZoneOffset = startParams.getMediaInscriptionTimeZoneOffset();
        timeZoneId = startParams.getMediaInscriptionTimeZoneId();
        this.storageManager = new DvrStorageManager(context, recordingContext);
        this.dvrEnabled = startParams.isEnableDVR();
        codecParams = recordingContext.sensorBuffer;
        AppDatabase.getFileDao(context);

        boolean videoGenDisabledDuringTrip = SharedPrefUtil.getBoolean(context, "DISABLE_VIDEO_GEN_DURING_TRIP");
        // True only when media_codec_capable is set and DISABLE_VIDEO_GEN_DURING_TRIP is not;
        // onVideoFileClosed uses it to decide whether to schedule video cutting.
        mediaCodecCapable = SharedPrefUtil.getBoolean(context, "media_codec_capable") && !videoGenDisabledDuringTrip;

        //VideoRecorder video processing with storageManager callbacks.
        if (videoSlots != null && !videoSlots.isEmpty()) {
            // The first slot is the primary: its owner is the ring buffer and its index is the
            // frame rate.
            frameIndex = videoSlots.get(0).owner;
            frameRate = videoSlots.get(0).index;

            // Only the primary gets the codec data and the audio stream; each secondary is built
            // with null for both.
            primaryRecorder = new VideoStreamRecorder(context, storageManager, codecParams, tripId,
                    dvrEnabled, videoSlots.get(0), eventSink, recordingContext, audioStream);
            // Emptied before refilling so that calling start again does not keep recorders from an
            // earlier start.
            secondaryRecorders.clear();
            for (int i = 1; i < videoSlots.size(); i++) {
                VideoStreamRecorder recorderSecondary = new VideoStreamRecorder(context, storageManager, null,
                        tripId, dvrEnabled, videoSlots.get(i), eventSink, recordingContext, null);
                secondaryRecorders.add(new FrameSlot(recorderSecondary, videoSlots.get(i).owner, videoSlots.get(i).index));
            }

            // With DVR every stream records continuously from here; without it nothing records
            // until an event is noted.
            if (dvrEnabled) {
                primaryRecorder.startContinuousRecording(streamIndex, this::onVideoFileClosed);
                for (FrameSlot slot : secondaryRecorders) {
                    slot.owner.startContinuousRecording(streamIndex, this::onVideoFileClosed);
                }
            }

            // started must be true before resetState, which returns early otherwise.
            stopped = false;
            started = true;

            resetState();
        } else {
            // With a null or empty slot list no recorder is created and the started and stopped
            // flags keep their previous values.
            AppLogger.getInstance(context).log(VideoRecorder.class.getSimpleName(), "start",
                    "Cannot start recording : Encoder element not provided", 2);
        }
    }

    public void onVideoFileClosed(File outputFile, File metaFile, File thumbnailFile, String streamFileId, boolean eventFinished) {
        synchronized (lock) {
            // eventFinished: a noted event's last frame went into this file (VideoStreamRecorder's pendingFinish).
            if (eventFinished) {
                // With no secondaries every finishing close triggers handling, since 1 > 0.
                videoFileCount++;
                // Handling only triggers once these files exceed the number of secondary recorders.
                // For example, with two secondaries the third one resets the count and triggers
                // handling.
                if (videoFileCount > secondaryRecorders.size() + 0) {
                    videoFileCount = 0;

                    // Every stream has closed the event's file: its video can be cut now, if videos
                    // may be generated during the trip.
                    if (mediaCodecCapable) {
                        // A delay of zero asks the host engine to run its scheduled work right
                        // away.
                        host.engine.scheduleDelayed(0);
                    }
                }

            }
        }
    }

    /**
     * This method is used to reset state variables which store recorded event info.
     */
    public void resetState() {
        if (!started) return;
        // Primary event state is reset under the primary writeLock, the lock
        // noteEventAndStartRecording holds while reading and writing it.
        synchronized (primaryRecorder.writeLock) {
            lastFileName = "";
            lastRecordingFileName = "";
            lastResolutionId = 1;
            lastQuality = 0;
            startTimestamp = 0;
            lastEstimatedEndTime = 0;
            // Sentinels: -1000 is below any real end frame so Math.max takes the new one, and
            // Integer.MAX_VALUE makes the next start frame compare lower, which forces the restart
            // path on the first merge.
            lastEndFrame = -1000;
            lastStartFrame = Integer.MAX_VALUE;
        }
        for (FrameSlot slot : secondaryRecorders) {
            synchronized (slot.owner.writeLock) {
                // For a secondary, state holds the last end frame and retryCount the last start
                // frame, with the same sentinels.
                slot.state = -1000;
                slot.retryCount = Integer.MAX_VALUE;
            }
        }
    }

    @Override
    public void reportStats(EngineCallback callback) {
        // Read once so a concurrent change to the field cannot give a null between the check and
        // the call; each secondary then reports to the same callback.
        final VideoStreamRecorder primary = primaryRecorder;

        if (primary != null) {
            primary.reportStats(callback);
        }

        for (FrameSlot slot : secondaryRecorders) {
            slot.owner.reportStats(callback);
        }
    }

    /**
     * Helper method to note the event provided and create Video Recording with relevant
     * details as per event.
     *
     * @param fileNames     mp4 video recording filenames.
     * @param eventSettings app layer event specific settings like resolution, duration etc.
     * @param streamName    stream name stored with the event videos, unless a merged event already has one.
     * @param eventSeverity Current event severity.
     * @param userEventType User defined event type.
     * @param shouldRestart stored negated with the event videos.
     * @param isManual      flag stored with the primary event video.
     */
    public final EventVideoPair noteEventAndStartRecording(EventFileNames fileNames, EventViolationConfig eventSettings,
                                                           final String streamName, final int eventSeverity,
                                                           final int userEventType, boolean shouldRestart, boolean isManual) {

        // The whole event is noted under the primary writeLock; null is returned once the recorder
        // has been stopped.
        synchronized (primaryRecorder.writeLock) {
            if (stopped) return null;

            // Looks back pastDuration seconds from the newest buffered frame: with a latest
            // timestamp of 100000 ms and pastDuration 5, the search is for 95000 ms, and the
            // matching slot supplies the start time and, through nalLength, the start frame.
            long startTimestampRef = frameIndex.getLatestTimestamp() - eventSettings.getPastDuration() * 1000;

            int startRef = frameIndex.findIndexAt(startTimestampRef);
            long eventStartTimestamp = frameIndex.getSlot(startRef).getTimestampSeconds();
            if (eventStartTimestamp == 0) {
                // A zero timestamp in the slot means no usable time there, so elapsed time minus
                // the past duration is used.
                eventStartTimestamp = DeviceUtil.getElapsedMillis() - eventSettings.getPastDuration() * 1000;
            }
            int startFrameNumber = frameIndex.getSlot(startRef).nalLength;

            // With start frame 300, a 10 second duration and 30 fps, the end frame is 600 and the
            // end time is the start time plus 10000 ms.
            int endFrameNumber = startFrameNumber + eventSettings.getDuration() * frameRate;

            long eventEndTimestamp = eventStartTimestamp + eventSettings.getDuration() * 1000;

            String fileName = fileNames.fileName, driverFileName = fileNames.driverFileName, recordingFile = fileNames.recordingFileName;

            final String layout = recordingContext.getMediaTypeForEvent(eventSettings.getMediaType(), eventSettings.getResolutionId(), true);
            // A separate layout records the road camera as road; a single-source trip always uses
            // road as the picture-in-picture type, and the driver view type is set only for a
            // separate layout.
            String road_pic_type = layout.equals("separate") ? "road" : layout;
            String pip_pic_type = recordingContext.trip.sourceCount == 1
                    ? "road"
                    : recordingContext.getMediaTypeForEvent(eventSettings.getMediaType(), eventSettings.getResolutionId(), false).equals("pictureInPicture")
                    ? eventSettings.getPictureInPictureType() : null;
            String driver_view_type = recordingContext.getMediaTypeForEvent(eventSettings.getMediaType(), eventSettings.getResolutionId(), true).equals("separate")
                    ? "driver" : null;

            int maxResolutionRDcam = DeviceUtil.getDvrResolutionId(recordingContext.trip, road_pic_type, eventSettings.getPictureInPictureType());
            int maxResolutionDDcam = DeviceUtil.getDvrResolutionId(recordingContext.trip, "driver", eventSettings.getPictureInPictureType());

            // Requested resolutions are capped at what the device allows for each camera; quality
            // is the bitrate computed from the capped resolution and the road frame rate.
            int resolutionIdRD = Math.min(eventSettings.getResolutionId(), maxResolutionRDcam);
            int resolutionIdDD = Math.min(eventSettings.getDriverCameraVideoResolutionId(), maxResolutionDDcam);
            int quality = DeviceUtil.computeBitrate(resolutionIdRD, eventSettings.getQuality(), recordingContext.getRecorderFrameRate(road_pic_type));

            boolean restartRequest = !shouldRestart;
            long videoDeleteTime = 0;
            // With extended DVR on for the trip and the event, the video is kept for the
            // configured days: two days after a start of 0 gives a delete time of 172800000 ms;
            // otherwise it stays 0.
            if (recordingContext.tripStartParameters.isEnableEDVR() && eventSettings.getEnableForEDVR()) {
                videoDeleteTime = eventStartTimestamp + recordingContext.tripStartParameters.getAdasParameters().getNumOfDaysForEDVR() * 24 * 3600 * 1000L;
            }

            AppLogger.getInstance(context).log(VideoRecorder.class.getSimpleName(), "noteEventAndStartRecording",
                    " eventStartTime - " + eventStartTimestamp +
                            ", filename - " + fileName + ":" + recordingFile + ", startFrameNum - " + startFrameNumber +
                            ", endFrameNum - " + endFrameNumber + ", estimatedSystemTimeForEndPkt - " + eventEndTimestamp +
                            ", streamFileId - null, dvrEnabled - " + dvrEnabled + ", videoDeleteTime - " + videoDeleteTime
                            + ", numOfDaysEDVR - " + recordingContext.tripStartParameters.getAdasParameters().getNumOfDaysForEDVR(), 2);

            String streamFileId;
            String eventStreamName = streamName;
            // With DVR the continuous recording already covers the event, so no stream file id is
            // made; an idle recorder starts a new on-request recording at the start slot; an
            // active one is merged with the last event below.
            if (dvrEnabled) {
                streamFileId = null;
            } else if (!primaryRecorder.recordingActive) {
                streamFileId = primaryRecorder.buildFileId(frameIndex.getSlot(startRef));
                primaryRecorder.maxTimestamp = endFrameNumber;
                currentFileId = primaryRecorder.recordOnRequest(startRef, streamFileId, this::onVideoFileClosed);
            } else {
                // The new event shares the last event's files only when the road camera type
                // matches and, for pictureInPicture, the picture-in-picture type matches too.
                boolean virtualVideo = road_pic_type.equals(lastCameraType);
                if (virtualVideo && road_pic_type.equals("pictureInPicture")) {
                    virtualVideo = pip_pic_type != null && pip_pic_type.equals(lastPictureInPictureType)
                            ? true : false;
                }
                boolean shouldRestartRequest = false;
                // A restart is needed only when the new window begins before the recording in
                // progress; otherwise the existing stream file id is kept.
                if (startFrameNumber < lastStartFrame) {
                    shouldRestartRequest = true;
                }
                if (!shouldRestartRequest) {
                    streamFileId = lastStreamFileId;
                } else {
                    streamFileId = null;
                }
                startFrameNumber = Math.min(startFrameNumber, lastStartFrame);
                // The window grows to cover both events: a last window of 300 to 600 and a new one
                // of 450 to 750 become 300 to 750.
                int endFrameNum = Math.max(endFrameNumber, lastEndFrame);

                if (virtualVideo) {
                    fileName = lastFileName;
                    recordingFile = lastRecordingFileName;
                    driverFileName = lastDriverFileName;
                    // For merged files the stronger settings win: higher resolution and quality,
                    // the later delete time, a non-empty earlier stream name, the earlier start
                    // and the later end, while the restart flag stays set only if both events set
                    // it.
                    resolutionIdRD = Math.max(lastResolutionId, resolutionIdRD);
                    quality = Math.max(lastQuality, quality);
                    resolutionIdDD = Math.max(lastDriverResolutionId, resolutionIdDD);
                    eventStreamName = (lastStreamName != null && (lastStreamName.length() > 0)) ? lastStreamName : streamName;
                    videoDeleteTime = Math.max(videoDeleteTime, lastVideoDeleteTime);
                    restartRequest = restartRequest && lastRestartFlag;
                    eventStartTimestamp = Math.min(eventStartTimestamp, startTimestamp);
                    eventEndTimestamp = Math.max(eventEndTimestamp, lastEstimatedEndTime);

                    // The merged row is rewritten with the widened values, and the driver row too
                    // when this event has a driver view.
                    videoDao.insertFullRecord(fileName, recordingFile, streamFileId, eventStartTimestamp,
                            eventEndTimestamp, resolutionIdRD, quality, restartRequest, videoDeleteTime);
                    if (driver_view_type != null) {
                        int quality2 = DeviceUtil.computeBitrate(resolutionIdDD,
                                eventSettings.getQuality(), recordingContext.getRecorderFrameRate(driver_view_type));
                        videoDao.insertFullRecord(driverFileName, null, streamFileId, eventStartTimestamp,
                                eventEndTimestamp, resolutionIdDD, quality2, restartRequest, videoDeleteTime);
                    }

                    AppLogger.getInstance(context).log(VideoRecorder.class.getSimpleName(), "noteEventAndStartRecording",
                            " MERGING eventStartTime - " + eventStartTimestamp +
                                    ", filename - " + fileName + ":" + recordingFile + ", startFrameNum - " + startFrameNumber +
                                    ", endFrameNum - " + endFrameNum + ", estimatedSystemTimeForEndPkt - " + eventEndTimestamp +
                                    ", streamFileId - " + streamFileId + ", dvrEnabled - " + dvrEnabled + ", shouldRestartRequest - " + shouldRestartRequest, 2);
                }
                endFrameNumber = endFrameNum;
                // The active recording is told to run to the widened end frame.
                primaryRecorder.maxTimestamp = endFrameNumber;
                if (shouldRestartRequest) {
                    // On restart the last event's rows are deleted, the driver row only if the
                    // last event had a driver view, and recording begins again at the new start
                    // slot with no stream file id.
                    videoDao.deleteByKeyPair(lastFileName, lastStreamFileId);
                    if (lastDriverCameraType != null) {
                        videoDao.deleteByKeyPair(lastDriverFileName, lastStreamFileId);
                    }
                    primaryRecorder.ackedCount = currentFileId;
                    primaryRecorder.dvrListener = null;
                    currentFileId = primaryRecorder.recordOnRequest(startRef, streamFileId, this::onVideoFileClosed);
                }
            }

            // Final copies so the anonymous handler below captures the names this event ended up
            // with, merged or not.
            final String eventFileName = fileName;
            final String eventRecordingFile = recordingFile;
            final String eventDriverFileName = driverFileName;
            primaryRecorder.dvrListener = null;
            // Replaces any earlier handler; when the recorder reports the end timestamp, the rows
            // are updated under lock, the driver row only when a driver file name exists.
            primaryRecorder.dvrListener = new EventEndHandler(endFrameNumber) {
                @Override
                public void onEndTimestamp(long endTimestamp) {
                    synchronized (lock) {
                        videoDao.updateStringAndTimestamp(eventFileName, eventRecordingFile, endTimestamp);
                        if (eventDriverFileName != null) {
                            videoDao.updateStringAndTimestamp(eventDriverFileName, null, endTimestamp);
                        }
                        EventBus.postDebugEvent(-353);
                    }
                }
            };

            // Two separate clock readings are taken, one for the primary row and one for the
            // driver row.
            long elapsedRealtime = DeviceUtil.elapsedRealtimeNanos();
            long chronoEventTimeNanos = DeviceUtil.elapsedRealtimeNanos();

            EventVideo primaryFile = new EventVideo(tripId, fileName, recordingFile, streamFileId,
                    eventStartTimestamp, eventEndTimestamp, resolutionIdRD, quality, eventStreamName, eventSeverity,
                    timeZoneOffset, restartRequest, videoDeleteTime, 0, userEventType,
                    elapsedRealtime, null, timeZoneId, road_pic_type, pip_pic_type, null,
                    recordingContext.getRecorderFrameRate(road_pic_type), isManual);

            // The primary row is always written; the driver row only for a separate layout.
            videoDao.updateEventVideo(primaryFile);

            EventVideo eventVideoDriver = null;
            if (driver_view_type != null) {
                int qualityDriver = DeviceUtil.computeBitrate(resolutionIdDD,
                        eventSettings.getQuality(), recordingContext.getRecorderFrameRate(driver_view_type));
                eventVideoDriver = new EventVideo(tripId, driverFileName, null, streamFileId,
                        eventStartTimestamp, eventEndTimestamp, resolutionIdDD, qualityDriver, eventStreamName,
                        eventSeverity, timeZoneOffset, restartRequest, videoDeleteTime, 0,
                        userEventType, chronoEventTimeNanos, null, timeZoneId, driver_view_type, null, null,
                        recordingContext.getRecorderFrameRate(driver_view_type), false);

                videoDao.updateEventVideo(eventVideoDriver);
            }

            // These values become the previous event for the next call; lastDriverCameraType stays
            // null without a driver view, so a later restart skips deleting a driver row.
            lastVideoDeleteTime = videoDeleteTime;
            lastRestartFlag = restartRequest;
            lastStreamName = eventStreamName;
            lastResolutionId = resolutionIdRD;
            lastDriverResolutionId = resolutionIdDD;
            lastFileName = fileName;
            lastRecordingFileName = recordingFile;
            lastDriverFileName = driverFileName;
            lastStreamFileId = streamFileId;
            lastQuality = quality;
            startTimestamp = eventStartTimestamp;
            lastEstimatedEndTime = eventEndTimestamp;
            lastEndFrame = endFrameNumber;
            lastStartFrame = startFrameNumber;
            lastCameraType = road_pic_type;
            lastPictureInPictureType = pip_pic_type;
            lastDriverCameraType = driver_view_type;

            EventBus.postDebugEvent(-352);
            return new EventVideoPair(primaryFile, eventVideoDriver);
        }
    }

    /**
     * Notes the event on a secondary recorder and starts or extends its recording to cover the event.
     *
     * @param slot           secondary recorder with its frame index.
     * @param frameRate      frame rate of the secondary stream.
     * @param eventVideoPair event videos created for the primary stream.
     * @param ec             app layer event specific settings like duration.
     */
    public void noteEventAndStartRecordingSecondary(FrameSlot slot, int frameRate, EventVideoPair eventVideoPair, EventViolationConfig ec) {
        // Holds the secondary recorder's own writeLock, not the primary's, and returns without
        // effect once stopped.
        synchronized (slot.owner.writeLock) {
            if (stopped) return;

            // Same look-back as the primary, on the slot's ring buffer: the found slot's nalLength
            // is the start frame and duration times frameRate sets the end.
            long startTimestampRef = slot.request.getLatestTimestamp() - ec.getPastDuration() * 1000;

            int leftIdxRef = slot.request.findIndexAt(startTimestampRef);
            int startFrameNumber = slot.request.getSlot(leftIdxRef).nalLength;

            int endFrameNumber = startFrameNumber + ec.getDuration() * frameRate;
            String streamFileId = dvrEnabled ? null : slot.owner.buildFileId(slot.request.getSlot(leftIdxRef));
            AppLogger.getInstance(context).log(VideoRecorder.class.getSimpleName(), "noteEventAndStartRecordingSecondary",
                    ", startFrameNum - " + startFrameNumber +
                            ", endFrameNum - " + endFrameNumber + ", streamFileId - " + streamFileId + ", dvrEnabled - " + dvrEnabled, 2);
            if (!dvrEnabled) {
                // An idle secondary starts an on-request recording running to the computed end
                // frame.
                if (!slot.owner.recordingActive) {
                    slot.owner.maxTimestamp = endFrameNumber;
                    slot.owner.recordOnRequest(leftIdxRef, streamFileId, this::onVideoFileClosed);
                } else {
                    // A restart occurs only when the computed start frame precedes the slot's last start frame.
                    boolean shouldRestartRequest = startFrameNumber < slot.retryCount;
                    if (!shouldRestartRequest) {
                        // Without a restart, the stream file id of the recording in progress (kept
                        // in slot.label) is reused.
                        streamFileId = slot.label;
                    }
                    startFrameNumber = Math.min(startFrameNumber, slot.retryCount);

                    // Widens the window as for the primary: earliest start, latest end.
                    endFrameNumber = Math.max(endFrameNumber, slot.state);

                    // The event rows named in the pair are keyed to this secondary stream file id.
                    videoDao.updateKeyValue(eventVideoPair.primaryVideo.fileName, streamFileId);
                    if (eventVideoPair.secondaryVideo != null) {
                        videoDao.updateKeyValue(eventVideoPair.secondaryVideo.fileName, streamFileId);
                    }

                    if (!dvrEnabled) {
                        slot.owner.maxTimestamp = endFrameNumber;
                    }
                    if (shouldRestartRequest) {
                        // On restart the primary's current file id is copied into the secondary's
                        // ackedCount before recording begins again from the new start slot.
                        slot.owner.ackedCount = currentFileId;
                        slot.owner.dvrListener = null;
                        slot.owner.recordOnRequest(leftIdxRef, streamFileId, this::onVideoFileClosed);
                    }
                    AppLogger.getInstance(context).log(VideoRecorder.class.getSimpleName(), "noteEventAndStartRecordingSecondary",
                            ", startFrameNum - " + startFrameNumber +
                                    ", endFrameNum - " + endFrameNumber + ", streamFileId - " + streamFileId + ", dvrEnabled - " + dvrEnabled
                                    + ", shouldRestartRequest - " + shouldRestartRequest, 2);
                }
            }

            slot.owner.dvrListener = null;
            // This handler carries only the end frame; its callback does not update any rows.
            slot.owner.dvrListener = new EventEndHandler(endFrameNumber) {
                @Override
                public void onEndTimestamp(long endTimestamp) {
                }
            };

            videoDao.updateKeyValue(eventVideoPair.primaryVideo.fileName, streamFileId);
            if (eventVideoPair.secondaryVideo != null) {
                videoDao.updateKeyValue(eventVideoPair.secondaryVideo.fileName, streamFileId);
            }

            // Saved as this slot's previous window and id for the next event on it; after
            // resetState these hold the sentinels.
            slot.state = endFrameNumber;
            slot.retryCount = startFrameNumber;
            slot.label = streamFileId;
        }
    }

    public interface VideoFileListener {
        /**
         * Same signature as onVideoFileClosed, which is passed to the recorders as
         * this::onVideoFileClosed.
         */
        void onVideoFileClosed(File outputFile, File metaFile, File thumbnailFile, String streamFileId, boolean eventFinished);
    }

    public interface EventSink {
        /**
         * Receives an event name with string payload; the sink built in the constructor turns each
         * call into a trip event.
         */
        void emit(String name, HashMap<String, String> payload);
    }

    public abstract static class EventEndHandler {
        /**
         * End frame of the event being recorded, given at construction; onEndTimestamp receives
         * the matching end timestamp.
         */
        public int endFrame;

        public EventEndHandler(int endFrame) {
            this.endFrame = endFrame;
        }

        public abstract void onEndTimestamp(long timestamp);
    }

}
