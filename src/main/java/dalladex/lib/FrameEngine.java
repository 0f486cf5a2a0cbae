/*
 * Runs a subclass's native processing on a named thread fed by a bounded queue; the constructor
 * creates that thread but does not start it. Producers call addFrame, and the thread runs
 * runWithRetries, which launches runLoop to initialise the native side and drain the queue, then
 * on every exit cleans up and relaunches after a one-second pause. Three failures inside a
 * 30-second window end the engine with an EngineTerminated event, while stop ends it with no
 * event. Counters and a queue-depth histogram are published through reportStats.
 */
package dalladex.lib;

import android.content.Context;
import android.util.Log;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class FrameEngine<T extends Seekable> implements ResultCallback {
    public volatile boolean running;
    public volatile boolean stopRequested;
    public Context context;
    public TripDataRecorder tripConfig;
    public Thread thread;
    public BoundedRingQueue<T> frameQueue;
    public int launchCount = 0;
    public int framesAdded;
    public int framesUnableToAdd;
    public int framesProcessed;
    public int failCount = 0;
    public long windowStart = DeviceUtil.getElapsedMillis();
    public final int[] unconsumedHistogram = new int[10];
    public DallaDex host;
    public final ADASParameters tripInfo;
    public EnginePerformanceStats stats;

    /**
     * createQueue, getModelName and getEngineName run inside this constructor, before any subclass
     * field initialisers, so their implementations must not depend on subclass state.
     */
    public FrameEngine(DallaDex host, TripDataRecorder tripConfig
    ) {
        this.host = host;
        this.context = host.getContext();
        this.tripConfig = tripConfig;
        this.tripInfo = tripConfig.getAdasParameters();
        this.frameQueue = createQueue();
        this.running = true;
        this.stats = new EnginePerformanceStats();
        this.stats.tripId = tripConfig.getTripId();
        this.stats.engineName = getModelName();
        this.thread = NamedThreadFactory.getInstance().createNamedThread(this::maybeRunForever, getEngineName());
    }

    public final void maybeRunForever() {
        try {
            runWithRetries();
        } catch (final InterruptedException e) {
            e.printStackTrace();
        }
    }

    public final void runWithRetries() throws InterruptedException {
        while (this.running) {
            // Example: with windowStart at t=0, failures at 10, 20 and 25 s push failCount to 3
            // and this check breaks on the next pass; a failure at 40 s would instead restart the
            // window and count as 1.
            if (this.failCount >= 3) {
                break;
            }
            try {
                runLoop();
            } catch (Exception | nativeException exp) {
                // Interruption is rethrown so the loop exits through maybeRunForever; the finally
                // block still runs onAfterRun and destroyNative first.
                if (exp instanceof InterruptedException) {
                    throw new InterruptedException();
                }
                exp.printStackTrace();
                final long endTime = DeviceUtil.getElapsedMillis();
                // The failure count starts over once 30 seconds have passed since the last reset
                if (endTime - this.windowStart > 1000 * 30) {
                    this.windowStart = DeviceUtil.getElapsedMillis();
                    this.failCount = 0;
                }
                this.failCount++;
                reportCrash(exp);
                this.frameQueue.clear();
            } finally {
                // Runs after every launch, clean or failed, so each initNative is paired with a
                // destroyNative.
                onAfterRun();
                destroyQuietly();
            }
            // A normal return from runLoop, after stopRequested is set, also lands here and
            // relaunches while running is true.
            Thread.sleep(1000);
        }
        // running is still true only when the failure limit broke the loop; after stop it is
        // already false and no termination event is sent.
        if (this.running) {
            this.running = false;
            this.frameQueue.clear();
            AppLogger.getInstance(this.context).log(
                    getEngineName(),
                    "run",
                    "Terminating engine, totalNumberOfEngineLaunches=" + this.launchCount);

            Event.EventBuilder b = new Event.EventBuilder(context, "EngineTerminated");
            if (getEngineName() != null) {
                b.put("engine", getEngineName());
            }
            b.put("totalNumberOfEngineLaunches", this.launchCount);
            tripConfig.createEvent(b);
        }
    }

    public void onAfterRun() {

    }

    public final void destroyQuietly() {
        try {
            destroyNative();
        } catch (nativeException e) {
            e.printStackTrace();
            AppLogger.getInstance(this.context).logWithLevel(
                    getEngineName(),
                    "run",
                    "Exception while destroying msg=" + e.getMessage(),
                    Log.VERBOSE);
        }
    }

    public abstract void destroyNative() throws nativeException;

    public abstract void processFrameNative(Seekable inBuffer) throws nativeException, InterruptedException;

    public abstract void initNative() throws nativeException, IOException;

    public final void runLoop() throws nativeException, InterruptedException, IOException {
        this.launchCount++;
        this.stopRequested = false;
        // Stats are stored at every launch, before the native side is initialised.
        AppDatabase.getDao(this.context).insertPerformanceStats(this.stats);
        initNative();
        while (this.running && !this.stopRequested) {
            final T queueItem;
            synchronized (this.frameQueue.lock) {
                final int currentSize = frameQueue.getSize();
                // If size > max size of histogram, let's overwrite last one
                final int index = Math.min(currentSize, unconsumedHistogram.length - 1);
                unconsumedHistogram[index] += 1;
                queueItem = this.frameQueue.take();
            }
            processFrameNative(queueItem);
            this.framesProcessed++;
            // The head is dropped only after processing, and only if the queue still has an entry
            // at that point.
            synchronized (this.frameQueue.lock) {
                if (this.frameQueue.peek() == null) {
                    continue;
                }
                frameQueue.removeHead();
            }
        }
    }

    public void stop() throws InterruptedException {
        this.running = false;

        // Keeps interrupting and waiting up to 100 ms until the worker exits; if the thread was
        // never started it returns at once.
        while (this.thread.isAlive()) {
            this.thread.interrupt();
            this.thread.join(100);
        }
    }

    public abstract BoundedRingQueue<T> createQueue();

    public abstract String getModelName();

    public abstract String getEngineName();

    public final void reportCrash(final Throwable exp) {
        AppLogger.getInstance(this.context).log(
                getEngineName(),
                "run",
                "Exception while running msg=" + exp.getMessage() + ", numberOfExceptionsIn30Sec=" + this.failCount);
        AppLogger.getInstance(this.context).log(
                getEngineName(),
                "run",
                "stackTrace=" + Log.getStackTraceString(exp));

        Event.EventBuilder b = new Event.EventBuilder(context, "EngineCrash");
        if (getEngineName() != null) {
            b.put("engine", getEngineName());
        }
        final String error = exp.getClass().getName() + ":" + exp.getMessage();
        if (error != null) {
            b.put("error", error);
        }
        final String stackTrace = Log.getStackTraceString(exp);
        if (stackTrace != null) {
            b.put("stackTrace", stackTrace);
        }
        b.put("numberOfFailsInLast30Sec", this.failCount);
        b.put("totalNumberOfEngineLaunches", this.launchCount);
        tripConfig.createEvent(b);
    }

    /**
     * Returns null once the engine is no longer running, TRUE when queued and FALSE when the queue
     * refused the frame, which only bumps framesUnableToAdd.
     */
    public Boolean addFrame(final T frame) {
        if (!this.running) return null;
        if (this.frameQueue.offer(frame)) {
            this.framesAdded++;
            return Boolean.TRUE;
        }
        // Queue is full, the frame is dropped
        getEngineName();
        "addFrameToQueue: BUFFER FULL!! for frame=".concat(String.valueOf(frame));
        this.framesUnableToAdd++;
        return Boolean.FALSE;
    }

    public abstract String getStatsPrefix();

    @Override
    public void reportStats(final EngineCallback cb) {
        // The callback must be a StatsCollector or the cast throws ClassCastException.
        final StatsCollector collector = (StatsCollector) cb;
        collector.putInt(getStatsPrefix() + ".framesAdded", this.framesAdded);
        collector.putInt(getStatsPrefix() + ".framesUnableToAdd", this.framesUnableToAdd);
        collector.putInt(getStatsPrefix() + ".framesProcessed", this.framesProcessed);

        JSONObject jsonObject = new JSONObject();
        try {
            for (int i = 0; i < unconsumedHistogram.length; i++) {
                jsonObject.put(String.valueOf(i), unconsumedHistogram[i]);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        collector.putObject(getStatsPrefix() + ".unconsumedPktHistogram", jsonObject);

        // Frames required is framesProcessed plus framesUnableToAdd, e.g. 900 processed and 100
        // refused gives 1000.
        stats.setFramesRequired(framesProcessed + framesUnableToAdd);
        collector.onPerformanceStats(stats);
    }
}
