package dalladex.lib;

import java.util.regex.Pattern;

/**
 * TLS settings of the link with a camera on the local network (smart camera API 2029 on): the camera is
 * reached by its IP address, which its certificate does not name, so a host name passes when it is a
 * local (loopback or 192.168.x.x) address.
 */
public class LocalSslConfig extends KeystoreConfig {
    /**
     * Anchored, so the whole host name must match; 10.x, 172.16.x and names never pass.
     */
    private static final Pattern LOCAL_ADDRESS =
            Pattern.compile("^(127\\.0\\.0\\.1|192\\.168\\.\\d{1,3}\\.\\d{1,3})$");

    @Override
    public Pattern getHostnamePattern() {
        return LOCAL_ADDRESS;
    }
}
