/*
 * Groups the request and response messages for an APN change, both carrying a timestamp and a
 * ModifyAPNData payload. Only the request derives from BaseRequest.
 */
package dalladex.lib;

import com.fasterxml.jackson.annotation.JsonCreator;

class ModifyAPN {

    public ModifyAPN() {
    }

    public static class Request extends BaseRequest {
        public ModifyAPNData modifyAPNData;
        public long currentTimeMillis;

        /**
         * Private no-argument constructor kept for Jackson, which can use it through the creator
         * annotation while callers use the public constructor.
         */
        @JsonCreator
        private Request() {
            super();
        }

        /**
         * The BaseRequest constructor runs implicitly before these fields are set.
         */
        public Request(long currentTimeMillis, ModifyAPNData modifyAPNData) {
            this.modifyAPNData = modifyAPNData;
            this.currentTimeMillis = currentTimeMillis;
        }
    }

    public static class Response {
        public long currentTimeMillis;
        public ModifyAPNData modifyAPNData;

        @JsonCreator
        private Response() {

        }

        /**
         * Same payload shape as Request, but without the BaseRequest base.
         */
        public Response(long currentTimeMillis, ModifyAPNData modifyAPNData) {
            this.currentTimeMillis = currentTimeMillis;
            this.modifyAPNData = modifyAPNData;
        }
    }
}
