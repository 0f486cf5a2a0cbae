/*
 * Writes a driver's id and name to shared preferences and reports whether either differs from what
 * was stored before. The comparison happens before any write. The home location key is written or
 * removed alongside the driver values. When the caller asks for it, a change also triggers a
 * pending-broadcast flush. The method is static and synchronized on the class, so concurrent calls
 * cannot interleave their read, compare and write steps.
 */
package dalladex.lib;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.Objects;

public class DriverDetailsUpdater {
    public static synchronized boolean setDriverDetails (Context context,
                                                         DriverDetails driverDetails,
                                                         boolean shouldSendBroadCast) {
        // The context is checked first because getApplicationContext needs it. driverDetails is
        // not checked and must be non-null.
        DeviceUtil.checkNotNull(context, "context cannot be null");

        context = context.getApplicationContext();
        // Objects.equals treats two nulls as equal, so a stored null id compared with a null
        // incoming id counts as no change.
        boolean didChange = !Objects.equals(SharedPrefUtil.getDriverId(context), driverDetails.driverId)
                || !Objects.equals(SharedPrefUtil.getDriverName(context), driverDetails.driverName);

        AppLogger.forContext(context).log("DriverDetailsUpdater", "setDriverDetails",
                "Driver Details driverId:" + driverDetails.driverId +
                        " driverName:" + driverDetails.driverName +
                        " homeLocationId:" + null +
                        " didChange:" + didChange +
                        " shouldPersistDriverDetails:" + driverDetails.shouldPersist +
                        " sendBroadCast: " + shouldSendBroadCast, Log.DEBUG);

        String tenant_employeeId = driverDetails.driverId;
        String tenant_employeeName = driverDetails.driverName;

        // The stored values are cleared instead of written, yet didChange still compares the
        // incoming values. For example, stored "A" with incoming "A" and shouldPersist false
        // returns false while driver_id becomes null.
        if (!driverDetails.shouldPersist) {
            tenant_employeeId = null;
            tenant_employeeName = null;
        }

        if (!DeviceUtil.isNullOrEmpty(null)) {
            SharedPrefUtil.putString(context, "home_location_id", null);
        } else {
            SharedPrefUtil.remove(context, "home_location_id");
        }
        SharedPrefUtil.putString(context, "driver_id", tenant_employeeId);
        SharedPrefUtil.putString(context, "driver_name", tenant_employeeName);

        if (didChange && shouldSendBroadCast) {
            String changedDriverId = driverDetails.driverId;
            String changedDriverName = driverDetails.driverName;
            synchronized (DriverDetailsUpdater.class) {
                Intent intent = new Intent("action_driver_details_changed");
                intent.putExtra("extra_driver_details_changed", changedDriverId);
                intent.putExtra("extra_driver_name_changed", changedDriverName);
                intent.putExtra("extra_driver_homelocation_changed", (String) null);
                BroadcastRegistry broadcaster = BroadcastRegistry.getInstance(context);
                // flushPending runs only when the registry has receivers for this intent;
                // didChange is returned either way.
                if (broadcaster.hasReceivers(intent)) {
                    broadcaster.flushPending();
                }
            }
        }

        return didChange;
    }
}
