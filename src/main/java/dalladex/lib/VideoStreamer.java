package dalladex.lib;

import android.content.Context;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Streams the encoded packets of a pipe's ring buffer to an output stream on its own thread, from
 * the newest packet on, until stopped or the stream fails. Packets are read the way VideoStreamRecorder
 * reads them: offset in layer, byte count in width, wrapping at the ring's end.
 */
public class VideoStreamer implements Runnable {
    public final Context context;
    public final FrameRingBuffer source;
    public final OutputStream output;
    public final Thread thread;
    public volatile boolean stopped = false;

    public VideoStreamer(Context context, FrameRingBuffer source, OutputStream output) {
        this.context = context;
        this.source = source;
        this.output = output;
        this.thread = new Thread(this, "VideoStreamer");
        this.thread.start();
    }

    @Override
    public void run() {
        int pktNum = source.latestIndex();
        byte[] buffer = source.buffer;
        try {
            while (!stopped && !Thread.currentThread().isInterrupted()) {
                NalUnitInfo header = source.waitForSlot(pktNum, 1000);
                if (header == null) {
                    continue;
                }
                if (header.layer + header.width > buffer.length) {
                    output.write(buffer, header.layer, buffer.length - header.layer);
                    output.write(buffer, 0, header.width - (buffer.length - header.layer));
                } else if (header.width > 0) {
                    output.write(buffer, header.layer, header.width);
                }
                output.flush();
                pktNum = source.wrapIndex(pktNum + 1);
            }
        } catch (IOException e) {
            AppLogger.getLogger(context).log("VideoStreamer", "run", "stream closed: " + e.getMessage(), 2);
        }
    }
}
