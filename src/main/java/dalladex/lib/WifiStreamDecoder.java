/*
 * Runs an H.264 MediaCodec decoder on its own thread. It feeds packets read from a CircularBuffer,
 * then either renders to a SurfaceView's surface or hands decoded buffers to a
 * PreviewFrameListener. startDecoding sets the size and starts the thread, whose decodeLoop
 * creates the codec, alternates feeding input and draining output while running is true, and then
 * releases it. Presentation times are rebased to the first packet, and frame metadata waits in
 * pendingFrames under that time until the matching output appears. Errors restart the codec after
 * a one-second pause; stopDecoding clears running and interrupts the thread.
 */
package dalladex.lib;

import android.content.Context;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.util.LongSparseArray;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.nio.ByteBuffer;

/**
 * frameSource: decoder reads encoded packets from it.
 *
 * <p>frameRenderer: decoder hands decoded buffers and output format changes to this listener.
 */
public class WifiStreamDecoder implements Runnable, SurfaceHolder.Callback {
  public final Thread decoderThread;
  public CircularBuffer frameSource;
  public PreviewFrameListener frameRenderer;
  public EngineCallback eventReporter;
  public SurfaceHolder surfaceHolder;

  // Codec and buffer state
  public MediaCodec decoder = null;
  public ByteBuffer[] inputBuffers = null, outputBuffers = null;
  public MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
  /**
   * Keyed by the rebased presentation time in microseconds; an entry is removed when its decoded
   * buffer reaches the listener.
   */
  public LongSparseArray<NalUnitInfo> pendingFrames;
  public int width, height;
  public long baseTimestampUs;
  public Context context;

  public boolean firstFrame = true;
  public volatile boolean running = true;
  public boolean needsBaseTimestamp = true;

  public WifiStreamDecoder(
      Context context,
      CircularBuffer frameSource,
      PreviewFrameListener renderer,
      SurfaceView surface,
      EngineCallback errorHandler) {
    this.context = context;
    this.frameSource = frameSource;
    this.frameRenderer = renderer;
    this.eventReporter = errorHandler;
    if (surface != null) {
      surfaceHolder = surface.getHolder();
      surfaceHolder.addCallback(this);
    }
    pendingFrames = new LongSparseArray<>();
    decoderThread =
        NamedThreadFactory.getInstance().createNamedThread(this, "WifiStreamDecoder");
  }

  /**
   * Width and height must be set before the thread starts, because createDecoder reads them. A
   * Thread can start only once, so a second call throws.
   */
  public void startDecoding(int width, int height) {
    this.width = width;
    this.height = height;
    decoderThread.start();
  }

  /**
   * Each step has its own try, so a failure in flush, stop or reset still lets release run.
   */
  public final void releaseDecoder() {
    if (decoder != null) {
      try {
        decoder.flush();
      } catch (Exception e) {
        e.printStackTrace();
      }
      try {
        decoder.stop();
      } catch (Exception e) {
        e.printStackTrace();
      }
      try {
        decoder.reset();
      } catch (Exception e) {
        e.printStackTrace();
      }
      try {
        decoder.release();
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    inputBuffers = null;
    outputBuffers = null;
  }

  public void startDefault() {
    startDecoding(1280, 720);
  }

  public final void decodeLoop() throws InterruptedException {
    createDecoder();
    while (running) {
      try {
        // Feed encoded frames to the decoder.
        NalUnitInfo nalInfo = null;
        // Waits up to 20 ms for an input slot; a negative id skips straight to draining output.
        int inputBufferId = decoder.dequeueInputBuffer(20000L);
        if (inputBufferId >= 0) {
          ByteBuffer inputBuffer = null;
          try {
            inputBuffer = decoder.getInputBuffer(inputBufferId);
          } catch (Exception e) {
            e.printStackTrace();
          }
          if (inputBuffer == null) {
            restartDecoder(1000);
            continue;
          }
          inputBuffer.clear();
          nalInfo = frameSource.readPacket(inputBuffer, firstFrame);

          // Subtract base timestamp from original frame timestamp.
          if (needsBaseTimestamp) {
            baseTimestampUs = nalInfo.timestampMicros;
            needsBaseTimestamp = false;
          }
          // Example: with a base of 5000000 us, a packet at 5033000 is queued at 33000. A packet
          // earlier than the base is queued at 0 and becomes the new base.
          long usNowAdjust = nalInfo.timestampMicros - baseTimestampUs;
          if (usNowAdjust < 0) {
            usNowAdjust = 0;
            baseTimestampUs = nalInfo.timestampMicros;
          }
          // nalInfo.width is passed as the byte count of the packet. Non-frame units are queued
          // with time 0 and are not tracked in pendingFrames.
          decoder.queueInputBuffer(
              inputBufferId,
              0,
              nalInfo.width,
              nalInfo.naluType.isFrame() ? usNowAdjust : 0,
              nalInfo.naluType.getCodecFlags());
          firstFrame = false;
          if (nalInfo.naluType.isFrame()) {
            pendingFrames.append(usNowAdjust, nalInfo);
          }
        }

        // Read and process available decoded frames.
        if (decoder != null) {
          // Drains every ready output with 1 ms waits until the codec reports nothing more.
          int outputBufferId = decoder.dequeueOutputBuffer(bufferInfo, 1000L);
          while (outputBufferId != MediaCodec.INFO_TRY_AGAIN_LATER) {
            handleOutputResult(outputBufferId);
            outputBufferId = decoder.dequeueOutputBuffer(bufferInfo, 1000L);
          }
        }
        // The surface path never removes entries, so this cap keeps unmatched metadata from
        // growing past 30 entries.
        if (pendingFrames.size() > 30) {
          pendingFrames.clear();
        }
      } catch (InterruptedException e) {
        e.printStackTrace();
        break;
      } catch (Exception e) {
        e.printStackTrace();
        restartDecoder(1000);
      }
    }
    releaseDecoder();
  }

  @Override
  public void run() {
    // A nice value of -1 gives this thread slightly more priority than the default.
    android.os.Process.setThreadPriority(-1);
    try {
      decodeLoop();
    } catch (InterruptedException e) {
      e.printStackTrace();
    }
    // Unregisters the surface callback once decoding has ended.
    if (surfaceHolder != null) {
      surfaceHolder.removeCallback(this);
    }
    surfaceHolder = null;
  }

  public final void createDecoder() {
    try {
      firstFrame = true;
      decoder = MediaCodec.createDecoderByType("video/avc");
      Thread.sleep(1000);

      MediaFormat outputFormat = MediaFormat.createVideoFormat("video/avc", width, height);
      // With a surface, decoded frames render straight to it; without one, handleOutputResult
      // reads the output buffers instead.
      if (surfaceHolder != null) {
        decoder.configure(outputFormat, surfaceHolder.getSurface(), null, 0);
      } else {
        decoder.configure(outputFormat, null, null, 0);
      }
      decoder.start();
      inputBuffers = decoder.getInputBuffers();
      outputBuffers = decoder.getOutputBuffers();
    } catch (InterruptedException e) {
      e.printStackTrace();
    } catch (Exception e) {
      e.printStackTrace();
      // stopDecoding is called without waiting because this runs on the decoder thread, which
      // would otherwise join itself.
      decoder = null;
      if (eventReporter != null) {
        eventReporter.onError("DecoderCreationFailed", e);
      }
      AppLogger.getInstance(context)
          .log(
              "WifiStreamDecoder",
              "createDecoder",
              "Failed to create decoder : " + e.getLocalizedMessage(), 3, null);
      try {
        stopDecoding(false);
      } catch (InterruptedException e1) {
        e1.printStackTrace();
      }
    }
  }

  /**
   * Restart our decoder to try to recover from whatever error has occurred.
   */
  public final void restartDecoder(int sleepMillis) throws InterruptedException {
    if (eventReporter != null) {
      // Reports the restart with the current elapsed time before the codec is torn down.
      Event.EventBuilder event = new Event.EventBuilder(context, "restarting decoder");
      event.put("timestamp", DeviceUtil.getElapsedMillis());
      eventReporter.createEvent(event);
    }
    releaseDecoder();
    if (sleepMillis > 0) {
      Thread.sleep(sleepMillis);
    }
    createDecoder();
  }

  /**
   * Handles one result of dequeueOutputBuffer.
   */
  public final void handleOutputResult(int outputBufferId) throws InterruptedException {
    switch (outputBufferId) {
      case MediaCodec.INFO_OUTPUT_FORMAT_CHANGED:
        decoder.getOutputFormat().getInteger(MediaFormat.KEY_COLOR_FORMAT);
        if (decoder.getOutputFormat().containsKey(MediaFormat.KEY_SLICE_HEIGHT)) {
          decoder.getOutputFormat().getInteger(MediaFormat.KEY_SLICE_HEIGHT);
        }
        // The new output format is passed on so the renderer can interpret the buffers that
        // follow.
        frameRenderer.onFormatChanged(decoder.getOutputFormat());
        break;
      case MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED:
        inputBuffers = decoder.getInputBuffers();
        outputBuffers = decoder.getOutputBuffers();
        break;
      default:
        if (outputBufferId >= 0) {
          if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
            break;
          }

          // Empty buffers are released without rendering; a failed release triggers a codec
          // restart.
          if (bufferInfo.size == 0) {
            try {
              decoder.releaseOutputBuffer(outputBufferId, false);
            } catch (Exception e) {
              e.printStackTrace();
              restartDecoder(1000);
            }
            break; // Empty buffer
          }

          if (surfaceHolder != null) {
            // Releasing with true renders the frame to the surface.
            decoder.releaseOutputBuffer(outputBufferId, true);
          } else {
            ByteBuffer buf = null;
            try {
              buf = decoder.getOutputBuffer(outputBufferId);
            } catch (Exception e) {
              e.printStackTrace();
            }
            if (buf == null) {
              restartDecoder(1000);
              break;
            }
            buf.position(bufferInfo.offset);
            buf.limit(bufferInfo.offset + bufferInfo.size);

            // Decoded output is matched to its packet by presentation time; a buffer with no match
            // is released without a callback.
            int indexOf = pendingFrames.indexOfKey(bufferInfo.presentationTimeUs);
            if (indexOf >= 0) {
              NalUnitInfo nalInfo = pendingFrames.valueAt(indexOf);
              pendingFrames.removeAt(indexOf);
              frameRenderer.onBufferAvailable(buf, bufferInfo, nalInfo);
            }
            // The buffer goes back to the codec right after the callback, so the listener must
            // finish with it before returning.
            decoder.releaseOutputBuffer(outputBufferId, false);
          }
        }
        break;
    }
  }

  /**
   * With waitForExit, the thread is re-interrupted every second until it dies; this must not be
   * called with true from the decoder thread itself.
   */
  public void stopDecoding(boolean waitForExit) throws InterruptedException {
    running = false;
    if (decoderThread != null) {
      decoderThread.interrupt();
      if (waitForExit) {
        while (decoderThread.isAlive()) {
          decoderThread.interrupt();
          decoderThread.join(1000L);
        }
      }
    }
  }

  /**
   * The surface callbacks do nothing; the surface is taken from the holder when the codec is
   * created.
   */
  @Override
  public void surfaceCreated(SurfaceHolder surfaceHolder) {}

  @Override
  public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {}

  @Override
  public void surfaceDestroyed(SurfaceHolder surfaceHolder) {}
}
