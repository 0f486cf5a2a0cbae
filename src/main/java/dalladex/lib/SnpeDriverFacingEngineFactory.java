/*
 * Builds the SNPE-backed engines for DriverFacingPipeline. Each create method constructs a model
 * wrapper, records its model names in the trip data under engineModel keys, and wraps it in the
 * component the pipeline expects. Saved calibration from shared preferences feeds the face
 * detector and the distraction engine. start records the native library version and then delegates
 * to the base start, logging rather than rethrowing an IOException.
 */
package dalladex.lib;

import java.io.IOException;

public class SnpeDriverFacingEngineFactory extends DriverFacingPipeline {
    public SnpeDriverFacingEngineFactory(DallaDex mainApplication, Preview.BoundingBoxListener callback) {
        super(mainApplication, callback);
    }

    @Override
    public Preview createCameraSource(TripDataRecorder tripDataRecorder) throws IOException {
        // With no saved calibration box, four zeros are passed to the face detector.
        Preview.BoundingBox boundingBox = SharedPrefUtil.getObject(context, "face_calib_bb", Preview.BoundingBox.class);
        int[] savedBoundingBox = new int[4];
        if (boundingBox != null) {
            savedBoundingBox = boundingBox.blobDetails;
        }
        EngineBase processFrameNativeHost =new SnpeFaceDetector(context, savedBoundingBox);
        // Records the model name in the trip data under its engineModel key before the Preview is
        // built.
        tripDataRecorder.putString("engineModel.snpeFaceModel", processFrameNativeHost.modelName);
        return new Preview(host, tripDataRecorder, processFrameNativeHost,this,callback);
    }

    @Override
    public PoseData createCameraEngine(TripDataRecorder tripDataRecorder, ProcessingListener drowsinessDetector) throws IOException {
        EnginePerformanceReader cameraModel =new SnpePoseDetector(context);
        tripDataRecorder.putString("engineModel.snpePoseModel", cameraModel.name);
        return new PoseData(host, tripDataRecorder, cameraModel,this);
    }

    @Override
    public DriverFaceLandmarkDetector createDistractionDetector(TripDataRecorder tripDataRecorder) throws IOException{
        PerformanceEngine snpeLandmarkModel = new SnpeLandmarkModel(context);
        tripDataRecorder.putString("engineModel.snpeFaceLandMarkModel", snpeLandmarkModel.name);
        return new DriverFaceLandmarkDetector(host, tripDataRecorder, snpeLandmarkModel,this);
    }

    @Override
    public DrowsinessDetector createFaceRecognizer(TripDataRecorder tripDataRecorder) throws IOException{
        DrowsinessNative wrapper = new SnpeDrowsinessWrapper(context);
        tripDataRecorder.putString("engineModel.snpeEarModel", wrapper.modelName);
        // The two keys come from different fields: modelName goes under the Ear key and modelPath
        // under the sunglasses key.
        tripDataRecorder.putString("engineModel.snpeSunglassesModel", wrapper.modelPath);
        return new DrowsinessDetector(host, tripDataRecorder, wrapper, this);
    }

    @Override
    public DistractionEngine createDistractionEngine(TripDataRecorder tripDataRecorder, ProcessingListener drowsinessDetector) {
        // The calibrated pose may be null; it is passed to the wrapper either way and only
        // recorded when present.
        PoseData.HeadPose calibratedHeadPose = SharedPrefUtil.getObject(context, "driver_calibrated_pose", PoseData.HeadPose.class);

        DistractionNativeWrapper processFrameNativeHost = new DistractionNativeWrapper(context, calibratedHeadPose);
        if (calibratedHeadPose != null) {
            tripDataRecorder.putString("savedCalibratedPose", calibratedHeadPose.toString());
        }
        return new DistractionEngine(processFrameNativeHost, tripDataRecorder,drowsinessDetector,eventListener);
    }

    @Override
    public SnpeWhyDistractionDetector createWhyDistraction(TripDataRecorder tripDataRecorder) throws IOException {
        WhyDistractionModel driverTaskModel = new WhyDistractionSnpeModel(context);
        // Three model names from the one wrapper go under three separate keys.
        tripDataRecorder.putString("engineModel.snpeWhyDistractionHandModel", driverTaskModel.handModelName);
        tripDataRecorder.putString("engineModel.snpeWhyDistractionSecStageModel", driverTaskModel.secondStageModelName);
        tripDataRecorder.putString("engineModel.snpeSmokingDistractionModel", driverTaskModel.smokingModelName);
        return new SnpeWhyDistractionDetector(host, tripDataRecorder, driverTaskModel);
    }

    @Override
    public void start(LocationTracker locationTracker, TripDataRecorder tripDataRecorder, ProcessingListener drowsinessDetector, TimedRingBuffer.Placeholder gpsDataSource) {
        logger.log("SnpeDriverCameraEventDe", "setDriverFacingEngineAttributes", "lib version is " + SnpeJniWrapper.libVersion, 2);
        // The library version is recorded before super.start, so it stays in the trip data even
        // when start fails.
        tripDataRecorder.putString("nativeLibVersion",SnpeJniWrapper.libVersion);
        try{
            super.start(locationTracker, tripDataRecorder, drowsinessDetector,gpsDataSource);
        }catch (IOException e){
            // An IOException from the base start is logged and swallowed, so callers of start see
            // no failure.
            logger.log("SnpeDriverCameraEventDe", "start", "Error initializing driver facing modules: ", 2, e);
        }
    }
}
