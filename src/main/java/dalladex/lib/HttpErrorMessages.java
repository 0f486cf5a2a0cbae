/*
 * Sorts integer result codes into client errors, temporary server errors and success. It maps each
 * code to a readable message and holds retry backoff tables in milliseconds. -1 stands for a
 * network failure and 0 for success, alongside HTTP status numbers.
 */
package dalladex.lib;

public class HttpErrorMessages {
    /**
     * True for exactly the eleven codes under Client Errors, which include 500 and 501 as well as
     * the 4xx values. 408 and any code not listed return false.
     */
    public static boolean isClientError(int code) {
        if(code == BRT_SERVER_PARAM_SIZE_ERROR ||
                code == BRT_SERVER_AUTHENTICATION_ERROR ||
                code == BRT_SERVER_AWS_ERROR ||
                code == BRT_SERVER_FORBIDDEN_ERROR ||
                code == BRT_CLIENT_NOT_FOUND_ERROR ||
                code == BRT_SERVER_API_NOT_SUPPORTED_ERROR ||
                code == BRT_SERVER_NOT_ACCEPTABLE ||
                code == BRT_PROXY_AUTHENTICATION_REQUESTED ||
                code == BRT_SERVER_CONFLICT_ERROR ||
                code == BRT_SERVER_INTERNAL_ERROR ||
                code == BRT_SERVER_METHOD_NOT_IMPLEMENTED) {
            return true;
        }
        return false;
    }

    /**
     * True for -1, 502 and 503 only; 504 or any other value returns false.
     */
    public static boolean isTemporaryServerError(int code) {
        if (code == BRT_NETWORK_ERROR ||
                code == BRT_BAD_GATEWAY ||
                code == BRT_SERVER_BUSY_ERROR) {
            return true;
        }
        return false;
    }

    /**
     * Only 0 counts as success, so an HTTP 200 passed in returns false.
     */
    public static boolean isSuccessCode(int code) {
        if (code == BRT_SERVER_SUCCESS) {
            return true;
        }
        return false;
    }

    //Network Error
    public static final int BRT_NETWORK_ERROR = -1;

    // Temporary Server Errors
    public static final int BRT_BAD_GATEWAY = 502;
    public static final int BRT_SERVER_BUSY_ERROR = 503;

    // Client Errors
    public static final int BRT_SERVER_API_NOT_SUPPORTED_ERROR = 405;
    public static final int BRT_SERVER_NOT_ACCEPTABLE = 406;
    public static final int BRT_PROXY_AUTHENTICATION_REQUESTED = 407;
    public static final int BRT_SERVER_CONFLICT_ERROR = 409;
    public static final int BRT_SERVER_FORBIDDEN_ERROR = 403;
    public static final int BRT_SERVER_METHOD_NOT_IMPLEMENTED = 501;
    public static final int BRT_SERVER_PARAM_SIZE_ERROR = 400;
    public static final int BRT_SERVER_AWS_ERROR = 402;
    public static final int BRT_SERVER_AUTHENTICATION_ERROR = 401;
    public static final int BRT_CLIENT_NOT_FOUND_ERROR = 404;
    public static final int BRT_SERVER_INTERNAL_ERROR = 500;

    // Success Code
    public static final int BRT_SERVER_SUCCESS = 0;

    /**
     * The client check comes first, and each group's default branch covers its unnamed members.
     * 400, 402, 406 and 407 give the generic client message, and -1 gives SERVER TEMPORARILY
     * UNAVAILABLE. Every other code, including 0 and 200, gives UNKNOWN ERROR.
     */
    public static String getHttpErrorMessage(int errorCode) {
        String errorMessage;
        if (isClientError(errorCode)) {
            switch(errorCode) {
                case BRT_SERVER_AUTHENTICATION_ERROR:
                    errorMessage = "Server authentication failed, hawk credentials might be incorrect";
                    break;
                case BRT_SERVER_FORBIDDEN_ERROR:
                    errorMessage = "Client attempting a prohibited action";
                    break;
                case BRT_SERVER_API_NOT_SUPPORTED_ERROR:
                    errorMessage = "The requested method is not supported";
                    break;
                case BRT_CLIENT_NOT_FOUND_ERROR:
                    errorMessage = "The requested resource could not be found but may be available in the future. " +
                            "Subsequent requests by the client are permissible.";
                    break;
                case BRT_SERVER_CONFLICT_ERROR:
                    errorMessage = "The request could not be processed because of conflict in the current state of the API in the server";
                    break;
                case BRT_SERVER_INTERNAL_ERROR:
                    errorMessage = "Internal Server Error";
                    break;
                case BRT_SERVER_METHOD_NOT_IMPLEMENTED:
                    errorMessage = "Requested method not implemented in the server";
                    break;
                default:
                    errorMessage = "CLIENT ERROR OR API FAILURE";
            }
        } else if(isTemporaryServerError(errorCode)) {
            switch(errorCode) {
                case BRT_SERVER_BUSY_ERROR:
                    errorMessage = "Server busy to handle the request";
                    break;
                case BRT_BAD_GATEWAY:
                    errorMessage = "The server was acting as a gateway or proxy and received an invalid response " +
                            "from the upstream server.";
                    break;
                default:
                    errorMessage = "SERVER TEMPORARILY UNAVAILABLE";
            }
        } else {
            errorMessage = "UNKNOWN ERROR";
        }

        return errorMessage;
    }

    /**
     * Interface fields are implicitly public static final. Entries are milliseconds: 86400000 is
     * 24 h, 18000000 is 5 h, 1200000 is 20 min, 300000 is 5 min and 240000 is 4 min.
     */
    public interface BackoffSchedules {
        /**
         * Seven entries, each a full day.
         */
        int[] defaultBackoffMs = new int[] {
                86400000, 86400000,
                86400000, 86400000, 86400000,
                86400000, 86400000};

        /**
         * Nine entries: 4 min, then 5 h, then seven days of 24 h.
         */
        int [] shortBackoffMs = new int[] {
                240000, 18000000, 86400000,
                86400000, 86400000, 86400000,
                86400000, 86400000, 86400000};

        /**
         * Ten entries: 5 min, 20 min and 5 h, then seven entries of 24 h.
         */
        int [] mediumBackoffMs = new int[] {
                300000, 1200000, 18000000,
                86400000, 86400000, 86400000,
                86400000, 86400000, 86400000,
                86400000};
    }
}
