package dalladex.lib;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

/**
 * A BroadcastReceiver that receives a periodic alarm and runs the pending
 * DriverMonitor tasks.
 */
public class AlarmReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // The application context is used because the receiver's context is only valid during this
        // callback, and the async work below outlives it.
        final Context cc = context.getApplicationContext();
        DriverMonitor.internalInitialize(cc);
        // goAsync keeps the broadcast alive until finish is called, which lets the pending tasks
        // complete past the return of onReceive.
        final PendingResult result = goAsync();
        DriverMonitor.checkForPendingTasks(cc.getApplicationContext(),
                success -> {
                    // finish must run exactly once, whatever the outcome of the tasks, or the
                    // broadcast is never released.
                    if (result != null) {
                        result.finish();
                    }
                });
    }

    /**
     * Schedules a repeating alarm every half hour
     * @param context application context
     */
    public static void scheduleRepeatingAlarm(final Context context) {
        // Gets the system AlarmManager
        final AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Creates an intent for the AlarmReceiver
        final Intent alarmIntent = new Intent(context, AlarmReceiver.class);
        // Creates a pending intent for the AlarmReceiver
        final PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0,
                alarmIntent,
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_CANCEL_CURRENT);

        // Without an AlarmManager the method returns silently and no alarm is scheduled.
        if (null != alarmManager) {
            // Triggers alarm, waking the device if it is asleep
            alarmManager.setInexactRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + 2000,
                    1800000L, pendingIntent);
        }
    }
}
