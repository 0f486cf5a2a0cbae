/*
 * Defines the handshake sent when a client connects and the reply to it. The request carries Hawk
 * credentials, region, clock, time zone, SDK and API versions and device identity. The response
 * returns the device's id, versions, volume levels, watchdog interval, firmware details and a
 * nested CurrentStatus.Request snapshot. Both are plain public-field holders bound by Jackson. The
 * request's limits come from bean-validation annotations and the custom InInt constraint, so they
 * take effect only when a validator is run on the object.
 */
package dalladex.lib;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Positive;
import javax.validation.constraints.PositiveOrZero;

class Connect {
    public Connect() {}

    public static class Request extends BaseRequest {
        // Hawk
        @JsonProperty(required = true)
        public String hawkId;

        @JsonProperty(required = true)
        public String hawkKey;

        /**
         * The InInt constraint is given the allowed values 0 to 4, with a message pointing at
         * LMConstants.Region.
         */
        @JsonProperty(required = true)
        @InInt(
                message = "regionId should be on of LMConstants.Region",
                values = {0, 1, 2, 3, 4}
        )
        public Integer regionId;


        /**
         * Boxed so that NotNull can detect an absent value; PositiveOrZero admits 0 but rejects
         * negative millisecond values.
         */
        @JsonProperty(required = true)
        @NotNull
        @PositiveOrZero
        public Long currentTimeMillis;

        @JsonProperty(required = true)
        @NotBlank
        @NotNull
        public String timeZone;

        @JsonProperty(required = true)
        @NotBlank
        @NotNull
        public String sdkVersion;

        /**
         * Optional and unconstrained, so null passes validation.
         */
        public String runningTripRequestId;

        /**
         * An Integer, so NotNull and the required flag constrain it (NotBlank is for character sequences).
         */
        @JsonProperty(required = true)
        @NotNull
        public Integer apiVersion;

        @JsonProperty(required = true)
        @NotBlank
        @NotNull
        public String deviceName;

        @JsonProperty(required = true)
        @NotBlank
        @NotNull
        public String deviceOS;

        /**
         * Optional: Positive rejects 0 and negatives, while null passes, because bean-validation
         * constraints other than NotNull treat null as valid.
         */
        @Positive
        public Integer bundledSmartCamVersion;

        /**
         * Neither this nor vpnServerPort is a constructor parameter, so both stay null unless
         * assigned directly.
         */
        public Boolean hasVPNServer;

        public Integer vpnServerPort;

        @JsonCreator
        public Request() {}

        /**
         * Fills the ten core fields, while bundledSmartCamVersion, hasVPNServer and vpnServerPort
         * stay null. The primitive long and int arguments are autoboxed into the Long and Integer
         * fields, so a request built here can never fail NotNull on those two.
         */
        public Request(String hawkId,
                       String hawkKey,
                       Integer regionId,
                       long currentTimeMillis,
                       String timeZone,
                       String sdkVersion,
                       String runningTripRequestId,
                       int apiVersion,
                       String deviceName,
                       String deviceOS) {
            this.hawkId = hawkId;
            this.hawkKey = hawkKey;
            this.regionId = regionId;
            this.currentTimeMillis = currentTimeMillis;
            this.timeZone = timeZone;
            this.sdkVersion = sdkVersion;
            this.runningTripRequestId = runningTripRequestId;
            this.apiVersion = apiVersion;
            this.deviceName = deviceName;
            this.deviceOS = deviceOS;
        }
    }

    public static class Response {
        @JsonProperty(required = true)
        @NotNull
        public String id;

        /**
         * A primitive cannot be null, so only the required flag applies here; the same holds for
         * volume, maxVolume and watchdogInterval.
         */
        @JsonProperty(required = true)
        public int apiVersion;

        public String wifiName;

        public long currentTimeMillis;

        @JsonProperty(required = true)
        @NotNull
        public String sdkVersion;

        @JsonProperty(required = true)
        @NotNull
        public String appVersion;

        @JsonProperty(required = true)
        public int volume;

        @JsonProperty(required = true)
        public int maxVolume;

        /**
         * Reuses the status snapshot type that is also sent as its own request, so the connect
         * reply reports trip, power and upload state in the same shape.
         */
        @JsonProperty(required = true)
        @NotNull
        public CurrentStatus.Request currentStatus;

        @JsonProperty(required = true)
        @NotNull
        public String deviceName;

        @JsonProperty(required = true)
        @NotNull
        public String deviceOS;

        public String imei;

        public Boolean shouldInstallTheBundledVersion;

        @JsonProperty(required = true)
        public int watchdogInterval;

        public String baseFirmwareVersion;

        public String otaVersion;

        public String tripId;
        public String regionFirmwareVersion;
        public String serialNumber;

        /**
         * Private no-arg constructor lets Jackson create the response and set its fields; other
         * code must use the full constructor.
         */
        @JsonCreator
        private Response() {}

        /**
         * Sets sixteen fields, while imei, shouldInstallTheBundledVersion and serialNumber are not
         * parameters and stay null until assigned. Parameter order differs from field order:
         * tripId comes first, and currentStatus comes before volume and maxVolume, so callers must
         * match this order.
         */
        public Response(String tripId,
                        String id,
                        int apiVersion,
                        String wifiName,
                        long currentTimeMillis,
                        String sdkVersion,
                        String appVersion,
                        CurrentStatus.Request currentStatus,
                        int volume,
                        int maxVolume,
                        String deviceName,
                        String deviceOS,
                        int watchdogInterval,
                        String baseFirmwareVersion,
                        String regionFirmwareVersion,
                        String otaVersion) {
            this.tripId = tripId;
            this.id = id;
            this.apiVersion = apiVersion;
            this.wifiName = wifiName;
            this.currentTimeMillis = currentTimeMillis;
            this.sdkVersion = sdkVersion;
            this.appVersion = appVersion;
            this.volume = volume;
            this.maxVolume = maxVolume;
            this.currentStatus = currentStatus;
            this.deviceName = deviceName;
            this.deviceOS = deviceOS;
            this.watchdogInterval = watchdogInterval;
            this.baseFirmwareVersion = baseFirmwareVersion;
            this.regionFirmwareVersion = regionFirmwareVersion;
            this.otaVersion = otaVersion;
        }
    }
}
