package dalladex.lib;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs the SDK's blocking calls (cloud requests, queries) off the caller's thread. */
public class BackgroundExecutor {
    /**
     * A cached pool: each task gets an idle or a new thread, so calls never wait behind each
     * other.
     */
    public static final ExecutorService executor = Executors.newCachedThreadPool();
}
