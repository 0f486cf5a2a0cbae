package co.dalladex.locee;

/**
 * Asks the caller to remove the stored tile with this ID.
 */
public interface TileDeleter {
    /**
     * Delete the tile based on the ID
     */
    public void deleteTile(int tileId);
}
