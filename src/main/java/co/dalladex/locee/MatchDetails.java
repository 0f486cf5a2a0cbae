/*
 * Pairs a matched Event with its match distance; both are set once in the constructor and have no
 * setters.
 */
package co.dalladex.locee;

public class MatchDetails {
    private Event event;
    private double matchDistance;

    public MatchDetails(Event event, double matchDistance) {
        this.event = event;
        this.matchDistance = matchDistance;
    }

    public Event getEvent() {
        return event;
    }

    public double getMatchDistance() {
        return matchDistance;
    }
}
