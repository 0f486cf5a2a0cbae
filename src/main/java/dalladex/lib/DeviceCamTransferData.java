package dalladex.lib;

import com.fasterxml.jackson.annotation.JsonCreator;

import org.json.JSONObject;

/**
 * Holder for the request and response bodies of the deviceCamTransferData message: data for a device
 * camera client, and whether it was received.
 */
public class DeviceCamTransferData {
    public DeviceCamTransferData() {}

    /**
     * Request body for the device camera client: the data to pass on and a time in milliseconds.
     */
    public static class Request extends BaseRequest {
        public long currentTimeMillis;
        public JSONObject data;

        /**
         * Jackson builds the object through this constructor and then sets the public fields.
         */
        @JsonCreator
        private Request() {}

        public Request(long currentTimeMillis, JSONObject data) {
            this.currentTimeMillis = currentTimeMillis;
            this.data = data;
        }
    }

    /**
     * Reply body: received tells whether the client took the request's data.
     */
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
