package dalladex.lib;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import java.util.Objects;

/**
 * Starts the library on every broadcast, then passes only connectivity changes to the alarm
 * receiver.
 */
public class NetworkChangeReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Context applicationContext = context.getApplicationContext();
        // Initialization runs before the null check, so even a null intent initializes the
        // library.
        DriverMonitor.internalInitialize(applicationContext);
        if(intent == null){
            return;
        }
        if(Objects.equals(intent.getAction(), ConnectivityManager.CONNECTIVITY_ACTION)){
            new AlarmReceiver().onReceive(applicationContext, intent);
        }
    }
}
