/*
 * Holds the last float value with its elapsed-time update stamp; isStale turns true after 10
 * seconds without an update.
 */
package dalladex.lib;

import java.util.concurrent.atomic.AtomicLong;

public class ThrottledValue {
  public float lastValue;

  public final AtomicLong lastUpdateMillis = new AtomicLong(0);

  public final MotionSample2 history = new MotionSample2();

  public final boolean isStale() {
    long age = DeviceUtil.getElapsedMillis() - lastUpdateMillis.get();
    return age > 10000L;
  }
}
