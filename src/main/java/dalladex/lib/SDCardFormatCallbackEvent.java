/*
 * Jackson message types for the result of an SD card format: the request carries a request ID, a
 * success flag and a message, and the response is empty.
 */
package dalladex.lib;

import com.fasterxml.jackson.annotation.JsonCreator;

class SDCardFormatCallbackEvent {
    public SDCardFormatCallbackEvent() {
    }

    public static class Response {
    @JsonCreator
    public Response() {
    }
    }

    public static class Request extends BaseRequest {
        /**
         * Boxed, so it stays null when the no-arg constructor is used.
         */
        public Long requestID;
        public boolean isSuccess;
        public String message;


        @JsonCreator
        public Request(){

        }

        public Request(Long id, boolean isSuccess, String message){
            this.requestID = id;
            this.isSuccess = isSuccess;
            this.message = message;
        }
    }
}
