/*
 * Runs under the BackgroundHandler.class lock, so quitting and clearing the shared handlerThread
 * field cannot interleave with other code that holds it. The field is cleared only if it still
 * refers to this thread.
 */
package dalladex.lib;

import android.os.HandlerThread;

/**
 * Quits the given {@link HandlerThread} and clears it from {@link BackgroundHandler}
 */
public class HandlerThreadQuitter implements Runnable {
    public final HandlerThread thread;

    public HandlerThreadQuitter(HandlerThread thread) {
        this.thread = thread;
    }

    @Override
    public void run() {
        HandlerThread lastThread = this.thread;
        synchronized (BackgroundHandler.class) {
            if (lastThread != null) {
                lastThread.quit();
            }

            if (BackgroundHandler.handlerThread == lastThread) {
                BackgroundHandler.handlerThread = null;
            }
        }
    }
}
