/*
 * Runs a native driver-facing model on queued frames to spot calling, smoking, drinking or
 * texting, and turns a positive result into a trip event and optionally a violation. initNative
 * loads three model byte arrays and initializes the native detector. processFrameNative feeds each
 * frame and reads the results that the native call writes into arrays on the shared
 * WhyDistractionSnpeModel, and destroyNative releases that state. Init and processing both hold
 * Clock.deviceIdLock, so they never overlap each other or other holders of that lock.
 */
package dalladex.lib;

import java.io.IOException;

public class SnpeWhyDistractionDetector extends FrameEngine<WrappedFrameSource> {
  /**
   * Cast to WhyDistractionSnpeModel in both native paths, so the constructor must receive that
   * subtype or a ClassCastException follows.
   */
  public final FrameBuffers nativeState;
  /**
   * Elapsed-clock time of the last accepted detection; it starts at 0, so the first detection
   * passes once the clock exceeds 60000.
   */
  public long lastViolationTime;
  /**
   * Read once from the cellphone violation config and used as the speed floor for every
   * distraction type.
   */
  public final float minimumSpeed;

  public SnpeWhyDistractionDetector(DallaDex context, TripDataRecorder tripConfig, FrameBuffers nativeState) {
    super(context, tripConfig);
    this.nativeState = nativeState;
    minimumSpeed = tripConfig.getAdasParameters().getCellphoneDistractionViolationConfig().getMinimumSpeedThreshold();
  }

  @Override
  public void processFrameNative(Seekable frame2) throws nativeException, InterruptedException {
    // The frame engine hands frames as Seekable; this engine assumes every frame is a WrappedFrameSource
    // and the cast fails otherwise.
    WrappedFrameSource frame = (WrappedFrameSource)frame2;
    // Location speed is converted from km/h to mph before it is compared with minimumSpeed.
    float currentSpeed = SpeedConverter.kmhToMph(frame.frameSource.info.location.speed);
    boolean isRightHandDrive = tripConfig.rightHandDrive.get();

    synchronized (Clock.deviceIdLock) {
      EnginePerformanceStats stats = this.stats;
      WhyDistractionSnpeModel whyDistractionSnpeModel = (WhyDistractionSnpeModel) this.nativeState;

      long startTs = Clock.getElapsedMillis();

      // Results come back through the model's arrays: index 0 of detectionFlag marks a ready
      // result and index 0 of distractionCode holds the class. Drive side is passed as 1 or 0, and
      // color mode is wrapped in a one-element array.
      SnpeDriverFacingJniWrapper.processFrameForWhyDistractionDetect(
          whyDistractionSnpeModel.frameTimestamps,
          whyDistractionSnpeModel.secondStageHandle,
          frame.frameSource.data,
          whyDistractionSnpeModel.detectionBoxes,
          whyDistractionSnpeModel.detectionScores,
          whyDistractionSnpeModel.detectionClasses,
          whyDistractionSnpeModel.detectionFlag,
          whyDistractionSnpeModel.distractionCode,
          isRightHandDrive ? 1:0,
          frame.frameSource.info.width,
          frame.frameSource.info.height,
          whyDistractionSnpeModel.frameFlags,
          new int[] {frame.frameSource.info.colorMode}
      );

      long detectionTime = Clock.getElapsedMillis() - startTs;
      // A frame over 500 ms is logged, but it is still counted in the stats and handled normally.
      if (detectionTime > 500) {
        whyDistractionSnpeModel.logger.log(
            "SnpeWhyDistractionNativ",
            "processFrame",
            "Why distraction took too long. Time taken: " + detectionTime,
            2,
            null);
      }

      stats.updateEngineProcessingTimeStats(detectionTime);
      boolean hasResult = (whyDistractionSnpeModel.detectionFlag[0] == 1);
      int distractionCode = whyDistractionSnpeModel.distractionCode[0];

      if (hasResult) {
        long currentTime = Clock.getElapsedMillis();
        boolean passedMinimumSpeedCheck = currentSpeed >= minimumSpeed;
        boolean distractionDetected = distractionCode > 0;
        // One-minute cooldown: with the last report at 100000 ms, a frame at 160000 is still
        // blocked and one at 160001 passes.
        boolean canSendViolation = currentTime - lastViolationTime > 60000;

        // All three gates must pass; a code of 0 or below, a slow vehicle or an active cooldown
        // leaves lastViolationTime untouched.
        if (canSendViolation && passedMinimumSpeedCheck && distractionDetected) {
          // Codes: 1 calling, 2 smoking, 3 drinking, 4 texting
          reportEvent:
          {
            Event.EventBuilder event;
            boolean sendEvent = true;
            boolean addViolation;
            ViolationConfiguration violationConfig;
            String violationType;
            // Each branch builds a public event with its tag and callback class, then reads from
            // the trip start parameters whether to send it and add a violation, along with the
            // violation config and type.
            if (distractionCode == 1) {
              event = tripConfig.createEvent("Cellphone-Distracted-Driving");
              event.put("distractionTag", "Mobile-Calling");
              event.isPublic = true;
              event.put("classType", Callback.CellphoneDistraction.class.getName());
              addViolation = tripConfig.tripStartParameters.shouldInvokeCellPhoneDistraction();
              sendEvent = tripConfig.tripStartParameters.shouldInvokeCellPhoneDistraction();
              violationConfig = tripConfig.tripStartParameters.getAdasParameters().getCellphoneDistractionViolationConfig();
              violationType = "cellPhone";
            } else if (distractionCode == 2) {
              event = tripConfig.createEvent("Smoking-Distracted-Driving");
              event.put("distractionTag", "Smoking");
              event.isPublic = true;
              event.put("classType", Callback.SmokingDistraction.class.getName());
              sendEvent = tripConfig.tripStartParameters.shouldInvokeSmokingDistraction();
              addViolation = tripConfig.tripStartParameters.shouldInvokeSmokingDistraction();
              violationConfig = tripConfig.tripStartParameters.getAdasParameters().getSmokingDistractionViolationConfig();
              violationType = "smoking";
            } else if (distractionCode == 3) {
              event = tripConfig.createEvent("Drinking-Distracted-Driving");
              event.put("distractionTag", "Drinking");
              event.isPublic = true;
              event.put("classType", Callback.DrinkingDistraction.class.getName());
              sendEvent = tripConfig.tripStartParameters.shouldInvokeDrinkingDistraction();
              addViolation = tripConfig.tripStartParameters.shouldInvokeDrinkingDistraction();
              violationConfig = tripConfig.tripStartParameters.getAdasParameters().getDrinkingDistractionViolationConfig();
              violationType = "drinking";
            } else if (distractionCode == 4) {
              event = tripConfig.createEvent("Texting-Distracted-Driving");
              event.put("distractionTag", "Mobile-Texting");
              event.isPublic = true;
              event.put("classType", Callback.TextingDistraction.class.getName());
              addViolation = tripConfig.tripStartParameters.shouldInvokeTextingDistraction();
              sendEvent = tripConfig.tripStartParameters.shouldInvokeTextingDistraction();
              violationConfig = tripConfig.tripStartParameters.getAdasParameters().getCellphoneDistractionViolationConfig();
              violationType = "texting";
            } else {
              AppLogger.getInstance(tripConfig.context).log(tripConfig.name, "processFrame", "Invalid why distraction code", 3);
              // An unknown code skips the event, but control still reaches the cooldown update,
              // which restarts the 60-second window.
              break reportEvent;
            }
            event.addLocation(event, event.location = frame.frameSource.info.location);
            // Forced upload happens only when the setting is exactly 100.
            event.forceUpload = tripConfig.tripStartParameters.getAdasParameters().getForcePushViolationsToCloud() == 100;
            // A violation is recorded only for an event that is also sent, and it is recorded
            // before the event is added.
            if (sendEvent) {
              if (addViolation) {
                tripConfig.addViolation(event, violationType, violationConfig, "");
              }
              tripConfig.addEvent(event);
            }
          }
          // Set whenever the gates passed, even when the type is disabled and nothing was sent.
          lastViolationTime = currentTime;
        }
      }
    }
  }

  @Override
  public void initNative() throws nativeException, IOException {
    AssetConfiguration.Configuration whyDistractionConfig = tripConfig.tripStartParameters.getAssetConfiguration();
    float logitThreshold = whyDistractionConfig.logitScoreThreshold;
    boolean isRightHandDrive =  tripConfig.rightHandDrive.get();

    // The models are loaded before the native init because the init call reads each array's
    // length.
    synchronized(Clock.deviceIdLock) {
      WhyDistractionSnpeModel whyDistractionSnpeModel = (WhyDistractionSnpeModel) this.nativeState;
      whyDistractionSnpeModel.handModel = whyDistractionSnpeModel.loadModelData(whyDistractionSnpeModel.handModelName);
      whyDistractionSnpeModel.secondStageModel = whyDistractionSnpeModel.loadModelData(whyDistractionSnpeModel.secondStageModelName);
      byte[] smokingModel = whyDistractionSnpeModel.loadModelData(whyDistractionSnpeModel.smokingModelName);
      // The hand and second-stage models stay on the shared model object, while the smoking model
      // is passed only to this call, along with the configured logit threshold and the drive side.
      SnpeDriverFacingJniWrapper.initializeForWhyDistractionDetect(
          whyDistractionSnpeModel.frameTimestamps,
          whyDistractionSnpeModel.secondStageHandle,
          1280,
          720,
          whyDistractionSnpeModel.handModel, whyDistractionSnpeModel.handModel.length,
          whyDistractionSnpeModel.secondStageModel, whyDistractionSnpeModel.secondStageModel.length,
          5,
          isRightHandDrive ? 1:0,
          10,
          logitThreshold,
          smokingModel, smokingModel.length
      );
      whyDistractionSnpeModel.logger.log("SnpeWhyDistractionNativ", "initNativeObject", "Initialize Why-Distraction native wrapper", 2);
    }
  }

  @Override
  public BoundedRingQueue<WrappedFrameSource> createQueue() {
    // Pending frames wait in a ring queue constructed with size 10.
    return new BoundedRingQueue<>(10, false);
  }

  @Override
  public String getStatsPrefix() {
    return "WhyDistractionDetector";
  }

  @Override
  public String getModelName() {
    return "snpeWhyDistractionDetection";
  }

  @Override
  public String getEngineName() {
    return "WhyDistractionDetector";
  }

  @Override
  public void destroyNative() throws nativeException {
     // Frees the native state without taking the lock that init and processing hold.
     nativeState.release();
  }
}
