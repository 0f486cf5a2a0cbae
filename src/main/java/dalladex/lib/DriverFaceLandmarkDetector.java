package dalladex.lib;

import java.io.IOException;

/**
 * The landmark stage of the driver pipeline: takes each pose-estimated face crop, runs the landmark
 * model on it and hands the landmarks on to the drowsiness stage of its listener (the
 * DriverFacingPipeline that created it); the why-distraction stage gets whole frames from the face detector.
 */
public class DriverFaceLandmarkDetector extends FrameEngine<ModuleRunContext> {

    /** Marks the pipeline the landmarks go to; it must be a DriverFacingPipeline. */
    public interface Listener {
    }

    /** The face's landmark points and the box they were found in. */
    public static class FaceLandmarks {
        public final float[] points;
        public final Preview.BoundingBox boundingBox;

        public FaceLandmarks(float[] points, Preview.BoundingBox boundingBox) {
            this.points = points;
            this.boundingBox = boundingBox;
        }
    }

    public final PerformanceEngine model;
    public final Listener listener;

    public DriverFaceLandmarkDetector(DallaDex host, TripDataRecorder tripConfig, PerformanceEngine model,
                                      Listener listener) {
        super(host, tripConfig);
        this.model = model;
        this.listener = listener;
    }

    @Override
    public void initNative() throws nativeException, IOException {
        synchronized (Clock.deviceIdLock) {
            model.initializeNativeObject();
        }
    }

    @Override
    public void destroyNative() throws nativeException {
        model.release();
    }

    @Override
    public void processFrameNative(Seekable input) throws nativeException, InterruptedException {
        ModuleRunContext frame = (ModuleRunContext) input;
        try {
            FaceLandmarks landmarks;
            synchronized (Clock.deviceIdLock) {
                landmarks = model.process(frame, stats);
            }
            // The model reuses its output array, so the next stage gets its own copy.
            float[] points = landmarks.points.clone();
            DriverFacingPipeline monitor = (DriverFacingPipeline) listener;
            if (monitor.drowsinessDetector != null) {
                monitor.drowsinessDetector.addFrame(new ObjectBox(frame, points));
            }
        } finally {
            // The crop is only read by the model; the later stages use the frame and the pose.
            frame.owner.releaseCrop();
        }
    }

    @Override
    public BoundedRingQueue<ModuleRunContext> createQueue() {
        return new BoundedRingQueue<>(10, false);
    }

    @Override
    public String getStatsPrefix() {
        return "FaceLandmarkDetector";
    }

    @Override
    public String getModelName() {
        return "faceLandmarkDetection";
    }

    @Override
    public String getEngineName() {
        return "FaceLandmarkDetector";
    }
}
