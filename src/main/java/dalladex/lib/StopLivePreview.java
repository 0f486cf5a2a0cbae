/*
 * Holds the request and response payloads for stopping live preview. Each is a Jackson-bound set
 * of public fields around a millisecond timestamp, and the response also tells whether preview was
 * stopped.
 */
package dalladex.lib;

import com.fasterxml.jackson.annotation.JsonCreator;

class StopLivePreview {

  public StopLivePreview() {
  }

  public static class Response {

    public long currentTimeMillis;

    public boolean stoppedLivePreview;

    @JsonCreator
    private Response() {
    }

    public Response(long currentTimeMillis, boolean stoppedLivePreview) {
      this.currentTimeMillis = currentTimeMillis;
      this.stoppedLivePreview = stoppedLivePreview;
    }    

  }


  public static class Request extends BaseRequest {

    public long currentTimeMillis;

    @JsonCreator
    public Request() {
    }

    public Request(long currentTimeMillis) {
      this.currentTimeMillis = currentTimeMillis;
    } 

  }

}
