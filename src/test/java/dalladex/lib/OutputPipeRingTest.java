package dalladex.lib;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.media.MediaCodec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * The DVR ring's bounds (OutputPipe): a packet wraps around the end of the byte ring, one larger
 * than the ring is refused, and the slot index wraps at the ring's capacity.
 */
@RunWith(RobolectricTestRunner.class)
public class OutputPipeRingTest {
    @Test
    public void packetsWrapAroundTheRingAndOversizedOnesAreRefused() {
        // 80 bps at 10 fps: one byte per frame, so the byte ring holds capacity bytes.
        OutputPipe ring = new OutputPipe(RuntimeEnvironment.getApplication(), 80, 0, 10);
        int size = ring.buffer.length;
        assertEquals(ring.capacity, size);

        // One byte more than the ring is refused and counted.
        assertFalse(ring.handleFrame(packet(size + 1, (byte) 9), new FrameInfo(), info(size + 1), (byte) 5));
        assertEquals(1, ring.packetsRefused);

        // The first packet leaves 80 bytes before the end; the 200-byte packet puts 80 there and
        // wraps its other 120 into offsets 0-119.
        int first = size - 80;
        assertTrue(ring.handleFrame(packet(first, (byte) 1), new FrameInfo(), info(first), (byte) 5));
        assertTrue(ring.handleFrame(packet(200, (byte) 2), new FrameInfo(), info(200), (byte) 1));
        // layer holds the packet's start offset, width its length, and nalLength the last
        // handleFrame argument.
        NalUnitInfo wrapped = ring.getSlot(1);
        assertEquals(first, wrapped.layer);
        assertEquals(200, wrapped.width);
        assertEquals(1, wrapped.nalLength);
        byte[] twos = new byte[80];
        Arrays.fill(twos, (byte) 2);
        assertArrayEquals(twos, Arrays.copyOfRange(ring.buffer, first, size));
        assertEquals(2, ring.buffer[119]);
        // Offset 120 still holds the first packet's bytes.
        assertEquals(1, ring.buffer[120]);

        // Slots 2 to capacity - 1 fill the ring; after capacity stored packets the write index
        // wraps to 0. The refused packet is not counted.
        for (int i = 2; i < ring.capacity; i++) {
            assertTrue(ring.handleFrame(packet(1, (byte) 3), new FrameInfo(), info(1), (byte) 1));
        }
        assertEquals(0, ring.writeIndex.get());
        assertEquals(ring.capacity, ring.packetNumber);
    }

    private static ByteBuffer packet(int length, byte value) {
        byte[] bytes = new byte[length];
        Arrays.fill(bytes, value);
        return ByteBuffer.wrap(bytes);
    }

    private static MediaCodec.BufferInfo info(int length) {
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        info.set(0, length, 0, 0);
        return info;
    }
}
