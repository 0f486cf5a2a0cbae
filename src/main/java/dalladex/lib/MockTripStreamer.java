/*
 * Replays a recorded trip from local files through the same decoding and sensor paths a live
 * capture would use, paced by the recorded timestamps. The constructor starts a road decoder
 * thread, and a driver decoder thread too when both sensorUri and indexUri are set. Each decoder
 * consumes a CircularBuffer. startStreaming runs runSimulation on its own thread, which walks the
 * per-frame records read from driverVideoUri. For each record it pushes road bytes, and
 * syncToTimestamp and feedFrames deliver telemetry and driver chunks up to the next frame time.
 * About once per recorded second it sends a location to locationSink. The volatile running flag is
 * checked by every loop.
 */
package dalladex.lib;

import android.content.Context;
import android.net.Uri;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * Streams trip data (road video, driver video, speed info, location) from local files
 * to be processed via internal pipeline in a pseudo-real-time manner.
 */
public class MockTripStreamer {

    /**
     * Gaps longer than this many milliseconds are not slept in full: runSimulation keeps its
     * default of 1000 ms, and feedFrames substitutes 1000 ms.
     */
    private static final int MAX_SLEEP_DURATION = 10_000;
    public final String tempFilePath;
    public final MockTripCallback callback;
    public final Uri roadVideoUri;
    public final Uri driverVideoUri;
    public final Uri sensorUri;
    public final Uri indexUri;

    public PreviewFrameProcessor roadStream;
    public PreviewFrameProcessor driverStream;
    public Context context;
    public CircularBuffer roadProcessor;
    public CircularBuffer driverProcessor;
    public Thread streamThread;
    /**
     * Read by runSimulation, syncToTimestamp and feedFrames' caller on the streaming thread;
     * volatile so that clearing it from another thread stops those loops at their next check.
     */
    public volatile boolean running = true;
    public FileCameraParams cameraParams;
    /**
     * Starts at -1, so the first chunk fed has an elapsed time of its PTS plus one: a first PTS of
     * 500 gives a 501 ms sleep. It is not reset between loop passes, so the first difference of a
     * later pass can be negative and then no sleep happens.
     */
    public long lastSampleTime = -1;
    public List<LMLocation> locations;
    public LocationTracker locationSink;
    public OrientationTracker speedSink;

    /**
     * Fields used by startRoadStream and startDriverStream (context, callback, cameraParams, the
     * URIs and sinks) must be assigned before those calls, because both start decoder threads
     * right away; locations is only read by the streaming thread, so it can be set last.
     */
    public MockTripStreamer(Context context, MockTripCallback callback,
                     Uri roadVideoUri, Uri driverVideoUri, Uri sensorUri, Uri indexUri,
                     String tempFilePath, List<LMLocation> locations,
                     LocationTracker locationSink, OrientationTracker speedSink,
                     FileCameraParams cameraParams) throws IOException {
        this.context = context;
        this.callback = callback;
        this.roadVideoUri = roadVideoUri;
        this.driverVideoUri = driverVideoUri;
        this.sensorUri = sensorUri;
        this.indexUri = indexUri;
        this.tempFilePath = tempFilePath;

        this.cameraParams = cameraParams;

        this.locationSink = locationSink;
        this.speedSink = speedSink;

        startRoadStream(cameraParams.getRoadFrameWidth(), cameraParams.getRoadFrameHeight());
        startDriverStream(cameraParams.getDriverFrameWidth(), cameraParams.getDriverFrameHeight());
        this.locations = locations;
    }

    /**
     * Building a new PreviewFrameProcessor, CircularBuffer and decoder each time, so a second call
     * replaces roadStream and roadProcessor and starts one more decoder thread.
     */
    public final void startRoadStream(int width, int height) {
        roadStream = new PreviewFrameProcessor(context, width, height, callback,
                cameraParams.isSideBySideStream(), true);
              roadProcessor = new CircularBuffer(context, 1700000,
                                location -> {
                    if (locationSink != null) {
                        return locationSink.fillLastLocation(location);
                    } else {
                        return null;
                    }
                },
                                false, (values, timestamp, x, y) -> {
                    if (speedSink != null) {
                        speedSink.onSensorChanged(values, timestamp, true);
                    }
                }, null,
                1, 21250, 10);

        WifiStreamDecoder decoder = new WifiStreamDecoder(context, roadProcessor, roadStream,
                null,
                null);
        // Dimensions are written before decoderThread.start() so the decoder thread sees them from
        // its first run.
        decoder.width = width;
        decoder.height = height;

        decoder.decoderThread.start();
    }

    public interface MockTripCallback {
    }

    /**
     * When either URI is null, driverStream and driverProcessor stay null. runSimulation then
     * passes a null stream or reader to feedFrames, which skips all driver feeding, so
     * driverProcessor is only touched when it exists.
     */
    public final void startDriverStream(int width, int height) {
        if (sensorUri != null && indexUri != null) {
            driverStream = new PreviewFrameProcessor(context, width, height, callback,
                    false, false);
            // Unlike the road buffer, no acceleration listener is passed here, so replayed
            // telemetry reaches only the road pipeline.
            driverProcessor = new CircularBuffer(context, 1700000, location -> {
                if (locationSink != null) {
                    return locationSink.fillLastLocation(location);
                } else {
                    return null;
                }
            },
                    false, null, null,
                    1, 21250, 10);
            WifiStreamDecoder decoder = new WifiStreamDecoder(context, driverProcessor,
                    driverStream, null, null);
            decoder.width = width;
            decoder.height = height;

            decoder.decoderThread.start();
        }
    }

    /**
     * Returns immediately; the new thread records itself in streamThread. Every call starts
     * another simulation thread sharing the same readers' state.
     */
    public void startStreaming() {
        NamedThreadFactory.getInstance().createNamedThread(this::runSimulation, "MockTripInputStream").start();
    }

    /**
     * Sync the stream to the specified timestamp
     *
     * @param timestamp - the timestamp for which the data streams should be synced to
     */
    public final int syncToTimestamp(TelemetryLogReader telemetryLogReader,
                                  int runningLocationIndex, long timestamp) throws IOException {
        // The telemetry drain and the location-index advance are independent; only the location
        // index is returned. The caller must pass it back on the next call for the walk to
        // continue.
        if (telemetryLogReader != null) {
            MotionSample sensorRecord = telemetryLogReader.currentRecord;
            if (sensorRecord == null) {
                // If the reader has no records at all this stays null and nothing is drained.
                sensorRecord = telemetryLogReader.readNextRecord();
            }
            if (sensorRecord != null && sensorRecord.timestamp + 0 < timestamp) {
                while (running && sensorRecord != null &&
                        (sensorRecord.timestamp + 0) < timestamp) {
                    long sensorTimeStamp = sensorRecord.timestamp;
                    if (roadProcessor != null) {
                        // The vector is ordered speed, then X and Y acceleration, and is sent with
                        // the record's own timestamp and zero for the two trailing arguments.
                        float[] acc = {
                                sensorRecord.speed,
                                sensorRecord.accelerationX,
                                sensorRecord.accelerationY
                        };

                        LandmarkListener accelerationListener = roadProcessor.accelerationListener;
                        if (accelerationListener != null) {
                            accelerationListener.onPoints(acc, sensorTimeStamp, 0, 0);
                        }
                    }
                    sensorRecord = telemetryLogReader.readNextRecord();
                }
            }
        }

        // Precondition: runningLocationIndex is below locations.size(), or get throws. Example
        // with timestamps 0, 1000, 2000, index 0 and target 1500: the index steps to 1 (1000 <
        // 1500), then to 2 (2000 is not earlier), so 2 is returned, the first fix at or after the
        // target.
        if (locations != null && locations != null && !locations.isEmpty()) {
            // Advance the location index up to the given timestamp
            LMLocation nextLocation = locations.get(runningLocationIndex);
            if (nextLocation.timestamp < timestamp) {
                while (running && nextLocation != null &&
                        nextLocation.timestamp < timestamp) {
                    // The index is clamped at the last fix when every fix is earlier than the
                    // target.
                    if (runningLocationIndex + 1 >= locations.size()) {
                        break;
                    }
                    runningLocationIndex++;
                    nextLocation = locations.get(runningLocationIndex);
                }
            }
        }
        return runningLocationIndex;
    }

    private void runSimulation()  {
        streamThread = Thread.currentThread();
        int loopCount = 0;
        while (running) {
            AppLogger.getInstance(context).log("MockTripInputStream", "startStreaming:", " Starting simulation from file, with loopCount: "
                    + loopCount, 2);
            // The first pass always runs; later passes run only while
            // cameraParams.shouldLoopBack() is true.
            if (loopCount != 0 && !cameraParams.shouldLoopBack()) {
                break;
            }
            loopCount++;
            long lastDriverTs = -1;
            // This one-element array is an out-parameter. feedFrames stores in it the summed
            // driver PTS gaps it has just slept through, and the road pacing below subtracts that
            // sum so the two sleeps are not added together.
            long[] elapsedSinceFrame = new long[1];
            try {
                // All inputs are reopened on every pass, so a loop-back replays the files from
                // their start.
                BufferedInputStream roadStream = new BufferedInputStream(context.getContentResolver().openInputStream(roadVideoUri));
                InputStream driverNalUInputStream = context.getContentResolver().openInputStream(driverVideoUri);
                // Records from driverVideoUri supply each frame's ptsMillis, its location and, in
                // width, the number of road-video bytes to push for that frame.
                CsvRecordReader driverNalUnitReader = new CsvRecordReader(driverNalUInputStream, 0);
                BufferedInputStream driverStream = sensorUri == null ? null :
                        new BufferedInputStream(context.getContentResolver().openInputStream(sensorUri));
                CsvRecordReader driverCsvReader = indexUri == null ? null :
                        new CsvRecordReader(context.getContentResolver().openInputStream(indexUri), 0);
                TelemetryLogReader sensorReader = null;
                if (tempFilePath != null) {
                    sensorReader = new TelemetryLogReader(context, tempFilePath);
                }

                try {
                    NalUnitInfo driverNalInfo = driverNalUnitReader.readRecord(0);
                    // With no first record the method returns; the finally block still closes
                    // every input opened above.
                    if (driverNalInfo == null) return;

                    // Drain any sensor records earlier than the first frame
                    syncToTimestamp(sensorReader, 0, driverNalInfo.ptsMillis);

                    // Driver chunks from record 0 up to the first frame's PTS are fed before the
                    // frame loop; the returned index is where the next call resumes.
                    int driverSampleIndex = feedFrames(driverStream, driverCsvReader,
                            0, driverNalInfo.ptsMillis, elapsedSinceFrame);

                    int runningLocationIndex = 0;
                    int driverFrameIndex = 0;
                    while (running) {
                        long currentDriverTs = driverNalInfo.ptsMillis;
                        long sleepDuration = 1000;
                        // Integer division makes this true once the PTS is at least 1000 ms past
                        // the last emitted frame. With lastDriverTs at -1, a first PTS of 999 or
                        // more qualifies (for example (999 + 1) / 1000 = 1), but a first PTS of 0
                        // gives 0 and emits nothing.
                        if ((currentDriverTs - lastDriverTs) / 1_000 >= 1) {
                            // Attach the nearest location fix to the frame and emit it
                            if (locations != null && (runningLocationIndex + 1) < locations.size()) {
                                LMLocation prev = locations
                                        .get(runningLocationIndex);
                                LMLocation next = locations.get(
                                        (runningLocationIndex + 1));
                                matchNearestLocation(driverNalInfo, prev, next);
                            }

                            emitLocation(driverNalInfo.location);
                            lastDriverTs = driverNalInfo.ptsMillis;
                        }

                        // The byte count is the record's width, capped at available(), so reading
                        // never asks for more than is buffered plus what the underlying stream
                        // reports as readable without blocking.
                        roadProcessor.readFromStream(roadStream,
                                Math.min(roadStream.available(), driverNalInfo.width));

                        ++driverFrameIndex;
                        driverNalInfo = driverNalUnitReader.readRecord(driverFrameIndex);
                        if (driverNalInfo == null) break;

                        long nextDriverTs = driverNalInfo.ptsMillis;
                        // Delivers telemetry earlier than the next frame and advances the location
                        // index before pacing, so data for the interval is in place before the
                        // next road chunk.
                        runningLocationIndex = syncToTimestamp(
                                sensorReader, runningLocationIndex, nextDriverTs);
                        driverSampleIndex = feedFrames(driverStream, driverCsvReader, driverSampleIndex,
                                driverNalInfo.ptsMillis, elapsedSinceFrame);
                        // Example: frames at 0 and 33 ms, with feedFrames having slept 20 ms of
                        // driver gaps, leaves a 13 ms sleep; a zero or negative result skips the
                        // sleep.
                        long videoTimeElapsedMs = nextDriverTs - currentDriverTs - elapsedSinceFrame[0];

                        if (videoTimeElapsedMs > 0) {
                            if (videoTimeElapsedMs <= MAX_SLEEP_DURATION) {
                                sleepDuration = videoTimeElapsedMs;
                            }
                            Thread.sleep(sleepDuration);
                        }
                        // A pass ends when the road stream reports no more readable bytes, even if
                        // frame records remain.
                        if (roadStream.available() <= 0) break;
                    }
                } catch (InterruptedException e) {
                    // An interrupt ends only this pass, after the finally block; the outer loop
                    // continues while running and the loop-back setting allow.
                    e.printStackTrace();
                } catch (IOException e) {
                    // An I/O error during the pass is rethrown unchecked after the finally block,
                    // which ends the streaming thread.
                    throw new RuntimeException("Failed to close stream");
                } finally {
                    // Every reader and stream opened for this pass is closed here however the pass
                    // ended; the null checks cover the optional sensor, index and telemetry
                    // inputs.
                    if (sensorReader != null) {
                        sensorReader.close();
                    }
                    driverNalUnitReader.close();
                    try {
                        roadStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if (driverCsvReader != null) {
                        driverCsvReader.close();
                    }
                    if (driverStream != null) {
                        try {
                            driverStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            } catch (IOException e) {
                // A failure while opening inputs is printed, and the outer loop goes on to the
                // loop-back check.
                e.printStackTrace();
            }
        }
        // The telemetry log at tempFilePath is deleted once the outer loop has finished.
        if (tempFilePath != null) {
            new File(tempFilePath).delete();
        }
    }

    /**
     * Feeds driver video frames until the current PTS reaches driverPtsEndExclusive.
     * Also sleeps accordingly to achieve real time.
     *
     * @param driverPtsEndExclusive - until video PTS reaches this, keep feeding (exclusive)
     */
    public final int feedFrames(BufferedInputStream driverStream, CsvRecordReader reader, int sampleIndex,
                           long driverPtsEndExclusive, long[] elapsedSinceFrame) throws InterruptedException {
        // Reset first, so the caller sees only the time covered by this call.
        elapsedSinceFrame[0] = 0;
        // Both the byte stream and its index reader are needed; otherwise the index is returned
        // unchanged and nothing is fed.
        if (reader != null && driverStream != null) {
            try {
                NalUnitInfo nalInfo;
                // Records are addressed by index. The returned index is the first record not yet
                // fed, the one whose PTS reached the limit, so the next call starts with it. If
                // the records run out, the index one past the last record is returned instead.
                NalUnitInfo nextNalInfo = reader.readRecord(sampleIndex);
                if (nextNalInfo == null) {
                    return sampleIndex;
                }

                nalInfo = nextNalInfo;
                while (nalInfo.ptsMillis < driverPtsEndExclusive) {
                    int skipBytes = Math.min(driverStream.available(), nalInfo.width);
                    driverProcessor.readFromStream(driverStream, skipBytes);
                    // The gap is measured against the previous chunk fed, which may come from an
                    // earlier call, since lastSampleTime is a field.
                    long elapsedTime = nalInfo.ptsMillis - lastSampleTime;
                    lastSampleTime = nalInfo.ptsMillis;

                    nextNalInfo = reader.readRecord(++sampleIndex);
                    if (nextNalInfo == null) break;
                    nalInfo = nextNalInfo;
                    elapsedSinceFrame[0] += elapsedTime;

                    // Example: chunks at 100 and 140 ms give a 40 ms sleep after the second is
                    // fed. A gap above MAX_SLEEP_DURATION sleeps 1000 ms, while elapsedSinceFrame
                    // still adds the full gap.
                    if (elapsedTime > 0) {
                        if (elapsedTime > MAX_SLEEP_DURATION) {
                            elapsedTime = 1000;
                        }
                        Thread.sleep(elapsedTime);
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return sampleIndex;
    }

    /**
     * A speed override of zero or more is written into the location object itself before
     * forwarding; a negative override leaves the recorded speed. Nothing is sent without a sink or
     * a location.
     */
    public final void emitLocation(LMLocation loc) {
        if (locationSink != null && loc != null) {
            float speedOverride = cameraParams.getSpeedOverrideValue();
            if (speedOverride >= 0) {
                loc.speed = speedOverride;
            }
            locationSink.onRemoteLocation((byte) 1,
                    loc.latitude, loc.longitude, loc.bearing, loc.speed, 0, 0);
        }
    }

    /**
     * The fix nearer in time wins, with ties going to the later one, and it is only used within
     * 15,000 ms. Example: frame at 10,000, fixes at 9,000 and 12,000 give diffs of 1,000 and
     * 2,000, so the earlier fix's bearing and accuracy are copied. The frame must already carry a
     * location object.
     */
    public final void matchNearestLocation(NalUnitInfo driverNalInfo,
                                      LMLocation prevLocation, LMLocation nextLocation) {
        long driverTs = driverNalInfo.ptsMillis;
        long prevTime = prevLocation.timestamp;
        long nextTime = nextLocation.timestamp;
        long prevDiff = Math.abs(prevTime - driverTs);
        long nextDiff = Math.abs(nextTime - driverTs);
        if (prevDiff < nextDiff) {
            if (prevDiff < 15000) {
                driverNalInfo.location.bearing = prevLocation.bearing;
                driverNalInfo.location.accuracy = prevLocation.accuracy;
            }
        } else {
            if (nextDiff < 15000) {
                driverNalInfo.location.bearing = nextLocation.bearing;
                driverNalInfo.location.accuracy = nextLocation.accuracy;
            }
        }
    }
}
