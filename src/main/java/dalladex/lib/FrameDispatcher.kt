/*
 * Combines a camera's frame-processing roles. Calibration bounding boxes are forwarded to
 * onBoundingBox, and the driver frame size comes from smallWidth and smallHeight. Frames are
 * fanned out to a device's secondary consumers, and takeDriverFrame reads the next driver frame
 * from whichever encoder is present.
 */
package dalladex.lib

interface FrameDispatcher : Preview.BoundingBoxListener, FrameProcessor, Lifecycle, DualCameraPlayer {
    override fun onCalibrated(detection: Preview.BoundingBox) = onBoundingBox(detection)
    val smallWidth: Int
    val smallHeight: Int
    override fun getDriverFrameWidth() = smallWidth
    override fun getDriverFrameHeight() = smallHeight

    /**
     * The frame number is set before any offer, so every consumer sees it. fastDispatch limits
     * delivery to the encoder pipeline, and encoderPipeline must be non-null here.
     */
    fun dispatchFrame(device: DeviceCameraPlayer, frame: RawFrame, frameNum: Int, fastDispatch: Boolean) {
        frame.info.frameNum  = frameNum
        device.encoderPipeline!!.secondaryBuffers?.offer(frame)

        if (fastDispatch) return
        device.frameListener?.session?.secondaryBuffers?.offer(frame)
        device.liveStreamer?.inputGenerator?.secondaryFrameSink?.invoke(frame)
    }

    @Throws(InterruptedException::class)
    override fun takeDriverFrame(): FrameProcessor.FrameData? {
        val frameProducer = cameraInfo.primaryEncoder
        // This prefers the primary encoder's secondary queue when that encoder is a FrameEncoder,
        // falls back to the secondary encoder's frame queue, and otherwise returns null.
        return if (frameProducer is FrameEncoder)
            frameProducer.readFrame(frameProducer.secondaryQueue)
        else if (cameraInfo.secondaryEncoder != null)
            cameraInfo.secondaryEncoder!!.readFrame(cameraInfo.secondaryEncoder!!.frameQueue)
        else null
    }

    fun configure(dataRecorder: EngineCallback, config: OrientationTracker, cameraIndex: Int, options: MediaEventSink)

    fun onBoundingBox(detection: Preview.BoundingBox)
}
