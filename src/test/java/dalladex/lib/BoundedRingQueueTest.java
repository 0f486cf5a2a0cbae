package dalladex.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The frame queues between camera and engines stay within their capacity. */
public class BoundedRingQueueTest {
    @Test
    public void fullQueueRefusesAndKeepsOrderAcrossTheWrap() throws Exception {
        BoundedRingQueue<String> queue = new BoundedRingQueue<>(3, false);
        assertTrue(queue.offer("a"));
        assertTrue(queue.offer("b"));
        assertTrue(queue.offer("c"));
        assertFalse(queue.offer("d"));
        assertEquals(3, queue.getSize());

        assertSame("a", queue.take());
        queue.removeHead();
        assertTrue(queue.offer("e"));
        assertSame("b", queue.take());
        queue.removeHead();
        assertSame("c", queue.take());
        queue.removeHead();
        assertSame("e", queue.take());
        queue.removeHead();
        assertEquals(0, queue.getSize());
    }

    @Test
    public void dropOldestKeepsTheHeldHeadAndTheNewest() throws Exception {
        BoundedRingQueue<String> queue = new BoundedRingQueue<>(3, true);
        queue.offer("held");
        queue.offer("old");
        queue.offer("mid");
        assertSame("held", queue.take());
        assertTrue(queue.offer("new"));
        assertEquals(3, queue.getSize());
        queue.removeHead();
        assertSame("mid", queue.take());
        queue.removeHead();
        assertSame("new", queue.take());
    }

    @Test
    public void closeWakesAWaitingTake() throws Exception {
        BoundedRingQueue<String> queue = new BoundedRingQueue<>(2, false);
        String[] taken = {"unset"};
        Thread consumer = new Thread(() -> {
            try {
                taken[0] = queue.take();
            } catch (InterruptedException ignored) {
            }
        });
        consumer.start();
        Thread.sleep(100);
        queue.close();
        consumer.join(2000);
        assertNull(taken[0]);
        assertFalse(queue.offer("late"));
    }
}
