/*
 * Configures a LivePreviewClient with its own log tag and a bitrate of 21250, passing every
 * constructor argument through unchanged.
 */
package dalladex.lib;

import android.content.Context;
import android.view.SurfaceView;

public class LivePreviewSession extends LivePreviewClient {
    public LivePreviewSession(final Context context, final SurfaceView surface,
                              final LivePreviewCallback callback,
                              final ValueCallback statusCallback,
                              final EngineCallback engineCallback) {
        super(context, surface, callback, statusCallback, engineCallback);
        TAG = "SCC_LivePreview";
        bitrate = 21250;
    }
}
