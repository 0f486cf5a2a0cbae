package dalladex.lib;

/** Text could not be encoded. */
public class EncodingException extends Exception {
    /**
     * Keeps the underlying failure as the cause.
     */
    public EncodingException(String message, Throwable cause) {
        super(message, cause);
    }
}
