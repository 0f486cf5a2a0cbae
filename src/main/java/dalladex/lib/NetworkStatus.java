package dalladex.lib;

/**
 * The active network as NetworkUtils.getNetworkInfo reads it: connected or not, its type (WIFI,
 * MOBILE or the platform's type name), subtype (radio type or Wi-Fi SSID) and signal strength.
 */
public class NetworkStatus {
    public boolean connected;
    /**
     * Until filled in, the defaults mean no network: not connected, type and subtype NONE,
     * strength 0.
     */
    public String type = "NONE";
    public String subtype = "NONE";
    public int signalStrength;

    @Override
    public String toString() {
        return "NetworkStatus{connected=" + connected + ", type='" + type + "', subtype='" + subtype
                + "', signalStrength=" + signalStrength + '}';
    }
}
