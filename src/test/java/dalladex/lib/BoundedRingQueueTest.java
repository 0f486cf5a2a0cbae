package dalladex.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The frame queues between camera, encoder and engines: bounds, overflow policy, frame references. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BoundedRingQueueTest {

    /** A pooled frame that counts the references held on it. */
    static final class Frame implements Seekable {
        int held;
        public long getPosition() { return ++held; }
        public boolean seekTo(long handle) { held--; return held == 0; }
    }

    @Test
    public void fullQueueRefusesNewFramesOrDropsTheOldest() throws Exception {
        Frame a = new Frame(), b = new Frame(), c = new Frame();

        BoundedRingQueue<Frame> refusing = new BoundedRingQueue<>(2, false);
        assertTrue(refusing.offer(a));
        assertTrue(refusing.offer(b));
        assertTrue(refusing.isFull());
        assertFalse(refusing.offer(c));
        assertEquals(0, c.held);
        assertSame(a, refusing.take());
        refusing.removeHead();
        assertEquals(0, a.held);
        assertSame(b, refusing.peek());

        BoundedRingQueue<Frame> dropping = new BoundedRingQueue<>(2, true);
        dropping.offer(a);
        dropping.offer(b);
        assertTrue(dropping.offer(c));
        assertEquals(2, dropping.getSize());
        assertEquals(0, a.held);
        assertSame(b, dropping.take());

        dropping.close();
        assertEquals(1, b.held);   // still held by the refusing queue
        assertEquals(0, c.held);
        assertNull(dropping.take());
        assertFalse(dropping.offer(a));
    }
}
