/*
 * Runs a native tunnel over a given socket on its own named thread and tears it down on request.
 * The constructor initializes and starts the native side, then hands the socket's descriptor to a
 * worker that closes the descriptor and socket once the native run returns. close stops the native
 * side, waits for that worker, releases everything and clears the owning server's connection
 * field.
 */
package dalladex.lib;

import android.content.Context;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import java.io.IOException;
import java.net.Socket;

class NativeVpnConnection {
    private static final String TAG = "NativeVpnConnection";

    static {
        // Unlike the loads in NativeLMLibFunc this is not caught, so a missing library makes class
        // initialization fail.
        System.loadLibrary("android-vpn-resolver-lib");
    }

    private final AppLogger logger;

    private native void jni_init(int verbose);
    private native void jni_start();
    private native void jni_run(int tun);
    private native void jni_stop();
    private native void jni_done();

    public interface ConnectionListener {

    }

    private final Context context;
    private final Socket socket;
    private final ConnectionListener callback;
    private final ParcelFileDescriptor pfd;
    private Thread thread;

    private volatile boolean closed = false;

    public NativeVpnConnection(Context context, Socket socket, ConnectionListener callback) {
        this.context = context;
        this.logger = AppLogger.forContext(context);
        this.socket = socket;
        this.callback = callback;
        this.pfd = ParcelFileDescriptor.fromSocket(socket);
        // jni_init and jni_start must run before jni_run is called on the worker thread.
        jni_init(5);
        jni_start();
        thread = NamedThreadFactory.getInstance().createNamedThread(() -> {
            // Blocks until the native run returns; only then are the descriptor and socket closed
            // from this thread.
            jni_run(pfd.getFd());
            safeClosePfd(pfd);
            safeCloseSocket(socket);
        }, TAG);
        thread.start();
    }

    private void safeClosePfd(ParcelFileDescriptor pfd) {
        if (pfd == null) return;
        try {
            pfd.close();
        } catch (IOException e) {
            AppLogger.logStackTrace(e);
        }
    }

    private void safeCloseSocket(Socket socket) {
        if (socket == null) return;
        try {
            socket.close();
        } catch (IOException e) {
            AppLogger.logStackTrace(e);
        }
    }

    /**
     * Synchronized together with the closed flag, so a second call returns at once instead of
     * stopping the native side twice.
     */
    public synchronized void close() {
        if (closed) {
            return;
        }
        closed = true;
        jni_stop();

        // Loops because an interruption ends join early; the loop repeats until the worker has
        // really finished.
        while (thread != null && thread.isAlive()) {
            try {
                logger.log(TAG, "close", "joining tunnel thread", Log.VERBOSE);
                thread.join();
            } catch (InterruptedException e) {
                logger.log(TAG, "close", "ignoring interruption", Log.VERBOSE, null);
            }
        }
        logger.log(TAG, "close", "tunnel thread close done", Log.VERBOSE);
        thread = null;
        jni_done();
        safeClosePfd(pfd);
        safeCloseSocket(socket);
        // The cast assumes the callback is a VpnServer; any other ConnectionListener makes it
        // throw ClassCastException.
        VpnServer server = (VpnServer) callback;
        synchronized (server) {
            server.connection = null;
        }
    }

    /**
     * Tags the message with its priority, for example priority 4 gives the method label
     * native_log[4], always logged at verbose level.
     */
    public void log(int android_pri, String message) {
        AppLogger logger = this.logger;
        if (logger == null) return;
        logger.log(TAG, "native_log[" + android_pri + "]", message, Log.VERBOSE);
    }
}
