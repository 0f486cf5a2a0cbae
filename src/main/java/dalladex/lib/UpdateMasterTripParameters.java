/*
 * Message pair that sends a TripStartParametersBuilder. Response carries a boolean result.
 */
package dalladex.lib;

import com.fasterxml.jackson.annotation.JsonCreator;

class UpdateMasterTripParameters {
    public UpdateMasterTripParameters() {

    }

    public static class Request extends BaseRequest {
        /**
         * Stays null when the JSON has no builder property.
         */
        public TripStartParametersBuilder builder;

        @JsonCreator
        public Request() {

        }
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
}
