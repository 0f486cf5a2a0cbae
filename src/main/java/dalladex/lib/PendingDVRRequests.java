package dalladex.lib;

import com.fasterxml.jackson.annotation.JsonCreator;

import java.util.List;

/**
 * Request and response bodies for asking about pending DVR requests.
 */
class PendingDVRRequests {

    public static class Request extends BaseRequest {
        public List<DVRRequest> dvrRequests;

        @JsonCreator
        private Request() {
        }

        /**
         * The list is kept by reference.
         */
        public Request(List<DVRRequest> dvrRequests) {
            this.dvrRequests = dvrRequests;
        }
    }

    public static class Response {
        public boolean value;

        public Response(boolean value) {
            this.value = value;
        }

        @JsonCreator
        private Response(){

        }
    }
}
