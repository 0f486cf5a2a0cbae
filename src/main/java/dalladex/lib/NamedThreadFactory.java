/*
 * Creates threads named after a prefix, with a running count for newThread, and gives each an
 * uncaught-exception handler that forwards to the default handler. getInstance shares one factory.
 */
package dalladex.lib;

import android.os.HandlerThread;

import java.util.concurrent.ThreadFactory;

public class NamedThreadFactory implements ThreadFactory {
    public String namePrefix;
    public int threadCount = 0;
    public Thread.UncaughtExceptionHandler exceptionHandler;

    public static NamedThreadFactory defaultInstance;

    public static synchronized NamedThreadFactory getInstance() {
        if(defaultInstance == null) {
            synchronized (NamedThreadFactory.class) {
                if (defaultInstance == null) {
                    // Created on the first call; every later call returns the same factory.
                    defaultInstance = new NamedThreadFactory("LMThreadFactory");
                }
            }
        }
        return defaultInstance;
    }

    public NamedThreadFactory(String namePrefix) {
        this.namePrefix = namePrefix;
        // Looks up the default handler when an exception arrives, not at construction; with none
        // set, the exception is dropped.
        this.exceptionHandler = (t, e) -> {
            Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            if(defaultHandler != null)
                defaultHandler.uncaughtException(t, e);
        };
    }

    @Override
    public Thread newThread(Runnable r) {
        threadCount++;

        // For the shared instance the first thread is named LMThreadFactory:1, the next
        // LMThreadFactory:2.
        String threadName = namePrefix + ":" + threadCount;
        Thread t = new Thread(r, threadName);
        t.setUncaughtExceptionHandler(exceptionHandler);
        return t;
    }

    public Thread createNamedThread(Runnable r, String namePrefix) {
        // The name is used as given, with no counter, and the parameter hides the field of the
        // same name.
        Thread t = new Thread(r, namePrefix);
        t.setUncaughtExceptionHandler(exceptionHandler);
        return t;
    }

    public HandlerThread createHandlerThread(String name) {
        // The HandlerThread is returned unstarted; the caller must start it before using its
        // looper.
        HandlerThread t = new HandlerThread(name);
        t.setUncaughtExceptionHandler(exceptionHandler);
        return t;
    }
}
