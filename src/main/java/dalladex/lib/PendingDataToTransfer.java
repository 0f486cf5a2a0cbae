package dalladex.lib;

import com.fasterxml.jackson.annotation.JsonCreator;

/**
 * Request and response bodies for the count of data waiting to transfer.
 */
class PendingDataToTransfer {

    public static class Request extends BaseRequest {
        public boolean value = true;

        @JsonCreator
        public Request() {}
    }

    public static class Response {
        public int count;

        /**
         * Private no-argument constructor; it has no JsonCreator annotation.
         */
        private Response(){
            //For serialization and deserialization.
        }

        public Response(int value){
            this.count = value;
        }
    }
}
