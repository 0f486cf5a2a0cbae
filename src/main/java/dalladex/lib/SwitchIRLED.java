/*
 * Holds the payloads for the SwitchIRLED call. The request carries one config string that Jackson
 * must find and that validation rejects when null or blank. The response carries a single boolean
 * value.
 */
package dalladex.lib;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

class SwitchIRLED {

  public SwitchIRLED() {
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


  public static class Request extends BaseRequest {

    @NotBlank
    @NotNull
    @JsonProperty(required = true)
    public String config;

    /**
     * This public no-argument creator lets Jackson build the request first and fill config
     * afterwards.
     */
    @JsonCreator
    public Request() {
    }

    /**
     * Logs only config; metadata from BaseRequest is not printed.
     */
    @Override
    public String toString() {
      return "Request{" +
        "config='" + config + '\'' +
        '}';
    }

    public Request(String config) {
      this.config = config;
    } 

  }

}
