package dalladex.lib;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLServerSocketFactory;

/**
 * The SDK's HTTP servers on the phone (LMNanoServerBase and the camera servers) on org.nanohttpd: the server
 * keeps the context it serves for, and its TLS keystore comes from the app's assets.
 */
public abstract class NanoHTTPD extends fi.iki.elonen.NanoHTTPD {
    public final Context context;

    public NanoHTTPD(int port, Context context) {
        super(port);
        this.context = context;
    }

    /** A server socket factory for the PKCS12 keystore in the app's assets (see KeystoreConfig). */
    public static SSLServerSocketFactory makeSSLSocketFactory(Context context, String keystoreAsset, char[] passphrase)
            throws IOException {
        // try-with-resources closes the asset stream on every path.
        try (InputStream in = context.getAssets().open(keystoreAsset)) {
            KeyStore keystore = KeyStore.getInstance("PKCS12");
            // The one passphrase opens both the keystore and its private keys.
            keystore.load(in, passphrase);
            KeyManagerFactory keyManagerFactory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keyManagerFactory.init(keystore, passphrase);
            return makeSSLSocketFactory(keystore, keyManagerFactory);
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException(e);
        }
    }

    /** The api version that the client sent in its server-api-version header, 0 without one. */
    public static int apiVersion(IHTTPSession session) {
        String version = session.getHeaders().get(LMNanoServerBase.HEADER_KEY_API_VERSION);
        // A header that is not a number throws NumberFormatException.
        return version == null ? 0 : Integer.parseInt(version);
    }
}
