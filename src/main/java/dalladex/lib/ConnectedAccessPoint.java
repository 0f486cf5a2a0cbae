/*
 * Reports whether a WIFI access point is connected and what its SSID is, and the reply is a
 * boolean. The request defines value equality, so two reports of the same state compare equal and
 * hash alike.
 */
package dalladex.lib;

import com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Objects;

class ConnectedAccessPoint {
    public ConnectedAccessPoint() {}

    public static class Request extends BaseRequest {
        public boolean isConnected;
        public String SSID;

        public Request(boolean isConnected, String ssid) {
            this.isConnected = isConnected;
            this.SSID = ssid;
        }

        @SuppressWarnings("unused")
        @JsonCreator
        public Request() {}

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            // The instanceof test also rejects null, so no separate null check is needed, and a
            // subclass instance can compare equal.
            if (!(o instanceof Request)) return false;
            Request request = (Request) o;
            // Metadata inherited from BaseRequest is ignored, so two requests are equal on
            // connection state and SSID alone, and a null SSID equals another null.
            return isConnected == request.isConnected &&
                    Objects.equals(SSID, request.SSID);
        }

        @Override
        public int hashCode() {
            // Hashes the same two fields that equals compares, which keeps the equals and hashCode
            // contract for requests kept in hash-based collections.
            return Objects.hash(isConnected, SSID);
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
