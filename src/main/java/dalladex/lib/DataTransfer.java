/*
 * Wraps an arbitrary org.json JSONObject payload with a millisecond timestamp as a request; the
 * reply carries a timestamp and a received flag.
 */
package dalladex.lib;

import com.fasterxml.jackson.annotation.JsonCreator;

import org.json.JSONObject;

class DataTransfer {
    public DataTransfer() {}

    public static class Request extends BaseRequest {
        public JSONObject data;
        public long currentTimeMillis;

        @SuppressWarnings("unused")
        @JsonCreator
        private Request() {}

        /**
         * Stores the JSONObject reference as given, so later changes to that object show up in the
         * request.
         */
        public Request(JSONObject data, long currentTimeMillis) {
            this.data = data;
            this.currentTimeMillis = currentTimeMillis;
        }
    }

    public static class Response {
        public long currentTimeMillis;
        public boolean received;

        @JsonCreator
        private Response() {}

        public Response(long currentTimeMillis, boolean received) {
            this.currentTimeMillis = currentTimeMillis;
            this.received = received;
        }
    }
}
