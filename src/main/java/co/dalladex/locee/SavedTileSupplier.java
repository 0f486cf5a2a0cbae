package co.dalladex.locee;

/**
 * Asks for a previously stored tile by its ID.
 */
public interface SavedTileSupplier {
    /**
     * Get the tile based on the ID
     */
    public void getTile(int tileId);
}
