/*
 * Fans each submitted camera frame out to up to two background workers: a sign/speeding processor
 * and a lane/tailgating processor, each fed through its own bounded queue. configure decides from
 * the constructor flags and the trip's ADAS parameters which workers to create, starts them and
 * keeps their queues. submitFrame counts how many frames each queue accepted or rejected, and
 * reportStats passes those counts to the workers' stats and to a DataRecorder. Until configure has
 * created a worker, calls aimed at it do nothing or return a fallback value.
 */
package dalladex.lib;

import android.content.Context;

public class AdasEngine implements StreamProcessor {

  public final boolean laneEnabled;
  public final boolean speedingEnabled;
  public final DetectionListener eventSink;

  /**
   * Queue of the lane worker; it stays null unless configure created that worker, and submitFrame
   * then skips it.
   */
  public BoundedRingQueue<RawFrame> tgFilter;
  public BoundedRingQueue<RawFrame> allSignFilter;
  public final Context context;
  /**
   * Sum of the slot counts of every queue configure created, returned by getCount; for example,
   * queues with 4 and 8 slots give 12.
   */
  public int bufferedFrames;
  /**
   * Each frame counts once per existing queue, as accepted or rejected, so accepted plus rejected
   * equals the frames submitted while that queue existed.
   */
  public int allSignAccepted;
  public int allSignRejected;
  public int tgAccepted;
  public int tgRejected;
  /**
   * Both worker threads stay null until configure creates them.
   */
  public TrafficAllSignProcess allSignThread;
  public LaneViolationThread tgThread;

  public AdasEngine(Context context, boolean speedingEnabled, boolean laneEnabled, DetectionListener eventSink) {
    this.context = context;
    this.laneEnabled = laneEnabled;
    this.speedingEnabled = speedingEnabled;
    this.eventSink = eventSink;
  }

  @Override
  public void submitFrame(RawFrame frame) {
    if (allSignFilter != null) {
      if (allSignFilter.offer(frame)) {
        allSignAccepted++;
      }
      else {
        allSignRejected++;
      }
    }
    if (tgFilter != null) {
      if (tgFilter.offer(frame)) {
        tgAccepted++;
      }
      else {
        tgRejected++;
      }
    }
  }

  @Override
  public int getCount() {
    return bufferedFrames;
  }

  @Override
  public void stop() throws InterruptedException {
    if (allSignThread != null) {
      try {
        allSignThread.interrupt();
      } catch (Exception e) {
        e.printStackTrace();
      }
      allSignThread.running = false;
      while (allSignThread.isAlive()) {
        allSignThread.interrupt();
        allSignThread.join(1000L);
      }
    }

    if (tgThread != null) {
      try {
        tgThread.interrupt();
      } catch (Exception e) {
        e.printStackTrace();
      }
      tgThread.running = false;
      tgThread.frameQueue.close();
      while (tgThread.isAlive()) {
        tgThread.interrupt();
        tgThread.join(1000L);
      }
    }
  }

  @Override
  public void setRange(int min, int max) {
    if (allSignThread != null) {
      allSignThread.sourceWidth = min;
      allSignThread.sourceHeight = max;
    }
  }

  @Override
  public void setEnabled(boolean enabled) {
      if(tgThread != null) {
          tgThread.running3 = enabled;
      }
  }

  @Override
  public void reportStats(EngineCallback engine) {
    if (allSignThread != null) {
      allSignThread.engineStats.setFramesRequired(allSignAccepted + allSignRejected);
      allSignThread.reportStats(engine);
    }

    if (tgThread != null) {
      tgThread.tgEngineStats.setFramesRequired(tgAccepted + tgRejected);
      tgThread.laneEngineStats.setFramesRequired(tgAccepted + tgRejected);
      tgThread.reportStats(engine);
    }

    DataRecorder recorder = (DataRecorder)engine;
    recorder.putInt("adasEngine.framesAddedToAllSign", allSignAccepted);
    recorder.putInt("adasEngine.framesSkippedByAllSign", allSignRejected);
    recorder.putInt("adasEngine.framesSkippedByTG", tgRejected);
    recorder.putInt("adasEngine.framesAddedToTG", tgAccepted);
  }

  @Override
  public boolean isRunning() {
    // Reflects only the sign worker, so a setup with only a lane worker reports false.
    return allSignThread != null ? allSignThread.running : false;
  }

  @Override
  public TimedRingBuffer.Placeholder getOutput() {
    // Each call builds a new inner Placeholder tied to the lane worker's distanceHistory.
    if (tgThread != null) {
      return tgThread.distanceHistory.new Placeholder();
    }
    return null;
  }

  @Override
  public void setLevel(int level) {
    if (allSignThread != null) {
      allSignThread.state = level;
    }
  }

  @Override
  public float computeRatio(long start, long traffic_id, long count) throws InterruptedException {
    // -1 means no value: there is no lane worker, or its tgActive flag is off.
    if (tgThread != null && tgThread.tgActive) {
      return tgThread.ttcTimerRenderer.getTtc(start, traffic_id, count);
    }
    return -1f;
  }

  @Override
  public void configure(StreamParam streamParam, LocationTracker locationTracker, TripDataRecorder sink) {
    ADASParameters parameters = sink.tripStartParameters.getAdasParameters();
    if (speedingEnabled && (parameters.getSpeedingViolationConfig().isEnabled() || parameters.getStopSignViolationConfig().isEnabled())) {
      allSignThread = new TrafficAllSignProcess(context, locationTracker, sink, eventSink);
      allSignThread.start();
      allSignFilter = allSignThread.frameQueue;
      bufferedFrames += allSignThread.frameQueue.slots.length;
    }

    if (speedingEnabled || laneEnabled) {
      if (parameters.getLaneDriftViolationConfig().isEnabled()
              || parameters.getTailGatingViolationConfig().isEnabled()
              || parameters.getForwardCollisionWarningViolationConfig().isEnabled()
              || parameters.getLaneDepartureViolationConfig().isEnabled()) {
        tgThread = new LaneViolationThread(context, locationTracker, streamParam,
                allSignThread, sink);
        tgThread.start();
        tgFilter = tgThread.frameQueue;
        bufferedFrames += tgFilter.slots.length;
      }
    }
  }

}
