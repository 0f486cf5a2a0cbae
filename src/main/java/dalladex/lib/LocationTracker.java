/*
 * Collects location fixes from Android callbacks (onLocationChanged) and from externally supplied
 * readings (onRemoteLocation). It checks them, keeps a 10-slot ring of speed samples and a history
 * of up to 30 recycled LMLocation objects, and passes a copy of each new location to listeners.
 * All mutation runs on a private handler thread under lock, and readers such as getCurrentSpeed
 * and estimateAcceleration take the same lock. A recent external non-GPS reading blocks Android
 * fixes for 8 s, while a recent external speed overrides the Android fix's speed. waitForLocation
 * sleeps on lock until a newer location is stored and notifyAll is called.
 */
package dalladex.lib;

import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.HandlerThread;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;

public class LocationTracker implements Marker6, ResultCallback {

  public final Object lock = new Object();

  public final Context context;
  public List<LMLocationListener> listeners;
  public boolean usingGpsFix;
  public volatile boolean fixStale;
  public long lastFixTime;
  public long lastSensorTime;
  /**
   * Oldest entry first; obtainLocation recycles the head once 30 entries exist, so the list never
   * grows past 30.
   */
  public final LinkedList<LMLocation> locationHistory;
  public final DrivingDetector locationFilter;
  /**
   * Ring buffer: sampleIndex is the next slot to write and the newest sample sits at (sampleIndex
   * - 1 + 10) % 10. Unwritten slots hold 0 with timestamp 0.
   */
  public float[] speedSamples = new float[10]; // Store all speed
  public long[] speedSampleTimes = new long[10]; // and when they received
  public int sampleIndex = 0;
  public int numSpeedInstants;
  /**
   * Index is dataMode - 1 for modes 1 to 4.
   */
  public int[] dataModeCounts = new int[4];
  public int instanceCounter;
  public float lastSpeed = -1f;
  public final Handler handler;
  public Releasable locationReceiver;

  /**
   * speedSource of the latest external reading; the value 1 makes isSensorMode true.
   */
  public volatile int locationMode;

  public LocationTracker(Context context) {
    this.context = context;
    listeners = new ArrayList<>();
    usingGpsFix = true;
    fixStale = true;
    locationHistory = new LinkedList<>();
    locationFilter = new DrivingDetector();

      HandlerThread thread = NamedThreadFactory.getInstance().createHandlerThread("LocationTracker");

    thread.start();
    handler = new Handler(thread.getLooper());

    // The receiver is created on the handler thread, so locationReceiver is null until that task
    // runs; shutdown posts its close to the same queue, which keeps close after creation.
    handler.post(() -> createLocationReceiver(context));
  }

  private void createLocationReceiver(Context context) {
    boolean useGMS = false;

    // Any Throwable from the Play services check, not just a non-SUCCESS code, falls back to the
    // platform location receiver.
    try {
      int result = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable (context);
      useGMS = (result == ConnectionResult.SUCCESS); // GMS OK
    } catch (Throwable e) {
      e.printStackTrace();
    }

    if (useGMS) {
      AppLogger.getLogger(context).log("LocationReceiverCreator", "createLocationReceiver", "Using com.google.android.gms.location.LocationServices for Location", 3);
      locationReceiver = new FusedLocationReceiver(context, this);
    } else { // Play services are not available!!!
      AppLogger.getLogger(context).log("LocationReceiverCreator", "createLocationReceiver", "Using android.location.LocationProvider for Location, Since GooglePlay services are not found!", 3);
      locationReceiver = new DirectLocationReceiver(context, this);
    }
  }

  /**
   * Listener changes are posted rather than applied directly, so they take effect after tasks
   * already queued, including pending dispatches.
   */
  public void removeListener(LMLocationListener listener) {
    handler.post(() -> {
      synchronized (lock) {
        listeners.remove(listener);
      }
    });
  }

  public void onLocationChanged(Location location) {
    if (!isLocationValid(location.getLatitude(), location.getLongitude(), location.getBearing(), location.getSpeed(), location.getAccuracy())) {
      return;
    }

    // An Android fix counts as the location source only if no external non-GPS reading came in
    // within the last 8 s, and as a speed source only if no external reading came in within 8 s.
    long timeSinceLastSensor = DeviceUtil.getElapsedMillis() - lastSensorTime;
    usingGpsFix = timeSinceLastSensor > 8000L;

    fixStale = DeviceUtil.getElapsedMillis() - lastFixTime > 8000;

    if (fixStale || usingGpsFix) {
      // processLocation runs on the handler thread.
      handler.post(() -> ((Runnable) () -> processLocation(location)).run());
    }
  }

    /**
     * Returns Float.MAX_VALUE when the newest sample is 10 s or older, or dated in the future.
     * Only the first min(numSpeedInstants, 10) slots are scanned, so unwritten slots are skipped
     * before the ring wraps; for samples 12.0, 9.5 and 11.0 the result is 9.5.
     */
    public float getMinSpeed() {
        synchronized (lock) {
            long now = DeviceUtil.getElapsedMillis();
            int maxIndex = (sampleIndex - 1 + speedSamples.length) % speedSamples.length;
            long age = (now - speedSampleTimes[maxIndex]) / 1000L;

            if (age >= 10L || age < 0L) {
                return Float.MAX_VALUE;
            } else {
                float min = Float.MAX_VALUE;
                boolean found = false;

                for (int i = 0; i < Math.min(numSpeedInstants, speedSamples.length); ++i) {
                    float speed = speedSamples[i];
                    if (speed >= 0.0F && speed < min) {
                        min = speed;
                        found = true;
                    }
                }

                if (!found) {
                    min = -1.0F;
                    return min;
                } else {
                    return min;
                }
            }
        }
    }

  public void addListener(LMLocationListener listener) {
    handler.post(() -> {
      synchronized (lock) {
        listeners.add(listener);
      }
    });
  }

  private void processLocation(Location location) {
    synchronized (lock) {
      // The Android speed enters the ring only while external readings are stale, so the two
      // sources do not mix within the 8 s window.
      if (fixStale && location.hasSpeed()) {
        float speed = location.getSpeed();
          long eventElapsedMillis = location.getElapsedRealtimeNanos() / 1000000L;
          long eventTimestamp = DeviceUtil.startTimeMillis + (eventElapsedMillis - DeviceUtil.startElapsedRealtime);
        addSpeedSample(speed, eventTimestamp);
      }

      // This return can happen only when fixStale is true, so the speed above is still recorded
      // but no location is stored.
      if (!usingGpsFix) {
        return;
      }

      LMLocation lmLocation = obtainLocation();
      lmLocation.copyFrom(location, 0);

      // Assign monotonically increasing counter
      lmLocation.instanceNum = ++instanceCounter;

      // An external speed younger than 3 s replaces the fix's own speed; otherwise the feed is
      // marked stale for later calls.
      boolean sensor_stale = fixStale || DeviceUtil.getElapsedMillis() - lastFixTime >= 3000L;

      if (sensor_stale) { // Consider Sensor speed as stale
        fixStale = true;
      }
      else {
        lmLocation.speed = lastSpeed;
        lmLocation.hasSpeed = true;
      }

      // Order matters: the filter sees the entry first, then it becomes the newest history entry,
      // and then listeners and waiters in waitForLocation are told.
      locationFilter.onLocation(lmLocation);
      locationHistory.addLast(lmLocation);
      dispatchLocation(lmLocation);
      lock.notifyAll();
    }
  }

  public final LMLocation getLastLocation() {
    return locationHistory.peekLast();
  }

  /**
   * All 10 slots are scanned; unwritten slots hold 0 and can't beat a positive speed. Returns -1
   * when the newest sample is 10 s or older.
   */
  public float getMaxSpeed() {
    synchronized (lock) {
      long now = DeviceUtil.getElapsedMillis();

        int maxIndex = (sampleIndex - 1 + speedSamples.length) % speedSamples.length;
        long age = (now - speedSampleTimes[maxIndex]) / 1000L;

        if (age >= 10L || age < 0L) {
                return -1.0F;
            } else {
                float maxSpeed = -1.0F;

                for (int i = 0; i < speedSamples.length; ++i) {
                    if (speedSamples[i] > maxSpeed) {
                        maxSpeed = speedSamples[i];
                    }
                }

                return maxSpeed;
            }

        }
    }

    public boolean hasFreshFix() {
        return !fixStale;
    }

    public boolean isSensorMode() {
        return locationMode == 1;
    }

    private static final int kHistorySize = 30;

    /**
     * A recycled object keeps its old field values until the caller overwrites them.
     */
    public final LMLocation obtainLocation() {
    if (locationHistory.size() < kHistorySize) {
      return new LMLocation();
    }
    return locationHistory.removeFirst();
  }

  /**
   * Every check runs, and one failed check makes the point invalid and logs all values at level 2.
   * onRemoteLocation passes accuracy 0, so the accuracy limit never rejects external readings.
   */
  public final boolean isLocationValid(double latitude, double longitude, double bearing, float speed, double accuracy) {
    boolean isValid = accuracy < 200.0d;
    isValid &= !Float.isNaN(speed);
    isValid &= speed < 1000.0f;
    isValid &= latitude <= 90.0d && latitude >= -90.0d;
    isValid &= longitude <= 180.0d && longitude >= -180.0d;
    isValid &= bearing <= 360.0d && bearing >= 0.0d;
    if (!isValid) {
      AppLogger.getLogger(context).log("LocationTracker", "isLocationPointValid", "longitude=" + longitude + ", latitude=" + latitude + ", speed=" + speed + ", bearing=" + bearing + ", accuracy=" + accuracy, 2);
    }

    return isValid;
  }

  public void onRemoteLocation(final byte dataMode, final double latitude, final double longitude, final double bearing, final float speed, float speedAccuracy, final int speedSource) {
      handler.post(() -> {
          synchronized (lock) {
              // Check if location points are valid
              if (!isLocationValid(latitude, longitude, bearing, speed, 0d)) {
                  return;
              }
              // data is valid, now save/use it

              storeLocation(dataMode, latitude, longitude, bearing, speed, speedSource);
          }
      });
  }

  /**
   * Runs under lock when called from onRemoteLocation; its notifyAll needs the caller to hold
   * lock. Every valid reading refreshes lastSpeed, lastFixTime and the speed ring, but only modes
   * other than 2 and 4 also store a position.
   */
  public final void storeLocation(final byte dataMode, final double latitude, final double longitude, final double bearing, final float speed, final int speedSource) {

      long now = DeviceUtil.getElapsedMillis();
      this.locationMode = speedSource;
      fixStale = false; // irespective of location data source we have received data recently

      // Modes 2 and 4 leave the position to Android fixes; any other mode marks the external feed
      // as the position source and sets lastSensorTime.
      if ((dataMode == 2) || (dataMode == 4)) {
          usingGpsFix = true;
      } else {
          usingGpsFix = false;
      }

      // Collect statistics
      if (dataMode > 0 && dataMode < 5) {
          dataModeCounts[dataMode-1]++;
      }

      addSpeedSample(speed, now);
      lastSpeed = speed;
      lastFixTime = now;

      if (!usingGpsFix) {
          lastSensorTime = now;
          LMLocation lmLocation = obtainLocation();

          lmLocation.latitude = (float)latitude;
          lmLocation.longitude = (float)longitude;
          lmLocation.speed = speed;
          lmLocation.bearing = (float)bearing;
          // -1 altitude and accuracy mark values the external reading does not supply.
          lmLocation.altitude = -1.0d;
          lmLocation.accuracy = -1.0F;
          lmLocation.hasSpeed = true;
          lmLocation.isExternal = true;
          lmLocation.timestamp = now;
          lmLocation.speedSource = speedSource;

          // Assign monotonically increasing counter
          lmLocation.instanceNum = ++instanceCounter;

          locationFilter.onLocation(lmLocation);

          locationHistory.addLast(lmLocation);

          dispatchLocation(lmLocation);
          lock.notifyAll();
    }
  }

    /**
     * Negative speeds are dropped. numSpeedInstants keeps counting past 10 while the index wraps,
     * e.g. writing slot 9 moves sampleIndex to 0.
     */
    public final void addSpeedSample(float speed, long eventTimestamp) {
        if (speed >= 0.0F) {
            ++numSpeedInstants;
            speedSamples[sampleIndex] = speed;
            speedSampleTimes[sampleIndex] = eventTimestamp;
            sampleIndex = (sampleIndex + 1) % speedSamples.length; // Next empty index
        }
    }

    /**
     * Waits for a history entry stamped at or after the call's start; null if none arrives before
     * tiemout. The remaining time is recomputed on every wake-up, so a 500 ms timeout woken after
     * 200 ms waits 300 ms more.
     */
    public LMLocation waitForLocation(LMLocation target, long tiemout) throws InterruptedException {
        long start = DeviceUtil.getElapsedMillis();
        synchronized (lock) {
            LMLocation location = getLastLocation();

            for (; (location == null) || (location.timestamp < start); location = getLastLocation()) {
                long waitMs = tiemout - (DeviceUtil.getElapsedMillis() - start);
                if (waitMs <= 0L) {
                    break;
                }
                lock.wait(waitMs);
            }

            if (location != null && location.timestamp >= start) {
                target.copyFrom(location);
                return target;
            } else {
                return null;
            }
        }
    }

  /**
   * When there is no history or its newest entry is 8 s or older, only speed is filled, from
   * getCurrentSpeed, which may be -1; otherwise the whole newest entry is copied.
   */
  public LMLocation fillLastLocation(LMLocation location) {
    if (location == null) {
      return null;
    }
    synchronized (lock) {
      LMLocation lastLoc = getLastLocation();
      if ((lastLoc == null) || (DeviceUtil.getElapsedMillis() - lastLoc.timestamp >= 8000)) {
        location.speed = getCurrentSpeed();
      }
      else {
        location.copyFrom(getLastLocation());
      }
    }
    return location;
  }

  /**
   * One copy is shared by all listeners, and each callback is posted, so it runs after the current
   * handler task. The listeners list is read without taking lock here, so callers hold lock.
   */
  public final void dispatchLocation(final LMLocation location) {
    LMLocation copy = new LMLocation(location);
    for (final LMLocationListener l : listeners) {
        handler.post(() -> {
            l.onLocation(copy);
        });
    }
  }

  @Override
  public void reportStats(EngineCallback engine) {
    DataRecorder recorder = (DataRecorder) engine;

    recorder.putInt("location.statistics.numOfSpeedInstants", numSpeedInstants);
    recorder.putInt("location.statistics.dataMode.1", dataModeCounts[0]);
    recorder.putInt("location.statistics.dataMode.2", dataModeCounts[1]);
    recorder.putInt("location.statistics.dataMode.3", dataModeCounts[2]);
    recorder.putInt("location.statistics.dataMode.4", dataModeCounts[3]);
  }

  /**
   * Returns (false, 0, 0) when indexOf does not find start. Otherwise it takes the minimum speed
   * over start and every later entry that has a speed; with none, minSpeed stays Float.MAX_VALUE
   * and count is 0.
   */
  public MinimumSpeedSinceResult getStatsSince(LMLocation start) {
    synchronized (lock) {
      int index = locationHistory.indexOf(start);
      if (index == -1) {
        return new MinimumSpeedSinceResult(false, 0f, 0);
      }
      ListIterator<LMLocation> iter = locationHistory.listIterator(index);
      float minSpeed = Float.MAX_VALUE;
      int count = 0;
      while (iter.hasNext()) {
        LMLocation loc = iter.next();
        if (!loc.hasSpeed) {
          continue;
        }
        count += 1;
        minSpeed = Math.min(loc.speed, minSpeed);
      }
      return new MinimumSpeedSinceResult(true, minSpeed, count);
    }
  }

  /** The latest speed samples, newest first, for a speeding event. */
  public String getLastSpeedInstances() {
    return speedHistoryToString();
  }

  public String speedHistoryToString() {
    synchronized (lock) {
      float[] speedHistory = new float[speedSamples.length];
      for (int i = 0; i < speedHistory.length; i += 1) {
        // Newest first: with sampleIndex 3 the order is slots 2, 1, 0, 9, 8 and on to 3; unwritten
        // slots show as 0.0.
        int historyIndex = (sampleIndex - 1 - i + speedSamples.length) % speedSamples.length;
        speedHistory[i] = speedSamples[historyIndex];
      }
      return Arrays.toString(speedHistory);
    }
  }

    /**
     * Returns the newest sample if it is under 10 s old, else -1.
     */
    public float getCurrentSpeed() {
        synchronized (lock) {
            int maxIndex = (sampleIndex - 1 + speedSamples.length) % speedSamples.length;
            long age = (DeviceUtil.getElapsedMillis() - speedSampleTimes[maxIndex]) / 1000L;
            return age < 10L ? speedSamples[maxIndex] : -1.0F;
        }
    }

    /**
     * Uses a window of negativeSeconds + 3 seconds and needs at least half that many samples
     * (rounded down) inside it. resultInterval[0] gets the signed time in whole seconds from the
     * minimum sample to the maximum one, negative when the maximum came first. The return value is
     * (max - min) / |interval|, or 0.1 when the interval or difference is 0. For negativeSeconds
     * 5: window 8, 4 samples needed; a minimum of 14 at 3 s and a maximum of 20 at 6 s give
     * interval 3 and return 2.0.
     */
    public float estimateAcceleration(int negativeSeconds, int[] resultInterval, float minSpeed) {
        synchronized (lock) {
            long now = DeviceUtil.getElapsedMillis();
            int windowSeconds = negativeSeconds + 3;
            int minSamplesNeeded = windowSeconds >> 1;

            int maxIndex = (sampleIndex - 1 + speedSamples.length) % speedSamples.length;
            int age = (int) ((now - speedSampleTimes[maxIndex]) / 1000L);

            if (age < 10 && age >= 0) {
                int maxSpeedIdx = -1;
                int minSpeedIdx = -1;
                float maxSpeed = Float.MIN_VALUE;
                float minSpeedValue = Float.MAX_VALUE;
                int flags = 0;
                int validSamples = 0;

                for (int i = 0; i < speedSamples.length; ++i) {
                    int sampleAge = (int) ((now - speedSampleTimes[i]) / 1000L);

                    // Slots never written have timestamp 0, so their age falls outside any window.
                    if (sampleAge <= windowSeconds) {
                        float currentSpeed = speedSamples[i];

                        // Skip invalid samples (negative speeds)
                        if (currentSpeed >= 0.0F) {
                            ++validSamples;

                            if (currentSpeed > maxSpeed) {
                                flags |= 1;
                                maxSpeedIdx = i;
                                maxSpeed = currentSpeed;
                            }

                            if (currentSpeed < minSpeedValue) {
                                flags |= 2;
                                minSpeedIdx = i;
                                minSpeedValue = currentSpeed;
                            }
                        }
                    }
                }

                if (flags == 3 && validSamples >= minSamplesNeeded) {
                    resultInterval[0] = (int)((speedSampleTimes[maxSpeedIdx] - speedSampleTimes[minSpeedIdx]) / 1000L);

                    if (Math.abs(resultInterval[0]) > windowSeconds || Math.abs(resultInterval[0]) < 0) { //cutoff time in sec(s)
                        return -1.0F;
                    } else if (maxSpeed > minSpeed) {
                        float acceleration = maxSpeed - minSpeedValue;
                        return resultInterval[0] != 0 && acceleration != 0.0F ? acceleration / (float)Math.abs(resultInterval[0]) : 0.1F;
                    } else {
                        return -1.0F;
                    }
                } else {
                    return -1.0F;
                }
            }
            else {
                return -1.0F;
            }
        }
    }

    /**
     * quitSafely still runs messages already queued, so the posted close runs before the looper
     * ends; the join then waits for the handler thread to finish.
     */
    public void shutdown() throws InterruptedException {
        handler.post(() -> locationReceiver.close());
        handler.getLooper().quitSafely();
        handler.getLooper().getThread().join();
    }
}
