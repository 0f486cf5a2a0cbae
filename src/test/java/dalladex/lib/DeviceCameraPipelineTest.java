package dalladex.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.hardware.Camera;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CameraMetadata;
import android.media.MediaCodecInfo;
import android.media.MediaCrypto;
import android.media.MediaFormat;
import android.os.Looper;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;

import com.gallania.vision.ServiceHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.Shadows;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaCodecList;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Arrays;

/**
 * Native graphics: the image inscription measures its text (legacy graphics give empty bounds).
 * The phone's own camera (DriverMonitor.connectToDeviceCamera): frames that the test hands to
 * Robolectric's camera go through the SDK's pipeline; startCalibration draws them on the app's
 * SurfaceView and stopCalibration ends the preview.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DeviceCameraPipelineTest {
    static final int W = 1280, H = 720;
    /** The phone's H.264 encoder when a host sets its own (else the one connectPhoneCamera makes). */
    static ShadowMediaCodec.CodecConfig.Codec encoder;

    /** The phone's codec list: the SDK checks once (at its first start) whether it can run codecs beside the recording. */
    @Before
    public void codecList() {
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("host.avc")
                .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
                        .setMediaFormat(MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, W, H))
                        .setColorFormats(new int[]{MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar})
                        .build()).build());
    }

    /** The SDK keeps its camera connection in static state: each test leaves it disconnected. */
    @After
    public void disconnect() throws InterruptedException {
        LMCamera camera = DriverMonitor.getCurrentCamera();
        if (camera != null && camera.inTripMode()) {
            camera.stopMonitoring();
        }
        DriverMonitor.disconnect(RuntimeEnvironment.getApplication());
        DvrStorageLimitTest.onBackground(() -> { });
    }

    @Test
    public void calibrationShowsCameraFramesOnTheSurfaceUntilStopped() throws Exception {
        Application app = DvrStorageLimitTest.initializedSdk();
        DeviceCamPlayer camera = connectPhoneCamera(app);
        SurfaceView surface = new SurfaceView(app);

        DriverMonitor.startCalibration(app, surface, new LivePreviewCallback() {
            @Override
            public void onPreviewStart(int width, int height, android.graphics.Rect capture, android.graphics.Rect texture) {
            }

            @Override
            public void onPreviewEnded() {
            }
        });
        DvrStorageLimitTest.onBackground(() -> { });
        CalibrationPlayer preview = (CalibrationPlayer) camera.backgroundWorker;
        // A grey frame (Y=126, U=V=128 gives 128,128,128) drawn through the native YUV conversion.
        for (int i = 0; i < 50 && (preview.bitmap == null || preview.bitmap.getPixel(10, 10) == 0); i++) {
            sendFrame(camera, (byte) 126);
        }
        assertNotNull("no frame reached the calibration preview", preview.bitmap);
        // Robolectric's bitmap reads the converted RGBA bytes as one big-endian int; its surface
        // gives no canvas, so the frame ends in the preview's bitmap.
        String pixel = Integer.toHexString(preview.bitmap.getPixel(10, 10));
        assertTrue(pixel, pixel.contains("808080"));

        DriverMonitor.stopCalibration(app);
        DvrStorageLimitTest.onBackground(() -> { });
        assertNull(camera.backgroundWorker);
        assertTrue(preview.stopped);
        assertNull(preview.playerThread);
    }

    @Test
    public void monitoringRecordsCameraFramesThroughTheEncoderIntoTheDvrRingAndFiles() throws Exception {
        Application app = DvrStorageLimitTest.initializedSdk();
        DeviceCamPlayer camera = connectPhoneCamera(app);

        assertEquals(0, camera.startMonitoring(new TripStartParametersBuilder()).getCode());
        DvrStorageLimitTest.onBackground(() -> { });
        OutputPipe ring = camera.cameraPlayer.encoderPipeline.getPrimaryPipe();
        for (int i = 0; i < 30; i++) {
            sendFrame(camera, (byte) (16 + i));
        }
        assertTrue("encoded packets in the DVR ring: " + ring.packetNumber, ring.packetNumber >= 10);
        String tripId = camera.tripRecorder.tripId;
        camera.stopMonitoring();
        DvrStorageLimitTest.onBackground(() -> { });

        List<RecordedFileInfo> files = new ArrayList<>();
        DvrStorageLimitTest.onBackground(() -> files.addAll(Arrays.asList(AppDatabase.getRecordedFileAccessObj(app).getRecordedFileArray(tripId))));
        assertEquals(1, files.size());
        RecordedFileInfo file = files.get(0);
        byte[] h264 = Files.readAllBytes(new File(file.streamFilePath).toPath());
        assertTrue(file.streamFilePath, file.streamFilePath.endsWith(".h264"));
        assertEquals(file.size, h264.length + new File(file.insFilePath).length());
        // The recorded packets as the encoder gave them: start code, parameter set first.
        assertEquals(0x67, h264[4]);
        assertTrue(h264.length >= 6 * 5);
    }

    @Test
    public void captureEventVideoAndImageMakeTheEventsMediaInTheSdkDatabase() throws Exception {
        Application app = DvrStorageLimitTest.initializedSdk();
        DeviceCamPlayer camera = connectPhoneCamera(app);
        // The host's decoder: each recorded frame back to an NV12 frame of its luma (none for the parameter set).
        ShadowMediaCodec.addDecoder("video/avc", new ShadowMediaCodec.CodecConfig(64, W * H * 3 / 2,
                new ShadowMediaCodec.CodecConfig.Codec() {
                    @Override
                    public void process(ByteBuffer in, ByteBuffer out) {
                        if (in.remaining() < 6 || (in.get(in.position() + 4) & 0x1f) == 7) {
                            in.position(in.limit());
                            return;
                        }
                        byte luma = in.get(in.position() + 5);
                        in.position(in.limit());
                        byte[] frame = new byte[W * H * 3 / 2];
                        Arrays.fill(frame, 0, W * H, luma);
                        Arrays.fill(frame, W * H, frame.length, (byte) 128);
                        out.put(frame);
                    }

                    @Override
                    public void onConfigured(MediaFormat outputFormat, Surface surface, MediaCrypto crypto, int flags) {
                        outputFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT,
                                MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar);
                    }
                }));
        assertEquals(0, camera.startMonitoring(new TripStartParametersBuilder()).getCode());
        DvrStorageLimitTest.onBackground(() -> { });
        String tripId = camera.tripRecorder.tripId;
        OutputPipe ring = camera.cameraPlayer.encoderPipeline.getPrimaryPipe();
        for (int i = 0; i < 40; i++) {
            sendFrame(camera, (byte) (100 + i));
        }

        // As the app calls it: 2 s before the call and 1 s after it.
        long latest = ring.getLatestTimestamp();
        assertTrue(DriverMonitor.captureEventVideo(app, "Custom-Event", 2, 1, 2, 0, 1, true, false, false) > 0);
        assertTrue(DriverMonitor.captureImage(app, "Custom-Image", 1) > 0);
        for (int i = 0; i < 15; i++) {
            sendFrame(camera, (byte) (140 + i));
        }
        DvrStorageLimitTest.onBackground(() -> { });

        List<EventVideo> videos = new ArrayList<>();
        List<LMFileInfo> files = new ArrayList<>();
        DvrStorageLimitTest.onBackground(() -> {
            videos.addAll(AppDatabase.getDao(app).getVideosByTrip(tripId, 0));
            files.addAll(AppDatabase.getFileDao(app).getFileInfoToUpload(Long.MAX_VALUE, 10));
        });
        assertEquals(1, videos.size());
        EventVideo video = videos.get(0);
        assertTrue(video.fileName, video.fileName.startsWith("eventVideo_Custom-Event_" + tripId));
        assertTrue(video.fileName.endsWith(".mp4"));
        // The window: from the key frame (one a second) at or before 2 s back from the newest frame,
        // for 2 + 1 seconds; the recorder ends it at the first frame past the window (every 100 ms).
        long back = latest - video.startTime;
        assertTrue("starts " + back + " ms back", back >= 2000 && back <= 3000);
        assertTrue("window " + (video.endTime - video.startTime), Math.abs(video.endTime - video.startTime - 3050) <= 50);

        // The image, and the event video's entry (its MP4 is not cut yet).
        assertEquals(2, files.size());
        LMFileInfo image = files.get(0).contentType.equals("image/jpeg") ? files.get(0) : files.get(1);
        assertEquals("image/jpeg", image.contentType);
        assertEquals(tripId, image.tripId);
        assertTrue(image.fileName, image.fileName.startsWith("eventImage_Custom-Image_" + tripId));
        // Robolectric's YuvImage.compressToJpeg writes no bytes: the file is made, its JPEG is empty here.
        assertTrue(new File(image.filePath).exists());
        camera.stopMonitoring();

        // The trip's recording closes; the event video generator (an LMService component) cuts the MP4.
        LMFileInfo[] mp4 = new LMFileInfo[1];
        for (int i = 0; i < 200 && (mp4[0] == null || mp4[0].filePath == null); i++) {
            runServices(app);
            DvrStorageLimitTest.onBackground(() -> mp4[0] = AppDatabase.getDao(app).getFileInfo(video.fileName));
        }
        assertNotNull("the MP4 is not ready for upload", mp4[0].filePath);
        // Robolectric's muxer writes the encoded samples as they come: one 6-byte packet a frame, 3 s.
        byte[] samples = Files.readAllBytes(new File(mp4[0].filePath).toPath());
        assertTrue("MP4 bytes: " + samples.length, samples.length >= 6 * 25);
    }

    @Test
    public void camera2AboveLegacyStreamsIntoAnImageReader() throws Exception {
        DeviceCamPlayer camera = connectCamera2(DvrStorageLimitTest.initializedSdk());
        // The camera2 player (not the Camera API's) with the reader its session streams into.
        BaseCameraPlayer player = (BaseCameraPlayer) camera.cameraPlayer.rawCameraStream;
        assertNotNull(player.imageReader);
        assertNotNull(player.cameraOpener);
    }

    /** The host's part: a back camera at FULL level (so the SDK takes camera2), and an H.264 encoder. */
    static DeviceCamPlayer connectCamera2(Application app) throws Exception {
        CameraCharacteristics c = ShadowCameraCharacteristics.newCameraCharacteristics();
        ShadowCameraCharacteristics sc = Shadow.extract(c);
        sc.set(CameraCharacteristics.LENS_FACING, CameraMetadata.LENS_FACING_BACK);
        sc.set(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL, CameraMetadata.INFO_SUPPORTED_HARDWARE_LEVEL_FULL);
        Shadows.shadowOf((CameraManager) app.getSystemService(Context.CAMERA_SERVICE)).addCamera("0", c);
        addEncoder();
        // The trip starts in the SDK, not through the app, whose listener would hand it to a DriveService with no trip.
        DriverMonitor.setEventListener(new EventListener());
        DeviceCamPlayer camera = (DeviceCamPlayer) DriverMonitor.connectToDeviceCamera(app,
                new DeviceCameraConnectParameters(0, false, false, false));
        for (int i = 0; i < 100 && (camera.cameraPlayer == null || camera.cameraPlayer.rawCameraStream == null
                || ((BaseCameraPlayer) camera.cameraPlayer.rawCameraStream).cameraOpener == null); i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return camera;
    }

    private final ServiceHost services = new ServiceHost(RuntimeEnvironment.getApplication());

    /** The host's part: the main looper runs, and the services and jobs the SDK starts (ServiceHost). */
    void runServices(Application app) throws InterruptedException {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        services.deliver();
        Thread.sleep(50);
    }

    @Test
    public void aTripWithTheAdasAndDmsPackagesRunsTheRoadEnginesOnTheCameraFramesAndStartsTheDriverPipeline() throws Exception {
        Application app = DvrStorageLimitTest.initializedSdk();
        SharedPrefUtil.putString(app, SharedPrefUtil.buildLmConfigKey("f1", "a1"), "{\"fleetId\":\"f1\",\"assetId\":\"a1\","
                + "\"cameraType\":\"RIDECAM_PLUS\",\"plusPackages\":[\"ADAS\",\"ADAS_TG\",\"DMS_DROWSINESS\"],\"configuration\":{\"speedingEnabled\":true}}");
        // a camera2 phone: the SDK's player for it (Camera2StreamController) has the packages' recorder factory
        DeviceCamPlayer camera = connectCamera2(app);
        TripStartParametersBuilder trip = new TripStartParametersBuilder();
        trip.fleetId = "f1";
        trip.assetId = "a1";
        assertEquals(0, camera.startMonitoring(trip).getCode());
        DvrStorageLimitTest.onBackground(() -> { });
        // the packages' engines: the sign and the lane/tailgating workers, the camera's optics, the trip's monitor
        AdasEngine engine = (AdasEngine) camera.recorder;
        assertTrue(engine.allSignThread != null && engine.tgThread != null);
        assertTrue(engine.eventSink == camera.rideMonitor && engine.tgThread.streamParams == camera.getStreamParam());
        DriverFacingPipeline driver = camera.rideMonitor.videoEngine;
        assertTrue(driver.drowsinessEnabled && driver.cameraSource.thread.isAlive() && driver.drowsinessDetector.thread.isAlive());
        // driving at 20 m/s (the phone's external GPS), above the lane engine's 14 m/s
        for (int i = 0; i < 200 && (engine.allSignThread.framesProcessed < 3 || engine.tgThread.laneFramesProcessed < 3); i++) {
            DriverMonitor.setExternalGPS((byte) 1, 37.4, -122.1, 0, 20f, 90f, 8);
            sendFrame(camera, (byte) 100);
        }
        camera.stopMonitoring();
        DvrStorageLimitTest.onBackground(() -> { });
        // the camera's frames went through the native engines (which found nothing), the workers and pipeline ended
        assertTrue(engine.allSignThread.framesProcessed + " sign", engine.allSignThread.framesProcessed >= 3);
        assertTrue(engine.tgThread.laneFramesProcessed + " lane", engine.tgThread.laneFramesProcessed >= 3);
        assertTrue(!engine.tgThread.isAlive() && !engine.allSignThread.isAlive() && !driver.cameraSource.thread.isAlive());
        assertEquals(0, driver.cameraSource.failCount);
    }

    @Test
    public void aTripOnThePhoneCameraAsDriverMonitorRunsTheFrontCamerasFramesThroughTheDriverPipeline() throws Exception {
        Application app = DvrStorageLimitTest.initializedSdk();
        SharedPrefUtil.putString(app, SharedPrefUtil.buildLmConfigKey("f1", "a1"), "{\"fleetId\":\"f1\",\"assetId\":\"a1\","
                + "\"cameraType\":\"RIDECAM_PLUS\",\"plusPackages\":[\"DMS_DROWSINESS\",\"DMS_DISTRACTION\"],"
                + "\"configuration\":{\"distractedDrivingEnabled\":true}}");
        // a camera2 phone (FULL level): the back camera for the road, the front one for the driver
        for (int facing : new int[]{CameraMetadata.LENS_FACING_BACK, CameraMetadata.LENS_FACING_FRONT}) {
            CameraCharacteristics c = ShadowCameraCharacteristics.newCameraCharacteristics();
            ShadowCameraCharacteristics sc = Shadow.extract(c);
            sc.set(CameraCharacteristics.LENS_FACING, facing);
            sc.set(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL, CameraMetadata.INFO_SUPPORTED_HARDWARE_LEVEL_FULL);
            Shadows.shadowOf((CameraManager) app.getSystemService(Context.CAMERA_SERVICE)).addCamera(String.valueOf(facing), c);
        }
        addEncoder();
        // The trip starts in the SDK, not through the app, whose listener would hand it to a DriveService with no trip.
        DriverMonitor.setEventListener(new EventListener());
        DeviceCamPlayer camera = (DeviceCamPlayer) DriverMonitor.connectToDeviceCamera(app,
                new DeviceCameraConnectParameters(2, false, false, false));
        DvrStorageLimitTest.onBackground(() -> { });
        DualCamera2Player player = (DualCamera2Player) camera.cameraPlayer;
        BaseCameraPlayer front = (BaseCameraPlayer) player.driverPlayer;
        assertEquals(String.valueOf(CameraMetadata.LENS_FACING_FRONT), front.cameraId3);

        TripStartParametersBuilder trip = new TripStartParametersBuilder();
        trip.fleetId = "f1";
        trip.assetId = "a1";
        assertEquals(0, camera.startMonitoring(trip).getCode());
        DvrStorageLimitTest.onBackground(() -> { });
        DriverFacingPipeline driver = camera.rideMonitor.videoEngine;
        assertTrue(driver.drowsinessEnabled && driver.distractionEnabled);
        // Robolectric's ImageReader gives no YUV images: the front camera's frames come in through the player's
        // YUV-array entry, on its camera thread
        byte[] frame = new byte[W * H * 3 / 2];
        for (int i = 0; i < 200 && driver.drowsinessDetector.framesProcessed < 3; i++) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(100));
            front.cameraHandler.post(() -> front.onFrameAvailable(null, frame));
            Thread.sleep(50);
        }
        camera.stopMonitoring();
        DvrStorageLimitTest.onBackground(() -> { });
        // the front camera's frames went through each stage (the native engines found no face), none failed
        for (FrameEngine<?> stage : new FrameEngine<?>[]{driver.cameraSource, driver.cameraEngine,
                driver.distractionDetector, driver.drowsinessDetector}) {
            assertTrue(stage.getEngineName(), stage.framesProcessed >= 3 && stage.failCount == 0);
        }
    }

    /** The host's part: a back camera (camera2 at LEGACY level, so the SDK takes the Camera API), and an H.264 encoder. */
    static DeviceCamPlayer connectPhoneCamera(Application app) throws Exception {
        CameraCharacteristics c = ShadowCameraCharacteristics.newCameraCharacteristics();
        ShadowCameraCharacteristics sc = Shadow.extract(c);
        sc.set(CameraCharacteristics.LENS_FACING, CameraMetadata.LENS_FACING_BACK);
        sc.set(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL, CameraMetadata.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY);
        Shadows.shadowOf((CameraManager) app.getSystemService(Context.CAMERA_SERVICE)).addCamera("0", c);
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        org.robolectric.shadows.ShadowCamera.addCameraInfo(0, info);
        addEncoder();

        // The trip starts in the SDK, not through the app, whose listener would hand it to a DriveService with no trip.
        DriverMonitor.setEventListener(new EventListener());
        DeviceCamera device = DriverMonitor.connectToDeviceCamera(app,
                new DeviceCameraConnectParameters(0, false, false, false));
        DeviceCamPlayer camera = (DeviceCamPlayer) device;
        // The camera thread waits for its preview surface: the window system creates it.
        SurfaceView window = null;
        for (int i = 0; i < 200 && window == null; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            ShadowWindowManagerImpl wm = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
            for (View v : wm.getViews()) {
                if (v instanceof SurfaceView) {
                    window = (SurfaceView) v;
                }
            }
            Thread.sleep(20);
        }
        assertNotNull("the camera player made no preview surface", window);
        ShadowSurfaceView.FakeSurfaceHolder holder = Shadows.shadowOf(window).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback cb : holder.getCallbacks()) {
            cb.surfaceCreated(holder);
        }
        for (int i = 0; i < 200 && (camera.cameraPlayer == null || camera.cameraPlayer.rawCameraStream == null
                || camera.cameraPlayer.rawCameraStream.camera == null
                || !Shadows.shadowOf(camera.cameraPlayer.rawCameraStream.camera).isPreviewing()); i++) {
            Thread.sleep(20);
        }
        assertTrue("the camera preview did not start",
                Shadows.shadowOf(camera.cameraPlayer.rawCameraStream.camera).isPreviewing());
        return camera;
    }

    /** An encoder that emits each input frame as one H.264 IDR NAL (start code, type 5). */
    static void addEncoder() {
        // An H.264 encoder as Android's give it: its parameter set (type 7) first, then one NAL a
        // frame, an IDR (type 5) each second (10 frames) and P frames (type 1) between; a frame's
        // payload is its first luma byte.
        int[] frames = {0};
        ShadowMediaCodec.addEncoder("video/avc", new ShadowMediaCodec.CodecConfig(W * H * 3 / 2, 64,
                encoder != null ? encoder : (in, out) -> {
                    if (!in.hasRemaining()) {
                        return;
                    }
                    int n = frames[0]++;
                    out.put(new byte[]{0, 0, 0, 1, (byte) (n == 0 ? 0x67 : n % 10 == 1 ? 0x65 : 0x41), in.get(0)});
                    in.position(in.limit());
                }));
    }

    /** One NV21 frame of one luma value from the camera, 100 ms after the last one. */
    static void sendFrame(DeviceCamPlayer camera, byte luma) throws InterruptedException {
        ShadowSystemClock.advanceBy(Duration.ofMillis(100));
        byte[] frame = new byte[W * H * 3 / 2];
        Arrays.fill(frame, 0, W * H, luma);
        Arrays.fill(frame, W * H, frame.length, (byte) 128);
        RawCameraPlayer player = camera.cameraPlayer.rawCameraStream;
        // Robolectric's ImageReader gives no YUV images: a camera2 player takes the frame through its YUV-array entry
        if (player instanceof BaseCameraPlayer) {
            player.cameraHandler.post(() -> ((BaseCameraPlayer) player).onFrameAvailable(null, frame));
        } else {
            player.cameraHandler.post(() -> Shadows.shadowOf(player.camera).invokePreviewCallback(frame));
        }
        Thread.sleep(50);
    }
}
