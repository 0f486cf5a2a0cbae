/*
 * Pairs frames from two queues and passes each pair to a subclass's encodePair. Each encode call
 * takes a frame from the driving queue and peeks at the other queue's head. Afterwards it removes
 * the driving frame, and removes the other head only when a newer frame waits behind it. reversed
 * swaps which queue drives. Both queues' depths at removal are counted in histograms, and the
 * secondary one is reported in stats.
 */
package dalladex.lib;

import android.content.Context;

import java.nio.ByteBuffer;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class FrameEncoder extends BasePlayer {
  public final boolean reversed;

  public final BoundedRingQueue<RawFrame> secondaryQueue;
  public int width = 1280, height = 720;

  public FrameEncoder(
      Context context,
      EncoderConfig config,
      int width,
      int height,
      BoundedRingQueue<RawFrame> primaryQueue,
      BoundedRingQueue<RawFrame> secondaryQueue,
      boolean reversed) {
    super(context, config, width, height, primaryQueue);
    this.reversed = reversed;
    this.secondaryQueue = secondaryQueue;
    // Sized capacity + 1 so that every possible queue size, up to and including capacity, has a
    // bucket.
    this.unconsumedHistogram = new int[secondaryQueue.getCapacity() + 1];
  }

  public final int[] unconsumedHistogram;

  @Override
  public boolean supportsDropping() {
    return false;
  }

  @Override
  public void encode(ByteBuffer frame, FrameInfo info) throws InterruptedException {
    // When reversed, secondaryQueue drives and frameQueue is peeked; the histogram arguments swap
    // too, so each histogram keeps tracking its own queue.
    if (reversed) {
      encodeQueued(frame, info, secondaryQueue, frameQueue, unconsumedHistogram, frameCounts);
    } else {
      encodeQueued(frame, info, frameQueue, secondaryQueue, frameCounts, unconsumedHistogram);
    }
  }

  public abstract boolean encodePair(ByteBuffer buffer, FrameInfo frameinfo,
      RawFrame consumed, RawFrame unconsumed) throws InterruptedException;

  public final void encodeQueued(ByteBuffer frame, FrameInfo info,
      BoundedRingQueue<RawFrame> consumedQueue,
      BoundedRingQueue<RawFrame> unconsumedQueue, int[] consumedHistogram,
      int[] unconsumedHistogram) throws InterruptedException {
    final RawFrame frame1 = consumedQueue.take();
    // The output frame info comes from the driving queue's frame.
    info.copyFrom(frame1.info);
    RawFrame frame2 = unconsumedQueue.peek();
    // Swapping the argument order undoes the queue swap, so encodePair always gets the frameQueue
    // frame third and the secondaryQueue frame fourth.
    if (reversed) {
      encodePair(frame, info, frame2, frame1);
    } else {
      encodePair(frame, info, frame1, frame2);
    }
    // A lone peeked frame is kept so it can pair again with the next driving frame; at size 3,
    // bucket 3 is counted and the head dropped.
    if (unconsumedQueue.getSize() > 1) {
      unconsumedHistogram[unconsumedQueue.getSize()] += 1;
      unconsumedQueue.removeHead();
    }
    consumedHistogram[consumedQueue.getSize()] += 1;
    consumedQueue.removeHead();
  }

  @Override
  public void addStats(EngineCallback engineCallback) {
    super.addStats(engineCallback);
    final JSONObject jsonObject = new JSONObject();
    try {
      // One JSON entry per queue size, keyed by its decimal string.
      for (int i = 0; i < this.unconsumedHistogram.length; i++) {
        jsonObject.put(String.valueOf(i), this.unconsumedHistogram[i]);
      }
    } catch (JSONException e2) {
      e2.printStackTrace();
    }
    ((StatsCollector) engineCallback).putObject("encoder.secondary.unconsumedHistogram", jsonObject);
  }
}
