package dalladex.lib;

import android.content.Context;

/**
 * Told about a connection step: a code (negative for problems, e.g. -8004 when the screen was switched
 * on for the camera link) and a short description.
 */
public interface ResponseCallback {
    /**
     * Called once per reported step; message describes that step.
     */
    void onResponse(Context context, int code, String message);
}
