/*
 * Holds the id of one synced event in a public field.
 */
package dalladex.lib;

public class SyncedEvent {

    public String eventId;

    public SyncedEvent(String eventId) {
        this.eventId = eventId;
    }

}
