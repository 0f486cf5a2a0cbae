package co.dalladex.locee;

/**
 * The latitude/longitude box of a tile (degrees), as TileInfo carries it.
 */
public class Boundary {
    private final double latMin;
    private final double lonMin;
    private final double latMax;
    private final double lonMax;

    public Boundary(double latMin, double lonMin, double latMax, double lonMax) {
        this.latMin = latMin;
        this.lonMin = lonMin;
        this.latMax = latMax;
        this.lonMax = lonMax;
    }

    public double getLatMin() {
        return latMin;
    }

    public double getLonMin() {
        return lonMin;
    }

    public double getLatMax() {
        return latMax;
    }

    public double getLonMax() {
        return lonMax;
    }

    @Override
    public String toString() {
        return "Boundary{latMin=" + latMin + ", lonMin=" + lonMin + ", latMax=" + latMax + ", lonMax=" + lonMax + '}';
    }
}
