/*
 * Request and response shapes for starting monitoring. Request carries the trip parameters, which
 * are marked @Valid and @NotNull so a validator checks them and their contents, and a
 * simulateSpeed flag that defaults to false. Each type has a private no-argument constructor that
 * Jackson uses before it fills the public fields.
 */
package dalladex.lib;

import com.fasterxml.jackson.annotation.JsonCreator;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;

class StartMonitoring {
    public StartMonitoring() {}

    public static class Request extends BaseRequest {
        @Valid
        @NotNull
        public TripStartParameters parameters;
        public boolean simulateSpeed = false;

        //For jackson
        @JsonCreator
        private Request() {}

        public Request(TripStartParameters parameters, boolean simulateSpeed) {
            this.parameters = parameters;
            this.simulateSpeed = simulateSpeed;
        }
    }

    public static class Response {

        public String tripRequestId;
        public boolean cannotRunTripNow;
        public String message;
        //For jackson
        private Response() {
        }

        /**
         * message is not printed, so a logged response shows only the id and the flag.
         */
        @Override
        public String toString() {
            return "Response{" +
                "tripRequestId='" + tripRequestId + '\'' +
                ", cannotRunTripNow=" + cannotRunTripNow +
                '}';
        }

        public Response(String tripRequestId, boolean cannotRunTripNow, String message) {
            this.tripRequestId = tripRequestId;
            this.cannotRunTripNow = cannotRunTripNow;
            this.message = message;
        }
    }
}
