package dalladex.lib;

import java.io.OutputStream;

/**
 * Gives the camera's live stream to an output (the body of a remote client's stream request); the returned
 * consumer detaches that output again.
 */
public interface StreamProvider {
    /**
     * The returned consumer is what detaches this output. Keep it until the stream request ends.
     */
    Consumer<OutputStream> attachStream(OutputStream outputStream);
}
