/*
 * Drives a calibration preview. When the preview surface arrives, setPreviewSurface builds a
 * circular recording buffer, gives it to the listener, starts a stream decoder that draws into the
 * surface and reports back to this object, and then posts a calibrationStarted event. start2 shuts
 * this down in order: first the listener, then the decoder, then the buffer's histogram report.
 * The two decoder callbacks are left empty.
 */
package dalladex.lib;

import android.content.Context;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.view.SurfaceView;

import java.nio.ByteBuffer;

public class CalibrationController implements PreviewController, PreviewFrameListener {

    public Context context;
    public CircularBuffer recording;
    public CalibrationListener listener;
    public WifiStreamDecoder pipeline;

    public CalibrationController(Context context, CalibrationListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void setPreviewSurface(SurfaceView previewView) {
        recording = new CircularBuffer(context, 1700000, null, true, null, null, 0, 21250, 10);
        listener.setBuffer(recording, null);
        pipeline = new WifiStreamDecoder(context, recording, this, previewView, null);
        pipeline.startDefault();
        EventBus.post(context, new Event.EventBuilder(context, "calibrationStarted"));
    }

    @Override
    public void onFormatChanged(MediaFormat format) {

    }

    @Override
    public void onBufferAvailable(ByteBuffer buffer, MediaCodec.BufferInfo bufferInfo, NalUnitInfo metadata) {

    }

    @Override
    public void start2() throws InterruptedException {
        listener.stop();
        pipeline.stopDecoding(true);
        recording.reportHistogram();
    }
}
