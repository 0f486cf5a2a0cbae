/*
 * Defines sync payloads that carry no validation. The request holds client files, driver and fleet
 * ids, an enabled flag, a sync type and synced event ids, none of them required. The response
 * carries one success flag.
 */
package dalladex.lib;

import com.fasterxml.jackson.annotation.JsonCreator;

import java.util.List;

class SyncData2 {

  public SyncData2() {
  }

  public static class Response {

    public boolean success;

    @JsonCreator
    private Response() {
    }

    public Response(boolean success) {
      this.success = success;
    }    

  }


  public static class Request extends BaseRequest {

    public List<ClientFile> clientFiles;

    public String driverId;

    public boolean enabled;

    public String syncType;

    public String fleetId;

    public List<String> syncedEventList;

    @JsonCreator
    public Request() {
    }

    @Override
    public String toString() {
      // Prints only the flag, the type and the two ids; both lists are left out.
      return "SyncData2{" +
        "enabled=" + enabled +
        ", syncType=" + syncType +
        ", fleetId=" + fleetId +
        ", driverId=" + driverId +
        '}';
    }
    

  }

}
