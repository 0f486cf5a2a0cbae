/*
 * Message pair that sends a list of driver language codes. Response carries a boolean result.
 */
package dalladex.lib;

import com.fasterxml.jackson.annotation.JsonCreator;

import java.util.List;

class UpdateDriverLanguage {
    public UpdateDriverLanguage() {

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

    public static class Request extends BaseRequest {
        /**
         * Stays null if the property is absent; an empty JSON array gives an empty list.
         */
        public List<DriverLanguageCode> driverLanguageCode;

        @JsonCreator
        public Request() {

        }
    }
}
