/*
 * A driver-facing pipeline whose factory methods build CPU engines for face detection, pose,
 * distraction, face landmarks and drowsiness. Each engine is told whether to use 360p frames, and
 * its model names go into the trip data recorder. Frames reaching addFrame are thinned to at most
 * one per 100 ms bucket before the camera source sees them. Why-distraction detection returns null
 * here. start records the native library version, then runs the base start and logs any
 * IOException.
 */
package dalladex.lib;

import java.io.IOException;

public class CpuDriverCameraDetector extends DriverFacingPipeline {
  public final boolean use360pFrames;

  public CpuDriverCameraDetector(DallaDex host, Preview.BoundingBoxListener callback,
      boolean driverFramesOfSize360p) {
      super(host, callback);
      use360pFrames = driverFramesOfSize360p;
      logger.logMessage("CpuDriverCameraEventDet", "CpuDriverCameraEventDetector",
              "creating the instance with driverFramesOfSize360p: " + driverFramesOfSize360p);
  }

  @Override
  public Preview createCameraSource(TripDataRecorder dataRecorder) throws IOException {
    // A saved face calibration box supplies the blob details; when none is stored, a new
    // four-element array is passed instead.
    Preview.BoundingBox bb = SharedPrefUtil.getObject(context, "face_calib_bb",
        Preview.BoundingBox.class);
    int[] blob = new int[4];
    if (bb != null) {
      blob = bb.blobDetails;
    }
    EngineBase faceDetectionEngine = new CpuFaceDetector(context, blob, use360pFrames);
    // modelName must hold two comma-separated parts, weights then config; with no comma,
    // modelCfg[1] throws.
    String[] modelCfg = faceDetectionEngine.modelName.split(",");
    dataRecorder.putString("engineModel.cpuFaceModelWeight", modelCfg[0]);
    dataRecorder.putString("engineModel.cpuFaceModelCfg", modelCfg[1]);
    return new Preview(host, dataRecorder, faceDetectionEngine, this, callback);
  }

  /**
   * Starts at 0, so the first frame with a positive bucket always passes.
   */
  public long lastFrameBucket;
  @Override
  public void addFrame(RawFrame yuvFrame) {
    // Bucket is milliseconds / 100: frames at 1050 and 1099 ms share bucket 10, so only the first
    // passes; a frame at 1100 ms (bucket 11) passes. If time goes backwards, the bucket resets and
    // that frame is dropped.
    long currentFrameBucket = yuvFrame.info.frameTimeInMillis()/100;
    long diff = currentFrameBucket - lastFrameBucket;
    if(diff < 0) {
      lastFrameBucket = currentFrameBucket;
      diff = 0;
    }
    boolean processFrame = diff == 0 ? false : true;
    if(processFrame) {
      lastFrameBucket = currentFrameBucket;
      cameraSource.addFrame(yuvFrame);
    }
  }

  @Override
  public PoseData createCameraEngine(TripDataRecorder dataRecorder, ProcessingListener callback) throws IOException {
    EnginePerformanceReader pe = new CpuPoseDetector(context, use360pFrames);
    dataRecorder.putString("engineModel.cpuPoseModel", pe.name);
    return new PoseData(host, dataRecorder, pe, this);
  }

  @Override
  public DistractionEngine createDistractionEngine(TripDataRecorder dataRecorder, ProcessingListener callback) {
    PoseData.HeadPose savedPose = SharedPrefUtil.getObject(context, "driver_calibrated_pose",
        PoseData.HeadPose.class);
    CpuDistractionWrapper distractionModule = new CpuDistractionWrapper(context, savedPose, use360pFrames);
    // The pose is recorded only when one was saved; otherwise the distraction wrapper gets null.
    if(savedPose != null) {
      dataRecorder.putString("savedCalibratedPose", savedPose.toString());
    }
    return new DistractionEngine(distractionModule, dataRecorder, callback, eventListener);
  }

   @Override
   public DriverFaceLandmarkDetector createDistractionDetector(TripDataRecorder dataRecorder) throws IOException {
     PerformanceEngine flmd = new CpuFaceLandmarkDetector(context, use360pFrames);
     dataRecorder.putString("engineModel.cpuFaceLandmarkModel", flmd.name);
     return new DriverFaceLandmarkDetector(host, dataRecorder, flmd, this);
   }

  @Override
  public DrowsinessDetector createFaceRecognizer(TripDataRecorder dataRecorder) throws IOException {
    DrowsinessNative drowsinessNative = new CpuDrowsinessDetector(context, use360pFrames);
    dataRecorder.putString("engineModel.cpuEarModel", drowsinessNative.modelName);
    dataRecorder.putString("engineModel.cpuSunglassesModel", drowsinessNative.modelPath);
    return new DrowsinessDetector(host, dataRecorder, drowsinessNative, this);
  }

  @Override
  public SnpeWhyDistractionDetector createWhyDistraction(TripDataRecorder dataRecorder) throws IOException {
    //Not supported
    return null;
  }

  @Override
  public void start(LocationTracker tracker, TripDataRecorder dataRecorder, ProcessingListener callback,
      TimedRingBuffer.Placeholder placeholder) {
    logger.log("CpuDriverCameraEventDet", "setDriverFacingEngineAttributes",
            "lib version is "+CpuJniWrapper.libVersion, 2);
    dataRecorder.putString("nativeLibVersion", CpuJniWrapper.libVersion);
    // An IOException from the base start is logged and not rethrown, so the caller still returns
    // normally.
    try {
      super.start(tracker, dataRecorder, callback, placeholder);
    } catch (IOException e) {
      logger.log("CpuDriverCameraEventDet", "start",
              "Error initializing driver facing modules: ", 2, e);
      e.printStackTrace();
    }
  }
}
