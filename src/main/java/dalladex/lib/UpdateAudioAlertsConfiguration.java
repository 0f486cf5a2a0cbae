/*
 * Message pair for updating audio alert settings. Request carries one configuration object checked
 * by Bean Validation, and Response carries a boolean result.
 */
package dalladex.lib;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;

class UpdateAudioAlertsConfiguration {
    public UpdateAudioAlertsConfiguration() {

    }

    public static class Request extends BaseRequest {
        @JsonProperty(required = true)
        @NotNull
        @Valid
        public SmartCameraAudioAlertConfiguration audioAlertConfiguration;

        /**
         * Jackson uses this empty constructor and then fills in the public field.
         */
        @JsonCreator
        public Request() {

        }

        public Request(SmartCameraAudioAlertConfiguration audioAlertConfiguration) {
            this.audioAlertConfiguration = audioAlertConfiguration;
        }
    }

    public static class Response {
        public boolean value;

        @JsonCreator
        public Response() {

        }

        public Response(boolean value) {
            this.value = value;
        }
    }
}
