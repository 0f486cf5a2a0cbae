/*
 * Carries a lighter connect exchange with no credentials, no region and no validation constraints.
 * The request sends clock, time zone, SDK and API versions and device identity. The response
 * returns an id, API version, WIFI name, clock, SDK version and device identity, and its primitive
 * fields default to 0 when absent.
 */
package dalladex.lib;

import com.fasterxml.jackson.annotation.JsonCreator;

class ConnectDeviceCam {
    public ConnectDeviceCam() {}

    public static class Request extends BaseRequest {
        public long currentTimeMillis;
        public String timeZone;
        public String sdkVersion;
        public int apiVersion;
        public String deviceName;
        public String deviceOS;

        @JsonCreator
        public Request() {}

        /**
         * Sets every request field, so a request built here has no optional field left unset.
         */
        public Request(long currentTimeMillis,
                       String timeZone,
                       String sdkVersion,
                       int apiVersion,
                       String deviceName,
                       String deviceOS) {
            this.currentTimeMillis = currentTimeMillis;
            this.timeZone = timeZone;
            this.sdkVersion = sdkVersion;
            this.apiVersion = apiVersion;
            this.deviceName = deviceName;
            this.deviceOS = deviceOS;
        }
    }

    public static class Response {
        public String id;
        public int apiVersion;
        public String wifiName;
        public long currentTimeMillis;
        public String sdkVersion;
        public String deviceName;
        public String deviceOS;

        /**
         * Private so that only Jackson, by reflection, creates an empty response; other callers
         * use the seven-argument constructor.
         */
        @JsonCreator
        private Response() {}

        public Response(String id, int apiVersion, String wifiName, long currentTimeMillis, String sdkVersion, String deviceName, String deviceOS) {
            this.id = id;
            this.apiVersion = apiVersion;
            this.wifiName = wifiName;
            this.currentTimeMillis = currentTimeMillis;
            this.sdkVersion = sdkVersion;
            this.deviceName = deviceName;
            this.deviceOS = deviceOS;
        }
    }
}
