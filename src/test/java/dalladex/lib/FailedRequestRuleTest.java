package dalladex.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Sorting of cloud answers and the retry/drop rule of failed requests that the uploads rest on. */
public class FailedRequestRuleTest {

    @Test
    public void answersGoToTheBodyHookOnlyFor2xx() {
        StringBuilder seen = new StringBuilder();
        HttpResponseHandler handler = new BaseResponseHandler() {
            @Override public void onHttpSuccess(int code, String body) { seen.append("ok").append(code).append(' '); }
            @Override public void onFailure(int code, String body) { seen.append("fail").append(code).append(' '); }
        };
        handler.onResponse(null, 200, "{}");
        handler.onResponse(null, 299, "{}");
        handler.onResponse(null, 300, "");
        handler.onResponse(null, 404, "");
        assertEquals("ok200 ok299 fail300 fail404 ", seen.toString());
    }

    @Test
    public void failuresBackOffAndClientErrorsAreDroppedAfterThreeAttempts() {
        FailedHTTPRequest r = HttpResponseHandler.nextAttempt(null, "trip-1", 503, 1_000L);
        assertEquals(1, r.attemptCount);
        assertEquals(1_000L + 60_000L, r.nextAttemptTimestamp);
        assertFalse(r.dropRequest);
        for (int i = 0; i < 10; i++) {
            r = HttpResponseHandler.nextAttempt(r, "trip-1", 503, 2_000L);
        }
        assertFalse(r.dropRequest);                                   // temporary errors keep retrying
        assertEquals(2_000L + 24 * 60 * 60 * 1000L, r.nextAttemptTimestamp); // at the longest delay

        FailedHTTPRequest c = HttpResponseHandler.nextAttempt(null, "trip-2", 400, 0L);
        c = HttpResponseHandler.nextAttempt(c, "trip-2", 400, 0L);
        assertFalse(c.dropRequest);
        c = HttpResponseHandler.nextAttempt(c, "trip-2", 400, 0L);
        assertTrue(c.dropRequest);
        assertEquals(400, c.lastAttemptResponseCode);
        assertEquals(20 * 60 * 1000L, c.nextAttemptTimestamp);
    }
}
