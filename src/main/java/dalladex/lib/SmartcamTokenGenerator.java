/*
 * Declares how to get a token for a device IMEI string: generateToken returns a Response that only
 * carries the HTTP status code and response body given to its constructor, without parsing them.
 */
package dalladex.lib;

public interface SmartcamTokenGenerator {
    class Response {

        private int httpCode;
        private String httpResponse;

        public Response(int httpCode, String httpResponse) {
            this.httpCode = httpCode;
            this.httpResponse = httpResponse;
        }

        public int getHttpCode() {
            return httpCode;
        }

        public String getHttpResponse() {
            return httpResponse;
        }

        @Override
        public String toString() {
            return "Response{" +
                "httpCode=" + httpCode +
                ", httpResponse='" + httpResponse + '\'' +
                '}';
        }
    }

    Response generateToken(String deviceIMEI);

}
