package dalladex.lib

interface FrameDispatcher : Preview.EventListener, FrameProcessor, Lifecycle {
    /**
     * Calibration results are handled the same way as a bounding box.
     */
    override fun onCalibrated(detection: Preview.FaceDetection) = onBoundingBox(detection)
    val smallWidth: Int
    val smallHeight: Int

    /**
     * The frame number is set before any consumer receives the frame. The encoder queue always
     * gets it, and fastDispatch skips the session queue and the live streamer.
     */
    fun dispatchFrame(device: DeviceCameraPlayer, frame: RawFrame, frameNum: Int, fastDispatch: Boolean) {
        frame.info.frameNum  = frameNum
        device.encoderPipeline.secondaryQueue?.offer(frame)

        if (fastDispatch) return
        device.frameListener?.session?.secondaryQueue?.offer(frame)
        device.liveStreamer?.inputGenerator?.frameCallback?.invoke(frame)
    }

    @Throws(InterruptedException::class)
    fun nextFrameData(): FrameProcessor.FrameData? {
        val frameProducer = cameraInfo.frameProducer
        return if (frameProducer is ProxyFrameProducer)
            frameProducer.nextFrame(frameProducer.secondary)
        else if (cameraInfo.fallbackProducer != null)
            cameraInfo.fallbackProducer.nextFrame(cameraInfo.fallbackProducer.frameSource)
        else null
    }

    fun configure(dataRecorder: EngineCallback, config: PipelineConfig, cameraIndex: Int, options: PipelineOptions)

    fun onBoundingBox(detection: Preview.FaceDetection)
}
