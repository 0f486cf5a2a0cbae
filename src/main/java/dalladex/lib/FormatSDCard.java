/*
 * Message pair for formatting the SD card. The request carries only a numeric id. The response has
 * no fields, so it serializes to an empty JSON object.
 */
package dalladex.lib;

import com.fasterxml.jackson.annotation.JsonCreator;

class FormatSDCard
{
    public FormatSDCard()
    {

    }

    public static class Request extends BaseRequest
    {
        @JsonCreator
        public Request()
        {

        }

        /**
         * requestID is boxed, so a null argument leaves the id null.
         */
        public Request(Long requestID)
        {

            this.requestID = requestID;
        }

        public Long requestID;
    }

    public static class Response
    {
        @JsonCreator
        public Response() {}
    }
}
