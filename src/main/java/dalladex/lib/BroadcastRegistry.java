package dalladex.lib;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * In-process broadcasts between the SDK's components (config changes, SmartCam settings, service
 * stop), carried by androidx's LocalBroadcastManager: nothing leaves the app.
 */
public class BroadcastRegistry {
    public static BroadcastRegistry instance;
    public final LocalBroadcastManager manager;

    public BroadcastRegistry(Context context) {
        this.manager = LocalBroadcastManager.getInstance(context);
    }

    public static synchronized BroadcastRegistry getInstance(Context context) {
        if (instance == null) {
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
        manager.registerReceiver(receiver, filter);
    }

    public void register(BroadcastReceiver receiver, IntentFilter filter) {
        manager.registerReceiver(receiver, filter);
    }

    public void unregisterReceiver(BroadcastReceiver receiver) {
        manager.unregisterReceiver(receiver);
    }

    public void unregister(BroadcastReceiver receiver) {
        manager.unregisterReceiver(receiver);
    }

    public boolean sendBroadcast(Intent intent) {
        return manager.sendBroadcast(intent);
    }

    public boolean sendLocalBroadcast(Intent intent) {
        return manager.sendBroadcast(intent);
    }
}
