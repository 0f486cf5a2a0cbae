package dalladex.lib;

/**
 * An entity used to save failed http requests.
 */
public class FailedHTTPRequest {

    /**
     * Id of the failed request
     */
    public String requestId;
    public long lastAttemptTimestamp;
    public long nextAttemptTimestamp;
    public int attemptCount;
    public int lastAttemptResponseCode;

    /**
     * whether the request should be dropped
     */
    public boolean dropRequest;

    public FailedHTTPRequest() {
    }

    /**
     * Only the id is set. Counts and timestamps start at 0, and dropRequest starts false.
     */
    public FailedHTTPRequest(String requestId) {
        this.requestId = requestId;
    }

    @Override
    public String toString() {
        return "FailedHTTPRequest{" +
                "requestId='" + requestId + '\'' +
                ", lastAttemptTimestamp=" + lastAttemptTimestamp +
                ", nextAttemptTimestamp=" + nextAttemptTimestamp +
                ", attemptCount=" + attemptCount +
                ", lastAttemptResponseCode=" + lastAttemptResponseCode +
                ", dropRequest=" + dropRequest +
                '}';
    }
}
