package dalladex.lib;

import android.content.Context;
import android.media.MediaCodec;

import java.nio.ByteBuffer;

/**
 * The DVR ring of one encoded stream: the encoder's output buffers are copied into a byte ring
 * (buffer) and described by one NalUnitInfo slot each (data offset in layer/nalOffset, byte count
 * in width, packet number in nalLength, NAL flag in nalHeader, times and location). Recorders read
 * the slots behind the writer with waitForSlot; the oldest packets are overwritten.
 */
public class OutputPipe extends FrameRingBuffer implements FrameSink {
    public final Context context;
    public final int videoCodec;
    public int writePosition;
    public int packetNumber;
    public long bytesStored;
    public int packetsRefused;

    /**
     * A ring for a stream of the given bitrate (bps) and frame rate (EncoderPipeline's pair); its
     * frame size stays the encoder's (FrameRingBuffer: 1280x720). The byte ring holds as many
     * seconds of the stream as the slots do.
     */
    public OutputPipe(Context context, int bitrate, int videoCodec, int frameRate) {
        super(frameRate, videoCodec, 10);
        this.context = context;
        this.videoCodec = videoCodec;
        this.buffer = new byte[(int) Math.max(1, (long) capacity * bitrate / 8 / Math.max(1, frameRate))];
    }

    @Override
    public boolean handleFrame(ByteBuffer encodedData, FrameInfo frameInfo, MediaCodec.BufferInfo bufferInfo,
                               byte streamParams) {
        int length = bufferInfo.size;
        if (length <= 0 || length > buffer.length) {
            packetsRefused++;
            return false;
        }
        synchronized (lock) {
            NalUnitInfo slot = slots[writeIndex.get()];
            ByteBuffer src = encodedData.duplicate();
            src.limit(bufferInfo.offset + length);
            src.position(bufferInfo.offset);
            int first = Math.min(length, buffer.length - writePosition);
            src.get(buffer, writePosition, first);
            if (first < length) {
                src.get(buffer, 0, length - first);
            }
            slot.layer = writePosition;
            slot.nalOffset = writePosition;
            slot.width = length;
            slot.height = frameHeight;
            slot.nalHeader = streamParams;
            slot.nalLength = packetNumber++;
            // The SDK reads this time in milliseconds of the frame clock, as the event windows are
            // (recorded files' bounds, the event video's cut and its time stamp).
            slot.ptsMillis = bufferInfo.presentationTimeUs / 1000;
            slot.timestampMicros = frameInfo.timestamp;
            slot.location.copyFrom(frameInfo.location);
            slot.speed = frameInfo.location.speed;
            slot.frameRate = framesPerSecond;
            writePosition = (writePosition + length) % buffer.length;
            bytesStored += length;
            writeIndex.set((writeIndex.get() + 1) % capacity);
            started = true;
            lock.notifyAll();
        }
        return true;
    }

    @Override
    public boolean isUVSwapped() {
        return DeviceUtil.getAssetConfig().isSwapUV();
    }

    @Override
    public void reportPerformance(EngineCallback feedback) {
        StatsCollector stats = (StatsCollector) feedback;
        stats.putInt("outputPipe.packets." + frameHeight, packetNumber);
        stats.putInt("outputPipe.packetsRefused." + frameHeight, packetsRefused);
        stats.putFloat("outputPipe.megabytes." + frameHeight, bytesStored / (1024f * 1024f));
    }
}
