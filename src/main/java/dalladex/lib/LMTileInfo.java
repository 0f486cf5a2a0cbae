package dalladex.lib;

/**
 * Bounding box of tile tileId, given as minimum and maximum latitude and longitude, plus its file
 * path, timestamps and format version.
 */
public class LMTileInfo {
    public double latMin;
    public double lonMin;
    public double latMax;
    public double lonMax;
    public String filePath;
    public long downloadTimestamp;
    public long lastUpdateTimestamp;
    public long nextUpdateTimestamp;
    public long lastUsedTimestamp;
    /**
     * New tiles default to version 2.
     */
    public int version = 2;
    public int tileId;
    public String overridesFilePath;

    public LMTileInfo(int tileId, double latMin, double lonMin, double latMax, double lonMax) {
        this.tileId = tileId;
        this.latMin = latMin;
        this.lonMin = lonMin;
        this.latMax = latMax;
        this.lonMax = lonMax;
    }

    public double getLatMax() {
        return latMax;
    }

    public double getLatMin() {
        return latMin;
    }

    public double getLonMax() {
        return lonMax;
    }

    public double getLonMin() {
        return lonMin;
    }

    @Override
    public String toString() {
        // overridesFilePath is not included in this text.
        return "LMTileInfo{" +
            "tileId=" + tileId +
            ", latMin=" + latMin +
            ", lonMin=" + lonMin +
            ", latMax=" + latMax +
            ", lonMax=" + lonMax +
            ", filePath='" + filePath + '\'' +
            ", downloadTimestamp=" + downloadTimestamp +
            ", lastUpdateTimestamp=" + lastUpdateTimestamp +
            ", nextUpdateTimestamp=" + nextUpdateTimestamp +
            ", lastUsedTimestamp=" + lastUsedTimestamp +
            ", version=" + version +
            '}';
    }
}
