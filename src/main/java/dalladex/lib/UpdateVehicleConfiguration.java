/*
 * Message pair for vehicle settings: a sign module value, a metrics value and a moving flag.
 * Response carries a boolean result.
 */
package dalladex.lib;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import javax.validation.constraints.NotNull;

class UpdateVehicleConfiguration {
    public UpdateVehicleConfiguration() {

    }

    public static class Request extends BaseRequest {
        /**
         * Required and not null. The InInt list covers 0 through 7, written out of order.
         */
        @JsonProperty(required = true)
        @NotNull
        @InInt(values = {3, 2, 4, 1, 0, 5, 6, 7},
                message="signModule should one of Constants.Sign")
        public Integer signModule;

        /**
         * Required and not null. InInt lists only 0 and 1.
         */
        @JsonProperty(required = true)
        @NotNull
        @InInt(values = {0, 1},
                message="metrics should one of Constants.Metrics")
        public Integer metrics;
        /**
         * Not required; when the property is absent it stays false.
         */
        public boolean isVehicleMoving;

        @JsonCreator
        public Request() {

        }

        public Request(int signModule, int metrics, boolean isVehicleMoving) {
            this.signModule = signModule;
            this.metrics = metrics;
            this.isVehicleMoving = isVehicleMoving;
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
