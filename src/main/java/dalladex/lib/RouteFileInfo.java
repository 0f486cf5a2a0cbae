package dalladex.lib;

import com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Objects;

/**
 * File uploaded state per record
 */
public class RouteFileInfo {

    /**
     * FileInfo belongs to this trip id
     */
    public String tripId;

    /**
     * Name of the file
     */
    public String name;

    /**
     * Compared by equals with no null check, like tripId and name.
     */
    public String s3FileName;

    /**
     * Index of the file within the trip
     */
    public int index;

    /**
     * Timestamp of the file
     */
    public long timestamp;

    /**
     * Whether the file has been uploaded
     */
    public boolean uploaded;

    public RouteFileInfo(String tripId, String name, String s3FileName, int index) {
        this.tripId = tripId;
        this.name = name;
        this.index = index;
        this.s3FileName = s3FileName;
    }

    /**
     * tripId, s3FileName and name must be non-null on this object, or equals throws a
     * NullPointerException. The instance made by the no-argument constructor leaves them null.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other)
            return true;
        if (!(other instanceof RouteFileInfo))
            return false;
        RouteFileInfo c = (RouteFileInfo)other;
        return (index == c.index &&
                timestamp == c.timestamp && uploaded == c.uploaded &&
                tripId.equals(c.tripId) && s3FileName.equals(c.s3FileName) && name.equals(c.name));
    }

    @Override
    public int hashCode() {
        return Objects.hash(tripId, name, s3FileName, index,timestamp, uploaded);
    }

    @JsonCreator
    public RouteFileInfo() {

    }
}
