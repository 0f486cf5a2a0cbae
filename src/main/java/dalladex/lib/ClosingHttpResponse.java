package dalladex.lib;

import java.io.IOException;
import java.io.InputStream;

/**
 * A response that hands the session's piped output to the specified callback when it is closed
 */
public class ClosingHttpResponse extends NanoHTTPD.Response {
    public final CameraClientController session;
    public final Consumer onCloseCallback;

    public ClosingHttpResponse(CameraClientController session, NanoHTTPD.Response.IStatus status, String mimeType, InputStream data, long totalBytes, String uri, Consumer onCloseCallback) {
        super(status, mimeType, data, totalBytes);
        this.session = session;
        this.onCloseCallback = onCloseCallback;
    }

    /**
     * The callback receives the session's piped output before the underlying stream is closed.
     */
    @Override
    public void close() throws IOException {
        onCloseCallback.accept(session.pipedOutput);
        super.close();
    }
}
