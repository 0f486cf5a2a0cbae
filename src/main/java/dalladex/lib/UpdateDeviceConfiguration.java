/*
 * Message pair for updating many device settings at once. Request groups optional nested requests,
 * each checked by Bean Validation when it is present, plus a few scalar options. Response carries
 * a boolean result.
 */
package dalladex.lib;

import com.fasterxml.jackson.annotation.JsonCreator;

import javax.validation.Valid;
import javax.validation.constraints.PositiveOrZero;

class UpdateDeviceConfiguration {
    public UpdateDeviceConfiguration() {

    }

    /**
     * None of the fields is marked required, so Jackson leaves any property missing from the JSON
     * as null.
     */
    public static class Request extends BaseRequest {
        @Valid
        public FleetDetails fleetDetails;
        @Valid
        public DriverDetails driverDetails;

        @Valid
        public SwitchIRLED.Request irLEDConfig;

        @Valid
        public ChangeVolume.Request volumeConfig;

        @Valid
        public UpdateVehicleConfiguration.Request vehicleConfig;

        @Valid
        public ConfigureDataTransfer.Request configureDataTransfer;

        @Valid
        public UpdateAudioAlertsConfiguration.Request audioAlertsConfiguration;

        /**
         * Boolean and Integer wrappers are used so that a missing property stays null rather than
         * becoming false or 0.
         */
        public Boolean enableLongExposure;
        public Boolean disableAllMediaInscriptions;
        @PositiveOrZero
        public Integer expiryDays;

        @JsonCreator
        public Request() {

        }

        /**
         * The primitive boolean and int parameters are boxed here, so enableLongExposure,
         * disableAllMediaInscriptions and expiryDays are never null when a Request is built this
         * way.
         */
        public Request(FleetDetails fleetDetails, DriverDetails driverDetails, SwitchIRLED.Request
                irLEDConfig, ChangeVolume.Request volumeConfig, UpdateVehicleConfiguration.Request
                vehicleConfig, ConfigureDataTransfer.Request configureDataTransfer, boolean
                enableLongExposure, boolean disableAllMediaInscriptions, UpdateAudioAlertsConfiguration.Request audioAlertsConfiguration, int expiryDays) {
            this.fleetDetails = fleetDetails;
            this.driverDetails = driverDetails;
            this.irLEDConfig = irLEDConfig;
            this.volumeConfig = volumeConfig;
            this.vehicleConfig = vehicleConfig;
            this.configureDataTransfer = configureDataTransfer;
            this.audioAlertsConfiguration = audioAlertsConfiguration;
            this.enableLongExposure = enableLongExposure;
            this.disableAllMediaInscriptions = disableAllMediaInscriptions;
            this.expiryDays = expiryDays;
        }
    }

    public static class Response {
        public boolean value;

        public Response(boolean value) {
            this.value = value;
        }

        @JsonCreator
        public Response() {

        }
    }
}
