/*
 * Groups the request and response payloads for starting trip monitoring as nested classes bound by
 * Jackson. The request carries one trip-start parameter builder, which bean validation requires
 * and checks in depth. The response reports the trip request id, whether the trip cannot run now,
 * and a message.
 */
package dalladex.lib;

import com.fasterxml.jackson.annotation.JsonCreator;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;

class StartMonitoring2 {

  public StartMonitoring2() {
  }

  public static class Response {

    public String tripRequestId;

    public boolean cannotRunTripNow;

    public String message;

    private Response() {
    }

    @Override
    public String toString() {
      // Leaves message out of the printed text, so it shows only the id and the flag.
      return "Response{" +
        "tripRequestId='" + tripRequestId + '\'' +
        ", cannotRunTripNow=" + cannotRunTripNow +
        '}';
    }
    

    public Response(String tripRequestId, boolean cannotRunTripNow, String message) {
      this.tripRequestId = tripRequestId;
      this.cannotRunTripNow = cannotRunTripNow;
      this.message = message;
    }    

  }


  public static class Request extends BaseRequest {

    @NotNull
    @Valid
    public TripStartParametersBuilder tripStartParametersBuilder;

    @JsonCreator
    private Request() {
    }

    public Request(TripStartParametersBuilder tripStartParametersBuilder) {
      this.tripStartParametersBuilder = tripStartParametersBuilder;
    } 

  }

}
