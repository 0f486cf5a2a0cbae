/*
 * Pairs an encoder pipeline with a VideoStreamer that writes the pipeline's primary pipe to an
 * output stream. stop releases the pipeline first, then flags and interrupts the writer thread and
 * waits for it to end.
 */
package dalladex.lib;

import android.content.Context;

import java.io.OutputStream;

public class StreamWriterHandle {
    public VideoStreamer writer;
    public EncoderPipeline session;

    public StreamWriterHandle(Context context, EncoderPipeline pipeline, OutputStream stream) {
        writer = new VideoStreamer(context, pipeline.getPrimaryPipe(), stream);
        session = pipeline;
    }

    /**
     * Compares identity, so only the very stream object passed in matches, not an equal one.
     */
    public boolean isWritingTo(OutputStream stream) {
        return this.writer.output == stream;
    }

    public void stop() {
        session.release();
        try
        {
            writer.stopped = true;
            writer.thread.interrupt();
            // If the calling thread is interrupted during the join, stop returns without waiting
            // any further.
            writer.thread.join();
        } catch (InterruptedException e) {}
    }
}
