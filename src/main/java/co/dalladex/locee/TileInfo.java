/*
 * Names a tile by an integer ID plus a Boundary; the ID is what LocationEventEmitter.loadTile
 * expects, and toString prints the boundary through its own toString.
 */
package co.dalladex.locee;

public class TileInfo {
    private int tileId;
    private Boundary boundary;

    public TileInfo(int tileId, Boundary boundary) {
        this.tileId = tileId;
        this.boundary = boundary;
    }

    public Boundary getBoundary() {
        return boundary;
    }

    public int getTileId() {
        return tileId;
    }

    @Override
    public String toString() {
        return "TileInfo{" +
                "tileId=" + tileId +
                ", boundary=" + boundary +
                '}';
    }
}
