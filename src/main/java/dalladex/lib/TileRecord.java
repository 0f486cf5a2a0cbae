package dalladex.lib;

import co.dalladex.locee.Tile;

/**
 * Plain holder of a tile with its index, name and description, and of a loaded tile's event count and ISO times.
 */
public class TileRecord {

    public int index;
    public Tile tile;
    public String name;
    public String description;
    public int clusterCount;
    public String createdAt;
    public String updatedAt;

}
