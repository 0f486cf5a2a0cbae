/*
 * Runs a native coarse object model and an optional stop sign classifier on 1280x720 frames, then
 * passes each result to trackers keyed by law name. initNative loads the coarse, stop and vehicle
 * model bytes and sets up the native state that processFrameNative reuses on every frame. For each
 * frame, processFrameNative clears the detector's shared output arrays, copies in any pending
 * parameters and runs the model unless the recent-results skipper rejects the frame. It then maps
 * the class slots it found onto the speed_sign, stop_sign and vehicle laws and forwards the frame
 * to the SnpeAdasEngine trackers. Finally it queues a TTC sample whose kind depends on whether the
 * tailgating tracker accepted the frame.
 */
package dalladex.lib;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoarseObjectDetector extends FrameEngine {

    public final SnpeDetector detector;
    public final AdasEngineHandle resultHandler;
    public final AtomicBoolean initialized;
    public final AtomicBoolean released;

    public CoarseObjectDetector(DallaDex serviceParams, TripDataRecorder context, SnpeDetector mDetector,
                                AdasEngineHandle mCallback) {
        super(serviceParams, context);
        this.initialized = new AtomicBoolean(false);
        this.released = new AtomicBoolean(false);
        this.resultHandler = mCallback;
        this.detector = mDetector;
    }

    @Override
    public void initNative() throws IOException, nativeException {
        // The sign module preference picks a model config only when none is set yet, so a config
        // assigned earlier is kept.
        int signModule = PrefsHelper.getSignModule(context);
        if (detector.modelConfig == null) {
            detector.modelConfig = detector.selectModel(signModule);
        }
        // The order of this list sets the order in which laws are mapped and dispatched on every
        // frame: speed sign, stop sign, then vehicle.
        ArrayList<LawSettings> list = new ArrayList<>();
        detector.detections = list;
        list.add(new LawSettings("speed_sign"));
        detector.detections.add(new LawSettings("stop_sign"));
        detector.detections.add(new LawSettings("vehicle"));
        detector.modelName = detector.resolveModelFileName(detector.modelConfig.fileName);
        ((ComponentBase) detector).logger.log("SnpeCoarseNativeWrapper", "initModelName",
                "Coarse model name obtained: " + detector.modelName, 2);
        byte[] coarseModel = detector.loadModelData(detector.modelName);
        byte[] stopModel = detector.loadModelData(detector.resolveModelFileName("forwardmodelStop"));
        byte[] vehicleModel = detector.loadModelData(detector.resolveModelFileName("forwardmodelVehicle"));
        int runtimeMode = detector.mode;
        // timestampHolder is written during this init and is passed to every later coarse native
        // call, so init must complete before any frame is processed.
        SnpeAdasJniWrapper.initializeForCoarseObjectDetect(detector.timestampHolder, 1280, 720, coarseModel, stopModel,
                vehicleModel, coarseModel.length, stopModel.length, vehicleModel.length, 10,
                detector.modelConfig.geographyCode, runtimeMode);
        ((ComponentBase) detector).logger.log("SnpeCoarseNativeWrapper", "initNativeObject",
                "Initialize Coarse object detector", 2);
        CallbackHolder classifier = detector.stopSignClassifier;
        // Classifier init counts as failed either on a nonzero return code or when
        // lastTimestamp[0] is still 0 afterwards, and both cases throw.
        if (classifier != null
                && (SnpeAdasJniWrapper.initializeForStopSignClassify(classifier.lastTimestamp, 1280, 720) != 0
                || classifier.lastTimestamp[0] == 0L)) {
            throw new RuntimeException("Failed to initialize StopSignClassifier");
        }
    }

    @Override
    public BoundedRingQueue<RawFrame> createQueue() {
        return new BoundedRingQueue<>(10, false);
    }

    @Override
    public void destroyNative() throws nativeException {
        detector.release();
    }

    @Override
    public String getStatsPrefix() {
        return "coarseObjectDetector";
    }

    @Override
    public String getModelName() {
        return "snpeCoarseDetection";
    }

    @Override
    public String getEngineName() {
        return "CoarseObjectDetector";
    }

    @Override
    public void processFrameNative(Seekable mCurrentFrame) throws nativeException, InterruptedException {
        RawFrame frame = (RawFrame) mCurrentFrame;
        // Set to true only when the coarse model actually ran on this frame; it is copied below
        // into every law's speedLawEnabled.
        boolean coarseObjectDetected = false;
        // Records whether the tailgating tracker accepted the frame, which decides the kind of TTC
        // sample added at the end.
        boolean resultProcessed = false;

        // Frames the skipper rejects are not run through the coarse model
        if (!detector.recentResults.shouldSkip(frame.info.frameTimeInMillis())) {
            // The outputs are cleared only on frames that run the model; on a skipped frame, the
            // law mapping below reads the outputs of the previous run.
            detector.validCount[0] = 0;
            ArrayUtils.fillZeros(detector.slotIds);
            ArrayUtils.fillZeros(detector.coefficients);
            ArrayUtils.fillZeros(detector.buffer);
            // Copy in the pending parameters once they have changed
            if (detector.paramsChanged.get()) {
                // The copy and the flag reset happen together under the paramsChanged lock, so
                // other code that synchronizes on it never sees a half-copied parameter set.
                synchronized (detector.paramsChanged) {
                    int[] pending = detector.pendingParams;
                    System.arraycopy(pending, 0, detector.tempValues, 0, pending.length);
                    detector.paramsChanged.set(false);
                }
            }
            // Slot 11 of the parameter array carries the auxiliary flag as 1 or 0 and overwrites
            // any pending value in that slot.
            detector.tempValues[11] = detector.auxiliaryEnabled.get() ? 1 : 0;
            // m/s to km/h
            int speedKmh = (int) (frame.info.location.speed * 3.6F);
            int runtimeMode = detector.mode;

            // Run the coarse model on the frame
            long loadStart = Clock.getElapsedMillis();

            // The call fills validCount, slotIds, coefficients (read as four ints per slot) and
            // buffer, and writes indexHolder[0], which later becomes trailingState.
            SnpeAdasJniWrapper.processFrameForCoarseObjectDetect(detector.timestampHolder, frame.data, 1280, 720,
                    detector.validCount, detector.slotIds, detector.coefficients,
                    detector.buffer, detector.tempValues, speedKmh, runtimeMode, detector.indexHolder);

            // Only the native call is timed, not the clearing or the parameter copy.
            long coarseNetworkLoadTime = Clock.getElapsedMillis() - loadStart;
            stats.updateEngineProcessingTimeStats(coarseNetworkLoadTime);
            coarseObjectDetected = true;
        }

        // Run the stop sign classifier when it is enabled
        if (detector.stopSignClassifier != null && detector.stopSignEnabled.get()) {
            // The listener is told only once, the first time the classifier runs.
            if (!detector.stopSignStarted) {
                detector.stopSignStarted = true;
                ((RideMonitor) detector.listener).setStopSignClassifierStarted(true);
            }
            try {
                CallbackHolder classifier = detector.stopSignClassifier;
                ArrayUtils.fillZeros(classifier.scratchInts);
                int[] output = classifier.scratchInts;
                // output[1] is preset to 1 before the call; afterwards, a zero in result[0] marks
                // a usable result, and result[2] is forwarded as the stall duration.
                output[1] = 1;
                SnpeAdasJniWrapper.processFrameForStopSignClassify(classifier.lastTimestamp, frame.data, output);
                int[] result = classifier.scratchInts;
                if (result[0] == 0) {
                    int stallDuration = result[2];
                    classifier.callback.onFrame(frame, stallDuration);
                }
            } catch (nativeException e) {
                // Classifier failures are swallowed so that the coarse results still reach the
                // trackers.
                e.getLocalizedMessage();
            }
        }

        List<LawSettings> laws = detector.detections;
        for (LawSettings law : laws) {
            String lawName = law.name;
            int objIndex = -1;
            switch (lawName) {
                case "speed_sign":
                    // Slots are tried in the order 1, 5, 6, and lawType is set on each try; if
                    // none is found, objIndex stays -1 and lawType is left as SPEED_VIENNA.
                    objIndex = detector.findSlot(1); // speed us
                    law.lawType = LawSettings.LawType.SPEED_US;
                    if (objIndex == -1) {
                        objIndex = detector.findSlot(5);  // speed canada
                        law.lawType = LawSettings.LawType.SPEED_CANADA;
                    }
                    if (objIndex == -1) {
                        objIndex = detector.findSlot(6);  // speed vienna
                        law.lawType = LawSettings.LawType.SPEED_VIENNA;
                    }
                    break;
                case "vehicle":
                    objIndex = detector.findSlot(3); // generic vehicle
                    law.lawType = LawSettings.LawType.NONE;
                    break;
                case "stop_sign":
                    // Sign module 4 checks slot 7 only; any other module tries slot 2, then slot
                    // 8, leaving STOP_QUEBEC when neither is found.
                    int countryId = PrefsHelper.getSignModule(detector.context);
                    if (countryId != 4) {
                        objIndex = detector.findSlot(2); // stop sign
                        law.lawType = LawSettings.LawType.STOP_NORMAL;
                        if (objIndex == -1) {
                            objIndex = detector.findSlot(8); // stop quebec
                            law.lawType = LawSettings.LawType.STOP_QUEBEC;
                        }
                        break;
                    }
                    objIndex = detector.findSlot(7); // stop israel
                    law.lawType = LawSettings.LawType.STOP_ISRAEL;
                    break;
                // An unknown law name keeps objIndex at -1, so its stopLawEnabled is false.
                default:
                    break;
            }

            // speedLawEnabled means the model ran on this frame and applies to every law, not just
            // speed; stopLawEnabled means a slot was found.
            law.speedLawEnabled = coarseObjectDetected;
            law.stopLawEnabled = objIndex >= 0;
            if (objIndex >= 0) {
                int[] outputArray = detector.coefficients;
                int[] coords = new int[4];
                // For slot index k, the box sits at coefficients[4k..4k+3]; for example, k = 2
                // reads indices 8 to 11. When no slot is found, law.counters keeps its previous
                // values.
                coords[0] = outputArray[objIndex * 4];
                coords[1] = outputArray[objIndex * 4 + 1];
                coords[2] = outputArray[objIndex * 4 + 2];
                coords[3] = outputArray[objIndex * 4 + 3];
                System.arraycopy(coords, 0, law.counters, 0, 4);
            }
        }

        List<LawSettings> list = detector.detections;
        tripConfig.trailingState = detector.indexHolder[0];

        SnpeAdasEngine adasEngine = (SnpeAdasEngine) resultHandler;
        for (LawSettings law : list) {
            // A law with no tracker registered under its name is skipped.
            AbstractFrameSampler processor = adasEngine.trackers.get(law.name);
            if (processor == null) {
                continue;
            }
            // Stop sign trackers receive every frame whatever the flags say. The first frame that
            // has a stop slot also reports coarse detection a single time and updates the recorded
            // queue-size maximum.
            if (processor instanceof StopSignDetector) {
                if (law.stopLawEnabled && !adasEngine.coarseDetectedOnce) {
                    ((RideMonitor) adasEngine.observer).setCoarseObjectDetected(true);
                    adasEngine.coarseDetectedOnce = true;
                    // The size logged here is the earlier maximum, read before the update below.
                    AppLog.getInstance(adasEngine.context)
                            .log("SnpeAdasEngine", "onCoarseEngineProcessedFrame: ",
                            "numOfElementsInCoarseQueue : " + adasEngine.maxCoarseQueueSize, 2);
                    if (adasEngine.maxCoarseQueueSize < adasEngine.coarseObjectDetector.frameQueue.getSize()) {
                        adasEngine.maxCoarseQueueSize = adasEngine.coarseObjectDetector.frameQueue.getSize();
                        adasEngine.streamContext.putInt("maxNoElementsInCoarseQueue",
                                adasEngine.coarseObjectDetector.frameQueue.getSize());
                    }
                }
                processor.requestStart(frame, law);
                continue;
            }
            // Other trackers run only on frames the model processed, and only the tailgating
            // tracker's return value is kept.
            if (law.speedLawEnabled) {
                if (processor instanceof TailGatingDetector) {
                    resultProcessed = processor.requestStart(frame, law);
                    continue;
                }
                processor.requestStart(frame, law);
            }
        }
        // The TTC queue exists only with tailgating or collision warning on.
        if (adasEngine.ttcFrameQueue == null) return;
        // An accepted frame gets a state-1 sample appended directly under the queue lock; any
        // other frame goes through addFrame with -1.
        if (resultProcessed) {
            TtcFrameQueue results = adasEngine.ttcFrameQueue;
            synchronized (results.lock) {
                TtcFrameQueue.FrameSample entry = results.obtainSample();
                entry.timestampMs = frame.info.frameTimeInMillis();
                entry.state = 1;
                results.frames.addLast(entry);
            }
        } else {
            adasEngine.ttcFrameQueue.addFrame(frame, -1.0F);
        }
    }

    /**
     * Receives a frame together with the stall duration reported for a stop sign.
     */
    public interface StopSignListener {
        void onStopSign(RawFrame frame, int stallDuration);
    }
}
