/*
 * Drives the driver-facing camera chain for one trip. The constructor only binds the host context,
 * the logger and a FaceCropBuffer, and start must run next: it reads the trip's start parameters
 * to decide which stages exist, builds each through the abstract create methods that subclasses
 * supply, and starts the thread of every stage that comes back non-null. After start, frames enter
 * through addFrame into the camera source, and reportStats walks each stage that was built and
 * forwards its figures to the callback.
 */
package dalladex.lib;

import android.content.Context;
import android.util.Log;

import java.io.IOException;

public abstract class DriverFacingPipeline implements
        Preview.DetectorConfig,
        PoseData.PoseHost,
        DriverFaceLandmarkDetector.Listener,
        DrowsinessDetector.DetectorHandle, ResultCallback {
    public Context context;
    public final Preview.BoundingBoxListener callback;
    public DallaDex host;
    public TripDataRecorder tripConfig;
    public TimedRingBuffer.Placeholder eventListener;
    public AppLogger logger;

    public Preview cameraSource;
    public PoseData cameraEngine;
    public DriverFaceLandmarkDetector distractionDetector;
    public DrowsinessDetector drowsinessDetector;

    /**
     * These flags are set in start; faceRecognitionEnabled alone starts false and is raised only
     * when the trip carries ADAS parameters.
     */
    public boolean distractionEnabled;
    public boolean whyDistractionEnabled;
    public boolean drowsinessEnabled;
    public boolean faceRecognitionEnabled = false;

    public DistractionEngine distractionEngine;
    public SnpeWhyDistractionDetector whyDistraction;
    public DriverRecognizer faceRecognition;
    public final FaceCropBuffer pool;

    public DriverFacingPipeline(DallaDex host, Preview.BoundingBoxListener callback) {
        this.host = host;
        this.context = host.getContext();
        this.callback = callback;

        this.logger = AppLogger.getInstance(context);
        this.pool = new FaceCropBuffer(context, 10);
    }

    public void start(LocationTracker loc,
                      final TripDataRecorder tripConfig,
                      final ProcessingListener l,
                      TimedRingBuffer.Placeholder eventListener) throws IOException {
        this.tripConfig = tripConfig;
        this.eventListener = eventListener;
        this.distractionEnabled = tripConfig.tripStartParameters.shouldInvokeDistraction();
        this.drowsinessEnabled = tripConfig.tripStartParameters.shouldInvokeDrowsiness();

        // whyDistractionEnabled is recomputed only when the host is ready; otherwise it keeps its
        // previous value, false on a fresh instance, and no why-distraction stage is built. Any
        // one of the four activity checks being true enables it.
        if (this.host.ready) {
            final TripStartParameters tripStartParameters = tripConfig.tripStartParameters;
            this.whyDistractionEnabled =
                    tripStartParameters.shouldInvokeCellPhoneDistraction()
                            || tripStartParameters.shouldInvokeDrinkingDistraction()
                            || tripStartParameters.shouldInvokeSmokingDistraction()
                            || tripStartParameters.shouldInvokeTextingDistraction()
            ;
        }

        // Each create method may return null; a null stage is skipped here and again in
        // reportStats, so a subclass can leave a stage out.
        cameraSource = createCameraSource(tripConfig);
        if (cameraSource != null)
            cameraSource.thread.start();

        cameraEngine = createCameraEngine(tripConfig, l);
        if (cameraEngine != null)
            cameraEngine.thread.start();

        // Both detectors are requested whenever either distraction or drowsiness is on, so a
        // drowsiness-only trip still asks for a distraction detector.
        if (this.distractionEnabled || this.drowsinessEnabled) {
            this.distractionDetector = createDistractionDetector(tripConfig);
            if (this.distractionDetector != null)
                this.distractionDetector.thread.start();

            this.drowsinessDetector = createFaceRecognizer(tripConfig);
            if (this.drowsinessDetector != null)
                this.drowsinessDetector.thread.start();
        }

        // The distraction engine is created, but unlike the other stages no thread is started for
        // it here.
        if (this.distractionEnabled)
            this.distractionEngine = createDistractionEngine(tripConfig, l);

        if (this.whyDistractionEnabled) {
            this.whyDistraction = createWhyDistraction(tripConfig);
            if (this.whyDistraction != null)
                this.whyDistraction.thread.start();
        }

        // Without ADAS parameters shouldInvokeFR is not consulted and face recognition keeps its
        // prior value.
        if (this.tripConfig.tripStartParameters.getAdasParameters() != null)
            this.faceRecognitionEnabled = this.tripConfig.tripStartParameters.shouldInvokeFR();
        if (this.faceRecognitionEnabled) {
            faceRecognition = new DriverRecognizer(context, this.tripConfig);
            // Face recognition window opens one minute from now and stays open for 15 minutes
            faceRecognition.lastFrameTime = (faceRecognition.lastEventTime = DeviceUtil.getElapsedMillis() + 60000) + 900000L;
            faceRecognition.logger.logWithLevel(
                    faceRecognition.TAG, "start",
                    "start: FR window is  " + TimeFormatter.format(faceRecognition.lastEventTime)
                            + " to " + TimeFormatter.format(faceRecognition.lastFrameTime),
                    Log.VERBOSE);
        }

        this.logger.logWithLevel(
                "DriverCameraEventDetect", "start",
                "isDistractionEnabled: " + this.distractionEnabled
                        + ", isDrowsinessEnabled: " + this.drowsinessEnabled
                        + ", isWhyDistractionEnabled: " + this.whyDistractionEnabled
                        + ", isFrEnabled: " + this.faceRecognitionEnabled,
                Log.VERBOSE);
    }

    public abstract Preview createCameraSource(TripDataRecorder tripConfig) throws IOException;

    public abstract PoseData createCameraEngine(TripDataRecorder tripConfig, ProcessingListener l) throws IOException;

    public abstract DriverFaceLandmarkDetector createDistractionDetector(TripDataRecorder tripConfig) throws IOException;

    public abstract DrowsinessDetector createFaceRecognizer(TripDataRecorder tripConfig) throws IOException;

    public abstract DistractionEngine createDistractionEngine(TripDataRecorder tripConfig, ProcessingListener l);

    public abstract SnpeWhyDistractionDetector createWhyDistraction(TripDataRecorder tripConfig) throws IOException;

    /**
     * Requires start to have set a non-null cameraSource; before that, or if createCameraSource
     * returned null, this throws NullPointerException.
     */
    public void addFrame(RawFrame image) {
        this.cameraSource.addFrame(image);
    }

    @Override
    public void reportStats(EngineCallback cb) {
        if (this.cameraSource != null)
            this.cameraSource.reportStats(cb);

        if (this.cameraEngine != null)
            this.cameraEngine.reportStats(cb);

        // Distraction engine stats go out only when the feature is on and the engine exists, and
        // its framesRequired is copied into those stats just before they are handed over.
        if (this.distractionEnabled && (this.distractionEngine != null)) {
            this.distractionEngine.performanceStats.setFramesRequired(this.distractionEngine.framesRequired);
            cb.onPerformanceStats(this.distractionEngine.performanceStats);
        }

        if (this.distractionDetector != null)
            this.distractionDetector.reportStats(cb);

        if (this.drowsinessDetector != null)
            this.drowsinessDetector.reportStats(cb);

        if (this.whyDistraction != null)
            this.whyDistraction.reportStats(cb);
    }
}
