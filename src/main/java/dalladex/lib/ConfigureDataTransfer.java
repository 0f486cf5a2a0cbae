/*
 * Carries a data-transfer configuration as a request and response pair for JSON binding. The
 * request holds a required, non-null list of WIFI access points and a flag for uploading data over
 * WIFI, and the response carries a single boolean result.
 */
package dalladex.lib;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import javax.validation.constraints.NotNull;

class ConfigureDataTransfer {
    public ConfigureDataTransfer() {}

    public static class Request extends BaseRequest {
        @JsonProperty(required = true)
        @NotNull
        public List<WIFIAccessPoint> accessPoints;
        public boolean enableDataUploadViaWIFI;

        @SuppressWarnings("unused")
        @JsonCreator
        private Request() {}

        public Request(List<WIFIAccessPoint> accessPoints, boolean enableDataUploadViaWIFI) {
            this.accessPoints = accessPoints;
            this.enableDataUploadViaWIFI = enableDataUploadViaWIFI;
        }
    }

    public static class Response {
        public boolean value;

        @JsonCreator
        public Response() {}

        public Response(boolean value) {
            this.value = value;
        }
    }
}
