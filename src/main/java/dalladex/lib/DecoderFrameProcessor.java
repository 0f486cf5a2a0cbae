/*
 * Converts decoded video from a WifiStreamDecoder into pooled 1280x720 frames, each a Y plane
 * followed by interleaved chroma pairs, and hands the next converted frame to a caller that asks
 * for one. process wires the parts in a fixed order: location buffer, sensor listener, decoder,
 * then a frame buffer pool. The decoder then calls onFormatChanged to describe its output layout
 * and onBufferAvailable for each decoded buffer. Each converted frame goes to frameListener and,
 * if takeResult is waiting, a copy is handed over through frameHandoff. release and reportStats
 * push timing and histogram data into the shared stats recorder.
 */
package dalladex.lib;

import android.content.Context;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.os.Message;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Semaphore;

import org.json.JSONException;
import org.json.JSONObject;

public class DecoderFrameProcessor extends AbstractDeviceMetrics implements PreviewFrameListener, FrameLifecycle {
    /**
     * Sensor callback built in process; it passes values and timestamp on to the
     * OrientationTracker.
     */
    public LandmarkListener landmarkListener;

    /**
     * Reusable output frames, built in process with size buffers; onBufferAvailable drops decoder
     * output until this exists.
     */
    public LinkedQueue<FrameBuffer720p> frameBufferPool;
    public WifiStreamDecoder decoder;
    public EngineCallback coreStats;
    public MediaEventSinkHandle frameListener;
    /**
     * Created once by initLocation and shared with the decoder, the timing stats and
     * fetchParamsList.
     */
    public CircularBuffer gpsProvider;
    /**
     * Holds the single FetchParams for gpsProvider returned by getDetections; release clears it
     * and sets it to null, so getDetections returns null afterwards.
     */
    public List<FetchParams> fetchParamsList = new ArrayList<>();
    public LocationFilter accelerationCallback;
    public CalibrationListener timingStats;
    /**
     * Decoder output layout filled by onFormatChanged: capacityHint holds the color format,
     * slotCount the row stride, mode the slice height, and ready marks padded output that needs
     * row-by-row copying.
     */
    public YuvBuffer formatInfo;

    //Sync Frames
    public final Message frameHandoff = new Message();
    /**
     * Set by takeResult while it waits; convertFrame reads it without the lock and makes a copy
     * only when it is true.
     */
    public volatile boolean waitingForFrame = false;
    /**
     * One permit, so only one takeResult call waits on the handoff at a time.
     */
    public final Semaphore frameSemaphore = new Semaphore(1);

    /**
     * Last timestamp bucket seen by onBufferAvailable; at most one frame per bucket is converted.
     */
    public long lastPtsSeconds;

    public DecoderFrameProcessor(Context context, LocationTracker locationTracker, CalibrationListener timingStats) {
        super(context, locationTracker);
        super.context = context;
        this.timingStats = timingStats;
    }

    /**
     * Blocks for up to 300 ms for the next frame converted after the call and returns a private
     * copy, or null on timeout. The slot is cleared first so a frame left from an earlier wait is
     * never returned. The loop recomputes the remaining time, so an early wakeup keeps waiting
     * until the deadline. Example: a call at 1000 ms gets a deadline of 1300; a frame converted at
     * 1120 is returned, none by 1300 gives null. On interrupt the flag is cleared and the permit
     * released before rethrowing, so later callers can still enter.
     */
    @Override
    public FrameProcessor.FrameData takeResult() throws InterruptedException {
        frameSemaphore.acquire();
        long deadline = Clock.getElapsedMillis() + 300L;
        synchronized (frameHandoff) {
            frameHandoff.obj = null;
            waitingForFrame = true;

            long remaining = deadline - Clock.getElapsedMillis();
            while (waitingForFrame && remaining > 0) {
                try {
                    frameHandoff.wait(remaining);
                } catch (InterruptedException e) {
                    waitingForFrame = false;
                    frameSemaphore.release();
                    throw e;
                }
                remaining = deadline - Clock.getElapsedMillis();
            }
            waitingForFrame = false;
            if (frameHandoff.obj instanceof FrameProcessor.FrameData) {
                FrameProcessor.FrameData p = (FrameProcessor.FrameData) frameHandoff.obj;
                frameSemaphore.release();
                return  p;
            } else {
                frameSemaphore.release();
                return null;
            }
        }
    }

    /**
     * Only marks gpsProvider stopped; the decoder and the pool keep their state, unlike release.
     */
    @Override
    public void stopAndRelease() {
        gpsProvider.stopped = true;
    }

    /**
     * Creates the location callback and gpsProvider only when absent, so repeated calls add no
     * second FetchParams. The callback writes each location into deviceInfo as the last location.
     */
    public void initLocation() {
        if (accelerationCallback == null) accelerationCallback = location -> deviceInfo.fillLastLocation(location);
        if (gpsProvider == null) {
            CircularBuffer circularBuffer = new CircularBuffer(context, 1700000,
                    accelerationCallback, false, landmarkListener, coreStats, 0, 21250, 12);
            this.gpsProvider = circularBuffer;
            fetchParamsList.add(new FetchParams(circularBuffer, 12, 0));
        }
    }

    /**
     * Shutdown order: copy timing stats into the recorder, stop timing, stop the decoder, then
     * report gpsProvider's histogram. decoder and gpsProvider are used without null checks, so
     * process must have run. The list null check lets a second call skip clearing.
     */
    public void release() throws InterruptedException {
        long timestamp = Clock.getElapsedMillis();

        if (coreStats != null) ((DataRecorder) coreStats).putAll(timingStats.stats);
        timingStats.stopTiming();
        decoder.stopDecoding(true);
        gpsProvider.reportHistogram();

        if (fetchParamsList != null) {
            fetchParamsList.clear(); fetchParamsList = null;
        }

        timestamp = Clock.getElapsedMillis();
    }

    /**
     * Order matters here. initLocation runs before the sensor listener exists, so on a first call
     * gpsProvider is built with a null landmarkListener and the listener is set on it directly
     * afterwards. The pool is built after the decoder starts; onBufferAvailable ignores output
     * until then. timingStats is attached last, once gpsProvider exists.
     */
    @Override
    public void process(EngineCallback engineCallback, OrientationTracker orientationTracker, int size, MediaEventSinkHandle frameListener) {
        coreStats = engineCallback;
        this.frameListener = frameListener;
        formatInfo = new YuvBuffer(1280, 720);
        initLocation();
        landmarkListener = (values, timestamp, batteryLevel, cpuLoad) -> forwardFrame(orientationTracker, values, timestamp, batteryLevel, cpuLoad);
        gpsProvider.accelerationListener = landmarkListener;
        decoder = new WifiStreamDecoder(context, gpsProvider, this, null, engineCallback);
        decoder.startDefault();
        frameBufferPool = new LinkedQueue<>();
        FrameBuffer720p[] frameBuffers = new FrameBuffer720p[size];
        for (int i = 0; i < size; i++) {
            frameBuffers[i] = new FrameBuffer720p(context, this.frameBufferPool);
        }
        frameBufferPool.linkAll(frameBuffers);
        timingStats.attach(gpsProvider, this);
    }

    @Override
    public List<FetchParams> getDetections() {
        return fetchParamsList;
    }

    @Override
    public EncoderPipeline getCameraInfo() {
        return null;
    }

    /**
     * If release is interrupted, the exception is discarded and the steps after the interrupted
     * one do not run.
     */
    @Override
    public void reset() {
        try {
            release();
        } catch (InterruptedException e) {
        }
    }

    /**
     * Counts every buffer reaching onBufferAvailable after setup, including ones skipped by the
     * rate limit.
     */
    public int decodedCount = 0;

    /**
     * Incremented only for frames actually converted, so it never exceeds decodedCount.
     */
    public int frameIndex = 0;         // per-instance frame counter

    /**
     * Missing or non-positive stride and slice height fall back to width and height. Example:
     * stride 1280 and slice-height 736 for a 1280x720 frame make ready true, so convertFrame
     * copies row by row. Does nothing until process has set formatInfo and coreStats.
     */
    @Override
    public void onFormatChanged(MediaFormat mediaFormat) {
        if (formatInfo != null && coreStats != null) {
            formatInfo.capacityHint = mediaFormat.getInteger("color-format");
            if (mediaFormat.containsKey("stride")) {
                formatInfo.slotCount = mediaFormat.getInteger("stride");
            }
            if (mediaFormat.containsKey("slice-height")) {
                formatInfo.mode = mediaFormat.getInteger("slice-height");
            }
            if (formatInfo.slotCount <= 0) {
                formatInfo.slotCount = mediaFormat.getInteger("width");
            }
            if (formatInfo.mode <= 0) {
                formatInfo.mode = mediaFormat.getInteger("height");
            }
            // Row-by-row copying is needed when the decoder output is padded
            formatInfo.ready = formatInfo.width != formatInfo.slotCount || formatInfo.height != formatInfo.mode;
            ((DataRecorder) coreStats).putInt("decoder.colorFormat", formatInfo.capacityHint);
            ((DataRecorder) coreStats).putInt("decoder.outputWidth", formatInfo.slotCount);
            ((DataRecorder) coreStats).putInt("decoder.outputHeight", formatInfo.mode);
            // Color format 21 is COLOR_FormatYUV420SemiPlanar; any other format must map in
            // YuvBuffer.channelMap to a list containing 21, otherwise a RuntimeException is
            // thrown.
            int cf = formatInfo.capacityHint;
            if (cf != 21) {
                List<Integer> compatible = YuvBuffer.channelMap.get(cf);
                if (compatible == null || !compatible.contains(21)) {
                    throw new RuntimeException("Unsupported format");
                }
            }
        }
    }

    /**
     * Rate limit: the value from getTimestampSeconds divided by 100 must move forward from the
     * previous buffer's for a frame to be converted. Example: previous 50, next raw 5042 gives 50
     * and is skipped; 5100 gives 51 and is converted. A backward jump counts as zero, so that
     * buffer is skipped and its value becomes the new baseline.
     */
    @Override
    public void onBufferAvailable(ByteBuffer data, MediaCodec.BufferInfo bufferInfo, NalUnitInfo nalUnitInfo) {
        if (formatInfo == null || frameBufferPool == null) return;
        decodedCount++;

        long ptsSeconds = nalUnitInfo.getTimestampSeconds() / 100L;
        long deltaSeconds = ptsSeconds - lastPtsSeconds;
        if (deltaSeconds < 0) {
            deltaSeconds = 0;
            lastPtsSeconds = ptsSeconds;
        }

        lastPtsSeconds = ptsSeconds;

        if (deltaSeconds == 0) return; // skip frames for required frame rate

        // pollWith hands a free pool buffer to convertFrame, which returns at once if it gets
        // null.
        frameBufferPool.pollWith(frameBuffer -> convertFrame(nalUnitInfo, data, frameBuffer));
    }



    /**
     * Writes width x height bytes of Y, then width x height/2 bytes of chroma pairs, from
     * whichever layout onFormatChanged recorded. Frame number, location and both timestamps come
     * from the NAL unit info. colorMode is 3 while writing and 1 once done.
     */
    private void convertFrame(NalUnitInfo nalUnitInfo, ByteBuffer data, FrameBuffer720p outputFrame) {
        if (outputFrame == null) return;

        frameIndex++;

        outputFrame.info.frameNum = frameIndex;
        outputFrame.info.location = nalUnitInfo.location;
        outputFrame.info.timestamp = nalUnitInfo.timestampMicros;
        outputFrame.info.processTimestamp = nalUnitInfo.ptsMillis;

        outputFrame.info.colorMode = 3;

        YuvBuffer frameInfo = formatInfo;

        byte[] yuvBuffer = outputFrame.data;

        switch (frameInfo.capacityHint) {
            case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar:
                // Padded semi-planar: each destination row of width bytes is read from row x
                // stride, and chroma rows start at stride x slice height. Example: stride 1280,
                // slice height 736 puts chroma at 942080 in the source and 921600 in the output.
                if (frameInfo.ready) {
                    int width = frameInfo.slotCount;
                    int height = frameInfo.mode;
                    for (int row = 0; row < frameInfo.height; row++) {
                        ((Buffer) data).position(row * width);
                        data.get(yuvBuffer, row * frameInfo.width, frameInfo.width);
                    }
                    // Copy the UV part
                    int pos = width * height;
                    int uvOffset = frameInfo.width * frameInfo.height;
                    for (int row2 = 0; row2 < frameInfo.height/2; row2++) {
                        ((Buffer) data).position(row2 * width + pos);
                        data.get(yuvBuffer, uvOffset + row2 * frameInfo.width, frameInfo.width);
                    }
                } else {
                    // Unpadded output already matches the destination layout and is copied whole.
                    data.get(yuvBuffer);
                }
                break;

            case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar:
                // Planar output needs a scratch buffer to hold separate U and V planes before
                // interleaving.
                if (frameInfo.buffer == null) frameInfo.ensureBuffer();
                // Padded planar: source U starts at stride x slice height and V a quarter of that
                // further on, with chroma rows stride/2 apart. They land in the scratch buffer at
                // lumaSize and lumaSize x 5/4; for 1280x720 that is 921600 and 1152000.
                if (frameInfo.ready) {
                    int width = frameInfo.slotCount;
                    int height = frameInfo.mode;
                    for (int row = 0; row < frameInfo.height; row++) {
                        ((Buffer) data).position(row * width);
                        data.get(yuvBuffer, row * frameInfo.width, frameInfo.width);
                    }
                    ((Buffer) data).position(height * width);
                    int lumaSize = frameInfo.height * frameInfo.width;
                    int end = frameInfo.mode * frameInfo.slotCount;

                    // Copy U plane
                    for (int row2 = 0; row2 < frameInfo.height/2; row2++) {
                        ((Buffer) data).position(frameInfo.slotCount/2 * row2 + end);
                        int chromaWidth = frameInfo.width/2;
                        data.get(frameInfo.buffer, row2 * chromaWidth + lumaSize, chromaWidth);
                    }

                    // Copy V plane
                    int vOffset = lumaSize/4 + lumaSize;
                    int u = end + end/4;
                    ((Buffer) data).position(u);
                    for (int row3 = 0; row3 < frameInfo.height >> 1; row3++) {
                        ((Buffer) data).position(frameInfo.slotCount/2 * row3 + u);
                        int chromaWidth = frameInfo.width >> 1;
                        data.get(frameInfo.buffer, row3 * chromaWidth + vOffset, chromaWidth);
                    }
                    // Interleave U and V
                    int u2 = lumaSize >> 1;
                    // Each of the lumaSize/4 chroma positions yields one pair, U first then V,
                    // filling lumaSize/2 output bytes.
                    int src = 0;
                    for (int offset = 0; offset < u2; offset+=2) {
                        yuvBuffer[lumaSize + offset] = frameInfo.buffer[lumaSize + src];
                        yuvBuffer[lumaSize + offset + 1] = frameInfo.buffer[vOffset + src];
                        src++;
                    }
                } else {
                    // Unpadded planar: luma is copied directly and the w x h/2 chroma bytes go to
                    // the scratch buffer, U at 0 and V at (h/2) x (w/2), which is 230400 for
                    // 1280x720.
                    data.get(yuvBuffer, 0, frameInfo.width * frameInfo.height);
                    ((Buffer) data).position(frameInfo.height * frameInfo.width);
                    data.get(frameInfo.buffer, 0, frameInfo.height * frameInfo.width >> 1);
                    int offset = frameInfo.height * frameInfo.width;
                    int offset2 = (frameInfo.height >> 1) * (frameInfo.width >> 1);
                    int src = 0;
                    for (int end = offset >> 1, i = 0; i < end; i += 2) {
                        yuvBuffer[offset + i] = frameInfo.buffer[src];
                        yuvBuffer[offset + i + 1] = frameInfo.buffer[offset2 + src];
                        src++;
                    }
                }
                break;

            case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420PackedPlanar: {
                if (frameInfo.buffer == null) frameInfo.ensureBuffer();
                // Packed planar: reads height rows of 1.5 x stride bytes, placed 1.5 x width apart
                // in the scratch buffer.
                int srcRowSize = frameInfo.slotCount + (frameInfo.slotCount >> 1);
                int dstRowSize = frameInfo.width + (frameInfo.width >> 1);
                for (int row = 0; row < frameInfo.height; row++) {
                    data.get(frameInfo.buffer, row * dstRowSize, srcRowSize);
                }
                int lumaSize = frameInfo.height * frameInfo.width;
                int total = lumaSize * 3 >> 1;
                int chromaPos = 0;
                int lumaPos = 0;
                // Each 6-byte group holds 4 luma samples followed by one chroma pair
                for (int src = 0; src < total; src += 6) {
                    byte[] packed = frameInfo.buffer;
                    yuvBuffer[lumaPos] = packed[src];
                    yuvBuffer[lumaPos + 1] = packed[src + 1];
                    yuvBuffer[lumaPos + 2] = packed[src + 2];
                    yuvBuffer[lumaPos + 3] = packed[src + 3];
                    // Chroma goes after the Y plane, so per 6 source bytes luma advances 4 and
                    // chroma 2. Example: the group at src 6 fills luma 4 to 7 and chroma at
                    // lumaSize + 2.
                    int chroma = chromaPos + lumaSize;
                    yuvBuffer[chroma] = packed[src + 4];
                    yuvBuffer[chroma + 1] = packed[src + 5];
                    chromaPos += 2;
                    lumaPos += 4;
                }
                break;
            }

            default: {
                // Any other format is handled as the packed layout with the chroma pair swapped,
                // and the message is logged on every frame.
                AppLogger.log("Unknown hardware decoder format, most of the SDK features might not work");
                if (frameInfo.buffer == null) frameInfo.ensureBuffer();
                int srcRowSize = frameInfo.slotCount + (frameInfo.slotCount >> 1);
                int dstRowSize = frameInfo.width + (frameInfo.width >> 1);
                for (int row = 0; row < frameInfo.height; row++) {
                    data.get(frameInfo.buffer, row * dstRowSize, srcRowSize);
                }
                int lumaSize = frameInfo.height * frameInfo.width;
                int total = lumaSize * 3 >> 1;
                int chromaPos = 0;
                int lumaPos = 0;
                // Same packed layout, with the chroma pair swapped
                for (int src = 0; src < total; src += 6) {
                    byte[] packed = frameInfo.buffer;
                    yuvBuffer[lumaPos] = packed[src];
                    yuvBuffer[lumaPos + 1] = packed[src + 1];
                    yuvBuffer[lumaPos + 2] = packed[src + 2];
                    yuvBuffer[lumaPos + 3] = packed[src + 3];
                    int chroma = chromaPos + lumaSize;
                    yuvBuffer[chroma] = packed[src + 5];
                    yuvBuffer[chroma + 1] = packed[src + 4];
                    chromaPos += 2;
                    lumaPos += 4;
                }
                break;
            }
        }

        outputFrame.info.colorMode = 1;

        // A takeResult call that starts after this check waits for the next frame instead.
        if (waitingForFrame) {
            byte[] finalFrame = outputFrame.data;
            FrameInfo finalFrameInfo = outputFrame.info;
            // Deep-copy buffer and info, since the pool will overwrite them
            synchronized (frameHandoff) {
                FrameInfo frameInfoCopy = new FrameInfo();
                frameInfoCopy.copyFrom(finalFrameInfo);
                byte[] copy = new byte[finalFrame.length];
                System.arraycopy(finalFrame, 0, copy, 0, finalFrame.length);
                frameHandoff.obj = new FrameProcessor.FrameData(copy, frameInfoCopy);
                // Clearing the flag ends takeResult's wait loop once notifyAll wakes it.
                waitingForFrame = false;
                frameHandoff.notifyAll();
            }
        }

        // The listener gets the pooled buffer itself, not the copy.
        if (frameListener != null)
            ((MediaEventSink) frameListener).onFrame(outputFrame);
    }

    /**
     * Both steps are skipped when process has not set the sink or the recorder.
     */
    @Override
    public void start() {
        if (frameListener != null) {
            ((MediaEventSink) frameListener).start();
        }
        if (coreStats != null) ((DataRecorder) coreStats).putAll(timingStats.stats);
    }

    /**
     * Battery level and CPU load are dropped; false is passed as the tracker's third argument.
     */
    public static void forwardFrame(OrientationTracker orientationTracker, float[] values, long timestamp, float batteryLevel, float cpuLoad) {
        if (orientationTracker != null) orientationTracker.onSensorChanged(values, timestamp, false);
    }

    /**
     * Stores eight timing histogram counts, indexes 0 to 7 keyed T0_100 through T2000, under
     * dashCameraPlayer.extractor, then lets gpsProvider add its own performance data. On a
     * JSONException the partly filled object is still stored.
     */
    @Override
    public void reportStats(EngineCallback stats) {
        JSONObject histogram = new JSONObject();
        try {
            histogram.put("T0_100", timingStats.getHistogramCount(0));
            histogram.put("T100_200", timingStats.getHistogramCount(1));
            histogram.put("T200_400", timingStats.getHistogramCount(2));
            histogram.put("T400_600", timingStats.getHistogramCount(3));
            histogram.put("T600_1000", timingStats.getHistogramCount(4));
            histogram.put("T1000_1500", timingStats.getHistogramCount(5));
            histogram.put("T1500_2000", timingStats.getHistogramCount(6));
            histogram.put("T2000", timingStats.getHistogramCount(7));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ((DataRecorder) stats).putObject("dashCameraPlayer.extractor", histogram);
        gpsProvider.reportPerformance(stats);
    }

    @Override
    public int getWidth() {
        return 10;
    }

    @Override
    public int getHeight() {
        return 1280;
    }

    @Override
    public int getFormat() {
        return 720;
    }

    @Override
    public int getPriority() {
        return 12;
    }

    @Override
    public int getStatus() {
        return 10;
    }
}
