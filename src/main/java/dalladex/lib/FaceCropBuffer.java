/*
 * Packs face-region crops from camera frames into one preallocated byte pool that works as a ring.
 * addFaceCrop copies a crop's rows at endPosition and returns an element that points into the
 * shared array. Consumers free space from the front with removeFaceCrop and advanceStart. When a
 * crop doesn't fit at the tail, it wraps to offset 0, and wrapEnd records the old end so that
 * advanceStart jumps back to 0 there. At most 10 crops are held; only addFaceCrop is synchronized.
 */
package dalladex.lib;

import android.content.Context;

import java.util.LinkedHashMap;

public class FaceCropBuffer {
  public final byte[] buffer;
  public final LinkedHashMap<Integer, FaceCropElement> elements;
  public int startPosition = 0, endPosition = 0;
  public final LogRateLimiter logThrottle;
  public final AppLogger logger;
  public int faceCropCount = 0;
  public int nextId = 0;
  public int wrapEnd = -1, maxFaceCropCount = 0;
  public int removedCount = 0;

  public FaceCropBuffer(Context context, int faceCropPoolSizeMultiplier) {
    this.logger = AppLogger.getInstance(context);
    this.logThrottle = new LogRateLimiter();
    this.elements = new LinkedHashMap<>();
    // The pool holds 120000 bytes per multiplier unit; a multiplier of 3 gives 360000 bytes, room
    // for three 300x400 crops.
    this.buffer = new byte[faceCropPoolSizeMultiplier * 120000];
  }

  public synchronized FaceCropElement addFaceCrop(
      final RawFrame rawFrame,
      Preview.BoundingBox face) {

    // Refusals are logged through the rate limiter, so a stream of rejected frames doesn't flood
    // the log.
    if (faceCropCount >= 10) {
      logThrottle.log(() -> logMaxCropsReached(rawFrame), DeviceUtil.getElapsedMillis());
      return null;
    }

    if (isBufferFull()) {
      logThrottle.log(() -> logBufferFull(rawFrame),
          DeviceUtil.getElapsedMillis());
      return null;
    }

    // One byte per pixel, matching copyCrop's row copies; a 100x120 box needs 12000 bytes.
    final int spaceNeededForCrop = face.width * face.height;
    final FaceCropElement ret;
    // A crop fits without wrapping in two cases: the live region is unwrapped and the tail has
    // room, or it has already wrapped and the gap before startPosition has room.
    if (startPosition <= endPosition && endPosition + spaceNeededForCrop <= buffer.length
        || endPosition < startPosition && endPosition + spaceNeededForCrop <= startPosition) {
      copyCrop(rawFrame, face, endPosition);
      ret = new FaceCropElement(buffer, endPosition, spaceNeededForCrop);
      endPosition += spaceNeededForCrop;
    } else {
      // Wrapping is refused when the crop would still fit at the end, when the front space
      // below startPosition is too small, or when the pool has already wrapped and holds crops.
      if (endPosition + spaceNeededForCrop <= buffer.length
          || startPosition < spaceNeededForCrop
          || endPosition < startPosition && faceCropCount > 0) {
        logger.log(
            "FaceCropBuffer",
            "addFaceCrop",
            "Failed to add face crop to buffer."
                + "Buffer full. FrameNum : "
                + rawFrame.info.frameNum
                + " startPosition : "
                + startPosition
                + " endPosition : "
                + endPosition
                + " spaceNeededForCrop : "
                + spaceNeededForCrop,
            3,
            null);
        return null;
      }
      // Wrap around to the beginning of the buffer.
      copyCrop(rawFrame, face, 0);
      if (faceCropCount < 0) {
        logger.log(
            "FaceCropBuffer", "addFaceCrop", "Face crop count is less than zero. Making it 0", 3,
            null);
        faceCropCount = 0;
      }
      // With no crops held the pool is empty, so start resets to 0 and no wrap marker is needed.
      // Otherwise wrapEnd keeps the old end (900 in the example), so advanceStart can return to 0
      // after consuming up to it.
      if (faceCropCount == 0) {
        startPosition = 0;
      } else {
        wrapEnd = endPosition;
      }
      endPosition = spaceNeededForCrop;
      ret = new FaceCropElement(buffer, 0, spaceNeededForCrop);
    }
    faceCropCount++;
    if (faceCropCount > maxFaceCropCount) {
      maxFaceCropCount = faceCropCount;
      logger.log("FaceCropBuffer", "addFaceCrop", "Max face crop count is " + maxFaceCropCount, 2);
    }
    return ret;
  }

  /**
   * The pool is full when data runs from 0 to the very end, or when start meets end while crops
   * are held; start equal to end with no crops means empty.
   */
  private boolean isBufferFull() {
    return startPosition == 0
        && endPosition == buffer.length
        || startPosition == endPosition && faceCropCount > 0;
  }

  private void logMaxCropsReached(RawFrame rawFrame) {
    logger.log("FaceCropBuffer", "addFaceCrop",
        "Failed to add face crop to buffer. FrameNum - "
            + rawFrame.info.frameNum
            + " Already holding max number of face crops",
        3,
        null);
  }

  private void logBufferFull(RawFrame rawFrame) {
    logger.log("FaceCropBuffer", "addFaceCrop",
        "Failed to add face crop to buffer. Buffer full. FrameNum: "
            + rawFrame.info.frameNum,
        2,
        null);
  }

  /**
   * Changes only the count; the byte positions move separately through advanceStart, so freeing a
   * crop takes both calls.
   */
  public final void removeFaceCrop() {
    faceCropCount--;
    removedCount++;
    if (faceCropCount < 0) {
      logger.log("FaceCropBuffer", "remove", "faceCropCount is -ve. Setting it to zero", 3, null);
      faceCropCount = 0;
    }
  }

  /**
   * For example, with wrapEnd 900 and start 600, advancing by 300 reaches 900, so start goes to 0
   * and wrapEnd resets to -1.
   */
  public final void advanceStart(int size) {
    startPosition += size;
    if (startPosition == wrapEnd) {
      startPosition = 0;
      wrapEnd = -1;
    }
  }

  /**
   * As an inner class, each element takes its id from the owning buffer's nextId; data is the
   * shared pool array, not a copy.
   */
  public class FaceCropElement {
    public final byte[] data;
    public final int startPosition, faceCropSize, id;

    public FaceCropElement(byte[] data, int startPosition, int faceCropSize) {
      this.data = data;
      this.startPosition = startPosition;
      this.faceCropSize = faceCropSize;
      this.id = nextId++;
    }

    @Override
    public String toString() {
      return "FaceCropElement{"
          + "id="
          + id
          + ", startPosition="
          + startPosition
          + ", faceCropSize="
          + faceCropSize
          + '}';
    }
  }

  /**
   * Copies face.height rows of face.width bytes. Source row i starts at (topLeftY + i) *
   * frameWidth + topLeftX, and rows are packed end to end in the pool. For a 1280-wide frame with
   * the box at (10, 20), the first row starts at 25610.
   */
  public final void copyCrop(RawFrame rawFrame, Preview.BoundingBox face, int startPosition) {
    final byte[] frameData = rawFrame.data;
    final int width = rawFrame.info.width;
    final int startY = face.topLeftY, startX = face.topLeftX;
    final int startOffset = startY * width + startX;
    for (int i = 0; i < face.height; i++) {
      System.arraycopy(frameData,
          startOffset + i * width, //starting point of a new row in camera frame
          buffer,
          startPosition + i * face.width, // starting point of a new row in face crop buffer
          face.width);
    }
  }
}
