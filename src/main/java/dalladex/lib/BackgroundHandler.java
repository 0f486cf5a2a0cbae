/*
 * Lazily creates one named background HandlerThread and a Handler on its looper, and sends posted
 * and delayed Runnables through that handler. getHandler starts the thread on first use. If a
 * thread exists but the handler field has been cleared, it starts a new thread and first queues a
 * task that joins the old thread, so later messages wait until the old thread ends. Each
 * dispatched message is timed and logged when it takes more than 3000 ms.
 */
package dalladex.lib;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

/**
 * Single background looper thread for posting tasks.
 */
public class BackgroundHandler {

  public static Handler handler;
  public static HandlerThread handlerThread;

  public static synchronized Handler getHandler() {
    // Keep the current thread in a local, because startThread replaces handlerThread and the join
    // task below must wait on the old one.
    final HandlerThread thread = handlerThread;
    if(thread == null) {
      startThread();
    } else if(handler == null) {
      startThread();
      // Wait for the previous thread to end before later messages run.
      handler.post(new Runnable() {
        @Override
        public void run() {
          try {
            thread.join();
          } catch (InterruptedException e) {
            e.printStackTrace();
          }
        }
      });
    }
    return handler;
  }

  public static synchronized void post2(Runnable r) {
    getHandler().post(r);
  }

  public static synchronized void postDelayed2(Runnable r, long delayMs) {
    getHandler().postDelayed(r, delayMs);
  }

  public static synchronized void startThread() {
    handlerThread = NamedThreadFactory.getInstance().createHandlerThread("DriverMonitor");
    handlerThread.start();
    handler = new Handler(handlerThread.getLooper()) {
      @Override
      public void dispatchMessage(Message msg) {
        long start = DeviceUtil.getElapsedMillis();
        super.dispatchMessage(msg);
        long pt = DeviceUtil.getElapsedMillis() - start;
        if (pt > 3000) {
          AppLogger.log("LMHandler", "dispatchMessage", "took "+pt+" for "
              +msg.getCallback().getClass());
        }
      }
    };
  }

}
