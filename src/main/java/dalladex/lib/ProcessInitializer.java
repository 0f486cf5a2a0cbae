package dalladex.lib;

import android.content.Context;

/**
 * Sets up what the SDK's background work needs in this process (its logger and database) before that
 * work runs, e.g. the uploads after the process was restarted. RetryRunnable retries it when it fails.
 */
public class ProcessInitializer {
    public static volatile boolean initialized;
    public final Context context;

    public ProcessInitializer(Context context) {
        // The application context, so no Activity is held.
        this.context = context.getApplicationContext();
    }

    public static void initialize(Context context) {
        if (!initialized) {
            new ProcessInitializer(context).initialize();
        }
    }

    public synchronized void initialize() {
        AppLogger.getInstance(context);
        // Forces the database to open or be created now.
        AppDatabase.getInstance(context).getOpenHelper().getWritableDatabase();
        // Set only after both steps succeed, so a throw leaves it false and the next call retries.
        initialized = true;
    }
}
