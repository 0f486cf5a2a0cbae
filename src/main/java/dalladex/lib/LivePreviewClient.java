/*
 * Takes a live preview stream from a camera server and copies it into a buffer that a stream
 * decoder reads from. start builds the buffer and decoder once, then posts requestLivePreview to a
 * private handler thread. requestLivePreview asks the server to start the preview and gives it
 * streamFrames as the stream callback. streamFrames reads an optional 40-byte header to set the
 * frame size, starts decoding, and then copies data until stopped is set or reading fails. Preview
 * start and end are reported to the callback on the main handler.
 */
package dalladex.lib;

import android.content.Context;
import android.graphics.Rect;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.SurfaceView;

import java.io.IOException;
import java.io.InputStream;
import java.io.PushbackInputStream;
import java.nio.ByteBuffer;

public class LivePreviewClient implements PreviewFrameListener {

  public static String TAG = "Client_LivePreview";
  public int bitrate = 21250;

  public CircularBuffer connection;
  public WifiStreamDecoder streamer;
  public Context context;
  public SurfaceView surfaceView;
  public LivePreviewCallback callback;
  public Handler handler;
  public ValueCallback errorListener;
  public EngineCallback sessionListener;
  public boolean started;
  /**
   * Read by the streaming loop on the handler thread; volatile so that a write from another thread
   * is seen there.
   */
  public volatile boolean stopped = false;
  /**
   * The target sizes go to startDecoding and the frame sizes go to onPreviewStart; parseMetadata
   * replaces all four when the header holds positive dimensions.
   */
  public int targetWidth = 1280;
  public int targetHeight = 720;
  public int frameWidth = 1280;
  public int frameHeight = 720;

  public LivePreviewClient(Context context,
                           SurfaceView surfaceView,
                           LivePreviewCallback callback,
                           ValueCallback errorListener,
                           EngineCallback failListener) {
    started = false;
    this.context = context;
    this.surfaceView = surfaceView;
    this.callback = callback;
    this.errorListener = errorListener;
    this.sessionListener = failListener;
    // A dedicated looper thread keeps the request and the blocking copy loop off both the caller's
    // thread and the main thread.
    HandlerThread iscb_thread = new HandlerThread(TAG);
    iscb_thread.start();
    handler = new Handler(iscb_thread.getLooper());
  }

  public final void requestLivePreview(final SmartCamServer mker) {
    boolean lowBitrate = DeviceUtil.isLowBitrateDevice();
    AppLogger.forContext(context).log(TAG, "run",
        "Requesting live preview", 2);
    StreamCallback itpc = this::streamFrames;
    mker.startLivePreview(itpc, lowBitrate);
    // The preview stream has ended, stop decoding
    try {
      // Decoding is stopped only after startLivePreview returns.
      streamer.stopDecoding(true);
    } catch (InterruptedException eee) {
      eee.printStackTrace();
    }
  }

  public synchronized void start(final SmartCamServer mker) {
    if (started) return;
    // The buffer and decoder are built before the request is posted, so streamFrames finds them
    // ready; the started guard under synchronized makes repeat calls do nothing.
    connection = new CircularBuffer(context, 3400000, null,
        false, null, null, 2,
        bitrate, 10);
    streamer = new WifiStreamDecoder(context, connection,
        this, surfaceView, sessionListener);
    handler.post(() -> requestLivePreview(mker));
    started = true;
  }

  private void streamFrames(InputStream iStream) {
    if (iStream == null) {
      AppLogger.logError("StartLivePreview failed");
      throw new RuntimeException("Couldn't get InputStream");
    }
    // The 40-byte pushback matches the header size, so parseMetadata can return a header that is
    // not metadata to the stream.
    iStream = new PushbackInputStream(iStream, 40);
    try {
      parseMetadata(iStream);
      // This runs after parseMetadata, so it uses the header's dimensions when they are present
      // and 1280x720 otherwise.
      streamer.startDecoding(targetWidth, targetHeight);
      errorListener.onValue(0);

      Runnable posted_task = () -> {
        if (callback != null)
          callback.onPreviewStart(frameWidth, frameHeight,
              new Rect(215, 120, 1065, 600),
              null);
      };
      DeviceUtil.mainHandler.post(posted_task);

      while (stopped == false) {
        try {
          // An ArrayIndexOutOfBoundsException from a read is ignored and the loop reads again.
          connection.readFromStream(iStream, 6250);
        } catch (ArrayIndexOutOfBoundsException e) {

        }
      }
    } catch (IOException ioe) {
      ioe.printStackTrace();
      // Listeners get 0 when decoding starts and -1 when the stream fails with IOException.
      errorListener.onValue(-1);
    }
    try {
      iStream.close();
    } catch (IOException ioe) {
      ioe.printStackTrace();
    }

    // The end is reported after the stream closes, whether the loop stopped or an IOException
    // ended it.
    Runnable posted_task = () -> {
      if (callback != null)
        callback.onPreviewEnded();
    };
    DeviceUtil.mainHandler.post(posted_task);
  }

  public final void parseMetadata(InputStream iStream) throws IOException {
    // Read the 40-byte header; if it starts with the magic, then read metadata
    byte[] metaData = new byte[40];
    int bytes_read = 0;
    // Reads repeat because one read may return fewer bytes; at end of stream the loop stops early
    // and the unread part of the array stays zero.
    while (bytes_read < 40) {
      int delta_read = iStream.read(metaData, bytes_read, 40 - bytes_read);
      if (delta_read < 0) {
        break;
      }
      bytes_read += delta_read;
    }
    // Eight '#' bytes mark a header; the little-endian ints at offsets 8, 12 and 20 are read but
    // unused, 16 is expected to hold 10, and 24 and 28 hold the width and height.
    if ((metaData[0] == '#') && (metaData[1] == '#') &&
        (metaData[2] == '#') && (metaData[3] == '#') &&
        (metaData[4] == '#') && (metaData[5] == '#') &&
        (metaData[6] == '#') && (metaData[7] == '#')) {
      DeviceUtil.readLittleEndianInt(metaData, 8);
      DeviceUtil.readLittleEndianInt(metaData, 12);
      int maxSizeThreshold = DeviceUtil.readLittleEndianInt(metaData, 16);
      if (maxSizeThreshold != 10)
        AppLogger.forContext(context).
            log(TAG, "parseMetadataIfExists",
                "Stream Doesn't contain metadata:" + maxSizeThreshold
                ,2);
      DeviceUtil.readLittleEndianInt(metaData, 20);
      int width = DeviceUtil.readLittleEndianInt(metaData, 24);
      int height = DeviceUtil.readLittleEndianInt(metaData, 28);
      // With non-positive dimensions the defaults stay, and the header bytes are already consumed,
      // not pushed back.
      if (width <= 0 || height <= 0) {
        AppLogger.forContext(context).
            log(TAG, "parseMetadataIfExists",
                "Invalid stream dimensions, Width:" + width + " Height:" + height
                ,2);
        return;
      }
      frameWidth = width;
      frameHeight = height;
      targetWidth = width;
      targetHeight = height;
      AppLogger.forContext(context).
          log(TAG, "parseMetadataIfExists",
              "Parsed stream metadata, Width:" + width + " Height:" + height
              ,2);
    } else if (iStream instanceof PushbackInputStream && bytes_read > 0) {
      ((PushbackInputStream) iStream).unread(metaData, 0, bytes_read);
    }
  }

  /**
   * Both listener callbacks do nothing here.
   */
  @Override
  public void onBufferAvailable(ByteBuffer buffer, MediaCodec.BufferInfo info,
                                NalUnitInfo nalUnitInfo) {
  }

  @Override
  public void onFormatChanged(MediaFormat mediaFormat) {

  }
}
