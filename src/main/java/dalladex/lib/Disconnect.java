package dalladex.lib;

/**
 * Empty request and response bodies of the disconnect message (from API 2032,
 * SmartCamServerAndClient.MINIMUM_API_VERSION_FOR_DISCONNECT).
 */
class Disconnect {
    public Disconnect() {
    }

    public static class Response {
        public Response() {
        }
    }

    /**
     * Declares no fields; any content comes from BaseRequest.
     */
    public static class Request extends BaseRequest {
        public Request() {
        }
    }
}
