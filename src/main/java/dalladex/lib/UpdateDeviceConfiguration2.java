/*
 * Message pair that sends a flat set of device settings. Request has no validation annotations,
 * and Response carries a boolean result.
 */
package dalladex.lib;

import com.fasterxml.jackson.annotation.JsonCreator;

import java.util.List;

class UpdateDeviceConfiguration2 {
    public UpdateDeviceConfiguration2() {

    }

    /**
     * Jackson builds this with the implicit no-arg constructor. Every field is a reference or
     * wrapper type, so a property missing from the JSON is left null.
     */
    public static class Request extends BaseRequest {
        public String irLEDConfig;

        public Integer volume;
        public List<WIFIAccessPoint> accessPoints;
        public NotificationLEDConfiguration notificationLEDConfiguration;
        public TripStartParametersBuilder autoTripStartParameters;
        public Boolean enableLongExposure;
        public Boolean disableTransferThroughCompanion;
        public Boolean lowTransferSpeeds;
        public Boolean persistDriver;
        public Boolean enableDriverCamera;
        public Boolean enableAudioRecording;

        public Integer expiryDays;
    }

    public static class Response extends BaseRequest {
        public boolean value;

        public Response(boolean value) {
            this.value = value;
        }

        @JsonCreator
        public Response() {

        }
    }
}
