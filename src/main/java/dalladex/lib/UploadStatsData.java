/*
 * Pairs a trip id with an integer upload state.
 */
package dalladex.lib;

public class UploadStatsData {
    public String tripId;
    public int uploadState;
}
