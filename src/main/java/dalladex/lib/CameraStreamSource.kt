package dalladex.lib

/**
 * A phone camera whose stream a remote device camera client can take (StreamSink), with the stream
 * parameters (focal length, pixel size, frame size) computed for its camera.
 */
interface CameraStreamSource : StreamSink {
    /**
     * A var, so implementations provide both getter and setter.
     */
    var streamParam: StreamParam
}
