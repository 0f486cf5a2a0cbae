/*
 * Lazily creates one shared Handler on a started HandlerThread from ExecutorProvider and lets
 * callers remove posted runnables; both methods lock the class, so creation and cancellation never
 * overlap.
 */
package dalladex.lib;

import android.os.Handler;
import android.os.HandlerThread;

public class AsyncHandler {
    public static Handler handler;

    public static synchronized Handler getHandler() {
        if (handler == null) {
            ExecutorProvider provider = ExecutorProvider.getInstance();
            HandlerThread thread = provider.createHandlerThread("DallaDexAsyncHandler");
            thread.start();
            // The thread is started first, since getLooper yields a Looper only for a running
            // thread.
            handler = new Handler(thread.getLooper());
        }

        return handler;
    }

    public static synchronized void cancelTask(Runnable asyncGeoTask) {
        if (asyncGeoTask != null && handler != null) {
            // Nothing has been posted if getHandler was never called, since handler is still
            // null.
            handler.removeCallbacks(asyncGeoTask);
        }

    }
}
