package dalladex.lib;

import android.content.Context;

/**
 * Receives the outcome of a request: the HTTP status (0 when the request never got an answer, or a
 * negative SDK code) and the response body or error message.
 */
public interface ResponseCallback {
    void onResponse(Context context, int code, String body);
}
