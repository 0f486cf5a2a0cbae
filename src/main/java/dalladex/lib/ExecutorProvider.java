package dalladex.lib;

import android.os.HandlerThread;

/** Makes the SDK's worker threads; callers start them. */
public class ExecutorProvider {
    /**
     * One shared instance. Every method returns an unstarted thread.
     */
    public static final ExecutorProvider instance = new ExecutorProvider();

    public static ExecutorProvider getInstance() {
        return instance;
    }

    /**
     * The caller must start it before asking for its looper.
     */
    public HandlerThread createHandlerThread(String name) {
        return new HandlerThread(name);
    }

    public Thread newThread(Runnable task) {
        return new Thread(task);
    }

    public Thread createNamedThread(Runnable task, String name) {
        return new Thread(task, name);
    }
}
