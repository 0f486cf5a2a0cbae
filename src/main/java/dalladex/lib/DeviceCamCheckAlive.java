/*
 * Liveness probe: the request sends value, which is true by default, and the response carries an
 * alive flag.
 */
package dalladex.lib;

import com.fasterxml.jackson.annotation.JsonCreator;

class DeviceCamCheckAlive {
    public DeviceCamCheckAlive() {}

    public static class Request extends BaseRequest {
        public boolean value = true;

        @JsonCreator
        public Request() {}
    }

    public static class Response {
        public boolean alive;

        private Response() {}

        public Response(boolean alive) {
            this.alive = alive;
        }
    }
}
