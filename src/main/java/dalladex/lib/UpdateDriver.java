/*
 * Message pair for updating the driver's id and name. Response carries a boolean result.
 */
package dalladex.lib;

import com.fasterxml.jackson.annotation.JsonCreator;

class UpdateDriver {
    public UpdateDriver() {

    }

    public static class Response {
        public boolean value;

        @JsonCreator
        public Response() {

        }

        public Response(boolean value) {
            this.value = value;
        }
    }

    /**
     * Both strings stay null when the JSON leaves them out.
     */
    public static class Request extends BaseRequest {
        public String driverId;
        public String driverName;

        @JsonCreator
        public Request() {

        }
    }
}
