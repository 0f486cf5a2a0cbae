/*
 * Turns one recorded event into a video file or image: it decodes the stored stream files,
 * converts each decoded frame, can stamp a text overlay on it, and hands it to a consumer that
 * writes the output. generateVideo runs the steps in order. setupFromEvent reads the event and
 * trip settings, loadRecordedFiles picks the source files, and then the decoder, consumer, frame
 * converter and overlay renderer are built. After that, processFrames loops until the stream ends,
 * the consumer finishes or the time budget runs out. The decoder calls back into
 * onOutputFormatChanged, onStreamEnd and onTimeOut. The first format change sets up the converter
 * and starts the consumer, and frames are queued only from then on. The outcome is kept in
 * result.code: 0 success, 1 error, 2 no files or frames, 3 interrupted, 4 timeout.
 */
package dalladex.lib;

import android.content.Context;
import android.media.MediaCodec;

import java.io.File;
import java.io.IOException;
import java.nio.Buffer;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeoutException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the decoder's callback, so decoder events change this object's fields while
 * processFrames is running.
 */
public class VideoProcessor implements VideoDecoder.DecoderCallback{
    public String logTag = "VideoProcessor";
    /**
     * Starts at 480000 ms. generateVideo replaces it with a value scaled by bitrate and clip
     * length before any frame is decoded.
     */
    public long timeoutMs = 480000;
    /**
     * Only onStreamEnd sets this. Once true, processFrames leaves its loop and flushes.
     */
    public boolean streamEnded = false;
    public final Context context;
    public final boolean inscribeEnabled;
    public final SimpleDateFormat dateFormat;
    /**
     * Overwritten from the trip in setupFromEvent, and forced back to 1 by loadRecordedFiles when
     * collageMode is 2.
     */
    public int sourceCount = 1;
    /**
     * The code checks three values. 2 selects a single stream by event type, 1 is logged as one
     * source, and 0 with a "sideBySide" event doubles the output width.
     */
    public int collageMode;
    public double timelapseDisplayInterval = 0.5;
    public int timelapseCaptureInterval = 5;
    public boolean isTimelapse;
    /**
     * -1 means not yet known. setupFromEvent or generateVideo sets it to 1 for h265 and 0
     * otherwise.
     */
    public int codecType = -1;
    public boolean usePrimaryStream = false;
    public boolean useSecondaryStream = false;
    public boolean secondaryFasterFrameRate = false;
    /**
     * When true, processNextFrame drops frames that arrive closer together than frameIntervalUs
     * minus syncToleranceUs.
     */
    public boolean frameRateMismatch = false;
    public int frameRate;
    /**
     * Stays false until startEncoding runs. Until then frames are decoded and converted but never
     * queued to the consumer.
     */
    public boolean outputStarted;
    public boolean swapUV;
    /**
     * These defaults (100000 and 25000 µs) are replaced in setupFromEvent only when a frame-rate
     * mismatch is found.
     */
    public int frameIntervalUs = 100000;
    public int syncToleranceUs = 25000;
    public boolean useSoftwareDecoder;

    public int bitrate;
    public RecordedFileInfo[] files;
    public RecordedFileInfo[] audioFiles;
    public boolean processAudio = false;
    public Result result;
    public EventVideo event;
    public int width;
    public int height;
    /**
     * Both are fixed in the constructor and used by waitForBuffer and the decoder for the rest of
     * the run.
     */
    public final int backlogWaitMs;
    public final int maxInFlightFrames;
    public long endTime;
    public long startTime;
    public VideoDecoder decoder;
    public FrameConverter encoder;
    /**
     * Holds the most recently kept frame. processFrames queues it, and after the loop it is passed
     * to flush.
     */
    public MediaCodec.BufferInfo bufferInfo;
    public byte[] frameBytes;
    public TextOverlayRenderer inscriber;
    public EventVideoGeneratorConsumer consumer;
    public String extraInscription;
    public boolean inscribeTtc = false;

    /**
     * Starts at 0, so the mismatch check never drops the first frame. Only kept frames update it.
     */
    public long lastPresentationTimeUs;

    public VideoProcessor(Context context) {
        this.context = context;
        this.inscribeEnabled = !SharedPrefUtil.getBoolean(this.context, "disable_media_inscription");
        String dateFormatStr = SharedPrefUtil.getMediaInscriptionDateFormat(this.context);
        // Only these two exact patterns are recognised. Any other stored value falls back to the
        // year-first layout.
        switch (dateFormatStr) {
            case "dd-MM-yyyy":
                this.dateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.US);
                break;
            case "MM-dd-yyyy":
                this.dateFormat = new SimpleDateFormat("MM-dd-yyyy HH:mm:ss", Locale.US);
                break;
            default:
                this.dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
                break;
        }
        // GMT is used, so formatting does not shift timestamps by the device's own time zone.
        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        this.backlogWaitMs = computeBacklogWaitMs();
        this.maxInFlightFrames = getMaxInFlightFrames();
    }


    /**
     * A SmartCamConfig device profile gets a 1000 ms pause and every other device gets 500 ms.
     * waitForBuffer sleeps for this long when a backlog builds up.
     */
    public int computeBacklogWaitMs() {
        int waitMs = 500;
        if (DeviceUtil.getDeviceProfile() instanceof SmartCamConfig) {
            waitMs = 1000;
        }
        return waitMs;
    }


    /**
     * Returns the decoder's findStartPoint result. When it is false, generateVideo ends with code
     * 2 before any encoding is set up.
     */
    public boolean hasMoreFrames() throws IOException {
        return decoder.findStartPoint();
    }

    /**
     * Returns false when the decoder has no frame ready or the frame is dropped. It returns true
     * only after frameBytes holds the converted (and possibly overlaid) frame and the decoder
     * buffer has been released.
     */
    public boolean processNextFrame() throws InterruptedException, TimeoutException, IOException {
        VideoDecoder.DecodedFrame decodedFrame = decoder.decodeNextFrame();
        if (decodedFrame == null) {
            return false;
        }

        // Example: with frameIntervalUs 66666 and syncToleranceUs 16666 the threshold is 50000 µs.
        // A frame 33333 µs after the last kept one is released unused, and one 66666 µs later is
        // kept.
        if (getFrameRateMismatch() && lastPresentationTimeUs > 0) {
            long curPresentationTimeUs = decodedFrame.getBufferInfo().presentationTimeUs;
            long diffUs = curPresentationTimeUs - lastPresentationTimeUs;
            int tooCloseThresholdUs = frameIntervalUs - syncToleranceUs;
            if (diffUs < tooCloseThresholdUs) {
                //skip this frame
                decoder.releaseOutputBuffer(decodedFrame.getBufferIndex());
                return false;
            }
        }

        // Position and limit restrict the buffer to this frame's valid bytes before conversion.
        // The cast to Buffer makes these calls bind to Buffer's own methods.
        bufferInfo = decodedFrame.getBufferInfo();
        ((Buffer) decodedFrame.getByteBuffer()).position(bufferInfo.offset);
        ((Buffer) decodedFrame.getByteBuffer()).limit(bufferInfo.offset + bufferInfo.size);
        frameBytes = ((DualViewFrameConverter) encoder).convertFrame(decodedFrame.getByteBuffer());
        if (swapUV && ((DualViewFrameConverter) encoder).isNV12()) {
            // swap the interleaved U and V bytes that follow the luma plane
            int uvDataStart = ((DualViewFrameConverter) encoder).outputWidth * ((DualViewFrameConverter) encoder).outputHeight;
            // NV12 stores w*h luma bytes followed by w*h/2 interleaved chroma bytes, which is
            // w*h/4 UV pairs. For 1280x720 that is a start of 921600 and 230400 pairs.
            int uvDataSize = uvDataStart / 4;
            for (int i = 0; i < uvDataSize; i++) {
                byte temp = frameBytes[uvDataStart + i * 2];
                frameBytes[uvDataStart + i * 2] = frameBytes[uvDataStart + i * 2 + 1];
                frameBytes[uvDataStart + i * 2 + 1] = temp;
            }
        }
        // Updated only for frames that reach this point, so the next gap is measured from the last
        // kept frame.
        lastPresentationTimeUs = bufferInfo.presentationTimeUs;
        if (inscribeEnabled && decodedFrame.getFrameInfo() != null) {
            if (frameBytes != null) {
                // Speed goes to the overlay only when inscribeTtc is set. Otherwise null is
                // passed.
                Float speed = inscribeTtc ? decodedFrame.getFrameInfo().speed : null;
                inscriber.overlayInscription(frameBytes, decodedFrame.getFrameInfo().ptsMillis, decodedFrame.getFrameInfo().location, speed);
            }
        }
        // Released only after conversion and overlay have finished with the frame. This happens on
        // every path that returns true.
        decoder.releaseOutputBuffer(decodedFrame.getBufferIndex());
        return true;
    }

    /**
     * In collage mode 2 a single stream is picked: stream 1 for "driver" events and stream 0 for
     * everything else. With neither flag set, every recorded file of the trip is loaded. Returns
     * false for a null or empty list, which generateVideo reports as code 2.
     */
    public boolean loadRecordedFiles() {
        if(collageMode == 2) {
            sourceCount = 1;
            if(event.type.equals("driver")) {
                useSecondaryStream = true;
            } else {
                usePrimaryStream = true;
            }
        }
        if (usePrimaryStream) {
            this.files = AppDatabase.getRecordedFileAccessObj(context).getFilesByTripAndStream(event.tripId, 0);
        } else if (useSecondaryStream) {
            this.files = AppDatabase.getRecordedFileAccessObj(context).getFilesByTripAndStream(event.tripId, 1);
        } else {
            this.files = AppDatabase.getRecordedFileAccessObj(context).getRecordedFileArray(event.tripId);
        }
        return !(files == null || files.length == 0);
    }

    /**
     * A fixed 10. It is given to the decoder and also used as the queued-minus-decoded threshold
     * in waitForBuffer.
     */
    public int getMaxInFlightFrames() {
        return 10;
    }

    /**
     * Copies the decoder's decoded-frame count into result.framesConverted once the run has
     * finished.
     */
    public void updateDecoderStats() {
        int frameIndex = this.decoder.getFrameIndex();
        int outputIndex = this.decoder.getOutputIndex();
        int queueFrames = this.decoder.getQueuedFrames();
        int decoded = this.decoder.getDecodedFrames();
        this.result.framesConverted = decoder.getDecodedFrames();
    }

    /**
     * Must run after setupFromEvent and before the consumer is built, because the consumer takes
     * this.width. For example, a 1280-wide side-by-side clip becomes 2560.
     */
    public void computeBitrate() {
        // side by side output holds both sources next to each other
        if (this.sourceCount == 2 && this.collageMode == 0 && event.type.equals("sideBySide")) {
            this.width = this.width * 2;
        }
        this.bitrate = DeviceUtil.adjustBitrate(this.bitrate, this.sourceCount, this.event.type, this.codecType, this.isTimelapse);
    }

    /**
     * The consumer starts with the decoder's output format and returns the color format the
     * converter logs. Setting outputStarted here is what lets processFrames begin queuing frames.
     */
    public void startEncoding() {
        int outputColorFormat = this.consumer.start(this.decoder.getOutputFormat());
        int source = this.sourceCount;
        if(source == 2 && this.collageMode == 1) {
            // collage mode counts as a single source
            source = 1;
        }
        this.encoder.logFormat(outputColorFormat, this.event.resolutionId,
                source, this.event.type, this.event.pictureInPictureType);
        this.outputStarted = true;
    }



    /**
     * The timeout clock starts after the decoder is initialised and is checked once per iteration.
     * That includes iterations where no frame was produced and the loop just continues.
     */
    public void processFrames() throws Exception {
        startDecoder();
        long startTime = DeviceUtil.getElapsedMillis();
        while (!streamEnded && !this.consumer.didFinish()) {
            if (DeviceUtil.getElapsedMillis() - startTime > timeoutMs) {
                throw new TimeoutException("unable to generate in:" + timeoutMs);
            }
            if (!processNextFrame()) {
                continue;
            }
            if (outputStarted) {
                consumer.queueFrameToEncoder(this.frameBytes, bufferInfo);
                // An interrupt is checked only after a frame has been queued. Resources are
                // released and the method returns code 3 without flushing.
                if (Thread.currentThread().isInterrupted()) {
                    releaseResources();
                    this.result.code = 3;
                    return;
                }
                // Slows the loop down whenever the decoder or the consumer falls behind.
                waitForBuffer(backlogWaitMs);
            }
        }
        this.consumer.flush(this.frameBytes, bufferInfo);
        // Audio covers the span between the decoder's first and last key frame times. An
        // IOException there is only logged, so the result code still becomes 0.
        if(processAudio){
            try {
                this.consumer.processAudio(audioFiles, this.decoder.getFirstKeyTimeUs(),
                        this.decoder.getLastKeyTimeUs());
            } catch (IOException e) {
                AppLogger.getLogger(context).debug(logTag, "startProcessing", "Audio processing failed : " + e.getMessage());
            }
        }
        this.updateDecoderStats();
        this.result.code = 0;
    }

    @Override
    public void onOutputFormatChanged() {
        // Runs only on the first format change: the converter gets the decoder's format, size and
        // collage mode, then encoding starts. Later changes are ignored.
        if (!this.outputStarted) {
            ((DualViewFrameConverter)this.encoder).setInputFormat(this.decoder.getOutputFormat(),
                    this.decoder.getWidth(), this.decoder.getHeight(),
                    this.collageMode);
            this.startEncoding();
        }
    }

    @Override
    public void onStreamEnd() {
        this.streamEnded = true;
    }

    @Override
    public void onTimeOut() throws TimeoutException {
        // If this exception reaches generateVideo, its TimeoutException handler records code 4.
        throw new TimeoutException("decoder stuck at : " + maxInFlightFrames);
    }

    /**
     * Uses the secondary stream's file id only when useSecondaryStream is set. It passes the
     * capture interval for timelapse runs and 0 otherwise, and registers this object as the
     * callback.
     */
    public void createDecoder() {
        this.decoder = new VideoDecoder(this.context, this.files, this.codecType, this.collageMode, this.event.startTime,
                this.event.endTime, this.useSecondaryStream ? this.event.streamFileIdSecondary : this.event.streamFileId, this.maxInFlightFrames, this.isTimelapse ?
                this.timelapseCaptureInterval : 0, this, this.useSoftwareDecoder);
    }


    /**
     * Any value of "codec_type" other than "h265" gives 0. If the key or the JSON is missing,
     * codecType stays -1 and generateVideo falls back to the file extension.
     */
    public void setupFromEvent(EventVideo event, OutputPaths outputPaths, String eventInfo) {
        this.event = event;
        this.result = new Result();
        String codecString;
        try {
            JSONObject eventObj = new JSONObject(eventInfo);
            codecString = eventObj.getString("codec_type");
            // 1 for h265, 0 for everything else
            this.codecType = codecString.equals("h265") ? 1 : 0;
        } catch (JSONException e) {
            e.getMessage();
        }
        if (this.event.mediaCategory == 3) { // timelapse category
            this.isTimelapse = true;
        }
        this.endTime = event.endTime;
        this.startTime = event.startTime;
        int[] resolution = DeviceUtils.getResolutionArray(this.event.resolutionId);
        this.width = resolution[0];
        this.height = resolution[1];
        long durationUs = this.endTime - this.startTime;
        long duration = durationUs / 1000;
        this.bitrate = this.event.bitrate;
        this.frameRate = this.event.frameRate;
        Trip trip = AppDatabase.getTripDAO(this.context).getTripById(this.event.tripId);
        if(trip != null) {
            int dvrPrimary = trip.dvrResolutionIdPrimary;
            int dvrSecondary = trip.dvrResolutionIdSecondary;
            // Evaluates to true whenever recording is enabled. Otherwise it is true only when
            // either stream's resolution id is 3.
            boolean areThereAny1080pCodecs = DeviceUtil.isRecordingEnabled(this.context) ? true : (dvrPrimary == 3 || dvrSecondary == 3);
            this.useSoftwareDecoder = DeviceUtil.getDeviceProfile().isAltVariant() && areThereAny1080pCodecs;
            AppLogger.getLogger(context).log(logTag,"setUseOfSoftwareEncoderAndDecoder", "useSoftwareEncoder: " + false
                            + ", useSoftwareDecoder: " + this.useSoftwareDecoder +
                            ", areThereAny1080pCodecs: " + areThereAny1080pCodecs
                    , 2);
            this.sourceCount = trip.sourceCount;
            this.collageMode = trip.collageMode;
            // Frame dropping is turned on only when the event's own stream is the slower one.
            // Example: a "road" event at 15 fps with a 30 fps secondary gives frameIntervalUs
            // 66666 and syncToleranceUs 16666.
            if (this.sourceCount > 1) {
                this.secondaryFasterFrameRate = trip.recorderFrameRateSecondary > trip.recorderFrameRate;
                if (collageMode != 2) {
                    if (event.type.equals("road")) {
                        if (trip.recorderFrameRate < trip.recorderFrameRateSecondary) {
                            this.frameRateMismatch = true;
                            this.frameIntervalUs = 1000000 / trip.recorderFrameRate;
                            this.syncToleranceUs = this.frameIntervalUs / 4;
                        }
                    } else if (event.type.equals("driver")) {
                        if (trip.recorderFrameRateSecondary < trip.recorderFrameRate) {
                            this.frameRateMismatch = true;
                            this.frameIntervalUs = 1000000 / trip.recorderFrameRateSecondary;
                            this.syncToleranceUs = this.frameIntervalUs / 4;
                        }
                    }
                }
            }
            this.processAudio = trip.isDvrAudio();
        }
        // Event values that are zero or negative fall back to 5 and 0.5, and the display interval
        // is capped at 10. Timelapse output always has audio turned off.
        if (this.isTimelapse) {
            this.timelapseCaptureInterval = this.event.timelapseCaptureInterval;
            this.timelapseDisplayInterval = this.event.timelapseDisplayInterval;
            if (this.timelapseCaptureInterval <= 0) {
                this.timelapseCaptureInterval = 5;
            }
            if (this.timelapseDisplayInterval <= 0) {
                this.timelapseDisplayInterval = 0.5;
            } else if (this.timelapseDisplayInterval > 10) {
                this.timelapseDisplayInterval = 10;
            }
            this.processAudio = false;
        }

        this.extraInscription = this.event.extraInscription;
        this.inscribeTtc = this.event.inscribeTtc;
    }



    public void startDecoder() throws IOException {
        this.decoder.initPlayback();
    }


    /**
     * In collage mode 2 only stream 0 files are used. Any exception is logged here and not passed
     * on, so it never changes the result code.
     */
    public final void generateAccFile(OutputPaths outputPaths) {
        try {
            RecordedFileInfo[] accFiles;
            if(collageMode == 2) {
                accFiles = AppDatabase.getRecordedFileAccessObj(this.context).getFilesByTripAndStream(event.tripId, 0);
            } else {
                accFiles = AppDatabase.getRecordedFileAccessObj(this.context).getRecordedFileArray(event.tripId);
            }
            AccFileGenerator generator = new AccFileGenerator(this.context, outputPaths.tempPath, accFiles,
                    new EventBoundsDetector(this.context, accFiles, this.codecType));
            generator.generateAccFile(this.event);
        } catch (Exception e) {
            AppLogger.getLogger(context).log(logTag, "generateAccFile",
                    "Exception when generating acc file", 2, e);
        }

    }

    /**
     * Builds the whole pipeline for one event and returns a Result whose code and timing are
     * filled in on every path.
     */
    public Result generateVideo(EventVideo event, OutputPaths outputPaths,
                                 String eventInfoJson) {
        long startTimeMs = DeviceUtil.getElapsedMillis();
        try {
            setupFromEvent(event, outputPaths, eventInfoJson);
            if (!loadRecordedFiles()) {
                this.result.code = 2;
                return this.result;
            }
            // The swap setting of the first file is applied to the whole run.
            swapUV = files[0].swapUV;
            if (this.codecType == -1) { // codec not known from the event info, use the file extension
                this.codecType = FileUtils.getFileExtension(files[0].streamFilePath).equals("h265")
                        ? 1 : 0;
            }
            computeBitrate();
            createDecoder();
            // "image" events go to an image consumer, and every other generation type goes to the
            // MP4 encoder.
            if(event.generationType.equals("image")) {
                this.consumer = new EventImageConsumer(context, 90, outputPaths, width,
                        height);
            } else {
                String audioFile = null;
                // Audio stays enabled only when at least one file covers the event range and the
                // first one has a positive startTS. In that case that file's path is handed to the
                // encoder.
                if(this.processAudio){
                    audioFiles = AppDatabase.getRecordedFileAccessObj(context)
                            .getRecordedFilesInRange(event.tripId, event.startTime, event.endTime);
                    if(audioFiles.length > 0 && audioFiles[0].startTS > 0){
                        audioFile = audioFiles[0].streamFilePath;
                    } else {
                        AppLogger.getLogger(context).debug(this.logTag, "requestVid", "Disabling audio processing. Audio files available : " + audioFiles.length);
                        processAudio = false;
                    }
                }
                this.consumer = new Mp4Encoder(this.context, this.bitrate, this.frameRate,
                        this.isTimelapse, this.timelapseDisplayInterval, this.timelapseCaptureInterval,
                        outputPaths, this.width, this.height, false, audioFile);
            }

            // Example: bitrate 8000000 and a span of 30000 give 8 * 480000 * 1.5 = 5760000 ms. The
            // result is never below 480000 and is doubled for h265.
            this.timeoutMs = Math.round(this.bitrate/1000000f * 480000 * ((this.endTime - this.startTime)/20000f));
            this.timeoutMs = Math.max(timeoutMs, 480000);
            // h265 gets twice the time
            if(this.codecType == 1){
                this.timeoutMs = this.timeoutMs * 2;
            }
            if (!hasMoreFrames()) {
                this.result.code = 2;
                return this.result;
            }
            // The converter has to exist before frames flow, because onOutputFormatChanged and
            // processNextFrame cast and use it.
            createEncoder();
            this.inscriber = new TextOverlayRenderer(this.context, this.width,
                    this.height, event.metrics, this.extraInscription, event.timeZoneOffset, this.inscribeTtc);
            processFrames();
            // A missing or empty output file turns an otherwise clean run into code 1 through the
            // general handler.
            File file = new File(outputPaths.outputPath);
            if (!file.exists() || file.length() == 0) {
                throw new Exception("Generated file is invalid, exists=" + file.exists());
            }
            String timeLapseSuffix = isTimelapse
                    ? ", timelapseCaptureInterval:" + event.timelapseCaptureInterval + ", timelapseDisplayInterval: " + event.timelapseDisplayInterval
                    : "";
            AppLogger.getLogger(context).info(logTag,"requestVid", event.fileName + " file generated " +
                    " in " + (DeviceUtil.getElapsedMillis() - startTimeMs) +
                    ", video length - " + (endTime - startTime) +
                    ", file size=" + file.length() + ", finalBitrate=" + bitrate + ", bitrate=" + event.bitrate +
                    ", isTimeLapseVideo=" + isTimelapse +
                    ", type:" + event.type +
                    ", frameRate:" + event.frameRate +
                    ", resolutionId:" + event.resolutionId +
                    timeLapseSuffix);
        } catch (TimeoutException e) {
            AppLogger.getLogger(context).error(logTag, "requestVid", "timeout", e);
            sendErrorEvent(event, e);
            this.result.code = 4;
        } catch (Exception e) {
            AppLogger.getLogger(context).error(logTag, "requestVid", "unknown error", e);
            sendErrorEvent(event, e);
            this.result.code = 1;
        } finally {
            // Runs on every exit, including the early code 2 returns, before the companion file or
            // cleanup step.
            releaseResources();
        }
        // The companion file is produced only when a temp path is given and the video succeeded.
        if (!DeviceUtil.isNullOrEmpty(outputPaths.tempPath) && this.result.code == 0) {
            generateAccFile(outputPaths);
        }
        // On any non-zero code, both the output and temp files are deleted, and failures to delete
        // are ignored.
        if(this.result.code != 0){
            try {
                File outFile = new File(outputPaths.outputPath);
                outFile.delete();
            } catch (Exception e) {
            }
            try {
                File accFile = new File(outputPaths.tempPath);
                accFile.delete();
            } catch (Exception e) {
            }
        }
        this.result.timeTakenMs = DeviceUtil.getElapsedMillis() - startTimeMs;
        return this.result;
    }

    public void createEncoder() {
        this.encoder = new DualViewFrameConverter(this.context);
    }

    /**
     * The consumer reference is cleared after closing, so a later call does not close it again.
     */
    public void releaseResources() {
        if (this.decoder != null) {
            this.decoder.release();
        }
        if (this.consumer != null) {
            this.consumer.close();
        }
        this.consumer = null;
    }

    /**
     * Sends at most one error event per 1800000 ms, measured against the stored timestamp. The
     * timestamp is written only when an event is actually posted, so dropped events do not extend
     * the window.
     */
    public void sendErrorEvent(EventVideo event, Exception e) {
        long lastErrEventTs = SharedPrefUtil.getLongOrDefault(this.context, "lastEventVideoGenerationErrorTS", 0L);
        long t = DeviceUtil.getElapsedMillis();
        if(t - lastErrEventTs < 1800000) { // 30 mins
            AppLogger.getLogger(this.context).debug(this.logTag,"sendErrorEvent", "ignoring event, too soon");
            return;
        }

        Event.EventBuilder builder = new Event.EventBuilder(this.context, "Error");
        if (this.logTag != null) {
            builder.put("module", this.logTag);
        }
        builder.put("reason", "exception while mp4 generation");
        String stackTrace = DeviceUtil.stackTraceToString(e);
        if (stackTrace != null) {
            builder.put("stacktrace", stackTrace);
        }
        builder.set("eventInfo", event.toJsonNode());
        EventBus.post(this.context, builder);
        SharedPrefUtil.putLong(this.context, "lastEventVideoGenerationErrorTS", t);
    }

    public boolean waitForBuffer(int waitMs) throws InterruptedException {
        // The frame-gap test compares against the maxInFlightFrames field (10 by default), while the
        // parameter it sleeps for is the backlogWaitMs passed in by processFrames (500 or 1000
        // ms). A backlog of 10 or more undecoded frames, or more than 3 unencoded ones, pauses the
        // loop for that long.
        boolean frameGap = (decoder.getQueuedFrames() - decoder.getDecodedFrames()) >= this.maxInFlightFrames;
        // More than 3 frames queued to the consumer but not yet encoded also counts as a backlog.
        boolean packetGap = (((consumer.getFramesQueueToEncoder() - consumer.getPacketsEncoded()) > 3));
        boolean buffering = frameGap || packetGap;
        if (buffering) {
            Thread.sleep(waitMs);
        }
        // processFrames ignores this value. The sleep itself is what slows the loop.
        return buffering;
    }

    public boolean getFrameRateMismatch() {
        return frameRateMismatch;
    }


    /**
     * The code values come from generateVideo and processFrames, and framesConverted is filled in
     * by updateDecoderStats.
     */
    public static class Result {
        public int code;
        public long timeTakenMs;
        public int framesConverted;

        @Override
        public String toString() {
            return "Result{" +
                    "code=" + code +
                    ", framesConverted=" + framesConverted +
                    ", timeTaken=" + timeTakenMs +
                    '}';
        }
    }

    public static class OutputPaths {
        // file for output video
        public String outputPath;
        // the acc file is generated to this path
        public String tempPath;
    }
}
