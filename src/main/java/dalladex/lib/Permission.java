package dalladex.lib;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Unknown JSON fields are ignored so that newer payloads still parse.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class Permission {
    @JsonProperty("audioRecording")
    public boolean audioRecording;

    @JsonCreator
    public Permission(@JsonProperty("audioRecording") boolean audioRecording){
        this.audioRecording = audioRecording;
    }

    public Permission(){

    }
}
