package dalladex.lib;

/**
 * The network checks under the name part of the SDK calls them by; NetworkUtils defines them
 * (isConnected, hasInternetCapability, getNetworkInfo).
 */
public class NetworkUtil extends NetworkUtils {
    /** Callback told about connectivity changes (DallaDex.defaultCallback). */
    public interface ConnectionType extends ConnectionCallback {
    }

    /** Listener for the camera firmware's network requests. */
    public interface NetworkListener {
    }
}
