/*
 * Describes a device status snapshot: pending trips and files, ignition and power, trip state,
 * shutdown, SIM, device, driver and fleet details, and upload and LTE flags. The reply to it is a
 * boolean. The request is also embedded in Connect.Response. Its equals and hashCode cover the
 * same fourteen fields, so snapshots compare equal whatever their activePackages, ridecamPlusPlan,
 * driverIdSource, isRecordingAudio, pendingDVRRequests and anything inherited from BaseRequest.
 */
package dalladex.lib;

import com.fasterxml.jackson.annotation.JsonCreator;

import java.util.List;
import java.util.Objects;

public class CurrentStatus {
    public CurrentStatus() {}

    public static class Request extends BaseRequest {
        public int pendingTrips;
        public int pendingFiles;
        public boolean ignitionOn;
        public boolean powerPlugged;

        public boolean canRunTrip;

        public String runningTripId;
        public String runningTripRequestId;
        public boolean isShuttingDown;
        public List<String> activePackages;
        public SimState simState;
        public DeviceDetails provisionedDeviceDetails;
        public boolean isDirectUploadEnabled;
        public boolean isSmartCamLTE;     // states whether SmartCam device has LTE as an interface of operation.
        public String ridecamPlusPlan;
        public String driverIdSource;
        public DriverDetails driverDetails;
        public boolean isRecordingAudio;
        public int pendingDVRRequests;    // To tell SmartCam the number of pending DVR requests
        public FleetDetails fleetDetails;

        @JsonCreator
        public Request() {}

        /**
         * Sets the eight core flags, counters and trip ids, and every other field keeps its
         * default of 0, false or null.
         */
        public Request(boolean ignitionOn, boolean powerPlugged, boolean canRunTrip, boolean isShuttingDown, int pendingTrips, int pendingFiles, String runningTripId, String runningTripRequestId) {
            this.ignitionOn = ignitionOn;
            this.powerPlugged = powerPlugged;
            this.canRunTrip = canRunTrip;
            this.isShuttingDown = isShuttingDown;
            this.pendingTrips = pendingTrips;
            this.pendingFiles = pendingFiles;
            this.runningTripId = runningTripId;
            this.runningTripRequestId = runningTripRequestId;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            // Using getClass rather than instanceof means a subclass instance never equals a plain
            // Request; null is rejected too.
            if (o == null || getClass() != o.getClass()) return false;
            Request request = (Request) o;
            // Nested objects are compared through their own equals, so SimState, DeviceDetails,
            // FleetDetails and DriverDetails decide equality for those parts, and two nulls match.
            return pendingTrips == request.pendingTrips &&
                    pendingFiles == request.pendingFiles &&
                    ignitionOn == request.ignitionOn &&
                    powerPlugged == request.powerPlugged &&
                    canRunTrip == request.canRunTrip &&
                    isShuttingDown == request.isShuttingDown &&
                    isSmartCamLTE == request.isSmartCamLTE &&
                    isDirectUploadEnabled == request.isDirectUploadEnabled &&
                    Objects.equals(runningTripId, request.runningTripId) &&
                    Objects.equals(runningTripRequestId, request.runningTripRequestId) &&
                    Objects.equals(provisionedDeviceDetails, request.provisionedDeviceDetails) &&
                    Objects.equals(simState, request.simState) &&
                    Objects.equals(fleetDetails, request.fleetDetails) &&
                    Objects.equals(driverDetails, request.driverDetails);
        }

        @Override
        public int hashCode() {
            // Must list exactly the fields that equals compares. Adding a field to one without the
            // other breaks lookups in hash-based collections.
            return Objects.hash(pendingTrips, pendingFiles, ignitionOn, powerPlugged, canRunTrip, runningTripId, runningTripRequestId, isShuttingDown, isSmartCamLTE, isDirectUploadEnabled, provisionedDeviceDetails, simState, fleetDetails, driverDetails);
        }

        @Override
        public String toString() {
            // Gives only a short summary, leaving out runningTripRequestId, the LTE and upload
            // flags and all nested details.
            return "Request{" +
                    "pendingTrips=" + pendingTrips +
                    ", pendingFiles=" + pendingFiles +
                    ", ignitionOn=" + ignitionOn +
                    ", powerPlugged=" + powerPlugged +
                    ", canRunTrip=" + canRunTrip +
                    ", runningTripId='" + runningTripId + '\'' +
                    ", isShuttingDown=" + isShuttingDown +
                    '}';
        }
    }

    public static class Response {

        public boolean value;

        /**
         * Private no-arg constructor for Jackson; other code builds a response through the boolean
         * constructor.
         */
        @JsonCreator
        private Response() {}

        public Response(boolean value) {
            this.value = value;
        }

        @Override
        public String toString() {
            return "Response{" +
                    "value=" + value +
                    '}';
        }
    }
}
