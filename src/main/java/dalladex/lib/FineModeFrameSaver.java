package dalladex.lib;

import android.content.Context;
import android.util.Log;

/**
 * FineModeFrameSaver saves one frame and its sensor data for speed sign detection. The first
 * frame after a reset is skipped.
 */
public class FineModeFrameSaver {
  public Context context;
  public AbstractFrameSampler fineModeHandler;
  /**
   * Sized for one 1280x720 YUV420 frame; a larger frame overflows arraycopy.
   */
  public byte[] savedFrame = new byte[1280*720*3/2];;
  /**
   * Holds four values; longer sensor data overflows the copy.
   */
  public int savedSensorData[] = new int[4];
  public boolean saved;
  public int frameCount = 0;
  /**
   * Constructor to initialize various members
   * @param context android context
   * @param parent Parent handler
   */
  public FineModeFrameSaver(Context context, AbstractFrameSampler parent) {
    this.context = context;
    this.fineModeHandler = parent;
  }

  /**
   * Saves the given frame and sensor data once, starting from the second frame after a reset
   * @param wrappedFrame Frame to save
   * @param sensorData Sensor data for given frame
   */
  public void saveFrameForSpeedSign(final WrappedFrameSource wrappedFrame, final int sensorData[]) {
    if (saved) {
      return;
    }
    // skip the first frame after a reset
    frameCount++;
    // frameCount goes to 1 on the first call and returns, so the second frame after reset is the
    // one saved.
    if (frameCount < 2)
      return;

    AppLogger.getLogger(context)
        .log("FineModeFrameSaver", "saveFrameForSpeedSignImageIfRequired", "saving image " +
            "frameNum=" + wrappedFrame.frameSource.info.frameNum +
            ", firstFineFrameNum=" + fineModeHandler.startFrameNum,
            Log.VERBOSE);
    byte[] data = wrappedFrame.frameSource.data;
    System.arraycopy(data, 0, savedFrame, 0, data.length);
    System.arraycopy(sensorData, 0, savedSensorData, 0, sensorData.length);
    // Once set, later frames are ignored until reset.
    saved = true;
  }

  /**
   * Resets the states to process a new saving of new frame with sensor data for speed sign
   * detection
   */
  public void reset() {
    saved = false;
    frameCount=0;
  }
}
