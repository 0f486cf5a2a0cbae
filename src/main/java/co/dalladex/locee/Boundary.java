package co.dalladex.locee;

/**
 * The latitude/longitude box of a tile (degrees), as TileInfo carries it.
 */
public class Boundary {
    private final double latMin;
    private final double lonMin;
    private final double latMax;
    private final double lonMax;

    /**
     * Arguments go in latMin, lonMin, latMax, lonMax order. Nothing checks that each min is below
     * its max, so a swapped box is kept as given.
     */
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

    /** The same box up to rounding: every edge within 1e-6 degrees (about 0.1 m). */
    public boolean isApproximatelyEqual(Boundary other) {
        // Null gives false. The test is strict, so an edge off by exactly 1e-6 is not equal, and a
        // NaN edge never matches.
        return other != null && Math.abs(latMin - other.latMin) < 1e-6 && Math.abs(lonMin - other.lonMin) < 1e-6
                && Math.abs(latMax - other.latMax) < 1e-6 && Math.abs(lonMax - other.lonMax) < 1e-6;
    }

    @Override
    public String toString() {
        return "Boundary{latMin=" + latMin + ", lonMin=" + lonMin + ", latMax=" + latMax + ", lonMax=" + lonMax + '}';
    }
}
