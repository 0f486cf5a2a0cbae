package dalladex.lib;

import android.content.Context;

/**
 * Told when a transfer with the camera fails (the HTTP code, or 0 when no reply came, and the reply's text).
 */
public abstract class TransferListener {
    public final Context context;

    public TransferListener(Context context) {
        this.context = context;
    }

    /**
     * 0 is not an HTTP code. It marks a transfer that got no reply.
     */
    public abstract void onFailure(int statusCode, String message);
}
