/*
 * Wraps an ObjectBox's frame source and indices with law type NONE and both flags true, keeping
 * the box and a calibration callback.
 */
package dalladex.lib;

public class WrappedCallbackRequest extends WrappedFrameSource {
    public ObjectBox source;
    public DrowsinessDetector.CalibrationPose callback;

    public WrappedCallbackRequest(ObjectBox source, DrowsinessDetector.CalibrationPose callback) {
        super(((WrappedFrameSource) source).frameSource, source.indices, LawSettings.LawType.NONE, true, true);
        this.source = source;
        this.callback = callback;
    }
}
