/*
 * Consumes decoded video buffers from a MediaCodec and turns each into pooled frames.
 * onBufferAvailable copies the buffer into frameBytes, rewrites planar chroma into one interleaved
 * plane, then routes the frame. 1920-wide input also goes through queueFrame into 1280x720 preview
 * buffers for the sink; road frames reach the sink and the primary encoder, other frames go to
 * onFrameReady, and half-width mode splits each frame into left and right halves. previewCounter
 * and outputCounter number the frames, and a set duplicateNext emits a second copy 50 ms later.
 */
package dalladex.lib;

import android.content.Context;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public class PreviewFrameProcessor implements PreviewFrameListener {
    public final Context context;
    public final MockTripStreamer.MockTripCallback owner;
    public final boolean isRoad;
    public LinkedQueue<FrameBuffer720p> previewPool;
    public LinkedQueue<NotifyingCacheEntry> framePool;

    public int width, height;
    public byte[] frameBytes;
    public final boolean is1920Wide;
    public int colorFormat;

    public final boolean halfWidth;
    public int previewCounter = 0;
    public int outputCounter = 0;
    public boolean duplicateNext = false;

    // temp buffer for u/v plane conversion
    public byte[] uvScratch;

    public PreviewFrameProcessor(Context context, int width, int height, MockTripStreamer.MockTripCallback owner, boolean halfWidth, boolean isRoad) {
        this.context = context;
        this.width = width;
        this.height = height;
        this.owner = owner;
        this.halfWidth = halfWidth;
        this.isRoad = isRoad;
        this.is1920Wide = width == 1920;
        setupBuffers();
    }

    public final void setupBuffers() {
        // Bytes of one YUV 4:2:0 frame, width*height*3/2: 1920x1080 gives 3110400, halved to
        // 1555200 when halfWidth because each entry then holds one half of the frame.
        int bytesPerFrame = (width * height * 3) >> 1;
        if (halfWidth) {
            bytesPerFrame = bytesPerFrame >> 1;
        }
        int poolSize = 30;
        // 1920-wide input also gets 60 FrameBuffer720p entries for queueFrame and a frame pool of
        // 50; otherwise previewPool stays null and queueFrame is never reached.
        if(is1920Wide){
            poolSize = 50;
            previewPool = new LinkedQueue<>();
            FrameBuffer720p[] frameBufferBlocks = new FrameBuffer720p[60];
            for(int i = 0; i < 60; i++){
                frameBufferBlocks[i] = new FrameBuffer720p(context, previewPool);
            }
            previewPool.linkAll(frameBufferBlocks);
        }
        framePool = new LinkedQueue<>();
        NotifyingCacheEntry[] entries = new NotifyingCacheEntry[poolSize];
        for (int i = 0; i < poolSize; i++) {
            entries[i] = new NotifyingCacheEntry(context, framePool, null);
            entries[i].data = new byte[bytesPerFrame];
        }
        framePool.linkAll(entries);
    }

    @Override
    public void onFormatChanged(MediaFormat format) {
        // Used by every later onBufferAvailable; until a format change arrives colorFormat is 0,
        // which copyYuvRegion rejects when halfWidth is set.
        colorFormat = format.getInteger(MediaFormat.KEY_COLOR_FORMAT);
    }

    /**
     * Stamps the full-frame width and height; half-width callers overwrite width afterwards. The
     * frame number comes from the caller's counter.
     */
    public void fillFrameInfo(NalUnitInfo header, NotifyingCacheEntry entry, int frameNumber) {
        entry.info.frameNum = frameNumber;
        entry.info.location = header.location;
        entry.info.timestamp = header.timestampMicros;
        entry.info.processTimestamp = header.ptsMillis;
        entry.info.colorMode = 3;

        entry.info.width = width;
        entry.info.height = height;

        entry.info.mediaType = isRoad ? "road" : "driver";
    }

    public final void queueFrame(NalUnitInfo header) {
        // An exhausted preview pool drops the frame silently. previewCounter is shared with road
        // frames in processFrame, so both paths number frames from one sequence.
        previewPool.pollWith((frame) -> {
            if(frame == null)
                return;
            previewCounter++;
            FrameInfo frameInfo = frame.info;
            frameInfo.frameNum = previewCounter;
            frameInfo.location = header.location;
            frameInfo.timestamp = header.timestampMicros;
            frameInfo.processTimestamp = header.ptsMillis;
            frameInfo.colorMode = 3;

            frameInfo.width = 1280;
            frameInfo.height = 720;

            YuvPlaneConverter.repackTo1280Layout(frameBytes, frame.data);
            ((MediaEventSink) ((FilePlayer) owner).sink).onFrame(frame);
        });
    }

    @Override
    public void onBufferAvailable(ByteBuffer buffer, MediaCodec.BufferInfo bufferInfo, NalUnitInfo nalUnitHeader) {
        // Sized once from the constructor's dimensions; get then reads exactly that many bytes
        // starting at the buffer's offset.
        if(frameBytes == null)
            frameBytes = new byte[(int) (width * height * 1.5f)];

        ((Buffer) buffer).position(bufferInfo.offset);
        buffer.get(frameBytes);
        // planar chroma: interleave both planes into one, V before U
        if(colorFormat == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar){
            // Example for a 4x2 frame: chroma starts at 8, U is uvScratch[0..1] and V is
            // uvScratch[2..3]; the loop writes V0, U0 at 8 and 9 and V1, U1 at 10 and 11.
            int uvStart = width*height;
            if(uvScratch == null)
                uvScratch = new byte[width*height/2];
            // copy both chroma planes out of the frame
            System.arraycopy(frameBytes, uvStart, uvScratch, 0, width*height/2);
            // put UV back into one array
            for(int i = 0; i < width*height/2; i+=2){
                // V comes from the second chroma plane
                frameBytes[uvStart+i] = uvScratch[width*height/4+i/2];
                // U comes from the first chroma plane
                frameBytes[uvStart+i+1] = uvScratch[i/2];
            }
        }

        if(is1920Wide){
            queueFrame(nalUnitHeader);
            // The duplicate moves the header 50 ms on in place, so every later step in this call,
            // including the frame-pool copies, carries the shifted times.
            if(duplicateNext){
                nalUnitHeader.timestampMicros += 50000;
                nalUnitHeader.ptsMillis += 50;
                queueFrame(nalUnitHeader);
            }
        }

        framePool.pollWith((entry) -> processFrame(entry, nalUnitHeader));
        // Road streams that are not 1920 wide duplicate through the frame pool instead, with the
        // same 50 ms shift.
        if(isRoad && duplicateNext && !is1920Wide){
            nalUnitHeader.timestampMicros += 50000;
            nalUnitHeader.ptsMillis += 50;
            framePool.pollWith((entry) -> processFrame(entry, nalUnitHeader));
        }

        // Only half-width mode produces a second entry, the right half, which always goes to
        // onFrameReady with outputCounter, even for road input.
        if (!halfWidth) return;

        framePool.pollWith((entry) -> {
            if (entry == null) return;
            int frameNumber = ++outputCounter;

            fillFrameInfo(nalUnitHeader, entry, frameNumber);
            entry.info.width = width >> 1;

            // right half-frame
            copyYuvRegion(frameBytes, copyFormat(),
                    width, height, width / 2, 0, width / 2, height, entry.data);
            ((FilePlayer) owner).onFrameReady(entry);
        });
    }

    /**
     * The layout of frameBytes once onBufferAvailable has interleaved planar chroma: semi-planar
     * for planar input, else the codec's own format.
     */
    private int copyFormat() {
        return colorFormat == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar ? MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar : colorFormat;
    }

    /**
     * A null entry means the pool was empty and the frame is dropped. Road entries take
     * previewCounter, reach the sink unless queueFrame already fed it for 1920-wide input, and are
     * offered to the primary encoder; other entries take outputCounter and go to onFrameReady.
     */
    public final void processFrame(NotifyingCacheEntry entry, NalUnitInfo header) {
        if(entry == null)
            return;

        if(halfWidth){
            entry.info.width = width >> 1;
            // left half-frame
            copyYuvRegion(frameBytes, copyFormat(), width, height,
                    0, 0, width/2, height, entry.data);
        }else{
            // copy the content on the output buffer
            System.arraycopy(frameBytes, 0, entry.data, 0, entry.data.length);
        }


        if (isRoad) {
            fillFrameInfo(header, entry, ++previewCounter);
            if(!is1920Wide)
                ((MediaEventSink) ((FilePlayer) owner).sink).onFrame(entry);
            ((FilePlayer) owner).frameProcessor.getPrimaryEncoder().frameQueue.offer(entry);
        } else {
            fillFrameInfo(header, entry, ++outputCounter);
            ((FilePlayer) owner).onFrameReady(entry);
        }
    }

    /**
     * Copies a dstWidth by dstHeight window at (srcX, srcY) of a semi-planar frame into a packed
     * dst. Luma rows go first, so for any other format the luma is already written when the
     * exception is thrown. For the right half of 1920x1080, luma rows start at 960 + i*1920 and
     * chroma rows at 2073600 + 960 + i*1920, 960 bytes each.
     */
    public final void copyYuvRegion(byte[] src, int srcFormat, int srcWidth, int srcHeight,
                               int srcX, int srcY, int dstWidth, int dstHeight,
                               byte[] dst) {
        // now do the rows
        int srcOffset = (srcY * srcWidth) + srcX;
        for (int i = 0; i < dstHeight; i++) {
            System.arraycopy(src, srcOffset + (i * srcWidth), dst, i * dstWidth, dstWidth);
        }
        if (srcFormat == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar) {

            // now do the UV values
            int srcUvStart = (srcHeight * srcWidth) + ((srcY / 2) * srcWidth) + srcX;
            int dstUvStart = (dstWidth * dstHeight);

            for (int i = 0; i < dstHeight / 2; i++) {
                int srcPos = srcUvStart + (i * srcWidth);
                int dstPos = dstUvStart + (i * dstWidth);
                // A failed copy is printed and rethrown unchanged.
                try{
                    System.arraycopy(src, srcPos, dst, dstPos, dstWidth);
                }catch (Exception e){
                    e.printStackTrace();
                    throw e;
                }
            }
        } else {
            throw new RuntimeException("Unsupported src format=" + srcFormat);
        }
    }
}
