package dalladex.lib;

import android.content.Context;

/**
 * Base of the cloud request callbacks. onResponse sorts an answer: a 2xx status goes to onHttpSuccess
 * (the hook the handlers use for the answer body, which by default passes it on to onSuccess);
 * anything else goes to onFailure, after a connectivity check when no answer came back (status 0
 * or below).
 * Failures are kept per request key as a FailedHTTPRequest whose next attempt is pushed back on the
 * elapsed clock; a request that keeps failing with a client error is marked to be dropped.
 */
public abstract class HttpResponseHandler implements ResponseCallback, HttpResponseHandle {

    /** Delay before the next attempt, indexed by the attempts already failed (the last repeats). */
    public static final long[] RETRY_DELAYS_MS = {
            60 * 1000L, 5 * 60 * 1000L, 20 * 60 * 1000L, 60 * 60 * 1000L, 5 * 60 * 60 * 1000L,
            24 * 60 * 60 * 1000L
    };
    /** Client errors (HttpErrorMessages.isClientError) are retried this many times, then dropped. */
    public static final int MAX_CLIENT_ERROR_ATTEMPTS = 3;

    @Override
    public void onResponse(Context context, int code, String body) {
        if (code >= 200 && code < 300) {
            onHttpSuccess(code, body);
            return;
        }
        if (code <= 0) {
            checkStatus(context);
        }
        onFailure(code, body);
    }

    public void onHttpSuccess(int code, String body) {
        onSuccess(code, body);
    }

    public void onSuccess(int code, String body) {
    }

    public void onFailure(int code, String body) {
    }

    /** Called when a request got no answer. */
    public void checkStatus(Context context) {
        reportConnectivity(context);
    }

    public void reportConnectivity(Context context) {
    }

    public void recordFailedRequest(String requestKey, int code, Context context) {
        storeFailure(context, requestKey, code);
    }

    public static FailedHTTPRequest storeFailure(Context context, String requestKey, int code) {
        EventDao dao = AppDatabase.getDao(context);
        FailedHTTPRequest request = nextAttempt(dao.getFailedHttpRequest(requestKey), requestKey, code,
                DeviceUtil.getElapsedMillis());
        dao.insertFailedRequest(request);
        AppLogger.getInstance(context).log("HTTPClient", "recordFailedRequest", request.toString(), 2);
        return request;
    }

    /**
     * The stored failure after one more failed attempt with the given status at elapsed time now.
     */
    public static FailedHTTPRequest nextAttempt(FailedHTTPRequest previous, String requestKey, int code, long now) {
        FailedHTTPRequest request = previous != null ? previous : new FailedHTTPRequest(requestKey);
        request.attemptCount++;
        request.lastAttemptTimestamp = now;
        request.lastAttemptResponseCode = code;
        int index = Math.min(request.attemptCount - 1, RETRY_DELAYS_MS.length - 1);
        request.nextAttemptTimestamp = now + RETRY_DELAYS_MS[index];
        request.dropRequest = HttpErrorMessages.isClientError(code)
                && request.attemptCount >= MAX_CLIENT_ERROR_ATTEMPTS;
        return request;
    }
}
