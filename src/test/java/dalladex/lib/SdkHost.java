package dalladex.lib;

import android.Manifest;
import android.app.Application;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;

import com.gallania.vision.LocalServerVisionApp;
import com.gallania.vision.ServiceHost;
import com.gallania.vision.VisionApp;
import com.gallania.vision.models.LmInitializeModel;
import com.gallania.vision.services.Implementations.LmDriverMonitor.LmServiceImplementation;
import com.google.gson.JsonObject;

import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowLooper;

import stubs.cloud.CloudServer;

/**
 * The host's part for the SDK's job tests (not a test; the application is the app's, VisionApp): starts the cloud
 * stand-in, points the SDK's endpoint preference and time source at it, initializes the SDK through
 * LmServiceImplementation, and then plays Android:
 * runs the main looper and hands each started intent and due job to the service that the manifest declares for it
 * (ServiceHost).
 */
final class SdkHost {
    final CloudServer cloud;
    final Application app = RuntimeEnvironment.getApplication();
    private final ServiceHost services = new ServiceHost(app);

    SdkHost(JsonObject cloudData) throws Exception {
        cloud = new CloudServer(0, cloudData).start();
        System.setProperty("dalladex.ntp.host", cloud.ntpAddress());
        System.setProperty("dalladex.time.url", cloud.baseUrl() + "time");
        LocalServerVisionApp.listPhoneCodecs();
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        SharedPrefUtil.putInt(app, "lm_web_api_endpoint", LMConstants.LM_WEBAPI_QA);
        SharedPrefUtil.putString(app, "lm_web_api_url_qa", cloud.baseUrl());
        initializeAsTheApp(app);
        // the details of the driver's last trip (LmServiceImplementation.startTrip sets them)
        DriverMonitor.setFleetDetails(app, "fleet-1", "asset-1");
        DriverMonitor.setDriverDetails(app, "driver-1", "Driver One");
    }

    /**
     * The SDK initialized as the app does at login (LmServiceImplementation.initialize: the app's logger, event listener
     * and notification provider); the upload mode and sign module are the SDK's defaults.
     */
    static LmServiceImplementation initializeAsTheApp(Application app) {
        LmServiceImplementation lm = new LmServiceImplementation(((VisionApp) app).getAppComponent().getLogProvider());
        lm.initialize(new LmInitializeModel().withDallaDexId("key-id").withDallaDexKey("key-secret")
                .withDataCenterRegion(1).withDataTransferType(1).withSignType(0));
        return lm;
    }

    void stop() {
        cloud.stop();
    }

    /** A finished trip of fleet-1/asset-1/driver-1, one minute long from start. */
    static Trip finishedTrip(String tripId, long start) {
        Trip trip = new Trip();
        trip.tripId = tripId;
        trip.requestId = "req-" + tripId;
        trip.fleetId = "fleet-1";
        trip.assetId = "asset-1";
        trip.driverId = "driver-1";
        trip.cameraType = "smartcam";
        trip.versionName = "4.9.0";
        trip.dutyType = "light";
        trip.packages = "[]";
        trip.finished = true;
        trip.tripStartTime = start;
        // 60_000 ms is the one minute the doc promises.
        trip.tripStopTime = start + 60_000;
        trip.firstLocation = new LMLocation();
        trip.lastLocation = new LMLocation();
        return trip;
    }

    static <T> T onWorker(Callable<T> step) throws Exception {
        // Each call gets a fresh thread, so a step never runs on the caller's thread, which may be
        // the main one.
        return Executors.newSingleThreadExecutor().submit(step).get();
    }

    /**
     * The phone's camera (DeviceCameraPipelineTest.connectPhoneCamera) with an H.264 decoder that turns the
     * encoder's NALs (one IDR NAL a frame, its last byte the frame's luma) back into frames of that luma.
     */
    DeviceCamPlayer phoneCamera() throws Exception {
        // One YUV 4:2:0 frame takes W × H luma bytes plus half that again for chroma; at 1280 ×
        // 720 that is 1,382,400 bytes.
        int frame = DeviceCameraPipelineTest.W * DeviceCameraPipelineTest.H * 3 / 2;
        ShadowMediaCodec.addDecoder("video/avc", new ShadowMediaCodec.CodecConfig(64, frame * 2, new ShadowMediaCodec.CodecConfig.Codec() {
            // Two thirds of the doubled frame size is W × H, the luma plane, until onConfigured
            // sets the real size.
            int pixels = frame * 2 / 3;

            @Override
            public void process(java.nio.ByteBuffer in, java.nio.ByteBuffer out) {
                // The encoder below puts the luma in the last byte of every frame it writes; empty
                // input decodes to black luma 0.
                byte luma = in.remaining() > 0 ? in.get(in.limit() - 1) : 0;
                // The whole input is consumed so the codec treats the buffer as used.
                in.position(in.limit());
                byte[] decoded = new byte[pixels * 3 / 2];
                java.util.Arrays.fill(decoded, 0, pixels, luma);
                // Chroma of 128 is neutral, so each frame is plain grey at the given luma.
                java.util.Arrays.fill(decoded, pixels, decoded.length, (byte) 128);
                out.put(decoded);
            }

            @Override
            public void onConfigured(MediaFormat format, android.view.Surface surface, android.media.MediaCrypto crypto,
                                     int flags) {
                // A decoder gives frames of the configured size and reports their colour format (NV12).
                pixels = format.getInteger(MediaFormat.KEY_WIDTH) * format.getInteger(MediaFormat.KEY_HEIGHT);
                format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar);
            }
        }));
        // As a phone's encoder does with headers prepended to sync frames: every 10th frame an IDR behind SPS and PPS.
        java.util.concurrent.atomic.AtomicInteger frames = new java.util.concurrent.atomic.AtomicInteger();
        DeviceCameraPipelineTest.encoder = (in, out) -> {
            byte luma = in.get(0);
            // Frames 0, 10, 20 and so on get SPS (0x67), PPS (0x68) and an IDR slice (0x65); the
            // rest get a non-IDR slice (0x41). Each ends in the luma byte the decoder reads.
            out.put(frames.getAndIncrement() % 10 == 0
                    ? new byte[]{0, 0, 0, 1, 0x67, 0x42, 0, 0, 0, 1, 0x68, 0x4e, 0, 0, 0, 1, 0x65, luma}
                    : new byte[]{0, 0, 0, 1, 0x41, luma});
            // The raw frame is consumed whole.
            in.position(in.limit());
        };
        return DeviceCameraPipelineTest.connectPhoneCamera(app);
    }

    /** The active network: one transport, with internet. */
    void network(int transport) {
        ServiceHost.network(app, transport);
    }

    /** Runs the main looper and the services and jobs the SDK starts (ServiceHost), for the given time. */
    void run(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        // Each round idles the main looper, hands over started services and due jobs, then sleeps
        // 50 ms, so the run can overshoot by one round.
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            services.deliver();
            Thread.sleep(50);
        }
    }

    /** Runs the host until done holds, at most the given time; returns done's last answer. */
    boolean runUntil(BooleanSupplier done, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            // done is checked every 100 ms; its last answer is returned so the caller can assert
            // on it.
            run(100);
        }
        return done.getAsBoolean();
    }
}
