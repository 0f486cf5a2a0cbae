package dalladex.lib;

import android.content.Context;

/**
 * A raw frame whose buffer holds one 720p frame.
 */
public class FrameBuffer720p extends RawFrame {

    public FrameBuffer720p(Context context, LinkedQueue<? extends RawFrame> queue) {
        super(context, queue);
        // Sized for one 1280x720 YUV 4:2:0 frame
        this.data = new byte[1382400];
    }
}
