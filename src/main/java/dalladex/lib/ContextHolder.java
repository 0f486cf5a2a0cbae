/*
 * Holds one Android Context, set once at construction and read through appContext.
 */
package dalladex.lib;

import android.content.Context;

public class ContextHolder {
    public final Context appContext;

    public ContextHolder(Context context) {
        this.appContext = context;
    }
}
