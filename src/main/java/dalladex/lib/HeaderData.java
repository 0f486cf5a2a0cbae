package dalladex.lib;

/**
 * Holds header values of one request; all fields are public.
 */
public class HeaderData {
    /**
     * Plain mutable counter with no synchronization.
     */
    public int count;

    /** The api version that the request arrived with (the server-api-version header). */
    public int apiVersion;

}
