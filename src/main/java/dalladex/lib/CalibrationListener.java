package dalladex.lib;

import android.content.Context;
import android.os.Handler;
import android.os.RemoteException;

import java.io.IOException;
import java.io.InputStream;
import java.io.PushbackInputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.HashMap;
import java.util.Map;

/**
 * Watches the RideCam's video stream: reads it from the camera's socket into the CircularBuffer that the
 * preview or the trip pipeline decodes, keeps a histogram of the gaps between packets, and sends mode
 * requests (DeviceClient message 1010) to the camera.
 */
public class CalibrationListener {
    // Histogram bucket bounds in milliseconds: 0-100, 100-200, 200-400, 400-600, 600-1000, 1000-1500,
    // 1500-2000 and above.
    public static final long[] BUCKETS = {100, 200, 400, 600, 1000, 1500, 2000};
    public static volatile boolean calibrating = false;

    public final Context context;
    public final Handler handler;
    public final FirmwareUpgrader camera;
    public final boolean diagnostics;
    public final int maxRetries;
    public final boolean calibration;
    public PreviewFrameListener calibrationListener;
    public volatile boolean finished = false;
    public volatile boolean stopped = false;
    public final Map<String, Object> stats = new HashMap<>();
    public final int[] histogram = new int[8];
    public CircularBuffer buffer;
    public LocationFilter locationFilter;
    public PreviewFrameListener frameProcessor;
    public Thread reader;
    public Socket streamSocket;
    public long lastPacketTime = 0;
    public boolean timing = true;

    public CalibrationListener(Context context, Handler handler, FirmwareUpgrader camera,
                               boolean diagnostics, int maxRetries, boolean calibration) {
        this.context = context;
        this.handler = handler;
        this.camera = camera;
        this.diagnostics = diagnostics;
        this.maxRetries = maxRetries;
        this.calibration = calibration;
    }

    public static boolean isCalibrating() {
        return calibrating;
    }

    /**
     * Asks the camera for the given mode and returns the result code of its reply (-1 when no reply was
     * read).
     */
    public int requestMode(int mode) throws IOException, RemoteException, InterruptedException {
        DeviceClient client = camera.deviceClient;
        String address = camera.boardAddress();
        if (client.connect(address, maxRetries) != 0) {
            throw new IOException("camera not reachable at " + address);
        }
        try {
            client.sendModeCommand(client.socket.getOutputStream(), mode);
            return client.readResult(client.socket.getInputStream(), 2);
        } finally {
            client.disconnect();
        }
    }

    /** Starts reading the stream into buffer for a trip or a diagnostics session. */
    public void start(CircularBuffer buffer, LocationFilter locationFilter) {
        begin(buffer, locationFilter, false);
    }

    /** Starts reading the stream into buffer for the live preview (calibration). */
    public void setBuffer(CircularBuffer buffer, LocationFilter locationFilter) {
        begin(buffer, locationFilter, true);
    }

    /** The trip pipeline's decoder reads buffer; its frames are timed from here on. */
    public void attach(CircularBuffer buffer, PreviewFrameListener frameProcessor) {
        this.frameProcessor = frameProcessor;
        begin(buffer, buffer.locationSink, false);
    }

    public synchronized void begin(CircularBuffer buffer, LocationFilter locationFilter, boolean forCalibration) {
        this.buffer = buffer;
        this.locationFilter = locationFilter;
        if (forCalibration) calibrating = true;
        if (reader != null && reader.isAlive()) return;
        stopped = false;
        reader = new Thread(this::readStream, "RideCamStream");
        reader.start();
    }

    public final void readStream() {
        int attempts = 0;
        while (!stopped && !finished) {
            try (Socket socket = new Socket()) {
                streamSocket = socket;
                socket.connect(new InetSocketAddress(camera.boardAddress(), camera.streamPort()), 3000);
                PushbackInputStream in = new PushbackInputStream(socket.getInputStream());
                attempts = 0;
                while (!stopped && !finished) {
                    int available = in.available();
                    if (available <= 0) {
                        Thread.sleep(10);
                        int next = in.read();
                        if (next < 0) throw new IOException("end of stream");
                        in.unread(next);
                        continue;
                    }
                    onPacket(Clock.getElapsedMillis());
                    buffer.readFromStream(in, Math.min(available, 65536));
                }
            } catch (IOException | RuntimeException e) {
                if (stopped || finished) break;
                AppLogger.get(context).log("CalibrationListener", "readStream", "stream error: " + e, 2);
                if (++attempts > maxRetries) break;
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException ie) {
                    break;
                }
            } catch (InterruptedException e) {
                break;
            }
        }
        streamSocket = null;
    }

    /** Counts the gap since the previous packet into the histogram. */
    public final synchronized void onPacket(long now) {
        if (timing && lastPacketTime != 0) {
            long gap = now - lastPacketTime;
            int i = 0;
            while (i < BUCKETS.length && gap >= BUCKETS[i]) i++;
            histogram[i]++;
            stats.put("rideCam.packetGapHistogram", histogramString());
        }
        lastPacketTime = now;
    }

    public synchronized int getHistogramCount(int bucket) {
        return histogram[bucket];
    }

    public synchronized String histogramString() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < histogram.length; i++) {
            if (i > 0) sb.append(',');
            sb.append(histogram[i]);
        }
        return sb.toString();
    }

    public synchronized void stopTiming() {
        timing = false;
        stats.put("rideCam.packetGapHistogram", histogramString());
    }

    /** Stops reading and waits for the reader to end. */
    public void stop() throws InterruptedException {
        stopped = true;
        calibrating = false;
        Socket socket = streamSocket;
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        Thread t = reader;
        if (t != null) t.join(3000);
        reader = null;
    }
}
