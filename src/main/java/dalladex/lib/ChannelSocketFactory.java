/*
 * Supplies sockets through the standard javax.net SocketFactory contract. The unconnected
 * createSocket depends on the HttpLink passed in: when one is set, it logs the call and returns
 * the socket of a newly opened NIO SocketChannel. Every overload that takes a host and port
 * ignores the settings and returns a plain connected java.net.Socket.
 */
package dalladex.lib;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.nio.channels.SocketChannel;

import javax.net.SocketFactory;

public class ChannelSocketFactory extends SocketFactory {

    /**
     * Only checked for null here; none of its contents are read.
     */
    public HttpLink settings;

    public ChannelSocketFactory(HttpLink settings) {
        this.settings = settings;
    }

    @Override
    public Socket createSocket() throws IOException {
        if (settings != null) {
            AppLogger.log("HTTPLink", "createSocket", "");
            return SocketChannel.open().socket();
        }else{
            // SocketFactory's own no-argument createSocket throws SocketException, so without
            // settings no unconnected socket is offered.
            return super.createSocket();
        }
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException, UnknownHostException {
        // Connects at once, so a host that cannot be resolved or reached fails here.
        return new Socket(host, port);
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        return new Socket(host, port);
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException, UnknownHostException {
        return new Socket(host, port, localHost, localPort);
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        return new Socket(address, port, localAddress, localPort);
    }
}
