/*
 * Pairs a JSON payload string with a boxed timestamp; Jackson builds it through the annotated
 * constructor, matching jsonData and timestamp by property name.
 */
package dalladex.lib;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

class SMSData {


    public String jsonData;
    public Long timestamp;

    @JsonCreator
    public SMSData(@JsonProperty("jsonData") String jsonData, @JsonProperty("timestamp") Long timestamp){
        this.jsonData = jsonData;
        this.timestamp = timestamp;
    }


}
