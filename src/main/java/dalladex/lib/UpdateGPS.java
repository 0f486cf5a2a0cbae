/*
 * Message pair that carries a GPS update: position, bearing, speed, trip distance and two integer
 * mode fields. Response carries a boolean result.
 */
package dalladex.lib;

import com.fasterxml.jackson.annotation.JsonCreator;

class UpdateGPS {
    public UpdateGPS() {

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
     * All fields are primitives, so a property missing from the JSON leaves the Java default of 0
     * rather than null.
     */
    public static class Request extends BaseRequest {
        public int dataMode;
        public double latitude;
        public double longitude;
        public double bearing;
        public float speed;
        public float tripDistanceInkm;
        public int speedSource;

        @JsonCreator
        public Request() {

        }

        /**
         * Sets every field at once, in declaration order.
         */
        public Request(int dataMode, double latitude, double longitude, double bearing, float speed, float tripDistanceInkm, int speedSource) {
            this.dataMode = dataMode;
            this.latitude = latitude;
            this.longitude = longitude;
            this.bearing = bearing;
            this.speed = speed;
            this.tripDistanceInkm = tripDistanceInkm;
            this.speedSource = speedSource;
        }
    }
}
