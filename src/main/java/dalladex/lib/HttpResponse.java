package dalladex.lib;

/**
 * Status and body of one request sent by HttpRequest.send; code 0 means no answer was received and
 * body then holds the error message.
 */
public class HttpResponse {
    public final int code;
    public final String body;

    public HttpResponse(int code, String body) {
        this.code = code;
        this.body = body;
    }

    @Override
    public String toString() {
        // The body is concatenated as is, so a null body prints as null.
        return "HttpResponse{code=" + code + ", body='" + body + "'}";
    }
}
