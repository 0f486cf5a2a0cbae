/*
 * Pairs a synced trip id with the update index recorded for it.
 */
package dalladex.lib;

public class SyncedTrip {

    public String tripId;

    public int updateIndex;

    public SyncedTrip(String tripId, int updateIndex) {
        this.tripId = tripId;
        this.updateIndex = updateIndex;
    }
    
}
