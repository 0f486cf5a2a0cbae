/*
 * Turns each camera frame into two outputs: a 1280x720 preview cropped from the centre of the
 * 1920x1080 image, and the full 1920x1080 frame for the FrameConsumer. processFrame is the entry
 * point. It applies the preview fps limiter and the DVR fps limiter independently, so a frame can
 * go to both paths, one or neither. The preview path takes buffers from the base class's
 * bufferPool and passes them to dispatchFrame, while the full-frame path uses this class's own
 * pool. Both paths share the yPlane, uPlane and vPlane byte copies made by copyPlanes, and the
 * image is closed after both have been called.
 */
package dalladex.lib;

import android.content.Context;
import android.media.Image;

import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicBoolean;

public class RawFrameConverter extends BaseCameraPlayer {
    public interface FrameConsumer {
        void onFrame(RawFrame frame, RawCameraPlayer source, boolean isDVRFrame);
    }

    /**
     * A histogram fed by recordLatency for frames that pass the DVR limiter, with lastTimestamp as
     * its one-element holder for the previous timestamp; reportStats writes it out as JSON.
     */
    public final int[] frameIntervals = new int[10];

    public int framesTaken;
    public final long[] lastTimestamp = new long[1];

    public LinkedQueue<NotifyingCacheEntry> pool;
    public int framesSkippedNoPool;
    public int framesConsidered2;

    public final FrameConsumer consumer;

    /**
     * setFpsMode may write targetFps and raise this flag from another thread; processFrame clears
     * the flag and applies the value to fpsLimiter on the frame thread.
     */
    public final AtomicBoolean fpsChanged = new AtomicBoolean();
    public volatile int targetFps;

    public RawFrameConverter(Context appContext, String connectionId, String stageTag, int cameraIndex,
                      LocationTracker config, RawCameraPlayer.FrameListener previewListener, int dvrFps, FrameConsumer rawFrameImpl,
                      int previewFps, String statsPrefix, int initialBitRate) {
        super(appContext, connectionId, stageTag, cameraIndex, config, previewListener, dvrFps, previewFps,
                statsPrefix, initialBitRate);
        consumer = rawFrameImpl;
        pool = new LinkedQueue<>();
        // Extra pool entries for higher preview frame rates
        int bufferCount = 5 + getBufferCountFor(previewFps);

        // The pool holds 5 buffers plus 0, 1 or 2 more by preview fps. At 30 fps that is 7 buffers
        // of 3,110,400 bytes each, about 21.8 MB allocated up front.
        NotifyingCacheEntry[] entries = new NotifyingCacheEntry[bufferCount];
        for (int k = 0; k < entries.length; ++k) {
            entries[k] = new NotifyingCacheEntry(appContext, pool, null);
            // Room for one 1920x1080 YUV420 frame
            byte[] frmData = new byte[1920 * 1080 * 3 / 2];
            entries[k].setData(frmData);
        }
        pool.linkAll(entries);
        this.targetFps = initialBitRate;
        // fpsChanged starts false, so fpsLimiter keeps its own settings until setFpsMode is first
        // called.
        this.fpsChanged.set(false);
    }

    /**
     * Only the value and the flag change here; the rate takes effect at the next processFrame. For
     * example, boost gives 20 fps and an interval of 1000/20 = 50 ms.
     */
    public void setFpsMode(boolean boost) {
        if (boost) {
            targetFps = 20;
        } else {
            targetFps = 10;
        }
        fpsChanged.set(true);
    }

    @Override
    public void resetSize() {
        // convertToFullFrame uses these sizes as the output size and as the raw copy length.
        previewWidth = 1920;
        previewHeight = 1080;
    }

    public final void convertToPreview(final Image dat, final byte[] rawDat, final long timestamp,
                                  final boolean isDVRFrame) {
        bufferPool.pollWith(entry -> fillPreviewFrame(dat, rawDat, timestamp, isDVRFrame, entry));
    }

    private void fillPreviewFrame(final Image dat, final byte[] rawDat, final long timestamp,
                                  final boolean isDVRFrame, final NotifyingCacheEntry entry) {
        // A null entry means no preview buffer was free; this frame's preview is dropped and only
        // counted.
        if (entry == null) {
            ++framesSkippedDueToPoolEmpty;
            return;
        }
        if (dat != null) {
            Image.Plane[] planes = dat.getPlanes();
            copyPlanes(planes);

            final byte[] dst = entry.data;

            // Crop the centre 1280x720 luma region out of the 1920x1080 frame
            final int yRowStride = planes[0].getRowStride();
            // The centre crop starts (1920-1280)/2 = 320 columns and (1080-720)/2 = 180 rows in.
            // The row stride is used instead of the width because it can be larger than 1920.
            final int yOffset = yRowStride * 180 + 320;
            for (int row = 0; row < 720; ++row) {
                System.arraycopy(yPlane, row * yRowStride + yOffset, dst, row * 1280, 1280);
            }

            // Interleave the matching chroma region as U/V pairs after the luma
            final int pixelStride = planes[1].getPixelStride();
            final int uvRowStride = planes[1].getRowStride();
            // Chroma is subsampled by two in each direction, so the crop starts at chroma row 90
            // and column 160, with samples pixelStride bytes apart.
            int src = uvRowStride * 90 + pixelStride * 160;
            // After 640 chroma samples, which fill one 1280-byte output row, src is
            // 640*pixelStride into the source row. Adding rowSkip brings it to column 160 of the
            // next row.
            final int rowSkip = uvRowStride - 640 * pixelStride;
            int out = 1280 * 720;
            // The loop writes 8 U/V pairs per pass, with U before V, and 80 passes fill each
            // 1280-byte row, so out % 1280 hits zero exactly at row ends. After 360 rows out
            // reaches 1,382,400, the size of a 1280x720 YUV420 frame.
            while (out < 1280 * 720 * 3 / 2) {
                for (int k = 0; k < 16; k += 2) {
                    dst[out + k] = uPlane[src];
                    dst[out + k + 1] = vPlane[src];
                    src += pixelStride;
                }
                out += 16;
                if (out % 1280 == 0) {
                    src += rowSkip;
                }
            }
        } else {
            YuvPlaneConverter.repackTo1280Layout(rawDat, entry.data);
        }

        // The size is set after filling, so dispatchFrame sees 1280x720 whichever input path was
        // taken.
        entry.info.width = 1280;
        entry.info.height = 720;
        dispatchFrame(entry, timestamp, isDVRFrame);
    }

    /**
     * Copies the image's three planes into yPlane, uPlane and vPlane, from the start of each
     * buffer, so the preview and the full frame can both read the same image.
     */
    private void copyPlanes(Image.Plane[] planes) {
        // Each array is allocated once from the first image's plane size and then reused.
        // ByteBuffer.get throws BufferUnderflowException if a later plane has fewer bytes left
        // than its array.
        ByteBuffer yBuf = planes[0].getBuffer();
        yBuf.rewind();
        if (yPlane == null) {
            yPlane = new byte[yBuf.remaining()];
        }
        yBuf.get(yPlane);
        ByteBuffer uBuf = planes[1].getBuffer();
        uBuf.rewind();
        if (uPlane == null) {
            uPlane = new byte[uBuf.remaining()];
        }
        uBuf.get(uPlane);
        ByteBuffer vBuf = planes[2].getBuffer();
        vBuf.rewind();
        if (vPlane == null) {
            vPlane = new byte[vBuf.remaining()];
        }
        vBuf.get(vPlane);
    }

    public final void convertToFullFrame(final Image dat, final byte[] rawDat, final long timestamp,
                                    final boolean isDVRFrame) {
        // A null entry means this class's pool is empty; the frame is counted in
        // framesSkippedNoPool and not delivered.
        pool.pollWith(entry -> {
            if (entry == null) {
                ++framesSkippedNoPool;
                return;
            }

            if (dat != null) {
                Image.Plane[] planes = dat.getPlanes();
                final Image.Plane yPlane = planes[0];
                final Image.Plane uPlane = planes[1];
                final Image.Plane vPlane = planes[2];
                // The preview copy fills the plane arrays only for frames it takes, so this frame's
                // planes are read here too.
                copyPlanes(planes);

                // Here the local yPlane and uPlane are Image.Plane objects, while this.yPlane,
                // this.uPlane and this.vPlane are the byte copies; previewWidth and previewHeight
                // give the output size.
                YuvPlaneConverter.copyYuv420Planes(yPlane, uPlane, this.yPlane, this.uPlane,
                        this.vPlane, entry.data, previewWidth, previewHeight, false);
            } else if (rawDat != null) {
                // With the 1920x1080 set by resetSize, the count is 1920*1080*3/2 = 3,110,400
                // bytes, the whole pool buffer, so rawDat must hold at least that many.
                System.arraycopy(rawDat, 0,
                        /* dst = */ entry.data, 0,
                        /* count = */ previewWidth * previewHeight * 3 / 2);
            }

            // The frame is counted and delivered even when dat and rawDat are both null; the entry
            // then still holds its earlier bytes.
            ++framesConsidered2;

            fillFrameInfo(entry, timestamp);
            entry.info.width = 1920;
            entry.info.height = 1080;

            consumer.onFrame(entry, RawFrameConverter.this, isDVRFrame);
        });
    }

    @Override
    public void processFrame(final Image dat, final byte[] rawDat, final long timestamp)
            throws IllegalStateException {

        recordLatency(timestamp, frameFromCameraStats, lastCameraTimestamp);

        // compareAndSet applies a pending change exactly once, even when setFpsMode runs between
        // frames. For example, targetFps 10 gives intervalMs 1000/10 = 100.
        if (fpsChanged.compareAndSet(true, false)) {
            int targetFps = this.targetFps;
            AppLogger.forContext(context).log(tag, "onPreviewFrameData",
                    "modifying the fps to: " + targetFps, 2);
            fpsLimiter.targetFps = targetFps;
            fpsLimiter.intervalMs = 1000 / targetFps;
        }

        // marked is true when the preview limiter drops the frame. The preview call runs only when
        // it is false, and the same value goes to convertToFullFrame as its isDVRFrame flag.
        boolean marked = fpsLimiter.shouldSkip(timestamp);
        // Apply the fps cap for preview frames.
        if (!marked) {
            ++framesSentForProcessing;
            recordLatency(timestamp, frameFromCameraAfterFpsCapStats,
                    lastAfterFpsCapTimestamp);
            convertToPreview(dat, rawDat, /* timestamp = */ timestamp, marked);
        }

        // Pass through the DVR FPS limiter
        if (!dvrFpsLimiter.shouldSkip(timestamp)) {
            ++framesTaken;
            recordLatency(timestamp, frameIntervals,
                    lastTimestamp);
            convertToFullFrame(dat, rawDat, timestamp, marked);
        }

        // Done with this frame
        if (dat != null) {
            // The close comes after both conversion calls, because both read dat's planes.
            dat.close();
        }
    }

    @Override
    public void reportStats(EngineCallback payload) {
        super.reportStats(payload);
        // payload must be a StatsCollector, or this cast throws ClassCastException.
        StatsCollector record = (StatsCollector) payload;
        record.putInt(statsPrefix + ".raw1080pFramesSkippedDueToPoolEmpty",
                framesSkippedNoPool);
        record.putInt(statsPrefix + ".raw1080pFramesConsidered",
                framesConsidered2);
        record.putInt(statsPrefix + ".raw1080pFramesTaken", framesTaken);
        record.putInt(statsPrefix + ".raw1080pFramesSkippedByFPSCap", fpsLimiter.droppedCount);
        record.putInt(statsPrefix + ".raw1080pFramesSkippedByDVRFPSCap", dvrFpsLimiter.droppedCount);

        record.putObject(statsPrefix + ".raw1080pFramesFromCameraForDVRStats",
                histogramToJson(frameIntervals));
    }

    /**
     * Extra pool buffers by fps: up to 12 gives 0, 13 to 20 gives 1 (for example 15), and above 20
     * gives 2 (for example 30).
     */
    public final int getBufferCountFor(int fps) {
        int bufferCount = 0;
        if (fps > 12 && fps <= 20) {
            bufferCount = 1;
        } else if (fps > 20) {
            bufferCount = 2;
        }

        return bufferCount;
    }

    @Override
    public int getPreviewWidth() {
        return 1920;
    }

    @Override
    public int getPreviewHeight() {
        return 1080;
    }

    @Override
    public int getColorMode() {
        return 1;
    }
}
