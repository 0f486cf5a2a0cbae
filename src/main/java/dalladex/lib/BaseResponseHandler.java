package dalladex.lib;

/**
 * Response handler whose hooks all default to doing nothing; subclasses override the outcomes they
 * care about.
 */
public class BaseResponseHandler extends HttpResponseHandler {
}
