/*
 * Plays back a recorded trip from files as if it were a live camera source. The constructor copies
 * the file URIs from FileCameraParams and builds the EncoderPipeline. process exports the accx log
 * to CSV, loads route locations, starts a MockTripStreamer that calls back into this player, and
 * starts the sink. Frames reported through onFrameReady are rate-limited and passed to the
 * driver-facing engine and to the pipeline's secondary buffers. takeResult and takeDriverFrame
 * read frames back through the primary encoder, and stopPlayback releases the encoder and ends
 * streaming.
 */
package dalladex.lib;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class FilePlayer extends AbstractDeviceMetrics implements FrameLifecycle, DualCameraPlayer,
        MockTripStreamer.MockTripCallback, StateListener {
    public FileCameraParams params;
    public EncoderPipeline frameProcessor;
    public MockTripStreamer pipeline;
    public MediaEventSinkHandle sink;

    public Uri primaryVideoUri;
    public Uri primaryInsUri;
    public Uri driverVideoUri;
    public Uri driverInsUri;
    public Uri accxUri;
    public List<Uri> routeFileUris;

    public MediaEventSink frameSink;

    public int frameRate = 10;
    public int bitrate = 2500000;
    public int frameCapacity = 10;
    /**
     * Set to 10 at construction; onStateChanged changes frameRate but not this limiter.
     */
    public FpsLimiter frameRateLimiter = new FpsLimiter(10);

    public FilePlayer(Context context, FileCameraParams params,
               LocationTracker locationTracker)  {
        super(context, locationTracker);
        this.context = context;
        this.params = params;

        this.primaryVideoUri = params.videoFileUri;
        this.primaryInsUri = params.insFileUri;
        this.driverVideoUri = params.driverVideoFileUri;
        this.driverInsUri = params.driverInsFileUri;
        this.accxUri = params.accxFileUri;
        this.routeFileUris = params.routeFilesUri;

        // frameCapacity and bitrate are field initializers, so they already hold 10 and 2500000
        // when this runs; each is passed twice.
        this.frameProcessor = new EncoderPipeline(context,
                BasePlayer.EncoderConfig.YUV420SemiPlanar, params.isPrimary1080p(), params.shouldEncode1080p(),
                params.encodeSeparately(), params.isDualStream(), frameCapacity, frameCapacity, bitrate, bitrate, 0);

        // primaryVideoUri and primaryInsUri are dereferenced here, so both must be non-null.
        // Driver paths are logged only when both driver URIs are set.
        String log = "FilePlayer: Starting with params: " +
                ", speedOverrideValue: " + params.getSpeedOverrideValue() +
                ", loopBackAfterEnd: " + params.shouldLoopBack() +
                ", isPrimary1080p: " + params.isPrimary1080p() +
                ", shouldEncode1080p: " + params.shouldEncode1080p() +
                ", encodeSeparately: " + params.encodeSeparately() +
                ", isDualStream: " + params.isDualStream() +
                ", isSideBySideStream: " + params.isSideBySideStream() +
                ", primary vid path: " + primaryVideoUri.getPath() +
                ", primary ins path: " + primaryInsUri.getPath() +
                ", primary width: " + params.getRoadFrameWidth() +
                ", primary height: " + params.getRoadFrameHeight() +
                ", routeFilesUri: " + routeFileUris;

        if (this.driverVideoUri != null && this.driverInsUri != null) {
            log = log +
                ", secondary vid path: " + driverVideoUri.getPath() +
                ", secondary ins path: " + driverInsUri.getPath() +
                ", secondary width: " + params.getDriverFrameWidth() +
                ", secondary height: " + params.getDriverFrameHeight();
        }

        AppLogger.forContext(context)
                .log("FilePlayer", "FilePlayer: Create", log, 2);
    }

    @Override
    public void process(EngineCallback engineCallback, OrientationTracker orientationTracker, int gpuDevice, MediaEventSinkHandle deviceOutput) {
        try {
            sink = deviceOutput;
            String accxLogPath = null;
            // The accx export and route loading are optional. A null accx URI leaves accxLogPath
            // null, a null or empty route list leaves routeLocations null, and the streamer
            // receives those nulls.
            if (accxUri != null) {
                LogCsvExporter csvExporter = new LogCsvExporter(context, accxUri);
                accxLogPath = csvExporter.exportCsv();
            }
            List<LMLocation> routeLocations = null;
            if (routeFileUris != null && !routeFileUris.isEmpty()) {
                RouteLocationLoader routeLocationLoader = new RouteLocationLoader();
                routeLocations = routeLocationLoader.loadLocations(context, routeFileUris);
            }
            pipeline = new MockTripStreamer(context, this, primaryVideoUri,
                    primaryInsUri, driverVideoUri, driverInsUri,
                    accxLogPath, routeLocations, deviceInfo, orientationTracker, params);
            // deviceOutput is cast to MediaEventSink to start it, so it must be one. An
            // IOException anywhere in this block is swallowed, which leaves playback unstarted
            // while sink stays set.
            pipeline.startStreaming();
            ((MediaEventSink) deviceOutput).start();
        } catch (IOException e) {
        }
    }

    @Override
    public void reportStats(EngineCallback engineCallback) {
        // empty
    }

    public void onEventReceived(Preview.BoundingBox profile) {
        // empty
    }

    @Override
    public int getWidth() {
        return frameRate;
    }

    @Override
    public int getHeight() {
        return params.getRoadFrameWidth();
    }

    @Override
    public int getFormat() {
        return params.getRoadFrameHeight();
    }

    @Override
    public int getPriority() {
        return frameRate;
    }

    @Override
    public int getWarmupFrames() {
        // The order matters: a StereoYuvEncoder gives 0 even for a dual stream; otherwise a dual
        // stream gives 2 and a single stream gives 1.
        if (frameProcessor.getPrimaryEncoder() instanceof StereoYuvEncoder) {
            return 0;
        } else if (params.isDualStream()) {
            return 2;
        } else {
            return 1;
        }
    }

    @Override
    public int getStatus() {
        return frameRate;
    }

    @Override
    public int getDriverFrameHeight() {
        return params.getDriverFrameHeight();
    }

    public void stopPlayback() throws InterruptedException {
        // Releases the encoder first and clears sink. The stream thread is interrupted but not
        // joined, so it may still be finishing when running is set to false and pipeline is
        // dropped.
        frameProcessor.release();
        sink = null;

        if (pipeline != null) {
            if (pipeline.streamThread != null && pipeline.streamThread.isAlive()) {
                pipeline.streamThread.interrupt();
            }
            File tmpFile = new File(
                    pipeline.context.getFilesDir() + "/" + pipeline.tempFilePath);
            tmpFile.delete();
            pipeline.running = false;
        }
        pipeline = null;
    }

    public void onFrameReady(RawFrame frame) {
        // The limiter is given the frame's recorded time, not the current clock.
        if (!frameRateLimiter.shouldSkip(frame.info.frameTimeInMillis())) {
            // frameSink is set only by the MediaEventSink overload of process, and it must be a
            // RideMonitor.
            DriverFacingPipeline visionEngine = ((RideMonitor)frameSink).videoEngine;

            if (visionEngine != null) {
                visionEngine.addFrame(frame);
            }

            // Frames also go to the secondary buffers when the pipeline has them, and
            // takeDriverFrame reads from those buffers.
            if (frameProcessor.getSecondaryBuffers() != null) {
                frameProcessor.getSecondaryBuffers().offer(frame);
            }
        }
    }

    @Override
    public void start() {
    }

    @Override
    public void stopAndRelease() {
    }

    @Override
    public FrameProcessor.FrameData takeResult() throws InterruptedException {
        BasePlayer encoder = frameProcessor.getPrimaryEncoder();
        // Reads the next road frame from the primary encoder's own frameQueue.
        return encoder.readFrame(encoder.frameQueue);
    }

    /** Takes the next driver frame that onFrameReady queued, copied as takeResult copies a road frame. */
    @Override
    public FrameProcessor.FrameData takeDriverFrame() throws InterruptedException {
        return frameProcessor.getPrimaryEncoder().readFrame(frameProcessor.getSecondaryBuffers());
    }

    @Override
    public void reset() {
        try {
            stopPlayback();
        } catch (InterruptedException ie) {
        }
    }

    @Override
    public void onStateChanged(boolean selected) {
        // Selecting raises frameRate to 20 and sets the road stream to duplicate frames. pipeline
        // must exist, so this works only between process and stopPlayback.
        if (selected) {
            frameRate = 20;
        } else {
            frameRate = 10;
        }

        pipeline.roadStream.duplicateNext = selected;
    }

    @Override
    public List<FetchParams> getDetections() {
        return frameProcessor.getOutputs();
    }

    @Override
    public EncoderPipeline getCameraInfo() {
        return frameProcessor;
    }

    public void process(EngineCallback engineCallback, OrientationTracker orientationTracker,
                    int gpuDevice, MediaEventSink deviceOutput) {
        // frameSink is set before delegating because onFrameReady reads it once streaming starts.
        // The cast makes the call resolve to the MediaEventSinkHandle overload instead of
        // recursing into this one.
        frameSink = deviceOutput;
        this.process(engineCallback, orientationTracker, gpuDevice, (MediaEventSinkHandle)deviceOutput);
    }

    @Override
    public int getDriverFrameWidth() {
        return params.getDriverFrameWidth();
    }
}
