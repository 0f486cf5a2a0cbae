/*
 * Runs a face detector over each raw frame of a driver-facing pipeline and routes the result
 * downstream. initNative passes the drive side and the media-capture setting to the detector as 0
 * or 1. processFrameNative gets a detection state and handles calibration the first time the
 * detector reports it. It then hands a FaceCropTask to the pipeline's camera engine and optional
 * distraction engine, counts detected faces, feeds the mount monitor and logs the calibrated box
 * every ten minutes. The calibrated flag, last log time and face count carry over between frames,
 * and the calibrated box is stored under face_calib_bb both on calibration and in onAfterRun.
 */
package dalladex.lib

import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import java.util.Arrays
import java.util.concurrent.TimeUnit

open class Preview(
    serviceParams: DallaDex, engineContext: TripDataRecorder,
    private val detector: EngineBase, private val calibrationConfig: DetectorConfig,
    private val calibrationListener: BoundingBoxListener
) : FrameEngine<RawFrame>(serviceParams, engineContext) {
    /**
     * Elapsed-clock time of the last periodic calibration log. It is set at calibration, so the
     * first periodic log comes ten minutes later.
     */
    var lastLogTimeMs: Long = 0
    /**
     * Counts frames whose detectionStatus is exactly 1; reportStats reports it.
     */
    var driverFacesDetected = 0
    var calibrated = false

    private val mountingEventDetector = FaceMountMonitor(
        context, engineContext
    )

    override fun getModelName(): String {
        return if (host.ready) "snpeFaceDetection" else "cpuFaceDetection"
    }

    override fun initNative() {
        val rightHandDrive = tripConfig.rightHandDrive.get()
        detector.setSize(
            if (rightHandDrive) 1 else 0,
            if (tripConfig.tripStartParameters.isShouldCaptureMedia()) 1 else 0
        )
    }

    override fun onAfterRun() {
        val calibratedBB = detector.buildResult()
        if (calibratedBB != null) {
            AppLogger.log("FaceDetector", "onClosing", "saving calibrated FD: $calibratedBB")
            SharedPrefUtil.putObject(context, "face_calib_bb", calibratedBB)
        }
    }

    override fun createQueue(): BoundedRingQueue<RawFrame> {
        return BoundedRingQueue(10, false)
    }

    override fun destroyNative() {
        detector.release()
    }

    override fun processFrameNative(frame: Seekable) {
        val input = frame as RawFrame
        val rightHandDrive = tripConfig.rightHandDrive.get()
        val state = detector.processFrame(
            input,
            if (rightHandDrive) 1 else 0, stats
        )
        // The flag makes this block run only once per engine, even if later frames keep reporting
        // calibrationStatus 1.
        if (!calibrated && state.calibrationStatus == 1) {
            calibrated = true
            lastLogTimeMs = Clock.getElapsedMillis()
            val calibratedBB = detector.buildResult()
            if (calibratedBB != null) {
                calibrationListener.onCalibrated(calibratedBB)
                SharedPrefUtil.putObject(context, "face_calib_bb", calibratedBB)
            }
            val b = tripConfig.createEvent("Face-Detection-Calibration")
            b.put("frameNum", input.info.frameNum)
            b.put("frameTimeInMillis", input.info.frameTimeInMillis())
            // The event is added even when buildResult returned null; in that case the listener
            // call and the preference write were skipped.
            tripConfig.addEvent(b.withObject("calibratedBoundingBox", calibratedBB))
        }
        // the configuration carries the region of interest and the downstream engines
        val pipeline = calibrationConfig as DriverFacingPipeline
        val f = FaceCropTask(input, state, pipeline.pool)
        val sensorTracker = pipeline.cameraEngine
        if (sensorTracker != null) {
            val b = sensorTracker.addFrame(f)
            // A result of true means the tracker kept the crop. Null or false means it did not, so
            // the crop is released here, and with no tracker the crop is always released.
            if (f.activeCrop != null && (b == null || !b)) {
                f.releaseCrop()
            }
        } else {
            f.releaseCrop()
        }
        if (pipeline.whyDistractionEnabled) {
            pipeline.whyDistraction?.addFrame(f)
        }

        // stat
        if (state.isDetected) {
            driverFacesDetected++
        }

        // Mounting detection!
        mountingEventDetector.onFrame(input, state.isDetected)

        // log callibration values periodically
        if (calibrated) {
            val f = Clock.getElapsedMillis()
            // Example: with calibration at 5000 ms elapsed, the first log fires on the first frame
            // at or after 605000 ms, and that time becomes the new reference.
            if (f - lastLogTimeMs >= TimeUnit.MINUTES.toMillis(10)) {
                lastLogTimeMs = Clock.getElapsedMillis()
                AppLogger.getInstance(context).log(
                    "FaceDetector",
                    "processFrame",
                    "Calibrated face bounding box is " + detector.buildResult(),
                    2
                )
                // isDetected is true only for status 1, so states with a status above 1 are logged
                // here but never counted in driverFacesDetected.
                if (state.detectionStatus > 1) {
                    AppLogger.getInstance(context).log(
                        "FaceDetector", "processFrame",
                        "Detected face BB = $state", 2
                    )
                }
            }
        }
    }

    override fun reportStats(record: EngineCallback?) {
        // A null record passes the cast and then fails at !! with NullPointerException; a record
        // of any other type throws ClassCastException.
        val p = record as DataRecorder?
        p!!.putInt("faceDetector.driverFacesDetected", driverFacesDetected)
        super.reportStats(p)
    }

    override fun getStatsPrefix(): String {
        return "faceDetector"
    }

    override fun getEngineName(): String {
        return "FaceDetector"
    }

    interface DetectorConfig

    interface BoundingBoxListener {
        fun onCalibrated(calibratedBB: BoundingBox)
    }

    /**
     * Reads the array as left, top, right, bottom: [10, 20, 110, 220] gives x 10, y 20, width 100,
     * height 200. The array must hold exactly four values, because a shorter one fails at index 3
     * and a longer one fails in copyInto.
     */
    class BoundingBox(blobDetails: IntArray) {
        @JsonProperty("topLeftX") @JvmField
        var topLeftX = blobDetails[0]

        @JsonProperty("topLeftY") @JvmField
        var topLeftY = blobDetails[1]

        @JsonProperty("width") @JvmField
        var width = blobDetails[2] - topLeftX

        @JsonProperty("height") @JvmField
        var height = blobDetails[3] - topLeftY

        @JsonProperty("blobDetails")
        @JvmField var blobDetails = IntArray(4)

        init {
            // Inside init, blobDetails is the constructor argument, which shadows the property, so
            // the argument is copied into the property's own array.
            blobDetails.copyInto(this.blobDetails)
        }

        override fun toString(): String {
            return "BoundingBox{x=" + topLeftX +
                    ", y=" + topLeftY +
                    ", width=" + width +
                    ", height=" + height +
                    ", blobDetails=" + Arrays.toString(blobDetails) +
                    '}'
        }
    }

    /**
     * detectionStatus is left out of JSON. Although calibratedBoundingBox is typed as nullable,
     * passing null throws NullPointerException at construction.
     */
    class DetectionResult @JsonIgnore constructor(
        @field:JsonIgnore @JvmField val detectionStatus: Int,
        driverFaceBoundingBox: IntArray,
        @field:JsonProperty("calibrationStatus") @JvmField val calibrationStatus: Int, calibratedBoundingBox: IntArray?
    ) {
        @JsonProperty("driverBoundingBox")
        @JvmField val driverBoundingBox: BoundingBox = BoundingBox(driverFaceBoundingBox)

        @JsonProperty("calibFaceBB")
        val calibratedBoundingBox: BoundingBox = BoundingBox(calibratedBoundingBox!!)

        val isDetected: Boolean
            get() = detectionStatus == 1

        override fun toString(): String {
            return "Result{" +
                    "detectionStatus=" + detectionStatus +
                    ", calibrationStatus=" + calibrationStatus +
                    ", driverFace=" + driverBoundingBox +
                    ", calibratedBoundingBox=" + calibratedBoundingBox +
                    '}'
        }
    }
}
