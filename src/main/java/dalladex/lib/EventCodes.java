/*
 * Maps event names to numeric event codes and answers lookups by name, returning 0 when a name has
 * no code. One static block fills a HashMap from dash-separated names to codes. A second block
 * builds EventTypeEntry pairs of code and CamelCase name for request types from 10001 to 10010 and
 * media types from 10050 up. The detection codes reuse the media numbers, so Harsh-Braking and
 * HardBrakingViolationMedia both carry 10058.
 */
package dalladex.lib;

import java.util.ArrayList;
import java.util.HashMap;

public class EventCodes {

    /**
     * Public and mutable, so a later put from any class changes what getEventCode returns. Keys
     * match only exactly, including case and dashes.
     */
    public static final HashMap<String, Integer> eventCodesByName = new HashMap<>();

    static {
        eventCodesByName.put("Traffic-STOP-Sign-Violated", 10051);
        eventCodesByName.put("Traffic-Speed-Violated", 10052);
        eventCodesByName.put("MaxSpeedExceeded", 10053);
        eventCodesByName.put("Lane-Drift-Found", 10054);
        eventCodesByName.put("Lane-Departure-Found", 10055);
        eventCodesByName.put("Tail-Gating-Detected", 10056);
        eventCodesByName.put("Cornering", 10057);
        eventCodesByName.put("Harsh-Braking", 10058);
        eventCodesByName.put("Harsh-Acceleration", 10059);
        // A HashMap keeps no insertion order, so listing 10080 to 10084 around Distracted-Driving
        // at 10060 has no effect on lookups.
        eventCodesByName.put("Drowsy-Driving-Detected", 10080);
        eventCodesByName.put("Cellphone-Distracted-Driving", 10081);
        eventCodesByName.put("Smoking-Distracted-Driving", 10082);
        eventCodesByName.put("Drinking-Distracted-Driving", 10083);
        eventCodesByName.put("Distracted-Driving", 10060);
        eventCodesByName.put("Forward-Collision-Warning", 10084);
        eventCodesByName.put("Anomaly", 10061);
        eventCodesByName.put("Custom-Triggered", 10062);
        eventCodesByName.put("Calibration", 10063);
        eventCodesByName.put("Traffic-Speed-Sign", 10064);
        eventCodesByName.put("LOCEE-Traffic-Speed-Sign", 10065);
        eventCodesByName.put("Traffic-STOP-Sign", 10066);
        eventCodesByName.put("TG-Lane-Calib", 10067);
        eventCodesByName.put("FR-Driver-Image", 10068);
        eventCodesByName.put("Tail-Gating-Warning", 10069);
        eventCodesByName.put("PotentialCrash", 10078);
        eventCodesByName.put("Periodic-Image-Capture", 10079);

    }

    public static class EventTypeEntry {
        public EventTypeEntry(int type, String name) {
        }
    }

    static {
        ArrayList<EventTypeEntry> mEntities = new ArrayList<>();
        // Request-side entries start at 10001. The media entries below start at 10050, and from
        // 10051 to 10069 plus 10078 to 10084 their codes are the same numbers as the named
        // detection events above.
        mEntities.add(new EventTypeEntry(10001, "OtherHTTPJSONCalls"));
        mEntities.add(new EventTypeEntry(10002, "EventStreamPutMessage"));
        mEntities.add(new EventTypeEntry(10003, "CreateTrip"));
        mEntities.add(new EventTypeEntry(10004, "UpdateTrip"));
        mEntities.add(new EventTypeEntry(10005, "PatchTrip"));
        mEntities.add(new EventTypeEntry(10006, "SaveDeviceTrackingEvents"));
        mEntities.add(new EventTypeEntry(10007, "Pushy"));
        mEntities.add(new EventTypeEntry(10008, "NotificationReply"));
        mEntities.add(new EventTypeEntry(10009, "LoceeTileDownload"));
        mEntities.add(new EventTypeEntry(10010, "LoceeTileUpdate"));

        mEntities.add(new EventTypeEntry(10050, "OtherFileUpload"));
        mEntities.add(new EventTypeEntry(10051, "StopSignViolationMedia"));
        mEntities.add(new EventTypeEntry(10052, "SpeedSignViolationMedia"));
        mEntities.add(new EventTypeEntry(10053, "UpperSpeedLimitViolationMedia"));
        mEntities.add(new EventTypeEntry(10054, "LaneDriftViolationMedia"));
        mEntities.add(new EventTypeEntry(10055, "LaneDepartureViolationMedia"));
        mEntities.add(new EventTypeEntry(10056, "TailGatingViolationMedia"));
        mEntities.add(new EventTypeEntry(10057, "CorneringViolationMedia"));
        mEntities.add(new EventTypeEntry(10058, "HardBrakingViolationMedia"));
        mEntities.add(new EventTypeEntry(10059, "HarshAccelerationViolationMedia"));
        mEntities.add(new EventTypeEntry(10060, "DistractedDrivingViolationMedia"));
        mEntities.add(new EventTypeEntry(10061, "AnomalyViolationMedia"));
        mEntities.add(new EventTypeEntry(10062, "CustomEventMedia"));
        mEntities.add(new EventTypeEntry(10063, "CalibrationMedia"));
        mEntities.add(new EventTypeEntry(10064, "SpeedSignMedia"));
        mEntities.add(new EventTypeEntry(10065, "LoceeSpeedSignMedia"));
        mEntities.add(new EventTypeEntry(10066, "StopSignMedia"));
        mEntities.add(new EventTypeEntry(10067, "LaneCalibrationMedia"));
        mEntities.add(new EventTypeEntry(10068, "FrDriverImageMedia"));
        mEntities.add(new EventTypeEntry(10069, "TailGatingWarningMedia"));
        mEntities.add(new EventTypeEntry(10070, "PathInfo"));
        mEntities.add(new EventTypeEntry(10071, "DiagnosticsLogs"));
        mEntities.add(new EventTypeEntry(10072, "DVRFile"));
        // 10073 appears in neither table.
        mEntities.add(new EventTypeEntry(10074, "ImageUploadRequest"));
        mEntities.add(new EventTypeEntry(10075, "LiveStreaming"));
        mEntities.add(new EventTypeEntry(10076, "RecognizeDriver"));
        mEntities.add(new EventTypeEntry(10077, "DriverChange"));
        mEntities.add(new EventTypeEntry(10078, "PotentialCrash"));
        mEntities.add(new EventTypeEntry(10079, "PeriodicImageCapture"));
        mEntities.add(new EventTypeEntry(10081, "CellphoneDistractionViolationMedia"));
        mEntities.add(new EventTypeEntry(10082, "SmokingDistractionViolationMedia"));
        mEntities.add(new EventTypeEntry(10083, "DrinkingDistractionViolationMedia"));
        // List order follows the add calls, not the codes: 10080 is added after 10081 to 10083.
        mEntities.add(new EventTypeEntry(10080, "DrowsyDrivingViolationMedia"));
        mEntities.add(new EventTypeEntry(10084, "ForwardCollisionWarningMedia"));

    }

    /**
     * Looks the name up and unboxes the hit. For example "Harsh-Braking" yields 10058, while
     * "harsh-braking" or any unlisted name yields 0. A null name also yields 0, because
     * HashMap.get(null) finds nothing when no null key was put.
     */
    public static int getEventCode(String eventId) {
        Integer eventCode = eventCodesByName.get(eventId);
        if (eventCode == null){
            // 0 matches no code in the table, so callers can read it as no match.
            return 0;
        }
        return eventCode;
    }
}
