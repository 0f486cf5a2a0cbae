/*
 * Shares one process-wide pool capped at 30 threads; the unbounded queue keeps it from ever
 * growing past 30.
 */
package dalladex.lib;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ExecutorHolder {
    public static final ThreadPoolExecutor executor = new ThreadPoolExecutor(30, 30, 10, TimeUnit.SECONDS,
            new LinkedBlockingQueue<>()) {
        @Override
        public void afterExecute(Runnable r, Throwable t) {
            super.afterExecute(r, t);
            // A task's failure is rethrown, wrapped, on the worker thread, which then ends.
            if (t != null) {
                throw new RuntimeException(t);
            }
        }
    };

    static {
        executor.allowCoreThreadTimeOut(true);
    }
}
