package dalladex.lib;

import co.dalladex.locee.Tile;

/**
 * Plain holder of a tile with its index, name and description.
 */
public class TileRecord {

    public int index;
    public Tile tile;
    public String name;
    public String description;

}
