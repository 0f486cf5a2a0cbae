/*
 * Extends HttpLink, built with 50, true and a new KeystoreConfig, and keeps the context; callback
 * starts as null.
 */
package dalladex.lib;

import android.content.Context;

public abstract class ThreadedTaskQueue extends HttpLink {

    public final Context context;
    public ErrorCallback callback;

    public ThreadedTaskQueue(Context context, ErrorCallback errorCallback) {
        super(context, 50, true, new KeystoreConfig());
        this.context = context;
        this.callback = null;
    }
}
