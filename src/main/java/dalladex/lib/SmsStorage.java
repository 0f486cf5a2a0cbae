/*
 * Provides one lazily created instance per process, guarded by the class lock; every caller shares
 * its preferences and editor.
 */
package dalladex.lib;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Holds a single editor for the app's private "dalladex_sms_storage" preferences.
 */
public class SmsStorage {
    public static SmsStorage instance;
    public SharedPreferences preferences;
    public SharedPreferences.Editor editor;
    public SmsStorage(Context context) {
        preferences = context.getSharedPreferences("dalladex_sms_storage", Context.MODE_PRIVATE);
        editor = preferences.edit();
    }

    public synchronized static SmsStorage getInstance(Context context) {
        if(instance == null) {
            // Using the application context keeps the shared instance from holding an activity's
            // context.
            instance = new SmsStorage(context.getApplicationContext());
        }
        return instance;
    }

}
