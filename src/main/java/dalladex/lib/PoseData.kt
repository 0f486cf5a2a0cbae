/*
 * Runs head-pose estimation on queued driver face crops and drives the work that depends on the
 * pose. Each frame goes through processFrameNative: the estimator fills the shared pose field, and
 * that pose then feeds the mounting check, calibration logging and the one-time calibration event.
 * The frame is then passed to the distraction detector, and recognition frames are selected for
 * the face recognizer. The mounting recorder's state controls the upload queue through
 * registerCallbacks. onAfterRun stores the last calibrated pose in shared preferences.
 */
package dalladex.lib

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import java.util.concurrent.CancellationException
import kotlin.math.abs
import kotlinx.coroutines.launch

/**
 * Also implements the frame engine's native hooks: initNative configures the estimator, and
 * destroyNative releases it.
 */
open class PoseData(params: DallaDex, engineContext: TripDataRecorder, val poseEstimator: EnginePerformanceReader, val poseHost: PoseHost) : FrameEngine<FaceCropTask>(params, engineContext){
    /**
     * Latest estimator result; null until the first frame is processed, and read with !! by the
     * per-frame steps that follow it.
     */
    var pose: FrameData? = null
    /**
     * After calibration this holds the time of the last calibrated-pose log line, not the
     * calibration time alone.
     */
    var calibrationStartTime: Long = 0
    var calibrated: Boolean = false
    /**
     * 10 * 60 * 1000 = 600000 ms between calibrated-pose log lines.
     */
    var logIntervalMillis: Long = 10 * 60 * 1000
    val mountingCheck : MountingEventRecorder

    init {
        mountingCheck = MountingEventRecorder(context, engineContext,
            "BadMountingDriverCameraPose",
                "BadMountingDriverCameraFixedPose",
                -404, -408,
                10, 6000)

        // Must run after mountingCheck is assigned, because registerCallbacks reads its monitoring
        // state.
        registerCallbacks()
    }

    override fun getStatsPrefix() = "poseDetector"

    override fun getEngineName() = "PoseDetector"

    override fun createQueue(): BoundedRingQueue<FaceCropTask> {
        return BoundedRingQueue(10, false)
    }

    override fun getModelName(): String {
        // The model name reflects whether the host reports ready, choosing between the two named
        // detection models.
        return if(host.ready){
            "snpePoseDetection"
        } else {
            "cpuPoseDetection"
        }
    }

    override fun destroyNative() {
        poseEstimator.release()
    }

    override fun initNative() {
        val poseVarianceThreshold = tripConfig.tripStartParameters.getAssetConfiguration().poseVarianceThreshold
        val poseCalibShortWindowDuration = tripConfig.tripStartParameters.getAssetConfiguration().poseCalibShortWindowDuration
        // The driver side is passed as 1 for right-hand drive and 0 otherwise, together with the
        // variance threshold and the short calibration window from the asset configuration.
        poseEstimator.update(if(tripConfig.rightHandDrive.get()) 1 else 0, poseVarianceThreshold, poseCalibShortWindowDuration)
    }

    override fun processFrameNative(frame:Seekable) {
        @Suppress("NAME_SHADOWING") val frame = frame as FaceCropTask
        // Replaces the shared pose on every frame, using the same driver-side flag as initNative.
        pose = poseEstimator.readStats(frame, if(tripConfig.rightHandDrive.get()) 1 else 0, stats)
        if (frame.cropInfo.isDetected) {
            // Mounting is checked only on frames where a face crop was detected.
            checkMounting(frame.frameSource)
        }

        // log calibrated pose every 10 minutes
        if (calibrated) {
            if (Clock.getElapsedMillis() - calibrationStartTime >= logIntervalMillis) {
                AppLogger.getInstance(context).log("PoseDetector", "processFrame", "Calibrated pose is ${pose!!.calibratedPose}", 2)
                calibrationStartTime = Clock.getElapsedMillis()
            }
        }

        //log rotation value on calibration event
        if (!calibrated && pose!!.calibrationStatus == 1) {
            // calibrated is never reset here, so the PoseCalibration event and the stored
            // newCalibratedPose happen at most once per engine instance.
            calibrated = true
            calibrationStartTime = Clock.getElapsedMillis()
            val data = tripConfig.createEvent("PoseCalibration")
            data.put("frameNum", frame.frameSource.info.frameNum)
            data.put("timeStampInMillis", frame.frameSource.info.frameTimeInMillis())
            pose!!.currentPose.also { value ->
                if(value != null) {
                    data.put("currentPose", value.toString())
                }
            }
            pose!!.calibratedPose.also { value ->
                if(value != null) {
                    data.put("calibratedPose", value.toString())
                }
            }
            // Stores the calibrated pose string in the trip config, separately from the event
            // data.
            tripConfig.putString("newCalibratedPose", (pose!!.calibratedPose).toString())
            tripConfig.addEvent(data)
        }

        val frameDetails = ModuleRunContext(frame, pose!!)
        val detector = poseHost as DriverFacingPipeline

        if (detector.distractionDetector != null) {
            // Any result other than true, including null, releases the crop here; a true result
            // leaves it unreleased by this method.
            if (detector.distractionDetector!!.addFrame(frameDetails) != true) {
                frame.releaseCrop()
            }
        } else {
            frameDetails.owner.releaseCrop()
        }
        if (detector.faceRecognitionEnabled) {
            val currentPose = pose!!.currentPose
            val startTime = Clock.getElapsedMillis()
            val driverRecognizer = detector.faceRecognition
            run {
                // Recognition frames are considered only when a face is detected, the crop is
                // calibrated, the pose is not all zero and no frame has been captured yet.
                if (frame.cropInfo.isDetected && frame.cropInfo.calibrationStatus == 1) {
                    if (currentPose.roll != 0f || currentPose.yaw != 0f || currentPose.pitch != 0f) {
                        if (!driverRecognizer.frameCaptured) {
                            val currentTime = Clock.getElapsedMillis()
                            // Inside the window (after lastEventTime and before lastFrameTime) the
                            // best candidate frame is collected.
                            if (currentTime < driverRecognizer.lastFrameTime && driverRecognizer.lastEventTime <= currentTime) {
                                if (driverRecognizer.bestFramePose != null) {
                                    val yawCloser = abs(driverRecognizer.bestFramePose!!.yaw) >= abs(currentPose.yaw)
                                    val pitchCloser = abs(driverRecognizer.bestFramePose!!.pitch) >= abs(currentPose.pitch)
                                    // A new frame replaces the best only if both |yaw| and |pitch|
                                    // are no larger than the best's; e.g. best yaw 10, pitch 5
                                    // versus current yaw 8, pitch 6 fails on pitch and is skipped.
                                    if (!(yawCloser && pitchCloser)) {
                                        return@run
                                    }
                                }
                                // update frame with params
                                System.arraycopy(frame.frameSource.data, 0, driverRecognizer.frameBuffer, 0, frame.frameSource.data.size)
                                driverRecognizer.frameInfo.copyFrom(frame.frameSource.info)
                                driverRecognizer.bestFrameInfo = frame.cropInfo.driverBoundingBox
                                driverRecognizer.bestFramePose = currentPose
                                driverRecognizer.logger.log(driverRecognizer.TAG, "onPoseEstimated", "onPoseEstimated: updateFrame ${frame.frameSource.info.frameNum} for Pose : ${driverRecognizer.bestFramePose}", 2)
                            } else if (!driverRecognizer.frameCaptured && frame.frameSource.info.location.speed * 3.6f > driverRecognizer.speedThreshold) {
                                if (driverRecognizer.bestFramePose != null) {
                                    driverRecognizer.logger.log(driverRecognizer.TAG, "onPoseEstimated", "Invoking FR...", 2)
                                    val frame = driverRecognizer.frameBuffer
                                    val frameInfo = driverRecognizer.frameInfo
                                    val cropInfo = driverRecognizer.bestFrameInfo!!
                                    val pose = driverRecognizer.bestFramePose!!
                                    val fr = driverRecognizer.driverImageCapture
                                    try {
                                        // Recognition runs in the background on the stored best
                                        // frame, so this frame step does not wait for the result.
                                        fr.ioScope.launch {
                                            faceRecognizeCoroutine(fr, cropInfo, frame, frameInfo, 1, pose)
                                        }
                                    } catch (exception: CancellationException) {
                                        fr.logger.log("FrApiHandler", "recognize", "FR api call cancelledmessage : ${exception.message}", 2, null)
                                    }
                                } else {
                                    driverRecognizer.logger.log(driverRecognizer.TAG, "onPoseEstimated", "Skipping FR as FD and pose were not calibrated", 2)
                                }
                                // Marked captured even when no best pose existed, so recognition
                                // is attempted at most once until frameCaptured is cleared
                                // elsewhere.
                                driverRecognizer.frameCaptured = true
                                driverRecognizer.createDriverImageEvent()
                            }
                        }
                    }
                }
            }
            val endTime = Clock.getElapsedMillis()
            val faceRecognizeTime = endTime - startTime
            // Only the time spent in this frame step is measured, not the launched recognition.
            if (faceRecognizeTime > 100) {
                detector.logger.log("DriverCameraEventDetect", "recognizeFace", "Too long faceRecognizeTime=$faceRecognizeTime", 2, null)
            }
        }
    }

    override fun onAfterRun() {
        // Saved only if the last pose is calibrated; otherwise nothing is persisted.
        pose?.calibratedPose?.also { pose ->
            SharedPrefUtil.putObject(context, "driver_calibrated_pose", pose)
            AppLogger.log("PoseDetector", "onClosing", "Saved calibrated pose, Pose=${pose}")
        }
    }

    fun registerCallbacks() {
        tripConfig.uploadQueue.update {
            // The upload queue is enabled only while the mounting recorder is not monitoring.
            enabled = mountingCheck.isNotMonitoring()
        }
    }
    fun checkMounting(frame: RawFrame) {
        pose!!.currentPose.run {
            // Good mounting means |yaw| < 30 and |pitch| < 10, so yaw 35 counts as bad; a true
            // result refreshes the upload queue state.
            if(mountingCheck.checkFrame(abs(yaw) < 30 && abs(pitch)< 10, frame, ::addDiagnostics)){
                registerCallbacks()
            }
        }
    }

    /**
     * Diagnostics callback for the mounting recorder: engine name, frames processed, calibrated
     * pose when present and driver side.
     */
    fun addDiagnostics(data: ObjectNode) {
        pose?.calibratedPose.let {
            data.put("detectionEngine", "PoseDetector")
            data.put("framesProcessed", framesProcessed)

            if(it != null) {
                data.set<JsonNode>("calibratedPose", ObjectNode(JsonNodeFactory.instance).apply {
                    put("roll", it.roll)
                    put("yaw", it.yaw)
                    put("pitch", it.pitch)
                    put("calibrationStatus", it.calibrationStatus)
                })
            }

            data.put("driverSide", if(tripConfig.rightHandDrive.get()) "right" else "left")
        }
    }

    /**
     * Pose angles with calibration status; the Jackson annotations let it be stored and read back
     * as JSON with these field names.
     */
    class HeadPose {
        @JsonProperty("roll")
        @JvmField
        var roll: Float = 0.toFloat()
        @JsonProperty("yaw")
        @JvmField
        var yaw: Float = 0.toFloat()
        @JsonProperty("pitch")
        @JvmField
        var pitch: Float = 0.toFloat()
        @JsonProperty("calibrationStatus")
        @JvmField
        var calibrationStatus: Int = 0

        /**
         * No-argument constructor used by Jackson to create the object before setting fields.
         */
        @JsonCreator
        constructor() {}

        @JsonIgnore
        constructor(roll: Float, yaw: Float, pitch: Float, calibrationStatus: Int) {
            this.roll = roll
            this.yaw = yaw
            this.pitch = pitch
            this.calibrationStatus = calibrationStatus
        }

        /**
         * This format appears in log lines and in the currentPose and calibratedPose event
         * strings.
         */
        override fun toString(): String {
            return "Pose{" +
                    "roll=" + roll +
                    ", yaw=" + yaw +
                    ", pitch=" + pitch +
                    ", calibrationStatus=" + calibrationStatus +
                    '}'
        }
    }

    /**
     * Wraps one estimator output; the floats are copied into values at construction, so later
     * changes to the source array do not affect it.
     */
    class FrameData(frame: FloatArray, @JvmField val calibrationStatus: Int) {
        // values[0..2] hold the current pose, values[3..5] the calibrated pose
        @JvmField
        var values = FloatArray(12)

        /**
         * Builds a new HeadPose on every access; Java callers reach this getter as getFrameId.
         */
        @get:JvmName("getFrameId")
        val currentPose: HeadPose
            get() = HeadPose(values[0], values[1], values[2], calibrationStatus)

        /**
         * Null unless calibrationStatus is 1, which is what makes the calibrated-pose steps skip
         * uncalibrated frames.
         */
        val calibratedPose: HeadPose?
            get() = if (calibrationStatus == 1)
                HeadPose(values[3], values[4], values[5], calibrationStatus)
            else
                null

        init {
            ArrayUtils.copyFloats(frame, values)
        }
    }

    /**
     * The pose host passed to PoseData is cast to DriverFacingPipeline during frame processing, so
     * the object given must be one.
     */
    interface PoseHost {

    }

}
