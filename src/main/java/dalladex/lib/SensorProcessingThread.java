/*
 * Turns accelerometer samples into driving events. The thread reads nine-float samples from the
 * orientation tracker's ring buffer and sends each one through a native sensor processor. It
 * converts the returned flags and statistics into reports on the trip recorder. run() enters
 * processSensorLoop, which starts the native handle with thresholds from the ADAS parameters and
 * loops until running is cleared or the thread is interrupted. On either exit, stopProcessing
 * drains the queue and destroys the handle. Other threads can clear running to stop the loop, set
 * resetRequested to reset the native processor, and read the latest processed speed from
 * lastSpeed.
 */
package dalladex.lib;

import android.content.Context;

import com.fasterxml.jackson.databind.node.ObjectNode;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class SensorProcessingThread extends Thread implements ResultCallback {

    /**
     * Read only as a fallback: when the GPS speed change is not positive, this decides whether a
     * braking, acceleration, cornering or anomaly event is strong enough.
     */
    public boolean vehicleDriving;

    public Context context;

    /**
     * Volatile because another thread clears it to stop the loop; the current sample finishes
     * first, then the queue is drained and the native handle destroyed.
     */
    public volatile boolean running = false;
    /**
     * Becomes true only when initializeProcessSensor returns 0; stopProcessing destroys the native
     * handle only while this is set, and then clears it.
     */
    public boolean nativeInitialized = false;

    /**
     * Checked once per sample; when true, the loop resets the native processor, clears the flag
     * and restarts the mounting-check count.
     */
    public AtomicBoolean resetRequested = null;

    /**
     * Captured once from the orientation tracker in the constructor; each read fills a nine-float
     * sample and a one-element timestamp.
     */
    public FloatRingBuffer sensorQueue = null;
    public OrientationTracker sensorSource = null;
    public final TripDataRecorder eventHandler;
    public LocationTracker speedProvider;

    public FrameEncoderTag violationListener;
    public SensorPacketWriter sensorListener;

    public ADASParameters adasParameters = null;

    public final PotentialCrashMonitor idlingDetector;

    public BadMountingDetector bumpDetector;
    /**
     * One-element array so the native initializer can write the handle that every later native
     * call takes.
     */
    public long[] nativeHandle = new long[1];
    /**
     * Holds sample count, mean x, mean y and mean z, copied from processedData[30], [34], [35] and
     * [36] before each bad-mounting check.
     */
    public float[] lastSample = new float[4];
    /**
     * Speed times 1000, truncated to an int so it can be shared atomically; for example 12.3456 is
     * stored as 12345.
     */
    public AtomicInteger lastSpeed = new AtomicInteger(0);
    public final int[] resultFlags = new int[1];

    /**
     * -1 and false let the first g-sensor check run; after that, checks are at least a minute
     * apart and stop for good once a malfunction is reported.
     */
    public long lastErrorTime = -1;
    public boolean errorReported = false;

    /**
     * Both start at 0, so the first braking or acceleration report passes the ten-second gap as
     * soon as elapsed time reaches ten seconds.
     */
    public long lastHardBrakingTime = 0;
    public long lastHarshAccelTime = 0;

    /**
     * Wiring only: the sample buffer and ADAS parameters are fetched here once. The trip recorder
     * is given the same packet writer this thread uses.
     */
    public SensorProcessingThread(Context context, TripDataRecorder eventHandler,
                                  OrientationTracker sensorSource, SensorPacketWriter sensorWriter,
                                  LocationTracker speedProvider, FrameEncoderTag events) {
        this.context = context;
        this.eventHandler = eventHandler;
        this.sensorSource = sensorSource;
        this.speedProvider = speedProvider;
        this.violationListener = events;

        this.sensorQueue = sensorSource.getSampleBuffer();
        adasParameters = eventHandler.getAdasParameters();

        this.sensorListener = sensorWriter;
        eventHandler.sensorWriter = sensorWriter;
        if (resetRequested == null) {
            resetRequested = new AtomicBoolean(false);
            resetRequested.set(false);
        }
        // Both detectors report through the same trip recorder as this thread; the mounting
        // detector is fed every ten seconds, and the crash monitor is fed on every sample.
        bumpDetector = new BadMountingDetector(this.context, this.eventHandler);
        idlingDetector = new PotentialCrashMonitor(this.context, eventHandler);
    }

    /**
     * Truncates toward zero after scaling, for example 3.2567 becomes 3256.
     */
    public void setSpeed(float s) {
        lastSpeed.set((int) (s * 1000));
    }

    @Override
    public void reportStats(EngineCallback callback) {
    }

    /**
     * Reports a harsh-braking violation at most once per ten seconds, and only when the scaled
     * severity reaches the configured threshold times 1000. Example: smoothEstimate 0.25 gives
     * |0.25*1000*2.24| = 560; with a threshold of 0.3 the limit is 300, so the violation is sent
     * with severity 560.
     */
    public final void reportHardBraking(
            LMLocation location, boolean enoughLowSpeedCond,
            float smoothEstimate, float smoothEstimate2, int severity, int resultFlag) {
        long currentTimeMs = DeviceUtil.getElapsedMillis();
        // Whole seconds from integer division, so 9.9 s counts as 9 and is still blocked.
        int timeDiff = (int)((currentTimeMs - lastHardBrakingTime) / 1000);

        // A negative gap means the elapsed clock went backwards. The base time is reset, and the
        // check below still returns, so the ten-second window restarts.
        if(timeDiff < 0){
            lastHardBrakingTime = currentTimeMs;
        }
        if (timeDiff < 10) {
            return;
        }

        // Truncated to an int before being held as a float, so the threshold comparison uses a
        // whole number.
        float eventSeverity = (int) Math.abs((smoothEstimate * 1000.f * 2.24f));
        // Sign is flipped, then the value is scaled and truncated: smoothEstimate2 of -5 gives
        // 11.2, stored as 11.
        float accuracy = (int) (-1.f * smoothEstimate2 * 2.24f);

        final float filtHBthreshold = adasParameters.getHardBrakingViolationConfig().getThreshold();
        float filtHBthreshold2 = filtHBthreshold * 1000.f;

        if(eventSeverity < filtHBthreshold2){
            AppLogger.getInstance(context).log("SensorProcessingThread", "sendHBEvent",
                    "Ignoring the HB event as it is less than threshold, severity of event: "
                            + eventSeverity + ", threshold * 1000: " + filtHBthreshold2, 2);
            return;
        }

        eventHandler.reportViolation("Harsh-Braking", location, enoughLowSpeedCond,
                (int) eventSeverity, (int) accuracy, severity, resultFlag, filtHBthreshold);

        // Set only after a violation is actually sent, so events dropped for being under the
        // threshold do not restart the ten-second gap.
        lastHardBrakingTime = currentTimeMs;
    }

    @Override
    public void run() {
        running = true;
        processSensorLoop();
    }


    /**
     * Runs only when the sample count in stats[30] is at least 45000, nothing has been reported
     * yet, and a minute has passed since the last check. An axis is flagged when |variance| > 3,
     * |mean| > 20, |max| > 170 or |min| > 170. For example, stats[34] = 25 flags the x axis.
     */
    public void checkGSensor(float[] stats) {
        if(stats[30] < 45000){
            return;
        }
        if(errorReported){
            return;
        }

        long mToc = DeviceUtil.getElapsedMillis();
        if(mToc - lastErrorTime < 1*60*1000){
            return;
        }
        // Set before any axis is tested, so a check that finds nothing still blocks the next check
        // for a minute.
        lastErrorTime = mToc;

        boolean xAxisError = false;
        boolean yAxisError = false;
        boolean zAxisError = false;

        float xVarianceThreshold = 3;
        float yVarianceThreshold = 3;
        float zVarianceThreshold = 3;
        float meanThreshold = 20;
        float maxThreshold = 170;
        float minThreshold = 170;
        // Indices follow the layout the JSON below records: 31–33 variance, 34–36 mean, 40–42
        // maximum and 43–45 minimum for x, y and z.
        if((Math.abs(stats[31]) > xVarianceThreshold)
                || (Math.abs(stats[34]) > meanThreshold)
                || (Math.abs(stats[40]) > maxThreshold)
                || (Math.abs(stats[43]) > minThreshold)) {
            xAxisError = true;
        }
        if((Math.abs(stats[32]) > yVarianceThreshold)
                || (Math.abs(stats[35]) > meanThreshold)
                || (Math.abs(stats[41]) > maxThreshold)
                || (Math.abs(stats[44]) > minThreshold)) {
            yAxisError = true;
        }
        if((Math.abs(stats[33]) > zVarianceThreshold)
                || (Math.abs(stats[36]) > meanThreshold)
                || (Math.abs(stats[42]) > maxThreshold)
                || (Math.abs(stats[45]) > minThreshold)) {
            zAxisError = true;
        }

        if (xAxisError || yAxisError || zAxisError) {
            ObjectNode result = DeviceUtil.jsonMapper.createObjectNode();

            // Add the error axes
            String errorAxes = "";
            // Each flagged axis adds a name followed by a comma, so x and z failing gives
            // "x-axis,z-axis,".
            if (xAxisError) errorAxes += "x-axis,";
            if (yAxisError) errorAxes += "y-axis,";
            if (zAxisError) errorAxes += "z-axis,";
            result.put("errorAxis", errorAxes);
            result.put("noOfSamples", stats[30]);

            ObjectNode mean = DeviceUtil.jsonMapper.createObjectNode()
                    .put("x", stats[34]).put("y", stats[35]).put("z", stats[36]);
            ObjectNode variance = DeviceUtil.jsonMapper.createObjectNode().put("x", stats[31])
                    .put("y", stats[32]).put("z", stats[33]);
            ObjectNode maximum = DeviceUtil.jsonMapper.createObjectNode()
                    .put("x", stats[40]).put("y", stats[41]).put("z", stats[42]);
            ObjectNode minimum = DeviceUtil.jsonMapper.createObjectNode().put("x", stats[43])
                    .put("y", stats[44]).put("z", stats[45]);

            result.set("variance", variance);
            result.set("mean", mean);
            result.set("minimum", minimum);
            result.set("maximum", maximum);
            // The event is added only if no restart is already pending. The malfunction is marked
            // reported either way, so a pending restart also ends further checks.
            if (!eventHandler.pendingRestart) {
                Event.EventBuilder eb = eventHandler.createEvent("GSensorMalfunction");
                eb.setAll(result);
                eventHandler.addEvent(eb);
                eventHandler.pendingRestart = true;
            }
            // Report the malfunction only once
            errorReported = true;
        }
    }

    /**
     * Returns milliseconds since local midnight by formatting the current time and parsing its
     * fixed-position fields. Example: 13-05-07-250 gives (13*3600 + 5*60 + 7)*1000 + 250 =
     * 47107250.
     */
    public final long timeOfDayMillis(){
        String strTime;
        // Locks the same class object as any other code that synchronizes on TimestampFormatter,
        // so this formatting runs one at a time with theirs.
        synchronized (TimestampFormatter.class) {
            strTime = new SimpleDateFormat("HH-mm-ss-SSS", Locale.US).format(Calendar.getInstance().getTime());
        }

        // Character offsets 0–2, 3–5, 6–8 and 9–12 match the HH-mm-ss-SSS pattern with
        // one-character separators.
        String hrs = strTime.substring(0, 2);
        String mins = strTime.substring(3, 5);
        String secs = strTime.substring(6, 8);
        String millisecs = strTime.substring(9, 12);
        return ((Integer.valueOf(hrs) * 3600 + Integer.valueOf(mins) * 60 + Integer.valueOf(secs)) * 1000
                    + Integer.valueOf(millisecs));
    }

    /**
     * Discards every queued sample until the count reaches zero, then destroys the native handle
     * if it was initialized; the second argument is not used here.
     */
    public final void stopProcessing(long[] phandle, int all) {
        float[] sample = new float[9];
        long[] timestamp = new long[1];
        while (true) {
            int size = 0;
            synchronized (sensorQueue) {
                // The count is read under the queue's lock, but the read itself runs outside it;
                // an interrupt during a read is printed and draining continues.
                size = sensorQueue.count.get();
            }
            if (size > 0) {
                try {
                    sensorQueue.read(sample, timestamp);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            } else {
                break;
            }
        }

        if (nativeInitialized) {
            NativeLMLibFunc.destroyProcessSensor(phandle);
            nativeInitialized = false;
        }

    }

    public final void processSensorLoop() {
        // Each sample holds normalized acceleration in 0–2, raw acceleration in 3–5 and mean in
        // 6–8; they are copied into the three arrays below before analysis.
        float[] gSensorData = new float[9];
        long[] gSensorTimestamp = new long[1];

        float[] normalizedAccel = new float[3];
        float[] accelData = new float[3];
        float[] mean = new float[3];

        // Native output; this loop reads index 3 for bump magnitude, 5 and 29 for the severity and
        // accuracy inputs, 17 for anomaly, 30–45 for statistics, 39 for the GPS check and 47 for
        // speed.
        float[] processedData = new float[50];
        float[] stDevMean = new float[20];
        float[] stDevOutput = new float[10];


        boolean[] bump = new boolean[1];
        boolean[] hardBraking = new boolean[1];
        boolean[] quickAcceleration = new boolean[1];
        boolean[] idle = new boolean[1];
        boolean[] raceCornering = new boolean[1];
        boolean[] anomaly = new boolean[1];
        int[] resultFlag = new int[1];
        final int[] cameraMode = new int[1];

        // Bumps are reported only at or below this speed, and stability is demanded only below the
        // lower one; both go through MathUtils.toSpeedUnit.
        float speedThreshold = MathUtils.toSpeedUnit(50);

        LMLocation location = new LMLocation();
        float[] values = new float[20];
        float minSpeedThreshold = MathUtils.toSpeedUnit(10);
        // These enable flags are copied into locals once, so configuration changes made after the
        // loop starts are not seen by these checks.
        final boolean mQuickAcc = adasParameters.getHarshAccelerationViolationConfig().isEnabled();
        final boolean hardBrakingEnabled = adasParameters.getHardBrakingViolationConfig().isEnabled();
        final boolean corneringEnabled = adasParameters.getCorneringViolationConfig().isEnabled();
        final boolean anomalyEnabled = adasParameters.getAnomalyViolationConfig().isEnabled();

        // Placeholder location until the first refresh. That refresh comes with the first sample,
        // because sensorTime starts at -200000 and the gap exceeds one second at once.
        location.longitude = 1;
        location.latitude = -1;
        location.speed = -1;

        // Order matters to the native initializer and to the checks below: hard braking,
        // cornering, speed allowance, upper speed limit, harsh acceleration.
        float[] threshold = new float[5];
        ADASParameters adasParameters = this.adasParameters;
        if (adasParameters != null) {
            threshold[0] = adasParameters.getHardBrakingViolationConfig().getThreshold();
            threshold[1] = adasParameters.getCorneringViolationConfig().getThreshold();
            threshold[2] = adasParameters.getSpeedingViolationConfig().getSpeedAllowance();
            threshold[3] = adasParameters.getUpperSpeedLimitViolationConfig().getSpeedLimit();
            threshold[4] = adasParameters.getHarshAccelerationViolationConfig().getThreshold();
        }

        // A non-zero result leaves nativeInitialized false, so the loop body is skipped and the
        // method returns without draining the queue.
        int activation = NativeLMLibFunc.initializeProcessSensor(nativeHandle, 1, 1, 1, threshold, 1);
        if(activation == 0) {
            nativeInitialized = true;
        }

        // Clears any reset requested before the loop starts, so the fresh native processor is not
        // reset on the first sample.
        if(resetRequested != null){
            resetRequested.set(false);
        }

        if(nativeInitialized) {

            // Start values far in the past make the first timed checks fire once their
            // sample-count gates pass, instead of waiting ten seconds.
            long sensorTime = -200000;
            long bumpCheckTime = -200000;
            long thresholdCheckTime = -200000;
            long lastPollTime = -1;
            long processTime = 0;
            long sensorCount = 0l;
            long now = 0;

            // Records that one of the interrupt paths already called stopProcessing, so the normal
            // exit below does not drain and destroy a second time.
            boolean processStopped = false;
            int unstableStatCounter = 0;
            int bumpCounter = 0;
            int hardBrakingCounter = 0;
            int quickAccCounter = 0;
            int corneringCounter = 0;
            int anomalyCounter = 0;

            // Each event kind fires only on a rising edge: its flag must be true now and false on
            // the previous sample.
            boolean prevBump = false,
                    prevHardBraking = false,
                    prevQuickAcc = false,
                    prevRaceCornering = false,
                    prevAnomaly = false;

            while (running) {
                try {
                    // An interrupt flag found here stops the native processor and ends the loop.
                    if (Thread.interrupted()) {

                        stopProcessing(nativeHandle, 0);
                        processStopped = true;
                        break;
                    }

                    if (resetRequested != null && resetRequested.get()) {
                        NativeLMLibFunc.resetLTProcessSensor(nativeHandle);
                        resetRequested.set(false);
                        unstableStatCounter = 0;
                    }

                    now = DeviceUtil.getElapsedMillis();

                    // Paces processing to about one sample per 20 ms when the queue is nearly
                    // empty. Example: 8 ms since the last sample with 1 queued sleeps 12 ms; with
                    // 2 or more queued, there is no sleep. A negative gap is replaced by now,
                    // which skips the sleep.
                    long timeDiff = now - processTime;
                    if (timeDiff < 0) {
                        timeDiff = now;
                    }

                    int count2 = sensorQueue.getCount();
                    if (timeDiff < 20 && count2 < 2) {
                        Thread.sleep(20 - timeDiff);
                    }

                    try {
                        sensorQueue.read(gSensorData, gSensorTimestamp);
                    } catch (InterruptedException e) {
                        // Records the time before rethrowing, so the outer catch can stop
                        // processing and end the loop.
                        processTime = now;
                        throw e;
                    }

                    // A backwards clock restarts the location timer instead of yielding a negative
                    // gap.
                    long timeDiff2 = now - sensorTime;
                    if (timeDiff2 < 0) {
                        timeDiff2 = 0;
                        sensorTime = now;
                    }

                    // Refresh the location at most once per second
                    if (timeDiff2 > 1000) {
                        location.reset();
                        speedProvider.fillLastLocation(location);
                        sensorTime = now;
                    }
                    normalizedAccel[0] = gSensorData[0];
                    normalizedAccel[1] = gSensorData[1];
                    normalizedAccel[2] = gSensorData[2];
                    accelData[0] = gSensorData[3];
                    accelData[1] = gSensorData[4];
                    accelData[2] = gSensorData[5];
                    mean[0] = gSensorData[6];
                    mean[1] = gSensorData[7];
                    mean[2] = gSensorData[8];

                    long timeStamp = gSensorTimestamp[0];

                    // Reset before every native call so each sample starts with all event flags
                    // false.
                    bump[0] = false;
                    hardBraking[0] = false;
                    quickAcceleration[0] = false;
                    idle[0] = false;
                    raceCornering[0] = false;
                    anomaly[0] = false;

                    final boolean isStable = sensorSource.isStable();
                    final boolean isRunning = sensorSource.isRunning();

                    // The same timestamp is passed three times. The call fills processedData, the
                    // event flags, the validity code in resultFlag and the camera mode.
                    NativeLMLibFunc.analyzeProcessSensor(normalizedAccel, accelData, mean, isStable, isRunning,
                            3, timeStamp, timeStamp, timeStamp, nativeHandle, processedData,
                            bump, hardBraking, quickAcceleration, raceCornering, idle,
                            anomaly, resultFlag, resultFlags, cameraMode);


                    // The listener must be a SensorStatusHandler; the sensor is reported valid
                    // only when the native result code is 0.
                    if (violationListener != null) {
                        ((SensorStatusHandler) violationListener).setSensorValid(resultFlag[0] == 0);
                        ((SensorStatusHandler) violationListener).setCameraMode(cameraMode[0]);
                    }

                    // Publishes the processed speed for other threads through lastSpeed.
                    setSpeed(processedData[47]);

                    if (bump[0] || hardBraking[0] || raceCornering[0] || quickAcceleration[0] || idle[0] || anomaly[0]) {
                        StringBuilder sb = new StringBuilder();
                        sb.append("sensorSignalProcessing: ").append(timeStamp).append(" : ").append(normalizedAccel[0]).append(",").
                                append(normalizedAccel[1]).append(",").append(normalizedAccel[2]).append(" : harshBrakingFlag: ").append(hardBraking[0]).
                                append(" : corneringFlag: ").append(raceCornering[0]).append(" : harshAccelerationFlag: ");

                    }

                    // Each packet pairs the normalized acceleration, the full raw sample and the
                    // processed output with the speed of the last refreshed location.
                    if (sensorListener != null) {
                        sensorListener.appendSensorPacket(normalizedAccel, gSensorData, processedData, location.speed);
                    }

                    long ttcCheckTimeDiff = now - bumpCheckTime;
                    if (ttcCheckTimeDiff < 0) {
                        ttcCheckTimeDiff = 0;
                        bumpCheckTime = now;
                    }

                    // Runs at most every ten seconds and only after more than 100 samples.
                    // bumpCheckTime is updated only inside, so an early attempt retries on the
                    // next sample.
                    if (nativeInitialized && ttcCheckTimeDiff > 10000) {
                        if (sensorCount > 100) {

                            long currentTime = timeOfDayMillis();

                            sensorSource.setDefaultValues(values);
                            // Same orientation test the event checks below use: values[1] above 80
                            // and values[0] exactly 0.
                            boolean bOrdering = (values[1] > 80.f && values[0] == 0);
                            NativeLMLibFunc.getStdDev(nativeHandle, 0, (int) location.speed, false, currentTime,
                                    (float) location.latitude, (float) location.longitude, location.speed,
                                    (int) location.bearing, location.accuracy, (int) location.altitude,
                                    stDevMean, stDevOutput, bOrdering, 0);

                            // Keys match the index layout checkGSensor uses, so stored statistics
                            // and the malfunction check read the same values.
                            eventHandler.putFloat("sensor.sampleSize",       processedData[30]);
                            eventHandler.putFloat("sensor.variance.x",       processedData[31]);
                            eventHandler.putFloat("sensor.variance.y",       processedData[32]);
                            eventHandler.putFloat("sensor.variance.z",       processedData[33]);
                            eventHandler.putFloat("sensor.mean.x",           processedData[34]);
                            eventHandler.putFloat("sensor.mean.y",           processedData[35]);
                            eventHandler.putFloat("sensor.mean.z",           processedData[36]);
                            eventHandler.putFloat("sensor.max.x",            processedData[40]);
                            eventHandler.putFloat("sensor.max.y",            processedData[41]);
                            eventHandler.putFloat("sensor.max.z",            processedData[42]);
                            eventHandler.putFloat("sensor.min.x",            processedData[43]);
                            eventHandler.putFloat("sensor.min.y",            processedData[44]);
                            eventHandler.putFloat("sensor.min.z",            processedData[45]);

                            eventHandler.putInt("sensor.size",             sensorSource.sampleCount);

                            checkGSensor(processedData);

                            // Sample count and mean per axis
                            lastSample[0] = processedData[30];
                            lastSample[1] = processedData[34];
                            lastSample[2] = processedData[35];
                            lastSample[3] = processedData[36];

                            if(now - lastPollTime > 10*60*1000){
                                lastPollTime = now;
                            }

                            bumpDetector.checkBadMounting(lastSample, location);
                            bumpCheckTime = now;

                        }
                    }

                    // Resets to 0 on long overflow, which also reopens the 500- and 1000-sample
                    // gates.
                    sensorCount++;
                    if (sensorCount < 0) {
                        sensorCount = 0;
                    }

                    unstableStatCounter++;
                    // Every 15000 samples, only the x mean counts, since the y and z terms are
                    // multiplied by 0. Example: mean x = 1 gives z = 9.8, reported as invalid
                    // mounting; -3 gives -29.4, below -20, so it takes the rotated path; 2.5 gives
                    // 24.5 and nothing is reported.
                    if (unstableStatCounter == 15000) {
                        float z = processedData[34] * 9.8f + processedData[35] * 0.0f + processedData[36] * 0.0f;
                        float delta = 20.f;
                        if (z < delta) {
                            AppLogger.getInstance(context).logEvent("SensorProcessingThread", "processingGSensor", "Invalid Mounting configuration found dot product " + z);
                            float deviceRotationOffset = 20.f;
                            if(z < -deviceRotationOffset){
                                AppLogger.getInstance(context).logEvent("SensorProcessingThread", "processingGSensor", "Invalid Mounting and EVENT_INVALID_MOUNTING_ROTATE_180");
                                eventHandler.reportInvalidMounting(z, true);
                                if (violationListener != null) {
                                    ((SensorStatusHandler) violationListener).onDeviceRotated();
                                }

                                // Only for one asset-config type does a rotated mounting also
                                // reset the native processor.
                                if (DeviceUtil.getAssetConfig() instanceof RideCamConfig) {
                                    NativeLMLibFunc.resetLTProcessSensor(nativeHandle);
                                }
                            } else {
                                AppLogger.getInstance(context).logEvent("SensorProcessingThread", "processingGSensor", "Invalid Mounting and EVENT_INVALID_MOUNTING");
                                eventHandler.reportInvalidMounting(z, false);
                            }
                        }
                        unstableStatCounter = 0;
                    }

                    bumpCounter++;
                    // Needs a rising edge, magnitude of at least 0.25, over 500 samples and over
                    // 100 samples since the last qualifying bump. Severity is
                    // processedData[3]*1000, so 0.31 gives 310.
                    if (bump[0]  && processedData[3] >= 0.25 && sensorCount > 500 && prevBump != bump[0] && bumpCounter > 100) {
                        if (location.speed <= speedThreshold) {
                            int severity = (int) (processedData[3] * 1000);
                            int accuracy = (int) (processedData[29] * (-1.f) * 2.24f);
                            eventHandler.reportEvent("Speed-Bump", location, severity, accuracy, 0, 0, 0);
                        }

                        // Reset even when the speed was too high to report, so a suppressed bump
                        // also restarts the spacing.
                        bumpCounter = 0;
                    }

                    prevBump = bump[0];

                    long thresholdTimeDiff = now - thresholdCheckTime;

                    if (thresholdTimeDiff < 0) {
                        thresholdTimeDiff = 0;
                        thresholdCheckTime = now;
                    }

                    // GPS-based check, at most every ten seconds after 1000 samples.
                    // thresholdCheckTime moves only when a fresh fix exists and
                    // |processedData[39]| > 1.5, so otherwise it retries on the next sample.
                    if(thresholdTimeDiff > 10000 && sensorCount > 1000) {
                        float gX = 0;

                        if(speedProvider.getLastLocation() != null && speedProvider.hasFreshFix() && Math.abs(processedData[39]) > 1.5) {
                            int[] direction = new int[1];

                            gX = speedProvider.estimateAcceleration(7, direction, 14.f);

                            // Limits for this path are the configured thresholds times 0.447 and
                            // 1.3. With threshold[4] = 0.4 this is 0.4*0.447*1.3 ≈ 0.232; the GPS
                            // estimate must also exceed 2 in magnitude for direction.
                            final float mQAToBeReported = threshold[4] * 0.447f * 1.3f;
                            if(Math.abs(direction[0]) > 2) {
                                if(direction[0] > 0) {
                                    if (gX > mQAToBeReported && mQuickAcc) {
                                        int severity = (int) Math.abs((gX * 1000));
                                        // The GPS estimate is used as both smoothed inputs, so the
                                        // reporter's own threshold test still applies to
                                        // gX*1000*2.24.
                                        reportHarshAcceleration(location, true, gX, gX, severity, direction[0]);
                                    }
                                }
                                if(direction[0] < 0) {
                                    if (gX > (threshold[0] * 0.447f * 1.3f) && hardBrakingEnabled) {
                                        int severity = (int) Math.abs((gX * 1000));
                                        reportHardBraking(location, true, gX, gX, severity, direction[0]);
                                    }
                                }
                            }
                            thresholdCheckTime = now;

                        }
                    }

                    hardBrakingCounter++;
                    // Sensor-based braking path. Stability is demanded only when max speed is in
                    // [0, minSpeedThreshold). A positive GPS change must reach half the threshold
                    // in acceleration units; otherwise vehicleDriving decides.
                    if (hardBraking[0] && sensorCount > 500 && hardBrakingEnabled
                            && prevHardBraking != hardBraking[0] && hardBrakingCounter > 100) {
                        sensorSource.setDefaultValues(values);
                        boolean orientationOk = values[1] > 80.f && values[0] == 0.f;
                        float maxSpeed = speedProvider.getMaxSpeed();
                        boolean stable;
                        if (maxSpeed < minSpeedThreshold && maxSpeed >= 0.f) {
                            stable = sensorSource.hasEnoughStableSamples(9);
                        } else {
                            stable = true;
                        }
                        int[] direction = new int[1];
                        float change = speedProvider.estimateAcceleration(6, direction, 0.f);
                        boolean strongEnough;
                        if (change > 0.f) {
                            strongEnough = change >= MathUtils.toAccelUnit(threshold[0]) * 0.5f;
                        } else {
                            strongEnough = vehicleDriving;
                        }
                        if (orientationOk && stable && strongEnough) {
                            reportHardBraking(location, false, processedData[5], processedData[29],
                                    (int) Math.abs(change * 1000.f), direction[0]);
                            // Reset only when a report is attempted, even if reportHardBraking
                            // then drops it for the ten-second gap or the threshold.
                            hardBrakingCounter = 0;
                        }
                    }
                    prevHardBraking = hardBraking[0];

                    quickAccCounter++;
                    // Mirrors the braking path, using the harsh-acceleration threshold and enable
                    // flag.
                    if (quickAcceleration[0] && sensorCount > 500 && mQuickAcc
                            && prevQuickAcc != quickAcceleration[0] && quickAccCounter > 100) {
                        sensorSource.setDefaultValues(values);
                        boolean orientationOk = values[1] > 80.f && values[0] == 0.f;
                        float maxSpeed = speedProvider.getMaxSpeed();
                        boolean stable;
                        if (maxSpeed < minSpeedThreshold && maxSpeed >= 0.f) {
                            stable = sensorSource.hasEnoughStableSamples(9);
                        } else {
                            stable = true;
                        }
                        int[] direction = new int[1];
                        float change = speedProvider.estimateAcceleration(6, direction, 0.f);
                        boolean strongEnough;
                        if (change > 0.f) {
                            strongEnough = change >= MathUtils.toAccelUnit(threshold[4]) * 0.5f;
                        } else {
                            strongEnough = vehicleDriving;
                        }
                        if (orientationOk && stable && strongEnough) {
                            quickAccCounter = 0;
                            // The argument order matches the braking call: the change goes in as
                            // severity and the direction as resultFlag.
                            reportHarshAcceleration(location, false, processedData[5], processedData[29],
                                    (int) Math.abs(change * 1000.f), direction[0]);
                        }
                    }
                    prevQuickAcc = quickAcceleration[0];

                    corneringCounter++;
                    // Any positive GPS change counts as strong enough here, and the counter is
                    // reset whenever the edge gate passes, whether or not an event is sent.
                    if (raceCornering[0] && sensorCount > 500 && corneringEnabled
                            && prevRaceCornering != raceCornering[0] && corneringCounter > 100) {
                        sensorSource.setDefaultValues(values);
                        boolean orientationOk = values[1] > 80.f && values[0] == 0.f;
                        float maxSpeed = speedProvider.getMaxSpeed();
                        boolean stable;
                        if (maxSpeed < minSpeedThreshold && maxSpeed >= 0.f) {
                            stable = sensorSource.hasEnoughStableSamples(9);
                        } else {
                            stable = true;
                        }
                        int[] direction = new int[1];
                        float change = speedProvider.estimateAcceleration(6, direction, 0.f);
                        boolean strongEnough;
                        if (change > 0.f) {
                            strongEnough = true;
                        } else {
                            strongEnough = vehicleDriving;
                        }
                        if (orientationOk && stable && strongEnough) {
                            // Severity is |processedData[5]|*2.24*1000 against the cornering
                            // threshold times 1000. Example: 0.2 gives 448; with a threshold of
                            // 0.25 the limit is 250, so it is reported.
                            int severity = (int) Math.abs(processedData[5] * 2.24f * 1000.f);
                            int accuracy = (int) (processedData[29] * (-1.f) * 2.24f);
                            // Read from the field on each event rather than from the threshold
                            // array built at start.
                            float corneringThreshold = this.adasParameters.getCorneringViolationConfig().getThreshold();
                            float corneringThreshold2 = corneringThreshold * 1000.f;
                            if (severity < corneringThreshold2) {
                                AppLogger.getInstance(context).logEvent("SensorProcessingThread", "CorneringEvent",
                                        "Ignoring the Cornering event as it is less than threshold, severity of event: "
                                                + severity + ", threshold * 1000: " + corneringThreshold2);
                            } else {
                                new StringBuilder().append("CorneringEvent: severity: ").append(severity)
                                        .append(", corneringThreshold: ");
                                eventHandler.reportEvent("Cornering", location, severity, accuracy,
                                        (int) Math.abs(change * 1000.f), direction[0], corneringThreshold);
                            }
                        }
                        corneringCounter = 0;
                    }
                    prevRaceCornering = raceCornering[0];

                    // Fed on every sample, before the anomaly and idling checks.
                    idlingDetector.onSample(sensorCount, location, processedData[29]);
                    anomalyCounter++;
                    // Stricter spacing than the other events: more than 1000 samples overall and
                    // more than 2500 since the last qualifying anomaly. Stability needs only 3
                    // samples, at any speed.
                    if (anomaly[0] && sensorCount > 1000 && anomalyEnabled
                            && prevAnomaly != anomaly[0] && anomalyCounter > 2500) {
                        sensorSource.setDefaultValues(values);
                        boolean stable = sensorSource.hasEnoughStableSamples(3);
                        int[] direction = new int[1];
                        float change = speedProvider.estimateAcceleration(6, direction, 0.f);
                        boolean strongEnough;
                        if (change > 0.f) {
                            strongEnough = change >= 1.f;
                        } else {
                            strongEnough = vehicleDriving;
                        }
                        new StringBuilder().append("sensorSignalProcessing - Anomaly: ").append(true).append(":")
                                .append(stable).append(":").append(strongEnough).append(":").append(change)
                                .append(":").append(processedData[17]).append(":");
                        float verticalAccel = processedData[29];
                        if (stable && strongEnough) {
                            // Severity is the negated, truncated processedData[17]; the threshold
                            // argument passed on is fixed at 1.
                            int severity = (int) (processedData[17] * (-1.f));
                            eventHandler.reportEvent("Anomaly", location, severity,
                                    (int) (verticalAccel * (-1.f) * 2.24f),
                                    (int) Math.abs(change * 1000.f), direction[0], 1.f);
                        }
                        anomalyCounter = 0;
                    }
                    prevAnomaly = anomaly[0];

                    // No edge detection or counter here, so every sample flagged idle while max
                    // speed is at or below 0 logs and reports again.
                    if (idle[0]) {
                        float maxSpeed = speedProvider.getMaxSpeed();
                        boolean isVehicleBeingDriven = !(maxSpeed <= 0.f);
                        AppLogger.getInstance(context).logEvent("SensorProcessingThread", "SensorProcessing",
                                "Idling is detected and isVehicleBeingDriven: " + isVehicleBeingDriven
                                        + ", maxSpeedInLast10secs: " + maxSpeed);
                        if (!isVehicleBeingDriven) {
                            int accuracy = (int) (processedData[29] * (-1.f) * 2.24f);
                            eventHandler.reportEvent("Idling", location, 0, accuracy, 0, 0, 0);
                        }
                    }

                    // Set only after a full sample, so pacing measures from the last completed
                    // sample.
                    processTime = now;

                } catch (InterruptedException e) {

                    // An interrupt raised by the sleep or the read stops processing and ends the
                    // loop.
                    stopProcessing(nativeHandle, 1);
                    processStopped = true;
                    break;
                }
            }
            // Normal exit, after running was cleared, still drains the queue and destroys the
            // native handle.
            if (!processStopped) {
                stopProcessing(nativeHandle, 2);
            }
        }
    }

    /**
     * Same gating as reportHardBraking but with its own timestamp and the harsh-acceleration
     * threshold, so the two kinds are rate-limited independently. Example: smoothEstimate 0.15
     * gives 336; with a threshold of 0.4 the limit is 400, so it is ignored and lastHarshAccelTime
     * stays unchanged.
     */
    public final void reportHarshAcceleration (
            LMLocation location,
            boolean enoughLowSpeedCond,
            float smoothEstimate,
            float smoothEstimate2,
            int severity, int resultFlag){
        long currentTimeMs = DeviceUtil.getElapsedMillis();
        int timeDiff = (int) ((currentTimeMs - lastHarshAccelTime) / 1000L);
        if (timeDiff < 0) {
            lastHarshAccelTime = currentTimeMs;
        }
        if (timeDiff < 10) {
            return;
        }

        float eventSeverity = (int) Math.abs((smoothEstimate * 1000.f * 2.24f));

        float accuracy = (int) (-1.f * smoothEstimate2 * 2.24f);

        final float filtHAthreshold = adasParameters.getHarshAccelerationViolationConfig().getThreshold();
        float filtHAthreshold2 = filtHAthreshold * 1000.f;

        if(eventSeverity < filtHAthreshold2){
            AppLogger.getInstance(context).log("SensorProcessingThread", "sendHAEvent",
                    "Ignoring the HA event as it is less than threshold, severity of event: "
                            + eventSeverity + ", threshold * 1000: " + filtHAthreshold2, 2);
            return;
        }

        eventHandler.reportViolation("Harsh-Acceleration", location, enoughLowSpeedCond, (int) eventSeverity,
                (int) accuracy, severity, resultFlag, filtHAthreshold);

        lastHarshAccelTime = currentTimeMs;
    }

}
