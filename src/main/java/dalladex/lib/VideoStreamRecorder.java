/*
 * Copies packets from a shared ring buffer into files on a dedicated handler thread. Each file
 * gets three outputs: the raw video bytes, a text index with one comma-separated line per packet,
 * and, when an accelerometer writer is present, the accelerometer ring data gathered alongside the
 * packets. In continuous mode, runContinuousLoop opens file after file. In request mode,
 * recordOnRequest queues one file per call. Both modes go through writeStreamFile, which prepares
 * storage and a database row, calls writePackets to run until a stop condition, and then updates
 * or removes the row before telling the listener. writeLock, frameRateStats and the accelerometer
 * writer's lock guard state shared with other threads.
 */
package dalladex.lib;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import java.io.BufferedOutputStream;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Queue;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

/**
 * As a ResultCallback it publishes its counters through reportStats; all file writing happens on
 * writerThread, so posted tasks run one after another.
 */
public class VideoStreamRecorder implements ResultCallback {

    public final String logTag;
    public final String tripId;
    public final Context appContext;
    public final FetchParams streamSource;
    public final AppLogger logger;
    public final boolean dvrEnabled;
    public VideoRecorder.EventSink eventReporter;
    public final TripDataRecorder recoveryManager;
    /**
     * Holds the packet number where the last continuous file stopped, as returned by
     * writeStreamFile, rather than a running count.
     */
    public AtomicInteger packetsWritten;
    /**
     * Sum of video, ins and accelerometer sizes of every file kept in the database; removed files
     * add nothing.
     */
    public AtomicLong dataSize;
    /**
     * Incremented each time writePackets waits for a packet and gets null back.
     */
    public AtomicInteger timeoutCount;
    public AtomicInteger fileCount;
    /**
     * When set, it is notified once, with the last written pts, when the stream yields no packet
     * or a packet's nalLength passes endFrame; it is then cleared.
     */
    public VideoRecorder.EventEndHandler dvrListener;
    /**
     * Passed to the storage manager when a file is picked, and used to choose the MIME type: 1
     * selects h265 and any other value h264.
     */
    public int recordingType;
    public final HandlerThread writerThread;
    public final Handler writerHandler;
    public final FrameQueueState frameRateStats;
    public DvrStorageManager storageManager;
    /**
     * Held while writePackets decides whether to go on, so dvrListener, pendingFinish and
     * recordingActive change together with that decision.
     */
    public final Object writeLock = new Object();
    public int bufferFrames = 600;
    // control recording
    public boolean recordingActive = false;
    public boolean continuousMode = false;
    public boolean pendingFinish;
    public FpsLimiter rateLimiter;
    /**
     * A posted request runs only while ackedCount is below its requestSeq, so raising ackedCount
     * cancels queued requests and ends the one in progress at its next packet.
     */
    public int ackedCount = -1;
    public int requestSeq = 0;
    public int requestCount = 0;

    public SensorPacketWriter accBuffer = null;
    public int resolutionId = 2;

    /**
     * Total across all files and threads of work; writePackets keeps a local of the same name that
     * counts only the current file.
     */
    public volatile int framesWritten = 0;
    /**
     * Last nalLength a continuous file may hold; set per file as the first packet's nalLength plus
     * bufferFrames.
     */
    public int maxTimestamp;
    public volatile boolean stopRequested;

    /**
     * Time of the last post-exception sleep; used to pick between a long and a short back-off.
     */
    public Long lastRetryTime = DeviceUtil.getElapsedMillis();
    /**
     * Times of recent failures in runContinuousLoop, oldest first, trimmed to the last hour.
     */
    public Queue<Long> exceptionTimes = new LinkedList<>();

    public StreamProcessor ratePredictor = null;
    /**
     * Stays -1 in every ins line until ratePredictor has produced a first value.
     */
    public float lastRate = -1;

    public VideoStreamRecorder(Context context, DvrStorageManager storageManager,
            SensorPacketWriter accWriter, String tripId, boolean dvrEnabled, FetchParams source,
            VideoRecorder.EventSink eventSink, TripDataRecorder tripRecorder, StreamProcessor predictor) {
        this.appContext = context;
        // streamTypeName maps the source's length field to a label, so the tag reads for example
        // VideoWriter(road).
        this.logTag = "VideoWriter(" + streamTypeName(source.length) + ")";
        this.tripId = tripId;
        this.dvrEnabled = dvrEnabled;
        this.streamSource = source;
        this.storageManager = storageManager;
        this.accBuffer = accWriter;

        this.logger = AppLogger.getInstance(context);
        this.resolutionId = DeviceUtils.heightToId(source.owner.getFrameHeight());
        this.packetsWritten = new AtomicInteger(0);
        this.dataSize = new AtomicLong(0);
        this.timeoutCount = new AtomicInteger(0);
        this.fileCount = new AtomicInteger(0);
        this.eventReporter = eventSink;
        this.recoveryManager = tripRecorder;
        // Span added to the first packet's nalLength to give maxTimestamp, sixty per unit of
        // index; an index of 30 gives 1800.
        this.bufferFrames = source.index * 600 / 10;

        // The thread is started before the Handler is built because the Handler needs the thread's
        // Looper.
        this.writerThread = NamedThreadFactory.getInstance().createHandlerThread("VideoWriter");
        this.writerThread.start();
        this.writerHandler = new Handler(writerThread.getLooper());
        this.frameRateStats = new FrameQueueState(source.index);
        // Without a predictor both ratePredictor and rateLimiter stay null, and writePackets
        // checks ratePredictor before it touches rateLimiter.
        if (predictor != null) {
            this.ratePredictor = predictor;
            this.rateLimiter = new FpsLimiter(3);
        }

    }

    /**
     * The value passed in is stored as recordingType. Setting continuousMode makes later
     * recordOnRequest calls throw.
     */
    public void startContinuousRecording(int seconds, VideoRecorder.VideoFileListener listener) {
        this.recordingType = seconds;
        continuousMode = true;
        writerHandler.post(() -> {
            runContinuousLoop(listener);
        });
    }

    /**
     * Returns a ticket equal to the number of requests made so far. Each queued task raises
     * requestSeq when it runs, so the Nth task sees requestSeq N and is skipped if ackedCount is
     * already N or more.
     */
    public int recordOnRequest(int startSeq, String fileId, VideoRecorder.VideoFileListener listener) {
        if (continuousMode) {
            throw new IllegalStateException("cannot record on request when continuous recording is on");
        }
        recordingActive = true;
        requestCount++;
        writerHandler.post(() -> {
            try {
                // requestSeq changes only on the writer thread, so tasks number themselves in
                // posting order.
                requestSeq++;
                if (ackedCount >= requestSeq || stopRequested) {
                    return;
                }
                writeStreamFile(startSeq, fileId, listener);
            } catch (Exception e) {
                recordingActive = false;
                e.printStackTrace();
            }
        });

        return requestCount;
    }

    /**
     * Combines the frames of the open window with the frames already credited by writePackets, and
     * falls back to the plain frame total when that is larger.
     */
    public int getFrameCount() {
        int frameCount = 0;
        synchronized (frameRateStats) {
            frameCount = frameRateStats.frameIndex + frameRateStats.pendingFrames.get();
        }
        return (frameCount < framesWritten) ? framesWritten : frameCount;
    }

    private void runContinuousLoop(VideoRecorder.VideoFileListener listener) {
        // Starts from the newest packet, so older data in the buffer is never recorded in
        // continuous mode.
        int seqNumber = streamSource.owner.latestIndex();
        while (!stopRequested) {
            try {
                recordingActive = true;
                NalUnitInfo headerInfo = streamSource.owner.waitForSlot(seqNumber, 1000000000);
                if (headerInfo != null) {
                    // Sets the end limit for this file before writing starts, and writePackets
                    // stops once a packet's nalLength passes it.
                    this.maxTimestamp = headerInfo.nalLength + bufferFrames;
                    String fileId = buildFileId(headerInfo);
                    // On success, the next file starts where this one stopped. If an exception is
                    // thrown, seqNumber is unchanged and the same start is retried.
                    seqNumber = writeStreamFile(seqNumber, fileId, listener);
                } else {
                    logger.logMessage(logTag, "startContinuousRecording","no data to record");
                }
                packetsWritten.set(seqNumber);
            } catch (InterruptedException e) {
                logger.log(logTag, "startContinuousRecording", "interrupted", 2, e);
            } catch (Exception ex) {
                logger.log(logTag, "startContinuousRecording", "exception",
                        2, ex);
                // A full disk is handed to the trip listener as a restart request; the failure is
                // still counted and the back-off below still applies.
                if (ex instanceof IOException && ex.getMessage() != null
                        && ex.getMessage().contains("No space left on device")) {
                    logger.log(logTag, "startContinuousRecording",
                            "restarting trip as the exception has no-space-on-device message", 2);
                    TripDataRecorder.TripListener tripListener = recoveryManager.listener;
                    if (tripListener != null) {
                        tripListener.restartTrip();
                    }
                }
                try {
                    // Failures less than a minute apart sleep 5 s, otherwise 100 ms, so repeated
                    // errors are throttled without delaying an occasional one.
                    if(DeviceUtil.getElapsedMillis() - lastRetryTime < 60000L) {
                        Thread.sleep(5000L);
                    } else {
                        Thread.sleep(100L);
                    }
                    lastRetryTime = DeviceUtil.getElapsedMillis();
                } catch (InterruptedException insideEx) {
                    // ignored, the loop goes on
                }
                // keep only the exceptions of the last hour
                long retryTime = lastRetryTime;
                // Drops entries more than an hour older than this retry; for example, with entries
                // at 0 and 4,000,000 ms and a retry at 4,100,000, the first is removed.
                while (!exceptionTimes.isEmpty() && retryTime - exceptionTimes.peek() > 3600000L) {
                    exceptionTimes.poll();
                }
                exceptionTimes.add(retryTime);
                // Twenty failures within one hour ask the trip listener for an app reboot, and
                // every later failure in that hour asks again.
                if (exceptionTimes.size() >= 20) {
                    logger.logMessage(logTag, "handleExceptionQueue",
                            "Exception Count in last hour greater than 20, proceeding for app reboot");
                    TripDataRecorder.TripListener tripListener = recoveryManager.listener;
                    if (tripListener != null) {
                        tripListener.rebootApp();
                    }
                }
            }
        }
    }

    /**
     * True once ackedCount reaches the number of the request currently running. writePackets then
     * stops, and writeStreamFile drops the file's database row.
     */
    public final boolean isCaughtUp() {
        return ackedCount >= requestSeq;
    }

    /**
     * Gives labels like road_<pts>_ plus five random alphanumerics, so two files starting at the
     * same pts still get different ids.
     */
    public String buildFileId(NalUnitInfo unit) {
        return streamTypeName(streamSource.length) + "_" + unit.ptsMillis
                + "_" + DeviceUtil.randomAlphanumeric(5);
    }

    /**
     * Throws a bare Exception when the start packet does not arrive in time or no file slot is
     * available. In the second case the storage directories are refreshed first, so a later try
     * may find space.
     */
    public final int writeStreamFile(int i, String fileId, VideoRecorder.VideoFileListener listener) throws Exception {
        int lastWritten = 0;
        RecordedFileInfo info = null;
        NalUnitInfo headerPkt = streamSource.owner.waitForSlot(i, 1000);

        if (headerPkt == null) {
            throw new Exception();
        }

        info = storageManager.getNextRecordingFileInfo(fileId, recordingType, continuousMode);
        if (info == null) {
            synchronized (storageManager) {
                storageManager.refreshStorageDirs();
            }
            throw new Exception();
        }
        logger.log(logTag, "generateStreamFile", "video file path = " + info.streamFilePath + ", pktNum=" + i + ", startTS="
                + headerPkt.ptsMillis + ", storageId=" + info.storageId, 2);

        BufferedOutputStream videoOut = null;
        BufferedOutputStream accOut = null;
        BufferedWriter writer = null;

        // Without an accelerometer writer, the path is cleared so no accelerometer file is created
        // or stored.
        if (accBuffer == null) {
            info.accFilePath = null;
        }
        info.startTS = headerPkt.ptsMillis;
        info.tripId = tripId;
        info.forDvr = (continuousMode) ? 1 : 0;
        // endTimeStamp starts equal to startTS and is moved forward by writePackets after each
        // packet.
        info.endTimeStamp = info.startTS;
        info.swapUV = streamSource.owner.isUVSwapped();
        info.fileId = fileId;
        info.ready = false;
        info.resolutionId = resolutionId;
        info.streamType = streamSource.length;

        //deleting existing video and ins file if any
        DeviceUtil.deleteFileQuietly(info.insFilePath);
        DeviceUtil.deleteFileQuietly(info.streamFilePath);
        File videoFile = new File(info.streamFilePath);
        File insFile = new File(info.insFilePath);
        File accFile = null;
        if (accBuffer != null && info.accFilePath != null) {
            DeviceUtil.deleteFileQuietly(info.accFilePath);
            accFile = new File(info.accFilePath);
        }

        try {
            if (!videoFile.createNewFile()) {
                throw new Exception("Video file creation failed, " + videoFile.getAbsolutePath());
            }
            videoOut = new BufferedOutputStream(new FileOutputStream(videoFile));

            if (!insFile.createNewFile()) {
                throw new Exception("ins file creation failed, " + insFile.getAbsolutePath());
            }
            writer = new BufferedWriter(new FileWriter(insFile), 1024);

            if (accFile != null) {
                if (!accFile.createNewFile()) {
                    throw new Exception("Acc file creation failed, " + accFile.getAbsolutePath());
                }
                accOut = new BufferedOutputStream(new FileOutputStream(accFile), 2048);
            }

            // The row is inserted before any packet is written; the finally block then either
            // removes it or updates it with final size and end time.
            long id = AppDatabase.getRecordedFileAccessObj(appContext).insertRecordedFile(info);
            if (id == -1) {
                AppLogger.getInstance(appContext).logMessage(logTag, "generateStreamFile", "Insert info "
                        + "RecordingFileInfo db failed:" + info);
                throw new Exception("failed to create entry in recorded_files table");
            }
            lastWritten = writePackets(i, info, videoOut, writer, accOut);
        } catch (InterruptedException eIntr) {
            eIntr.printStackTrace();
        } catch (IOException eIO) {
            // An I/O failure refreshes the storage directories before it is rethrown, so a failing
            // volume can be dropped from the choice of storage.
            synchronized (storageManager) {
                storageManager.refreshStorageDirs();
            }
            throw new IOException(eIO);
        } catch (Exception e) {
            throw new Exception(e);
        } finally {
            FileUtils.closeQuietly(videoOut);
            FileUtils.closeQuietly(writer);
            FileUtils.closeQuietly(accOut);
            // Sizes are read after the streams are closed, so buffered bytes are counted.
            long videoSize = videoFile.length();
            long insSize = insFile.length();
            long accSize = (accFile == null) ? 0 : accFile.length();

            // A file whose request was acknowledged, or whose video or ins file is empty, loses
            // its database row and is not added to the stats or space accounting.
            if (isCaughtUp() || videoSize == 0 || insSize == 0) {
                AppDatabase.getRecordedFileAccessObj(appContext).deleteRecordedFile(info);
            } else {
                info.size = videoSize + insSize + accSize;
                storageManager.decrementAvailableSpace(info.size, info.storageId);
                dataSize.addAndGet(info.size);
                fileCount.incrementAndGet();
                AppDatabase.getRecordedFileAccessObj(appContext).updateRecordedFile(info.tripId,
                        info.fileId, info.accFilePath, info.size, info.endTimeStamp);
            }

            logger.log(logTag, "generateStreamFile", "stream file " + fileId + " gen done"
                    + ", size=" + info.size + ", endTS=" + info.endTimeStamp
                    + ", lastWrittenPktNum: " + lastWritten, 2);

            // The listener is told on every outcome, including failure, and receives pendingFinish
            // so it can tell whether this file ended the DVR span; the flag is then cleared for
            // the next file.
            listener.onVideoFileClosed(videoFile, insFile, accFile, (recordingType == 1)
                    ? "video/h265" : "video/h264", pendingFinish);
            pendingFinish = false;
        }

        return lastWritten;

    }

    /**
     * this method writes 3 different things parallely, the stream file,
     * ins file cotaining the info on the stream packets seperated by newline and file containing the acceleromter buffer
     * @param fileStartPktNum tells 1st shared packet number
     *                        between this and others buffers
     * @param info contains some metadata about the files, will be updated on the go with meta data about recording
     * @param videoOut stream to write video data
     * @param insWriter stream to write ins data
     * @param accOut stream to write accelerometer data
     * @return packet number at which writing stopped
     * @throws Exception if writing fails
     */
    public final int writePackets(int fileStartPktNum, RecordedFileInfo info, BufferedOutputStream videoOut,
                             BufferedWriter insWriter, BufferedOutputStream accOut) throws Exception {
        // pktNum is the returned value. The two accelerometer counters go into every ins line: the
        // first holds the amount copied for the current packet, the second the running total for
        // this file.
        int pktNum = fileStartPktNum;
        int numOfAccBytesWrittenSinceLastFrame = 0;
        int accBufferDataLenSinceLastFrame = 0;
        long lastProcessFrameTime = 0;
        int framesWritten = 0;
        // This is the buffer the packets live in; each header gives an offset (layer) and a length
        // (width) into it.
        byte[] buffer = streamSource.owner.buffer;

        while (true) {
            // A null header after the wait ends the file. It is counted as a timeout and reported
            // as an Error event.
            NalUnitInfo header = streamSource.owner.waitForSlot(pktNum, 10000);

            boolean isTimelyStopped;
            boolean timeToFinish;
            synchronized (writeLock) {
                if (header == null) {
                    timeoutCount.incrementAndGet();
                }
                boolean shouldStop = (header == null) ? true:false;
                if(shouldStop) {
                    HashMap<String, String> data = new HashMap<String, String>();
                    data.put("reason", "invalid packet");
                    data.put("dvrEnabled",String.valueOf(dvrEnabled));
                    data.put("framesWritten",String.valueOf(framesWritten));
                    data.put("lastProcessFrameTime",String.valueOf(lastProcessFrameTime));

                    eventReporter.emit("Error",data);
                }
                if (dvrListener != null) {
                    if (shouldStop || header.nalLength > dvrListener.endFrame) {
                        pendingFinish = true;
                        dvrListener.onEndTimestamp(lastProcessFrameTime);
                        dvrListener = null;
                    }
                }
                // Writing goes on only while a packet arrived, no stop was requested, the request
                // is not acknowledged and nalLength is within maxTimestamp; recordingActive
                // mirrors this result.
                isTimelyStopped = !shouldStop && !stopRequested;
                timeToFinish = isTimelyStopped && !isCaughtUp() && header.nalLength <= maxTimestamp;
                recordingActive = timeToFinish;
                if (!timeToFinish) {
                    break;
                }
            }
            
            // Frame statistics count video frames only; other packets are still written below.
            if (header.naluType.isVideoFrame()) {
                framesWritten++;
                this.framesWritten++;
                long frameTime = header.getTimestampSeconds();
                synchronized (frameRateStats) {
                    if (frameRateStats.enabled) {
                        frameRateStats.timestamp = frameTime;
                        frameRateStats.enabled = false;
                    }
                    frameRateStats.frameIndex++;
                    // Timestamps are treated as milliseconds here. The first video frame of a
                    // window sets its start, and the window closes once more than 5 s have passed.
                    float elapsedSecs = (frameTime - frameRateStats.timestamp) / 1000.0F;
                    // evaluate the frame rate every 5 seconds
                    if (elapsedSecs > 5.0F) {
                        frameRateStats.timestamp = frameTime;
                        // A window meeting highWaterMark is credited with capacity frames per
                        // second. With highWaterMark 25, capacity 30 and 5.2 s, 140 frames earn
                        // round(156)=156, while 120 frames earn 120 and raise skipCount.
                        int acceptableFrames = Math.round(frameRateStats.highWaterMark * elapsedSecs);
                        int expectedFrames = Math.round(elapsedSecs * frameRateStats.capacity);
                        int windowFrames = frameRateStats.frameIndex;
                        if (windowFrames >= acceptableFrames) {
                            frameRateStats.pendingFrames.addAndGet(expectedFrames);
                        } else {
                            frameRateStats.skipCount++;
                            frameRateStats.pendingFrames.addAndGet(windowFrames);
                        }
                        frameRateStats.frameIndex = 0;
                        frameRateStats.droppedFrames.addAndGet(expectedFrames);
                    }
                }
            }
            // A packet that runs past the end of the ring is written in two parts. With length
            // 1000, offset 900 and width 250, this writes 100 bytes from 900 and then 150 bytes
            // from 0.
            if (header.layer + header.width > buffer.length) {
                videoOut.write(buffer, header.layer, buffer.length - header.layer);
                videoOut.write(buffer, 0, header.width - (buffer.length - header.layer));
            } else if (header.width > 0) {
                videoOut.write(buffer, header.layer, header.width);
            }
            
            // without DVR, the first packet also writes the sample at the current write position
            boolean isStartOfDvr = false;
            if (!dvrEnabled && pktNum == fileStartPktNum) {
                isStartOfDvr = true;
            }
            if (accOut != null) {
                int accPackets = 0;
                SensorPacketWriter accWriter = accBuffer;
                synchronized (accWriter.lock) {
                    // Without DVR the first packet of a file also takes the single sample at the
                    // current write position and moves the read index to that position, so older
                    // ring data is not copied into the new file.
                    if (isStartOfDvr) {
                        accPackets = 1;
                        accWriter.index = accWriter.ringWritePos;
                        accOut.write(accWriter.ringBuffer[accWriter.ringWritePos]);
                    }
                    // The ring size is fixed at 25500 here. When the read index is ahead of the
                    // write position, data wraps: with index 25000 and write position 300, 500
                    // bytes are copied, then 300 from the start, 800 in all.
                    if (accWriter.index > accWriter.ringWritePos) {
                        accPackets += 25500 - accWriter.index;
                        accOut.write(accWriter.ringBuffer, accWriter.index, 25500 - accWriter.index);
                        accWriter.index = 0;
                    }
                    if (accWriter.ringWritePos - accWriter.index > 0) {
                        accPackets += accWriter.ringWritePos - accWriter.index;
                        accOut.write(accWriter.ringBuffer, accWriter.index, accWriter.ringWritePos - accWriter.index);
                        accWriter.index = accWriter.ringWritePos;
                    }
                    accBufferDataLenSinceLastFrame += accPackets;
                    // Holds only this packet's share, and is reused in the ins line even when
                    // accOut is null, where it stays 0.
                    numOfAccBytesWrittenSinceLastFrame = accPackets;
                }
            }

            // rateLimiter thins the calls to the predictor. The second argument is what is left of
            // a 3000 ms window given the packet's age, so a packet 500 ms old gives 2500.
            if (ratePredictor != null && !rateLimiter.shouldSkip(header.getTimestampSeconds())) {
                long refTime = (long) 3000 - (DeviceUtil.getElapsedMillis() - header.getTimestampSeconds());
                lastRate = ratePredictor.computeRatio(header.getTimestampSeconds(), refTime, 200);
            }

            // Ten fields per line, in this order: nal header, byte length, micro and milli
            // timestamps, longitude, latitude, speed, the packet's accelerometer amount, the
            // file's running total, and the last predicted rate.
            insWriter.write((int) header.nalHeader + "," + header.width + "," + header.timestampMicros + "," + header.ptsMillis +
                    "," + header.location.longitude + "," + header.location.latitude + "," + header.location.speed + ","
                    + numOfAccBytesWrittenSinceLastFrame + "," + accBufferDataLenSinceLastFrame + "," + lastRate + "\n");
            lastProcessFrameTime = header.ptsMillis;
            info.endTimeStamp = lastProcessFrameTime;
            pktNum++;
        }
        
        // The packet that stopped the loop is not written, so the next file can start from this
        // number.
        return pktNum;
    }

    /**
     * Keys carry the stream label as a suffix. DVR seconds are droppedFrames divided by capacity,
     * so 900 frames at capacity 30 report 30.
     */
    @Override
    public void reportStats(EngineCallback consumer) {
        ((StatsCollector)consumer).putInt("videoRecorder.packetsWritten."+streamTypeName(streamSource.length),packetsWritten.get());
        ((StatsCollector)consumer).putLong("videoRecorder.dataSize."+streamTypeName(streamSource.length),dataSize.get());
        ((StatsCollector)consumer).putInt("videoRecorder.numberOfTimeouts."+streamTypeName(streamSource.length),timeoutCount.get());
        ((StatsCollector)consumer).putInt("videoRecorder.numberOfFiles."+streamTypeName(streamSource.length),fileCount.get());
        ((StatsCollector)consumer).putInt("videoRecorder.totalSecsOfDVRWritten."+streamTypeName(streamSource.length), (int)((float)frameRateStats.droppedFrames.get()
                /frameRateStats.capacity));
        ((StatsCollector)consumer).putInt("videoRecorder.totalFramesAboveAcceptableFramerate."+streamTypeName(streamSource.length),getFrameCount());
        ((StatsCollector)consumer).putInt("videoRecorder.totalFramesRecorded."+streamTypeName(streamSource.length), framesWritten);
        ((StatsCollector)consumer).putInt("videoRecorder.numOfInstancesLessThanAcceptableFramerate."+streamTypeName(streamSource.length), frameRateStats.skipCount);

        getFrameCount();
    }

    /**
     * Type 2 and any unlisted value both map to sbs.
     */
    public String streamTypeName(int type) {
        switch (type) {
            case 0:
                return "road";
            case 1:
                return "driver";
            case 3:
                return "pip";
            default:
                return "sbs";
        }
    }
}
