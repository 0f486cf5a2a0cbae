/*
 * Device-info exchange. The request adds nothing to BaseRequest. The response carries a device id
 * and an integer version, which defaults to 0.
 */
package dalladex.lib;

import com.fasterxml.jackson.annotation.JsonCreator;

class Info
{
    public Info(){}

    public static class Request extends BaseRequest {}

    public static class Response extends BaseRequest
    {
        @JsonCreator
        public Response(){}

        public String deviceId;

        public int version;

    }
}
