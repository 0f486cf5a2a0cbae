package dalladex.lib;

import java.util.regex.Pattern;

/**
 * Provides default keystore settings.
 */
public class KeystoreConfig {

    /**
     * Returns the name of the keystore file.
     *
     * @return the keystore file name
     */
    public String getKeystoreFileName() {
        return "server.jks";
    }

    /**
     * Returns the password for the keystore.
     *
     * @return the keystore password
     */
    public String getKeystorePassword() {
        return "KEYSTORE_PASSWORD_PLACEHOLDER";
    }

    /**
     * Returns the type of the keystore.
     *
     * @return the keystore type
     */
    public String getKeystoreType() {
        return "PKCS12";
    }

    /**
     * Returns a regex pattern for allowed hostnames.
     *
     * @return the pattern, or null when none is set
     */
    public Pattern getHostnamePattern() {
        // A null pattern means no hostname pattern is set.
        return null;
    }
}
