/*
 * Turns three-axis sensor samples into pitch, roll and, for a short window, yaw in degrees, and
 * tracks how level the device has been. onSensorChanged can swap and scale the axes using the
 * shared DeviceProfile. It then fills sensorValues and copies pitch and roll every 50 ticks into
 * 12-slot histories that hasEnoughStableSamples checks. In mode 2 it counts good and bad samples;
 * in mode 0 it pushes all nine values into a 50-slot FloatRingBuffer and wakes waiters. running,
 * stable, lastResetTick and lastMoveTick are only read here, apart from the tick wrap reset, so
 * they are set from outside.
 */
package dalladex.lib;

import android.hardware.SensorManager;

public class OrientationTracker {

  public FloatRingBuffer sampleBuffer = null;
  public int sampleCount = 0;

  public float[] rotationMatrix = new float[9];
  public float[] inclinationMatrix = new float[9];
  public float[] orientation = new float[3];
  public float[] geomagnetic = new float[3];
  public byte[] statusBytes = null;

  /**
   * Indices 6 to 8 hold yaw, doubled pitch and roll in radians; onSensorChanged refreshes them
   * only while not stable or more than 100 ticks after lastMoveTick.
   */
  public float[] sensorValues = new float[9];
  /*
   * 0 -x
   * 1 -y
   * 2 -z
   * 3 yaw
   * 4 pitch
   * 5 roll
   * */
  public float[] pitchHistory = new float[12];
  public float[] rollHistory = new float[12];
  public int historyIndex = 0;

  public int tickCount = 0;
  public int lastResetTick = 0;
  public int lastMoveTick = 0;

  public int mode = 0;

  public boolean running = false;
  public boolean stable = false;
  public boolean wasStable = false;
  public boolean gyroscopeAvailable = false;
  public boolean magnetometerAvailable = false;

  public int goodCount = 0;
  public int badCount = 0;
  /** Time of the last accelerometer sample; the gyroscope and magnetometer readings are stamped with it (SensorReceiver). */
  public long sampleTime, gyroSampleTime, magSampleTime;


  /**
   * History slots start at -1 so unfilled ones read as unstable: computeDeviation(-1, -1) gives 89
   * and 2, so 91000/360 = 252, above the 130 limit. statusBytes is always null at this point, so
   * it becomes 40 bytes each set to 2.
   */
  public OrientationTracker(DallaDex serviceParams, int mode) {
    sampleBuffer = null;
    sampleCount = 0;
    for (int i = 0; i < 12; i++) {
      pitchHistory[i] = -1;
      rollHistory[i] = -1;
    }
    this.mode = mode;
    if(mode == 0) {
      sampleBuffer = new FloatRingBuffer(50);
    }
    if (statusBytes == null) {
      statusBytes = new byte[40];
    }
    for (int i = 0; i < statusBytes.length; i++) {
      statusBytes[i] = 2;
    }
  }

  public FloatRingBuffer getSampleBuffer() {
    return sampleBuffer;
  }

  public boolean isRunning() {
    return running;
  }

  /**
   * Shifts roll by 90 and folds results above 180 down by 360, doubles pitch, and maps the summed
   * magnitudes to a 0-1000 style score with integer division. Example: pitch 10, roll 0 gives x =
   * 90 and yy = 20, so 110000/360 = 305; pitch 0, roll -90 gives 0.
   */
  public final int computeDeviation(float y, float z) {
    int x = Math.round(z) + 90;
    if (x > 180) {
      x -= 180;
      x -= 180;
    }
    int yy = Math.round(y * 2.0F);
    return Math.round((Math.abs(x) + Math.abs(yy)) * 1000 / 360);
  }

  /**
   * Compares a count out of 12 history slots, not a percentage, with percent_req. So a request of
   * 9 needs at least 9 of the last 12 recorded samples to score below 130.
   */
  public boolean hasEnoughStableSamples(int percent_req) {
    int p = 0;
    for (int i = 0; i < 12; i++) {
      if(computeDeviation(pitchHistory[i], rollHistory[i]) < 130) ++p;
    }
    if(p >= percent_req) return true;
    return false;
  }

  public void onSensorChanged(float[] magneticFieldValues, long timestampNanos, boolean useDownSampling) {
    sampleCount++;
    sampleTime = timestampNanos;

    sensorValues[0] = magneticFieldValues[0];
    sensorValues[1] = magneticFieldValues[1];
    sensorValues[2] = magneticFieldValues[2];

    // When down-sampling is used the raw values pass through unchanged; otherwise the profile is
    // re-read under the Clock.class lock before each use.
    if (!useDownSampling) {

      DeviceProfile config;
      synchronized (Clock.class) {
        config = Clock.assetConfig;
      }
      if (config.shouldSwapAccXYValues()) {
        sensorValues[0] = magneticFieldValues[1];
        sensorValues[1] = magneticFieldValues[0];
      }

      synchronized (Clock.class) {
        config = Clock.assetConfig;
      }
      if (config.shouldScaleAccValues()) {
        synchronized (Clock.class) {
          config = Clock.assetConfig;
        }
        int[] accScales = config.getAccSensorAxisScaling();
        sensorValues[0] *= accScales[0];
        sensorValues[1] *= accScales[1];
        sensorValues[2] *= accScales[2];
      }
    }

    tickCount++;

    // Resets all three tick markers together just before overflow, so the tick differences used
    // below stay small and non-negative.
    if (tickCount == Integer.MAX_VALUE - 1) {
      tickCount = 0;
      lastMoveTick = 0;
      lastResetTick = 0;
    }

    sensorValues[3] = 0F;

    float sq = (float) Math.sqrt(sensorValues[0] * sensorValues[0] + sensorValues[2] * sensorValues[2]);
    // yPitch bounces between +- 90
    double yPitch = Math.atan2(-sensorValues[1], sq);
    // zRoll bounces between +- 180
    double zRoll = Math.atan2(-sensorValues[0], sensorValues[2]);

    sensorValues[4] = (float) Math.round(Math.toDegrees(yPitch));
    sensorValues[5] = (float) Math.round(Math.toDegrees(zRoll));

    // Yaw is computed only while running and within 100 ticks of lastResetTick; at other times
    // index 3 stays 0 from the line above.
    int r = Math.abs(tickCount - lastResetTick);
    if (running && r < 100) {
      SensorManager.getRotationMatrix(rotationMatrix, inclinationMatrix, new float[]{sensorValues[0], sensorValues[1], sensorValues[2]}, geomagnetic);
      SensorManager.getOrientation(rotationMatrix, orientation);
      sensorValues[3] = (float) Math.round(Math.toDegrees(orientation[0]));
    }

    // isStable reports wasStable, which copies stable but is forced to false whenever the radian
    // values are refreshed below.
    wasStable = stable;

    int p = Math.abs(tickCount - lastMoveTick);
    if (!stable || p > 100) {
      sensorValues[6] = (float) Math.toRadians(sensorValues[3]);
      sensorValues[7] = (float) Math.toRadians(sensorValues[4] * 2);
      sensorValues[8] = (float) Math.toRadians(sensorValues[5]);
      wasStable = false;
    }

    // Every 50th tick overwrites the oldest of the 12 history slots, so the history covers the
    // last 600 ticks.
    if (tickCount % 50 == 0) {
      pitchHistory[historyIndex] = sensorValues[4];
      rollHistory[historyIndex] = sensorValues[5];
      historyIndex = (historyIndex + 1) % 12;
    }

    if(mode == 2) {
      int deviation = computeDeviation(sensorValues[4], sensorValues[5]);
      // The limit of 80 is stricter than the 130 used by hasEnoughStableSamples.
      boolean todayIsGood = deviation < 80;
      if (todayIsGood) {
        goodCount++;
      } else {
        badCount++;
      }
    }


    if(this.mode == 0) {
      final FloatRingBuffer fRB = sampleBuffer;
      if (fRB == null) return;
      // compareAndSet(50, 50) succeeds only when count is exactly 50, so a full buffer drops the
      // new sample instead of overwriting; the consumer must lower count to make room.
      if (fRB.count.compareAndSet(50, 50)) return;
      for (int i=0; i<9; i++) {
        fRB.samples[fRB.head][i] = sensorValues[i];
      }
      fRB.timestamps[fRB.head] = timestampNanos;
      fRB.head = (fRB.head + 1) % 50;
      fRB.count.incrementAndGet();
      // Waiters are woken only after the slot, timestamp, head and count are all updated.
      synchronized(fRB.lock) {
        fRB.lock.notifyAll();
      }
    }
  }

  public boolean isStable() {
    return wasStable;
  }

  /**
   * Writes 0 and 100 into the first two slots of the caller's array; the array needs at least two
   * entries.
   */
  public void setDefaultValues(float[] progress) {
    progress[0] = 0F;
    progress[1] = 100F;
  }
}
