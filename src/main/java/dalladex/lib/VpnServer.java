/*
 * Opens a ServerSocket on the given port and starts a named thread that runs acceptConnections.
 * The loop accepts one client at a time and wraps it in a NativeVpnConnection that reports back to
 * this instance. Any earlier connection is closed first, under the instance lock. Exceptions are
 * logged and the loop continues while running stays true.
 */
package dalladex.lib;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;

public class VpnServer implements NativeVpnConnection.ConnectionListener {
    public AppLogger logger;
    public volatile ServerSocket serverSocket;
    public Context context;
    public volatile boolean running = true;

    public VpnServer(Context context, int port) throws IOException {
        this.context = context;
        logger = AppLogger.forContext(context);

        serverSocket = new ServerSocket(port);
        serverThread = NamedThreadFactory.getInstance().createNamedThread(this::acceptConnections, "VpnServer");
        serverThread.start();
    }

    public final void acceptConnections() {
        // running is volatile, so clearing it from another thread ends the loop once the current
        // accept returns or throws.
        while (running) {
           try {
               AppLogger.log("VpnServer", "start", "Waiting for new connection!");
               Socket client = serverSocket.accept();

               // NOTE: Close a previous connection in case it wasn't closed
               synchronized (this) {
                   if (connection != null) connection.close();
                   connection = null;
                   connection = new NativeVpnConnection(context, client, this);
               }
           } catch (Exception ioEx) {
               AppLogger.log("VpnServer", "start", "stacktrace=" + DeviceUtil.stackTraceToString(ioEx));
           }
        }
        logger.log("VpnServer", "start", "VpnServer thread done", Log.VERBOSE);
    }

    public NativeVpnConnection connection;
    public Thread serverThread;
}
