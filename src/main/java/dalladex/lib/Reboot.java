/*
 * Empty Jackson request and response types for a reboot command; the request adds nothing to
 * BaseRequest.
 */
package dalladex.lib;

import com.fasterxml.jackson.annotation.JsonCreator;

class Reboot {
    public Reboot() {
    }

    public static class Response {

        @JsonCreator
        public Response() {
        }
    }

    public static class Request extends BaseRequest {
        @JsonCreator
        public Request() {
        }
    }
}
