/*
 * Wraps the socket factory of a TLSv1.3 SSLContext and enables TLSv1.1, 1.2 and 1.3 on every
 * SSLSocket it creates. Below Android Q the constructor first inserts a Conscrypt provider at
 * position 1, so it is preferred when that context is obtained. Every createSocket overload
 * delegates and then passes the result through applyProtocols; cipher-suite queries go straight to
 * the delegate.
 */
package dalladex.lib;

import android.os.Build;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.security.Security;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

import org.conscrypt.Conscrypt;

public class TlsSocketFactory extends SSLSocketFactory
{
    /**
     * Read on each applyProtocols call, so a change affects only sockets created afterwards.
     */
    public String[] tlsProtocols = new String[]{"TLSv1.1", "TLSv1.2", "TLSv1.3"};
    public final SSLSocketFactory delegate;

    public TlsSocketFactory() throws KeyManagementException, NoSuchAlgorithmException
    {
        SSLContext.getInstance("TLS");

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            Provider conscrypt = Conscrypt.newProvider();
            Security.insertProviderAt(conscrypt, 1);
        }
        SSLContext context = SSLContext.getInstance("TLSv1.3");

        // Null key managers, trust managers and random source leave the provider's defaults in
        // place.
        context.init(null, null, null);
        delegate = context.getSocketFactory();
    }


    @Override
    public Socket createSocket() throws IOException
    {
        return applyProtocols(delegate.createSocket());
    }

    @Override
    public String[] getDefaultCipherSuites()
    {
        return delegate.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites()
    {
        return delegate.getSupportedCipherSuites();
    }

    @Override
    public Socket createSocket(Socket s, String host, int port, boolean autoClose)
            throws IOException
    {
        return applyProtocols(delegate.createSocket(s, host, port, autoClose));
    }

    @Override
    public Socket createSocket(String host, int port)
            throws IOException, UnknownHostException
    {
        return applyProtocols(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort)
            throws IOException, UnknownHostException
    {
        return applyProtocols(delegate.createSocket(host, port, localHost, localPort));
    }

    @Override
    public Socket createSocket(InetAddress host, int port)
            throws IOException
    {
        return applyProtocols(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress,
                               int localPort)
            throws IOException
    {
        return applyProtocols(delegate.createSocket(address, port, localAddress, localPort));
    }

    public final Socket applyProtocols(Socket socket)
    {
        // Plain sockets pass through unchanged; setEnabledProtocols throws
        // IllegalArgumentException if the socket does not support a listed protocol.
        if (socket instanceof SSLSocket) {
            ((SSLSocket) socket).setEnabledProtocols(tlsProtocols);
        }
        return socket;
    }
}
