/*
 * Wraps the request and response for stopping monitoring. The request names a trip request id that
 * Jackson must find in the input and that validation rejects when null or blank. The response
 * returns a trip id.
 */
package dalladex.lib;

import com.fasterxml.jackson.annotation.JsonProperty;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

class StopMonitoring {

  public StopMonitoring() {
  }

  public static class Response {

    public String tripId;

    private Response() {
    }

    public Response(String tripId) {
      this.tripId = tripId;
    }    

  }


  public static class Request extends BaseRequest {

    @JsonProperty(required = true)
    @NotBlank
    @NotNull
    public String tripRequestId;

    private Request() {
    }

    public Request(String tripRequestId) {
      this.tripRequestId = tripRequestId;
    } 

  }

}
