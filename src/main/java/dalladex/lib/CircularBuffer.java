/*
 * Holds an incoming camera byte stream in a fixed byte array used as a ring, splits it into frames
 * described by the ring slots inherited from FrameRingBuffer, and hands those frames one at a time
 * to a consumer. A producer calls readFromStream, which copies bytes from an InputStream at
 * writePosition, scans from parsePosition for start codes or '#' marked records, and calls
 * storePacket for each unit found; storePacket fills the slot at writeIndex, advances it, and the
 * producer then wakes waiters on frameLock. A consumer calls readPacket, which blocks in
 * waitForFrame until the writer is at least two slots ahead, may skip frames until it reaches a
 * key frame, copies the frame bytes out and advances readIndex. Sensor records in the marked
 * formats become acceleration vectors for the landmark listener, and skip counters, a lag
 * histogram and a bitrate go to the stats sink.
 */
package dalladex.lib;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.concurrent.Semaphore;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This is the core data structure tying together the various data that
 * are acquired / computed.
 * The following information is stored:
 *  # - stream of H.264 NAL nodes, stored in a numbered round-robin buffer;
 *  # - Current acceleration;
 *  # - Current location
 *
 */


public class CircularBuffer extends FrameRingBuffer {

    /** Raw stream dump, used when debugging is enabled **/
    public StreamDumpTarget dumpStream;
    /** Time at which the last packet was stored **/
    public long lastStoreTime;

    /** Features of the stream **/
    public long gSensorSamples = 0L;

    /** Indices in the circular arrays **/
    static int MAX_KEY_FRAMES = 40;
    /**
     * Slot indices of the most recent MAX_KEY_FRAMES key frames, written round-robin by
     * storePacket, so the oldest entry is overwritten once 40 have been stored.
     */
    public int[] keyFrameIndices = null;
    /**
     * Next position to write in keyFrameIndices, kept in 0..MAX_KEY_FRAMES-1 by storePacket.
     */
    public AtomicInteger keyFrameIndex = null;
    /** First one to be consumed by the engine **/
    public AtomicInteger readIndex = null;

    /** Acceleration **/
    public float[] acceleration = new float[3];
    /**
     * The sample before the current one, kept so that the two can be averaged.
     */
    public float[] previousAcceleration = new float[3];
    /**
     * Mean of the current and previous samples, sent to the listener on most samples (see the
     * gSensorSamples test in readFromStream).
     */
    public float[] smoothedAcceleration = new float[3];

    /** Information about a NAL chunk **/
    public int[] chunkStarts = new int[15];
    /**
     * Scratch arrays for splitting one record into at most 15 NAL units; they are refilled for
     * each record and the limit of 15 is enforced by the split loops.
     */
    public int[] chunkLengths = new int[15];
    /* Free space found by the last write check */
    public int[] lastFreeSpace = new int[1];

    /** Set until the first packet is stored **/
    public boolean bufferEmpty = true;

    /** Information about packet parsing **/
    public int parsePosition = 0;
    /**
     * Offset in data where the next stream byte is written; the read loop keeps it below
     * bufferSize.
     */
    public int writePosition = 0;
    /**
     * Count of type 5 units seen by storePacket since construction.
     */
    public int keyFrames = 0;
    /**
     * Sum of the packet sizes requested from readFromStream, counted before clamping or dropping.
     */
    public long totalBytes = 0L;
    /**
     * Set on the first readFromStream call and used as the start of the bitrate interval.
     */
    public long startTime = 0L;
    /**
     * Guards the one-time setting of startTime.
     */
    public boolean started2 = false;
    /**
     * Reused for every key frame: reset and refilled by locationSink, so slots stored between key
     * frames carry the last key frame's location.
     */
    public LMLocation location = new LMLocation();
    /**
     * Count of type 1 and type 5 units whose forbidden bit is clear.
     */
    public AtomicInteger videoFrames = null;
    /**
     * Running count of video units, stored into each slot's nalLength and, for streamType 1, used
     * to make a synthetic timestamp.
     */
    public int isFirstNalU = 0;
    /**
     * One-element holder for the free byte count found when a write does not fit; 0 means no room
     * at all.
     */
    public int[] remainingSpace = null;
    /**
     * When set, every byte read from the stream is also written to dumpStream; cleared by
     * reportHistogram.
     */
    public boolean dumpEnabled = false;
    /* Keep track of how many skips */
    public int highUnconsumedSkipped = 0;
    /**
     * Frames skipped because the writer had asked for a skip after dropping a packet.
     */
    public int bufferFullSkipped = 0;
    /* Actual number of packets skipped */
    public int syncRequestSkipped = 0;
    /**
     * Number of skip bursts caused by a lag above highWatermark.
     */
    public int highUnconsumedCount = 0;
    /**
     * Number of skip bursts that had a pending byte count from a dropped packet.
     */
    public int bufferFullCount = 0;
    /* Sync requests skipped */
    public int syncRequestCount = 0;
    /**
     * A value of 2 selects the alternate axis sign mapping for acceleration samples; other values
     * share one mapping.
     */
    public int orientation = 0;
    /** Number of unconsumed frames above which frames are skipped **/
    public int highWatermark = 15;
    /** Maximum number of skips allowed in reading **/
    public int maxSkips = 10;
    /* Bytes to skip once the buffer was full, -1 if none pending */
    public AtomicInteger pendingSkip;
    /** Histogram of unconsumed frames **/
    public int[] unconsumedHistogram;
    /**
     * Time of the last high-lag event sent to statsSink, so that such events go out at most every
     * 300000 ms.
     */
    public long lastEventTime;   /* last time logged */
    /**
     * Frames skipped for high lag since the last event was sent; reset to 0 when an event is
     * built.
     */
    public int recentSkipped;
    /**
     * Passed to each Event.EventBuilder created here.
     */
    public Context context;

    /** Location filter stuff. Set initially **/
    public LocationFilter locationSink;
    /**
     * Receives raw and smoothed acceleration points; may be null, in which case samples are
     * decoded but not delivered.
     */
    public LandmarkListener accelerationListener;

    /** Current stats sink **/
    public EngineCallback statsSink;
    /** Format of the incoming stream (0, 1 or 2) **/
    public int streamType;
    /** The ring's slots, lock and bytes (set up by the base class and the constructor) **/
    public NalUnitInfo[] frames = slots;
    /**
     * Field initializers run after super(...) returns, so frames, frameLock and frameCount alias
     * the slot array, lock and capacity the base constructor has set.
     */
    public final Object frameLock = lock;
    /**
     * Number of slots; every index step wraps modulo this value.
     */
    public int frameCount = capacity;
    /**
     * Set in the constructor to the same array as the inherited buffer, so the byte offsets stored
     * in slots index this array.
     */
    public byte[] data;
    /**
     * Length of data; every byte position wraps modulo this value.
     */
    public int bufferSize;
    /**
     * Set true by storePacket after each stored unit.
     */
    public volatile boolean frameAvailable;


    /**
     * Initialize the circular buffer with contextual information.
     * @param ctx - caller context
     * @param size - passed on to the ring buffer
     * @param locFilt - filtering for location information
     * @param dbgEnabled - set if debugging is enabled
     * @param landmarkListener - callback to receive acceleration points
     * @param stats - stats sink to place events and stats
     * @param streamType - format of the incoming stream
     */
    public CircularBuffer(Context ctx, int size, LocationFilter locFilt,
                         boolean dbgEnabled, LandmarkListener landmarkListener, EngineCallback stats,
                         int streamType, int metaNode, int specialNode)
    {
        // Must run first, since the initializers of frames, frameLock and frameCount read what it
        // sets up; metaNode is not passed on.
        super(size, 0, specialNode);
        new Semaphore(1);
        // -1 means no skip is armed; a write moves it to 0, and a dropped packet moves 0 to a
        // positive byte count for readPacket to skip.
        pendingSkip = new AtomicInteger(-1);
        // Seven buckets of width two: lags 0-1, 2-3, and so on up to 10-11, with the last bucket
        // also taking every lag of 12 or more.
        unconsumedHistogram = new int[7];
        lastEventTime = 0L;
        recentSkipped = 0;
        context = ctx;
        bufferSize = size;
        // Both names refer to one array, so writes through data are visible through the inherited
        // buffer.
        data = buffer = new byte[size];
        locationSink = locFilt;
        accelerationListener = landmarkListener;
        statsSink = stats;
        this.streamType = streamType;
        bufferEmpty = true;
        started2 = false;
        dumpEnabled = dbgEnabled;
        // keyFrameIndices and keyFrameIndex are declared null, so these checks always allocate in
        // the constructor.
        if (keyFrameIndices == null) {
            keyFrameIndices = new int [MAX_KEY_FRAMES];
        }
        if (keyFrameIndex == null) {
            keyFrameIndex = new AtomicInteger(0);
        }
        readIndex = new AtomicInteger(0);
        remainingSpace = new int [1];
        // Starts at -1 so that the first storePacket brings it to 0.
        counter = new AtomicInteger(-1);
        videoFrames = new AtomicInteger(0);
        isFirstNalU = 0;
        parsePosition = 0;
        writePosition = 0;
        totalBytes = 0;
        keyFrames = 0;
    }


    /**
     * Copies the next frame into rx_buf followed by one zero byte and returns its slot, blocking
     * until the writer is two slots ahead. When the lag exceeds highWatermark, when syncRequested
     * is set, or when the writer left a positive pendingSkip, it first discards frames, counts the
     * reason and reports the counters; rx_buf must have at least width + 1 bytes free or
     * ByteBuffer.put throws BufferOverflowException.
     */
    public NalUnitInfo readPacket(ByteBuffer rx_buf, boolean syncRequested) throws InterruptedException {
        // Snapshot of the write index used only to measure the lag at entry.
        int s_c = writeIndex.get();

        /** Buffer is filling up **/
        int s_f_delta = distance(readIndex.get(), s_c);
        // For example a lag of 5 falls in bucket 2, and a lag of 20 gives 10, which is then capped
        // to bucket 6.
        int bucket = s_f_delta /2;
        if (bucket >= unconsumedHistogram.length) {
            bucket = unconsumedHistogram.length-1;
        }
        unconsumedHistogram[bucket]++;

        boolean s_f_delta_over_threshold = s_f_delta > highWatermark;
        int skipBytes = pendingSkip.get();
        // A positive skipBytes means the writer dropped a packet and asked for about that many
        // bytes to be skipped.
        boolean skip = s_f_delta_over_threshold || syncRequested || skipBytes > 0;

        // fx is the slot at readIndex, which always has at least one stored slot after it.
        NalUnitInfo fx = waitForFrame();
        // Forced skips apply only to the lag case; a sync request or pending byte count skips only
        // until its own condition ends.
        int skipsLeft = s_f_delta_over_threshold ? maxSkips : 0;
        if (skip) {
            boolean bufferFull = skipBytes > 0;
            int skipped = 0;
            // The loop ends only on a key frame with no forced skips or bytes left. For example,
            // with lag 20 and maxSkips 10 it drops at least 10 frames and then continues until it
            // reaches a key frame; skipsLeft may go negative, which the > 0 test ignores.
            while (skipBytes > 0 || skipsLeft > 0 || !fx.naluType.isKeyFrame()) {
                skipsLeft--;
                skipBytes -= fx.width;
                // Waiting before the shift keeps readIndex at least one slot behind the writer;
                // the second wait fetches the new current slot.
                waitForFrame();
                readIndex.set((readIndex.get()+1) % frameCount); /* Do Shift! */
                fx = waitForFrame();
                skipped++;
            }
            if (s_f_delta_over_threshold && statsSink != null) {
                highUnconsumedCount++;
                highUnconsumedSkipped += skipped;
                /** Report back at most every five minutes **/
                recentSkipped += skipped;
                // Clock.getElapsedMillis is the time base for both lastEventTime and the 300000 ms
                // window below.
                long curTime = Clock.getElapsedMillis();

                // 300000 ms is five minutes; skips from calls inside the window stay in
                // recentSkipped and are sent with the next event.
                if ((curTime - lastEventTime) > 300000L) {
                    lastEventTime = curTime;
                    Event.EventBuilder e = new Event.EventBuilder(context, "HighUnconsumedPacketsInDataBuffer");
                    e.put("packetsSkipped", recentSkipped);
                    recentSkipped = 0;
                    statsSink.createEvent(e);
                }
            }
            if (bufferFull) {
                bufferFullCount++;
                bufferFullSkipped += skipped;
            }
            if (syncRequested) {
                syncRequestCount++;
                syncRequestSkipped += skipped;
            }
            // Sends the cumulative counters after every skip burst, not only when an event is
            // created.
            reportPerformance(statsSink);
            // Back to -1, so the next write must arm it again through compareAndSet(-1, 0) before
            // a drop can set a byte count.
            pendingSkip.set(-1);
        }

        /**
         * If the packet overflows the buffer commit two separate segments.
         */
        if (fx.layer + fx.width < bufferSize) {
            rx_buf.put(data, fx.layer, fx.width);
            // The zero byte terminates the frame in rx_buf.
            rx_buf.put((byte) 0);
        }
        else {
            int first_segment_bytes = bufferSize - fx.layer;
            rx_buf.put(data, fx.layer, first_segment_bytes);
            rx_buf.put(data, 0, fx.width - first_segment_bytes);
            rx_buf.put((byte) 0);
        }
        // The same two-slot rule applies before the shift that consumes fx.
        waitForFrame();
        readIndex.set((readIndex.get()+1) % frameCount); /* Do Shift! */

        return fx;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    @Override
    public int latestIndex() {
        return readIndex.get();
    }

    /** Blocks until at least two frames are available to the reader **/
    public NalUnitInfo waitForFrame() throws InterruptedException {
        int currentCommitPosition;
        while (true) {
            currentCommitPosition = writeIndex.get();
            if (distance(readIndex.get(), currentCommitPosition) < 2) {
                synchronized (frameLock) {
                    frameLock.wait();
                }
            } else break;
        }

        return frames[readIndex.get()];
    }

    /**
     * Combines four bytes in little-endian order, each index taken modulo limit so a value may
     * straddle the end of the ring; offset itself must already be below limit. The masks strip
     * sign extension, so bytes 78 56 34 12 give 0x12345678.
     */
    public final int readIntLE (byte[] a, int offset, int limit) {
        return (((a[((offset+3) % limit)] << 24) & 0xFF000000) |
                ((a[((offset+2) % limit)] << 16) & 0x00FF0000) |
                ((a[((offset+1) % limit)] << 8) & 0x0000FF00) |
                ((a[offset]) & 0x000000FF));
    }

    /**
     * Same scheme for two bytes; the result is signed, so bytes FF FF give -1.
     */
    public final short readShortLE (byte[] a, int offset, int limit) {
        return (short) (((a[((offset+1) % limit)] << 8) & 0xFF00) |
                ((a[offset]) & 0x00FF));
    }


    /**
     * Records one unit in the slot at writeIndex and then advances writeIndex. bytestart is the
     * unit's offset in data, baseOffset the distance from it to the NAL header byte, and frametime
     * the timestamp for the slot; with s_skip 0 the width passed in is replaced later, when the
     * next unit fixes the previous slot's width.
     */
    public final void
    storePacket(int s_skip, int bytestart, int payloadsize, long frametime, int baseOffset)
    {
        // started is the base class flag that marks stored data.
        started = true;

        int s_c = writeIndex.get();
        int readindex =  readIndex.get();

        frames[s_c].layer = bytestart;
        // Receives the running video-unit count, not a byte length.
        frames[s_c].nalLength = isFirstNalU;
        frames[s_c].timestampMicros = frametime;
        // The DVR recorder reads the packet's time in milliseconds here (recorded files' bounds, the event's end).
        frames[s_c].ptsMillis = frametime / 1000;
        frames[s_c].width = payloadsize;

        // The header is read with wrapping; for a slot starting at a 00 00 00 01 start code with
        // baseOffset 4, this is the byte just after the code.
        byte header = data[(baseOffset + bytestart) % bufferSize];
        frames[s_c].nalHeader = header;

        // The low five bits are the NAL type, where 5 is an IDR slice and 1 a non-IDR slice.
        // Shifting the signed byte right by 7 gives -1 when the top bit is set and 0 otherwise, so
        // the == 0 test is true only for a clear forbidden bit.
        byte nal_type = (byte) (header & 0x1f);
        byte forbidden_bit = (byte) (header >> 7);

        lastStoreTime = Clock.getElapsedMillis();

        // Key frames refresh the shared location and are recorded in the key-frame ring.
        if (nal_type == 5 && forbidden_bit == 0) {
            TimestampFormatter.formatIsoNow();
            if (locationSink != null) {
                // Only key frames refresh location; slots stored in between get the same values
                // through copyFrom below.
                location.reset();
                locationSink.filter(location);
            }
            int kf_s_c = keyFrameIndex.get();
            keyFrameIndices[kf_s_c] = s_c;
            // Wraps after 39 back to 0.
            kf_s_c = (kf_s_c + 1) % MAX_KEY_FRAMES;
            keyFrameIndex.set(kf_s_c);
            keyFrames++;
        }
        if (nal_type == 5 || nal_type == 1) {
            if (forbidden_bit == 0) {
                videoFrames.incrementAndGet();
                isFirstNalU++;
            }
        }
        frames[s_c].storedAtMillis = lastStoreTime;
        frames[s_c].location.copyFrom(location);

        /* Copy previous packet's t_end to my t_start */
        int last_index = (s_c + frameCount - 1) % frameCount;
        // The previous unit's width becomes the distance from its start to this start. For
        // example, with bufferSize 1000, a previous layer of 980 and bytestart 20, the width is
        // (20 + 1000 - 980) % 1000 = 40.
        if (s_skip == 0)
            frames[last_index].width = (bytestart + bufferSize - frames[last_index].layer) %
                bufferSize;

        /* End packet */
        int next_index = (s_c + 1) % frameCount;
        int count = (next_index-readindex + frameCount) % frameCount;
        // The slot fields are written before this set; AtomicInteger.set has volatile semantics,
        // so a reader that sees the new index also sees the filled slot.
        writeIndex.set(next_index);
        frameAvailable = true;
        counter.incrementAndGet();
        bufferEmpty = false;
    }

    /**
     * Reads up to packetSize bytes from in into the ring at writePosition, then parses everything
     * not yet parsed according to streamType. It returns the number of bytes written, which may be
     * less than requested when room is short, or 2 when the packet was dropped. It throws
     * EOFException when the stream ends during a read.
     */
    public int readFromStream(InputStream in, int packetSize) throws IOException, ArrayIndexOutOfBoundsException {
        int                 s_p;
        int                 s_c;
        int                 count;
        boolean             okToWrite = true;

        // The first call starts the bitrate interval used by reportPerformance.
        if (!started2) {
            started2 = true;
            startTime = Clock.getElapsedMillis();
        }

        // Counted before clamping, so the bitrate reflects the requested stream size.
        totalBytes += packetSize;

        /** packetSize should be way lower than the buffer size */
        if (packetSize > bufferSize) {
            packetSize = bufferSize;
        }

        s_c = writeIndex.get();
        s_p = readIndex.get();
        int totalSize = data.length;
        int n = frames.length;

        if (packetSize > totalSize) {
            throw new RuntimeException("Enormous packet: " + packetSize + " vs. buffer " + totalSize);
        }

        {
            count = (s_c - s_p + frameCount) % frameCount;
            // While no packet has been stored the write is always allowed, and the whole array
            // counts as free.
            if (!bufferEmpty) {
                // The slot ring is full when advancing the writer would land on the reader.
                if ((s_c + 1) % n  == s_p) {
                    remainingSpace[0] = 0;
                    okToWrite = false;
                }
                else {
                    /* How much room between write Position and first mark in buffer */
                    int freeSpace = (frames[s_p].layer + totalSize - writePosition) % (totalSize);
                    lastFreeSpace[0] = freeSpace;
                    if (packetSize <= freeSpace) {

                        okToWrite = true;
                    }
                    else {
                        okToWrite = false;
                        // A partial fit; packetSize is cut to this value below.
                        remainingSpace[0] = freeSpace;
                    }
                }
            }

            if (!okToWrite) {
                // Reached with no free slot or no free bytes.
                if (remainingSpace[0] == 0) {
                    // No room at all: drop the packet and ask the reader to skip
                    int payload = packetSize/2;
                    pendingSkip.compareAndSet(0, payload);
                    // With dumping on, the dropped bytes are still read from the stream and
                    // written to the dump; otherwise they are left in the stream.
                    if (dumpEnabled) {
                        byte [] packet = new byte [packetSize];
                        int actuallyRead = in.read(packet, 0, packet.length);
                        if (dumpEnabled && dumpStream != null) {
                            ((DiagnosticsRecorder) dumpStream).writeStream(packet, 0, actuallyRead);
                        }
                    }
                    return 2;
                }
                else {
                    // Writes only what fits; the rest of the packet stays in the stream.
                    packetSize = remainingSpace[0];
                }
            }

        }

        // gx counts bytes still to be read for this call.
        int gx = packetSize;

        while (gx > 0) {
            // Arms pendingSkip, moving it from -1 to 0, so that a later drop can record a byte
            // count.
            pendingSkip.compareAndSet(-1, 0);
            // The strict test sends a read that would end exactly at the array end to the split
            // path, which keeps writePosition below bufferSize.
            if (writePosition+gx < bufferSize) { /* normal read */
                // InputStream.read may return fewer bytes than asked; the loop repeats until gx
                // reaches 0.
                int n1 = in.read(data, writePosition, gx);
                // read returns -1 at end of stream.
                if (n1 < 0) throw new java.io.EOFException("stream ended");
                if (dumpEnabled && dumpStream != null) {
                    ((DiagnosticsRecorder) dumpStream).writeStream(data, writePosition, n1);
                }
                writePosition += n1;
                gx -= n1;
                continue;

            }
            /* overflows end of buffer, handle in two steps */
            int lenSplit = bufferSize - writePosition;
            int rem = lenSplit;
            int off = 0;
            while (rem > 0) {
                int nreads = in.read(data, writePosition+off, rem);
                if (nreads < 0) throw new java.io.EOFException("stream ended");
                rem -= nreads;
                gx -= nreads;
                off += nreads;
            }
            int n2;
            // The rest goes to the start of the array. For example, with bufferSize 1000,
            // writePosition 950 and gx 100, bytes 950..999 are filled first, then 0..49, and
            // writePosition becomes 50.
            n2 = in.read(data, 0, packetSize - lenSplit);
            if (n2 < 0) throw new java.io.EOFException("stream ended");
            gx -= n2;

            if (dumpEnabled && dumpStream != null) {
                ((DiagnosticsRecorder) dumpStream).writeStream(data, writePosition, lenSplit);
                ((DiagnosticsRecorder) dumpStream).writeStream(data, 0, n2);
            }
            // The write position wraps to the number of bytes placed at the start.
            writePosition = n2;
        }

        // Format 1 is a bare byte stream cut at start codes; each code starts a new slot.
        if (streamType == 1) {
            /* Split on H.264 start codes (0 0 1 or 0 0 0 1) */
            int initialSize = parsePosition;
            // The scan stops three bytes before writePosition and keeps more than 10 bytes in
            // reserve; unscanned bytes are examined again on the next call.
            int scanEnd = (writePosition - 3 + bufferSize) % bufferSize;
            while ((scanEnd - initialSize + bufferSize) % bufferSize > 10) {
                if (data[initialSize] == 0) {
                    // The four bytes, as combined by Clock.bytesToInt, are compared with 1 for a
                    // four-byte code; otherwise the value is shifted right by a byte and compared
                    // again for a three-byte code.
                    int startCode = Clock.bytesToInt(data, initialSize, 4);
                    int prefixLength;
                    if (startCode != 1) {
                        startCode >>= 8;
                        prefixLength = 3;
                    } else {
                        prefixLength = 4;
                    }
                    if (startCode == 1) {
                        int headerPos = initialSize + prefixLength;
                        byte nalHeader = data[headerPos % bufferSize];
                        // Width -1 is a placeholder that the next start code replaces; the
                        // timestamp is isFirstNalU times 100000, a synthetic value that grows with
                        // each video unit.
                        storePacket(0, initialSize, -1, isFirstNalU * 100000L, prefixLength);
                        // Wakes a reader blocked in waitForFrame.
                        synchronized (frameLock) {
                            frameLock.notifyAll();
                        }
                        // Resumes at the header byte, past the start code just used.
                        initialSize = headerPos % bufferSize;
                        continue;
                    }
                }
                initialSize++;
                initialSize %= bufferSize;
            }
            // Saves where scanning stopped so the next call resumes there.
            parsePosition = initialSize;
            return packetSize;
        }

        // Format 0 records are eight '#' bytes, an 8-byte little-endian time (low word first), a
        // 4-byte type, a 4-byte field that is ignored, and a 4-byte payload size. The payload
        // starts 8 bytes after the start of the size field.
        if (streamType == 0) {
            /* Records are prefixed by the marker "########" */
            byte MARKER = '#';
            int lastStart = parsePosition;
            int totalReadThisTime = writePosition - lastStart;
            // Unparsed bytes between the parse position and the write position, wrapped: with
            // bufferSize 1000, parse at 900 and write at 100, this gives 200.
            int BUFF = (totalReadThisTime + bufferSize) % bufferSize;
            int initialSize = lastStart;
            // Parsing stops while 100 or fewer unparsed bytes remain; those are scanned again on
            // the next call.
            while (BUFF - 100 > 0) {
                byte[] mp4_packet = data;
                if ((mp4_packet[initialSize] == MARKER) &&
                        mp4_packet[(initialSize + 1) % bufferSize] == MARKER &&
                        mp4_packet[(initialSize + 2) % bufferSize] == MARKER &&
                        mp4_packet[(initialSize + 3) % bufferSize] == MARKER &&
                        mp4_packet[(initialSize + 4) % bufferSize] == MARKER &&
                        mp4_packet[(initialSize + 5) % bufferSize] == MARKER &&
                        mp4_packet[(initialSize + 6) % bufferSize] == MARKER &&
                        mp4_packet[(initialSize + 7) % bufferSize] == MARKER) {
                    int temp = (initialSize + 8) % bufferSize;
                    BUFF -= 8;
                    int timeLow = readIntLE(data, temp, bufferSize);
                    temp = (temp + 4) % bufferSize;
                    // Masking the low word stops sign extension from corrupting the high word; the
                    // result is passed to storePacket as its frametime.
                    long frameTime = timeLow & 0xFFFFFFFFL | (long) readIntLE(data, temp, bufferSize) << 32;
                    temp = (temp + 4) % bufferSize;
                    BUFF = BUFF - 4 - 4;
                    int packetType = readIntLE(data, temp, bufferSize);
                    // A type outside 0..10 marks a false match, and scanning resumes 500 bytes
                    // past the type field.
                    if (packetType < 0 || packetType > 10) {
                        initialSize = (temp + 500) % bufferSize;
                        continue;
                    }
                    temp = (temp + 4) % bufferSize;
                    BUFF -= 4;
                    // The field is read and its value discarded; only the position advances.
                    readIntLE(data, temp, bufferSize);
                    temp = (temp + 4) % bufferSize;
                    BUFF -= 4;
                    int payloadSize = readIntLE(data, temp, bufferSize);
                    // A size outside 0..bufferSize is rejected the same way as a bad type.
                    if (payloadSize < 0 || payloadSize > bufferSize) {
                        initialSize = (temp + 500) % bufferSize;
                        continue;
                    }
                    int startByte = (temp + 8) % bufferSize;
                    BUFF -= 8;
                    int endByte;

                    // A type 5 record carries a sensor subheader: a 4-byte sensor type and a
                    // 4-byte length, each checked for range like the main header.
                    if (packetType == 5) {
                        /* Sensor record */
                        int sensorType = readIntLE(data, startByte, bufferSize);
                        int sensorPos = (startByte + 4) % bufferSize;
                        BUFF -= 4;
                        if (sensorType < 0 || sensorType > 10) {
                            initialSize = (sensorPos + 500) % bufferSize;
                            continue;
                        }
                        int sensorLength = readIntLE(data, sensorPos, bufferSize);
                        sensorPos = (sensorPos + 4) % bufferSize;
                        BUFF -= 4;
                        if (sensorLength < 0 || sensorLength > bufferSize) {
                            initialSize = (sensorPos + 500) % bufferSize;
                            continue;
                        }
                        if (sensorType == 1) {
                            short sampleType = readShortLE(data, sensorPos, bufferSize);
                            lastStart = (sensorPos + 2) % bufferSize;
                            BUFF -= 2;
                            // An acceleration sample is four signed 16-bit values (x, y, z and
                            // scale), followed by two 32-bit ints and then 2 bytes that are
                            // skipped.
                            if (sampleType == 1) {
                                short accelx, accely, accelz, accelScale;
                                int pos = lastStart;
                                accelx = readShortLE(data, pos, bufferSize);
                                pos = (pos + 2) % bufferSize;
                                BUFF -= 2;
                                accely = readShortLE(data, pos, bufferSize);
                                pos = (pos + 2) % bufferSize;
                                accelz = readShortLE(data, pos, bufferSize);
                                pos = (pos + 2) % bufferSize;
                                accelScale = readShortLE(data, pos, bufferSize);
                                pos = (pos + 2) % bufferSize;
                                BUFF -= 6;
                                float gravity = 9.81F;
                                previousAcceleration[0] = this.acceleration[0];
                                previousAcceleration[1] = this.acceleration[1];
                                previousAcceleration[2] = this.acceleration[2];

                                // Orientation 2 keeps the sign of x and flips y; every other value
                                // flips x and keeps y; z is always flipped. For example, with
                                // accelx 512, scale 512 and orientation 0, x becomes -9.81. A
                                // scale of 0 gives infinite or NaN components rather than an
                                // exception, since the division is done in float.
                                if (orientation == 2)  {
                                    this.acceleration[0] = accelx/(float)(accelScale);
                                    this.acceleration[1] = -(float)(accely)/(float)(accelScale);
                                    this.acceleration[2] = -(float)(accelz)/(float)(accelScale);
                                }
                                else {
                                    this.acceleration[0] = -(float)(accelx)/(float)(accelScale);
                                    this.acceleration[1] = accely/(float)(accelScale);
                                    this.acceleration[2] = -(float)(accelz)/(float)(accelScale);
                                }
                                this.acceleration[0] *= gravity;
                                this.acceleration[1] *= gravity;
                                this.acceleration[2] *= gravity;

                                // Both ints are converted to float without scaling.
                                float A_CAL = readIntLE(data, pos, bufferSize);
                                pos = (pos + 4) % bufferSize;
                                float radialAcceleration = readIntLE(data, pos, bufferSize);
                                pos = (pos + 4) % bufferSize;
                                BUFF -= 8;

                                // gSensorSamples grows by 2 per sample, so this test is false on
                                // every fifth sample (0, 10, 20, ...), and the smoothed point is
                                // not sent on those.
                                if (gSensorSamples % 10 != 0) {
                                    smoothedAcceleration[0] = (acceleration[0] + previousAcceleration[0]) /2.0f;
                                    smoothedAcceleration[1] = (acceleration[1] + previousAcceleration[1]) /2.0f;
                                    smoothedAcceleration[2] = (acceleration[2] + previousAcceleration[2]) /2.0f;
                                    if (accelerationListener != null) {
                                        // frameTime / 1000 is integer division.
                                        accelerationListener.onPoints(smoothedAcceleration, frameTime/1000, A_CAL, radialAcceleration);
                                    }
                                }
                                if (accelerationListener != null) {
                                    // The raw point is always sent, after the smoothed one when
                                    // both go out.
                                    accelerationListener.onPoints(this.acceleration, frameTime/1000, A_CAL, radialAcceleration);
                                }
                                gSensorSamples += 2;
                                // Parsing resumes after the 2 skipped bytes that end the sample.
                                lastStart = (pos + 2) % bufferSize;
                                BUFF -= 2;
                            }
                            // For sensor type 1 with another sample type, lastStart points just
                            // after the sample-type field.
                            initialSize = lastStart;
                            continue;
                        }
                        // Other sensor types are skipped by their declared length.
                        endByte = (sensorPos + sensorLength) % bufferSize;
                        BUFF -= sensorLength;
                        // If the record runs past the written data, lastStart stays on its marker
                        // so the next call parses it again; the loop exits because BUFF is no
                        // longer above 100.
                        if (BUFF <= 0) {
                            lastStart = initialSize;
                            initialSize = endByte;
                            continue;
                        }
                    } else if (packetType == 0) {
                        // A type 0 payload is stored whole, with its header taken 4 bytes into the
                        // payload.
                        lastStart = (startByte + payloadSize) % bufferSize;
                        BUFF -= payloadSize;
                        // It is stored only when the whole payload lies inside the written data;
                        // otherwise parsePosition stays on the marker.
                        if (BUFF > 0) {
                            storePacket(1, startByte, payloadSize, frameTime, 4);
                            synchronized (frameLock) {
                                frameLock.notifyAll();
                                initialSize = lastStart;
                                continue;
                            }
                        }
                        endByte = lastStart;
                        lastStart = initialSize;
                        initialSize = endByte;
                        continue;
                    } else if (packetType == 1) {
                        endByte = (startByte + payloadSize) % bufferSize;
                        BUFF -= payloadSize;
                        if (BUFF <= 0) {
                            lastStart = initialSize;
                            initialSize = endByte;
                            continue;
                        }
                        /* Split the payload into NAL units, up to the key frame */
                        int scanEnd = (endByte - 3 + bufferSize) % bufferSize;
                        int c = 0;
                        boolean tooManyChunks = false;
                        while (startByte != scanEnd) {
                            byte first = data[startByte];
                            if (first != 0) {
                                startByte = (startByte + 1) % bufferSize;
                                continue;
                            }
                            // The first three bytes form the top of the value; OR-ing the fourth
                            // on the next test matches only a full 00 00 00 01 code.
                            int i4 = first << 24 & 0xFF000000
                                    | data[(startByte + 1) % bufferSize] << 16 & 0x00FF0000
                                    | data[(startByte + 2) % bufferSize] << 8 & 0x0000FF00;
                            int codeEnd = (startByte + 3) % bufferSize;
                            if ((data[codeEnd] & 0x000000FF | i4) != 1) {
                                startByte = (startByte + 1) % bufferSize;
                                continue;
                            }
                            // The NAL header sits right after the four-byte code.
                            byte nalType = (byte) (data[(startByte + 4) % bufferSize] & 0x1f);
                            if (0 == c) {
                                chunkStarts[c] = startByte;
                            } else {
                                chunkStarts[c] =  startByte;
                                // Each earlier unit ends where this one starts, and subtracting
                                // its length leaves payloadSize as the bytes from the current code
                                // to the end, provided the payload opens with a code.
                                chunkLengths[c-1] = (startByte - chunkStarts[c-1]
                                        + bufferSize) % bufferSize;
                                payloadSize -= chunkLengths[c-1];
                            }
                            c++;
                            // Non-IDR units continue the scan after their code; the 15-unit cap
                            // matches the size of the scratch arrays.
                            if (nalType != 5) {
                                if (c >= 15) {
                                    tooManyChunks = true;
                                    break;
                                }
                                startByte = (codeEnd + 1) % bufferSize;
                                continue;
                            }
                            chunkLengths[c - 1] = payloadSize;
                            break;
                        }
                        // With too many units the whole record is skipped, and parsing resumes at
                        // its end.
                        if (tooManyChunks) {
                            initialSize = (endByte + 500) % bufferSize;
                            lastStart = endByte;
                            continue;
                        }
                        // If no code was found, c is 0 and nothing is stored.
                        for (int loop = 0; loop < c; loop++) {
                            storePacket(1, chunkStarts[loop], chunkLengths[loop],
                                    frameTime, 4);
                        }
                        // One wake-up after all units of the record are stored.
                        synchronized (frameLock) {
                            frameLock.notifyAll();
                        }
                    } else {
                        // Types 2 to 4 and 6 to 10 are stored whole like type 0, but without a
                        // notifyAll here; waiters are woken by a later notify.
                        lastStart = (startByte + payloadSize) % bufferSize;
                        BUFF -= payloadSize;
                        if (BUFF > 0) {
                            storePacket(1, startByte, payloadSize, frameTime, 4);
                            initialSize = lastStart;
                            continue;
                        }
                        endByte = lastStart;
                        lastStart = initialSize;
                        initialSize = endByte;
                        continue;
                    }
                    // Sensor records of types other than 1 resume at their end.
                    lastStart = endByte;
                    initialSize = lastStart;
                    continue;
                }
                // No marker here; advance one byte and spend one byte of BUFF.
                int next = (initialSize + 1) % bufferSize;
                BUFF--;
                lastStart = initialSize;
                initialSize = next;
            }
            parsePosition = lastStart;
        } else if (streamType == 2) {
            /* Records are prefixed by the marker "########" and carry H.264 data */
            byte MARKER = '#';
            int lastStart = parsePosition;
            int totalReadThisTime = writePosition - lastStart;
            int BUFF = (totalReadThisTime + bufferSize) % bufferSize;
            int initialSize = lastStart;
            while (BUFF - 100 > 0) {
                byte[] mp4_packet = data;
                if ((mp4_packet[initialSize] == MARKER) &&
                        mp4_packet[(initialSize + 1) % bufferSize] == MARKER &&
                        mp4_packet[(initialSize + 2) % bufferSize] == MARKER &&
                        mp4_packet[(initialSize + 3) % bufferSize] == MARKER &&
                        mp4_packet[(initialSize + 4) % bufferSize] == MARKER &&
                        mp4_packet[(initialSize + 5) % bufferSize] == MARKER &&
                        mp4_packet[(initialSize + 6) % bufferSize] == MARKER &&
                        mp4_packet[(initialSize + 7) % bufferSize] == MARKER) {
                    int temp = (initialSize + 8) % bufferSize;
                    BUFF -= 8;
                    int timeLow = readIntLE(data, temp, bufferSize);
                    temp = (temp + 4) % bufferSize;
                    long frameTime = timeLow & 0xFFFFFFFFL | (long) readIntLE(data, temp, bufferSize) << 32;
                    temp = (temp + 4) % bufferSize;
                    BUFF = BUFF - 4 - 4;
                    int packetType = readIntLE(data, temp, bufferSize);
                    if (packetType < 0 || packetType > 10) {
                        initialSize = (temp + 500) % bufferSize;
                        continue;
                    }
                    temp = (temp + 4) % bufferSize;
                    BUFF -= 4;
                    readIntLE(data, temp, bufferSize);
                    temp = (temp + 4) % bufferSize;
                    BUFF -= 4;
                    int payloadSize = readIntLE(data, temp, bufferSize);
                    if (payloadSize < 0 || payloadSize > bufferSize) {
                        initialSize = (temp + 500) % bufferSize;
                        continue;
                    }
                    int startByte = (temp + 4) % bufferSize;
                    BUFF -= 4;
                    int prefixLength;
                    // The prefix length found here also sets the header offset passed to
                    // storePacket.
                    if (Clock.bytesToInt(data, startByte, 4) != 1) {
                        prefixLength = 3;
                    } else {
                        prefixLength = 4;
                    }
                    int endByte = (startByte + payloadSize) % bufferSize;
                    BUFF -= payloadSize;
                    // Only a payload that lies wholly inside the written data is stored; otherwise
                    // lastStart stays on the marker for the next call.
                    if (BUFF > 0) {
                        // A payload whose first unit has type 7 is split into units up to the
                        // first type 8 unit, which takes the rest; any other payload is stored as
                        // one unit.
                        if ((byte) (data[(startByte + prefixLength) % bufferSize] & 0x1f) == 7) {
                            /* SPS: split into NAL units up to the PPS */
                            int scanEnd = (endByte - (prefixLength - 1) + bufferSize) % bufferSize;
                            int c = 0;
                            boolean tooManyChunks = false;
                            while (startByte != scanEnd) {
                                byte first = data[startByte];
                                if (first != 0) {
                                    startByte = (startByte + 1) % bufferSize;
                                    continue;
                                }
                                // All four bytes are combined, and for a three-byte prefix the
                                // value is shifted right one byte so it is compared as 00 00 01.
                                int i4 = first << 24 & 0xFF000000
                                        | data[(startByte + 1) % bufferSize] << 16 & 0x00FF0000
                                        | data[(startByte + 2) % bufferSize] << 8 & 0x0000FF00
                                        | data[(startByte + 3) % bufferSize] & 0x000000FF;
                                if (prefixLength == 3) {
                                    i4 >>= 8;
                                }
                                if (i4 != 1) {
                                    startByte = (startByte + 1) % bufferSize;
                                    continue;
                                }
                                int headerPos = startByte + prefixLength;
                                byte nalType = (byte) (data[headerPos % bufferSize] & 0x1f);
                                if (0 == c) {
                                    chunkStarts[c] = startByte;
                                } else {
                                    chunkStarts[c] = startByte;
                                    chunkLengths[c - 1] = (startByte - chunkStarts[c - 1] +
                                            bufferSize) % bufferSize;
                                    payloadSize -= chunkLengths[c - 1];
                                }
                                c++;
                                if (nalType != 8) {
                                    if (c >= 15) {
                                        tooManyChunks = true;
                                        break;
                                    }
                                    // The net effect is to resume at the header byte just after
                                    // the code.
                                    headerPos--;
                                    startByte = headerPos % bufferSize;
                                    startByte = (startByte + 1) % bufferSize;
                                    continue;
                                }
                                chunkLengths[c - 1] = payloadSize;
                                break;
                            }
                            if (tooManyChunks) {
                                initialSize = (endByte + 500) % bufferSize;
                                lastStart = endByte;
                                continue;
                            }
                            for (int loop = 0; loop < c; loop++) {
                                storePacket(1, chunkStarts[loop], chunkLengths[loop],
                                        frameTime * 1000L, prefixLength);
                            }
                        } else {
                            storePacket(1, startByte, payloadSize, frameTime * 1000L, prefixLength);
                        }
                        // After storing, parsing resumes at the end of this record.
                        synchronized (frameLock) {
                            frameLock.notifyAll();
                            lastStart = endByte;
                        }
                    } else {
                        lastStart = initialSize;
                    }
                    initialSize = endByte;
                    continue;
                }
                int next = (initialSize + 1) % bufferSize;
                BUFF--;
                lastStart = initialSize;
                initialSize = next;
            }
            // Marks where the next call resumes parsing.
            parsePosition = lastStart;
        }
        // Formats 0 and 2 return the possibly reduced byte count; format 1 returned earlier.
        return packetSize;
    }

    /**
     * Sends the lag histogram with keys 0_2, 2_4, up to 10_12, and 12 for the last bucket.
     * statsSink is cast to StatsCollector, so any other implementation throws ClassCastException.
     * After that, dumping is turned off.
     */
    public void reportHistogram() {
        JSONObject jsonObject = new JSONObject();

        if (statsSink != null) {
            try {
                for (int i = 0; i < unconsumedHistogram.length; i++) {
                    String key = (i*2) + "_" + (i*2+2);
                    if (i == unconsumedHistogram.length-1) {
                        key = (i*2)+"";
                    }
                    jsonObject.put(key, unconsumedHistogram[i]);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            ((StatsCollector) statsSink).putObject("circularBuffer.unconsumedHistogram", jsonObject);
        }
        try {
            if (dumpEnabled) {
                // Later reads stop writing to dumpStream.
                dumpEnabled = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void reportPerformance(EngineCallback sink) {
        if (sink != null) {
            StatsCollector stats = (StatsCollector) sink;
            stats.putInt("circularBuffer.highUnconsumedSkip.packetsSkipped", highUnconsumedSkipped);
            stats.putInt("circularBuffer.highUnconsumedSkip.count", highUnconsumedCount);
            stats.putInt("circularBuffer.bufferFull.count", bufferFullCount);
            stats.putInt("circularBuffer.bufferFull.packetsSkipped", bufferFullSkipped);
            stats.putInt("circularBuffer.syncRequest.packetsSkipped", syncRequestSkipped);
            stats.putInt("circularBuffer.syncRequest.count", syncRequestCount);
            stats.putInt("circularBuffer.keyFrames", keyFrames);
            // Halved because gSensorSamples grows by 2 per sample.
            stats.putInt("circularBuffer.gSensor", (int) (gSensorSamples >> 1));
            // Whole seconds since the first readFromStream call.
            int totalTime = (int) ((Clock.getElapsedMillis() - startTime)/1000);
            // Integer arithmetic in long, then converted to float; the +1 avoids division by zero
            // in the first second. For example, 1250000 bytes with totalTime 9 gives 10000000 / 10
            // / 1000 = 1000.
            stats.putFloat("circularBuffer.bitrate", (float) ((totalBytes * 8) / (totalTime+1) / 1000));
        }
    }


    @Override
    public long getLatestTimestamp() {
        int readindex =  readIndex.get();
        return frames[readindex].getTimestampSeconds();
    }
}
