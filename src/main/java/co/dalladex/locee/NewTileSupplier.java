/*
 * Callback told which tile is needed; the loaded tile goes back through
 * LocationEventEmitter.loadTile.
 */
package co.dalladex.locee;

public interface NewTileSupplier {
    void getTile(TileInfo tileInfo);
}
