/*
 * Routes SDK events along two paths. Callbacks and debug codes are posted to the main thread and
 * delivered to DallaDex.settings when it is set. Stored events get device info, SDK version info
 * and, for independent events, trip or stored fleet, asset and driver ids, and are then written to
 * the database. Public stored events are also parsed back into a callback and sent down the first
 * path. currentTrip is shared static state read by insertEvent, and the reporting helpers combine
 * logging, callbacks and stored events in fixed orders.
 */
package dalladex.lib;

import android.content.Context;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteFullException;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

/**
 * Static hub that stores events in the database and forwards callbacks to DallaDex.settings on
 * the main thread.
 */
public class EventBus {

    /**
     * Shared Jackson mapper that turns the stored JSON value of a public event back into a
     * Callback.CallbackEvent.
     */
    public static ObjectMapper objectMapper = new ObjectMapper();

    static {
        new AtomicInteger(0);
    }


    /**
     * Set through setCurrentTrip; while it is non-null, independent events take their ids from it
     * instead of from shared preferences.
     */
    public static Trip currentTrip;

    public static void setCurrentTrip(Trip tripInfo) {
        currentTrip = tripInfo;
    }


    public static void postDebugEvent(final int event) {
        // Delivery is deferred to the main handler, so the listener is read when the task runs,
        // not when it is posted.
        Clock.mainHandler.post(() -> notifyDebugEvent(event));
    }

    public static void notifyDebugEvent(final int event) {
        // Read into a local once, so the null check and the call see the same listener even if
        // settings changes in between.
        CameraEventListener listener = DallaDex.settings;
        if(listener != null) {
            listener.onDebugEvent(event);
        }
    }

    public static void postCallback(final Callback.CallbackEvent event) {
        Clock.mainHandler.post(() -> notifyCallback(event));
    }

    public static void notifyCallback(final Callback.CallbackEvent event) {
        CameraEventListener listener = DallaDex.settings;
        if (listener != null) {
            // The event itself picks which listener method to invoke.
            event.notifyToUser(listener);
        }
    }

    /** Hands a callback event to the app's listener on the main thread. */
    public static void post(final Callback.CallbackEvent event) {
        postCallback(event);
    }

    /** Hands a status code to the app's listener (onDebugEvent) on the main thread. */
    public static void post(final int event) {
        postDebugEvent(event);
    }

    /** Stores an SDK event (and posts its callback if it is public). */
    public static Event post(final Context context, Event.EventBuilder builder) {
        // Synchronous: the event is enriched and written on the calling thread.
        return insertEvent(context, builder);
    }

    public static Event publish(final Context context, Event.EventBuilder builder) {
        return insertEvent(context, builder);
    }

    public static void requestHotspotManually() {
        CameraEventListener listener = DallaDex.settings;
        if(listener != null) {
            listener.requestToEnableHotspotManually();
        }
    }

    public static void postSsids(Context context, ArrayList<String> modelNames) {
        AppLogger.getLogger(context).log("EventReporter", "listOfValidCamerasFound", " size:" + modelNames.size() + ", list:" + modelNames.toString(), 2);
        post(new Callback.ConnectableCamerasFound(modelNames));
    }

    /**
     * Only logs; no callback or stored event is produced.
     */
    public static void reportConnectionProgress(Context context, String status, int currentConnectionMode) {
        AppLogger.getLogger(context).log("EventReporter", "sendConnectionProgress", "Connection Progress status:" + status + ", currentConnectionMode" + currentConnectionMode, 2);
    }

    /**
     * Builds a stored CameraConnected event whose optional fields are skipped when null; for
     * example, a null serialNumber leaves serialNum out, while connectionMode and connectionTime
     * are always present.
     */
    public static void postEvent(Context context, int connectionMode, String wifiDashCamNetworkName, long connectionTime, String serialNumber, String swVersion) {
        Event.EventBuilder builder = new Event.EventBuilder(context, "CameraConnected");
        builder.put("connectionMode", connectionMode);

        if(wifiDashCamNetworkName != null) {
            builder.put("wifiDashCamNetworkName",wifiDashCamNetworkName);
        }
        if(serialNumber != null) {
            builder.put("serialNum", serialNumber);
        }
        builder.put("connectionTime", connectionTime);
        if(swVersion != null) {
            builder.put("swVersion", swVersion);
        }

        // The event is stored on this thread before the callback is queued, so unless the database
        // is full, the row exists by the time the listener runs.
        post(context, builder);

        post(new Callback.CameraConnectedEvent(
                wifiDashCamNetworkName,
                serialNumber,
                connectionMode,
                swVersion));
    }

    public static void reportCameraMode(Context context, int currentCameraMode) {
        post(new Callback.CameraModeEvent(currentCameraMode));
        AppLogger.getLogger(context).log("EventReporter", "sendCameraModeChanged", "Camera mode Changed mode:" + currentCameraMode, 2);
    }

    public static void publishConfig(String assetId, String driverId, int syncStatus, LMConfig config) {
        post(new Callback.AssetConfigSyncStatusEvent(assetId, driverId, syncStatus, config));
    }

    /**
     * cause must be non-null, since its stack trace is printed into the event. The builder is
     * returned unsent, and the caller still has to post it.
     */
    public static Event.EventBuilder buildCaughtExceptionEvent(Context context, String reason, Throwable cause) {
        Event.EventBuilder builder = new Event.EventBuilder(context, "CaughtException");
        if (reason != null) {
            builder.put("reason", reason);
        }
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        cause.printStackTrace(pw);
        String stackTrace = sw.toString();
        if (stackTrace != null) {
            builder.put("stacktrace", stackTrace);
        }
        return builder;
    }

    public static void requestHotspot(Context context) {
        // The listener call is queued for the main thread, while the EnableHotspot event is stored
        // at once on this thread.
        Clock.mainHandler.post(EventBus::requestHotspotManually);
        createEvent(context, "EnableHotspot");

    }

    public static void reportCameraConnectionStage(Context context,int event, String name, String wifiDashCamNetworkName, String serialNum) {
        // Only the numeric stage code reaches the listener; name, serial and network name go to
        // the log alone.
        post(event);
        AppLogger.getLogger(context).log("EventReporter", "cameraConnectionStages", "name:" + name + ", serialNum:" + serialNum + ", wifiDashCamNetworkName" + wifiDashCamNetworkName, 2);
    }

    public static void reportDataReceivedFromCamera(Context context, JSONObject data, long totalBytesRead) {
        AppLogger.getLogger(context).log("EventReporter", "sendDataReceivedFromCameraDevice", "timestamp:" + totalBytesRead + ", data:" + data.toString(), 2);
        post(new Callback.ReceivedDataFromCameraDeviceEvent(data, totalBytesRead));
    }

    public static void recordNamedEvent(Context context, int event, String name) {
        Event.EventBuilder builder = new Event.EventBuilder(context, name);
        // Queues the debug code, then stores an event named name with no extra fields.
        post(event);
        post(context, builder);
    }

    public static Event createEvent(final Context context, final String name) {
        Event.EventBuilder builder = new Event.EventBuilder(context, name);
        return post(context, builder);
    }

    public static Event insertEvent(final Context context, Event.EventBuilder builder) {

        // add current device info
        final ObjectNode device = (ObjectNode)builder.get("device");
        // Merges the cached device fields into a device node the caller already set, with cached
        // keys overriding same-named ones; otherwise the cached node itself is attached.
        if(device != null) {
            builder.set("device", device.setAll(DeviceInfoCache.getDeviceInfo(context)));
        }else {
            builder.set("device", DeviceInfoCache.getDeviceInfo(context));
        }
        // The SDK version node is built once and then shared by every later event, with a second
        // check under the class lock.
        if (SharedNodes.sharedNode == null) {
            synchronized (EventBus.class) {
                if (SharedNodes.sharedNode == null) {
                    SharedNodes.sharedNode =  JsonNodeFactory.instance.objectNode()
                            .put("versionCode", 73000)
                            .put("versionName", "4.9.0-prerelease.1");

                    try {
                        PackageManager pm = context.getPackageManager();
                        pm.getPackageInfo( context.getPackageName(), 0);
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        builder.set("sdk", SharedNodes.sharedNode);

        // Add ids only for independent events
        if ("independent".equals(builder.type)) {
            // Check for current trip first, otherwise use stored ids
            Trip trip = currentTrip;
            String fleetId, assetId, driverId;
            // A current trip takes over entirely: its null ids are left out rather than filled
            // from preferences, so a trip with no fleetId adds no fleetId even if one is stored.
            if(trip != null) {
                // Trip id
                final String tripId = trip.tripId;
                if (tripId != null) {
                    builder.put("tripId", tripId);
                }
                // fleet,asset & driver ids
                fleetId = trip.fleetId;
                assetId = trip.assetId;
                driverId = trip.driverId;
            }else {
                fleetId = SharedPrefUtil.getFleetId(context);
                assetId = SharedPrefUtil.getAssetId(context);
                driverId = SharedPrefUtil.getDriverId(context);
            }
            if(fleetId != null) builder.put("fleetId", fleetId);
            if(assetId != null) builder.put("assetId", assetId);
            if(driverId != null) builder.put("driverId", driverId);
        }


        Event event = builder.build();
        // A full database drops the row without notice; the event is still returned and, if
        // public, still delivered as a callback.
        try {
            AppDatabase.getInstance(context).dao().insertEvent(event);
        } catch (SQLiteFullException ignore) {
            // ignored
        }

        if (builder.isPublic) {
            final String eventValue = event.value;
            try {
                // Jackson maps the stored JSON to Callback.CallbackEvent; if it cannot be read,
                // the stack trace is printed and no callback is sent.
                post(objectMapper.readValue(eventValue, Callback.CallbackEvent.class));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        AppLogger.getLogger(context).log("EventReporter", "post", "Event captured, name=" + event.name, 2);
        event.toString();

        return event;
    }
}
