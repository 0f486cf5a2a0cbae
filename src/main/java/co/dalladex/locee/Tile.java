/*
 * Pairs a tile's events with its TileInfo; the array is stored and returned as is, not copied.
 */
package co.dalladex.locee;

public class Tile {
    private Event[] events;
    private TileInfo tileInfo;

    public Tile(Event[] events, TileInfo tileInfo) {
        this.events = events;
        this.tileInfo = tileInfo;
    }

    public Event[] getEvents() {
        return events;
    }

    public TileInfo getTileInfo() {
        return tileInfo;
    }
}
