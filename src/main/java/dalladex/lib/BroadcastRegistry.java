package dalladex.lib;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.ArrayList;

/**
 * In-process broadcasts between the SDK's components (config changes, SmartCam settings, service
 * stop), carried by androidx's LocalBroadcastManager: nothing leaves the app.
 */
public class BroadcastRegistry {
    public static BroadcastRegistry instance;
    public final LocalBroadcastManager manager;
    /**
     * receivers and filters are parallel lists: filters[i] belongs to receivers[i], and both
     * change together under the receivers lock.
     */
    public final ArrayList<BroadcastReceiver> receivers = new ArrayList<>();
    public final ArrayList<IntentFilter> filters = new ArrayList<>();
    public Intent pending;

    public BroadcastRegistry(Context context) {
        this.manager = LocalBroadcastManager.getInstance(context);
    }

    public static synchronized BroadcastRegistry getInstance(Context context) {
        if (instance == null) {
            // The application context, so the singleton never holds on to an Activity.
            instance = new BroadcastRegistry(context.getApplicationContext());
        }
        return instance;
    }

    public static BroadcastRegistry forContext(Context context) {
        return getInstance(context);
    }

    public static BroadcastRegistry get(Context context) {
        return getInstance(context);
    }

    public static BroadcastRegistry getRegistry(Context context) {
        return getInstance(context);
    }

    public void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        synchronized (receivers) {
            receivers.add(receiver);
            filters.add(filter);
        }
        // Registered with the manager outside the lock, so a receiver firing at once cannot block
        // on it.
        manager.registerReceiver(receiver, filter);
    }

    public void register(BroadcastReceiver receiver, IntentFilter filter) {
        registerReceiver(receiver, filter);
    }

    public void unregisterReceiver(BroadcastReceiver receiver) {
        synchronized (receivers) {
            // Walks backwards so a removal does not skip the next entry; every registration of the
            // receiver goes.
            for (int i = receivers.size() - 1; i >= 0; i--) {
                if (receivers.get(i) == receiver) {
                    receivers.remove(i);
                    filters.remove(i);
                }
            }
        }
        manager.unregisterReceiver(receiver);
    }

    public void unregister(BroadcastReceiver receiver) {
        unregisterReceiver(receiver);
    }

    /**
     * True when a registered receiver matches intent; the intent is then kept for flushPending,
     * which delivers it synchronously.
     */
    public boolean hasReceivers(Intent intent) {
        synchronized (receivers) {
            for (IntentFilter filter : filters) {
                // IntentFilter.match returns a negative code when the intent does not match.
                if (filter.match(intent.getAction(), intent.getType(), intent.getScheme(), intent.getData(),
                        intent.getCategories(), "BroadcastRegistry") >= 0) {
                    // Only one intent is kept; a second match before flushPending replaces the
                    // first.
                    pending = intent;
                    return true;
                }
            }
            return false;
        }
    }

    /** Delivers the intent kept by hasReceivers to its receivers on this thread. */
    public void flushPending() {
        Intent intent;
        synchronized (receivers) {
            // Taken and cleared under the lock so each kept intent is delivered at most once; the
            // send runs outside it so receivers can register or unregister.
            intent = pending;
            pending = null;
        }
        if (intent != null) {
            manager.sendBroadcastSync(intent);
        }
    }

    public boolean sendBroadcast(Intent intent) {
        return manager.sendBroadcast(intent);
    }

    public boolean sendLocalBroadcast(Intent intent) {
        return manager.sendBroadcast(intent);
    }
}
