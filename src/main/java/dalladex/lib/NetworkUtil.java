package dalladex.lib;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.RouteInfo;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * The network checks under the name part of the SDK calls them by; NetworkUtils defines them
 * (isConnected, hasInternetCapability, getNetworkInfo).
 */
public class NetworkUtil extends NetworkUtils {
    /** Callback told about connectivity changes (DallaDex.defaultCallback). */
    public interface ConnectionType extends ConnectionCallback {
    }

    /**
     * Binds the process to the network with a (non-default) route to host, the camera's Wi-Fi
     * Direct or hotspot link, so that requests to host:port go out through it and not through mobile
     * data. Nothing changes when no network routes there.
     */
    public static void register(Context context, String host, int port) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        try {
            // An IP literal needs no lookup; a host name may block on DNS.
            InetAddress address = InetAddress.getByName(host);
            for (Network network : cm.getAllNetworks()) {
                LinkProperties link = cm.getLinkProperties(network);
                if (link == null) continue;
                for (RouteInfo route : link.getRoutes()) {
                    // Default routes are skipped, since they match every address and would pick
                    // mobile data.
                    if (!route.isDefaultRoute() && route.matches(address)) {
                        AppLogger.log("NetworkUtil", "register", host + ":" + port + " through " + network);
                        // The first matching network wins, and the binding covers every socket of
                        // the process until it is bound again.
                        cm.bindProcessToNetwork(network);
                        return;
                    }
                }
            }
        } catch (UnknownHostException e) {
            AppLogger.log("NetworkUtil", "register", "unknown host " + host);
        }
    }

    /** Listener for the camera firmware's network requests. */
    public interface NetworkListener {
    }
}
