/*
 * Groups recorded files covering a start-to-end time span, with a lock flag and a total byte size.
 */
package dalladex.lib;

import java.util.ArrayList;
import java.util.List;

public class RecordingBatch {
  public ArrayList<RecordedFileInfo> files;
  public long startTime;
  public long endTime;
  public boolean locked;
  public long sizeBytes;

  public RecordingBatch(long startTime, long endTime,
                        List<RecordedFileInfo> files,
                        boolean locked, long sizeOfCluster) {
    this.endTime = endTime;
    this.startTime = startTime;
    // Copies the caller's list, so later edits to it leave this batch unchanged; a null list
    // throws here.
    this.files = new ArrayList<>(files);
    this.locked = locked;
    // The cluster size passed in becomes the byte size.
    this.sizeBytes = sizeOfCluster;
  }

}
