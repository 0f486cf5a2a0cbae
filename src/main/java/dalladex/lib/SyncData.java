/*
 * Deprecated sync payloads. The request names a fleet and a driver and lists synced event ids and
 * client files, and the response reports success plus counts of files and events still pending.
 * Validation requires all four request fields and checks each list's elements.
 */
package dalladex.lib;

import com.fasterxml.jackson.annotation.JsonCreator;

import java.util.List;

import javax.validation.Valid;
import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

@Deprecated
class SyncData {

  public SyncData() {
  }

  public static class Response {

    public boolean success;

    public int pendingFileCount;

    public int pendingEventCount;

    @JsonCreator
    private Response() {
    }

    public Response(boolean success, int pendingFileCount, int pendingEventCount) {
      this.success = success;
      this.pendingFileCount = pendingFileCount;
      this.pendingEventCount = pendingEventCount;
    }    

  }


  public static class Request extends BaseRequest {

    @NotNull
    @NotBlank
    public String fleetId;

    @NotNull
    @NotBlank
    public String driverId;

    @NotNull
    @Valid
    public List<String> syncedEventList;
    
    @NotNull
    @Valid
    public List<ClientFile> clientFiles;

    @JsonCreator
    private Request() {
    }

    @Override
    public String toString() {
      // Prints the fleet, the driver and the event ids, but not clientFiles.
      return "Request{" +
        "fleetId='" + fleetId + '\'' +
        ", driverId='" + driverId + '\'' +
        ", syncedEventList=" + syncedEventList +
        '}';
    }
    
    

    public Request(String fleetId, String driverId, List<String> syncedEventList,
        List<ClientFile> clientFiles) {
      this.fleetId = fleetId;
      this.driverId = driverId;
      this.syncedEventList = syncedEventList;
      this.clientFiles = clientFiles;
    }    

  }

}
