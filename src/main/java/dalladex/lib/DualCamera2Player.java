/*
 * Runs two camera streams side by side: a road stream built by startRawCamera and a driver stream
 * built by createDriverPlayer and watched by a RawCameraMonitor. setupEncoder starts the driver
 * side after the base encoder setup, and each monitor calls back through onRecorderReady to
 * rebuild the player it owns. Frames from each camera are numbered separately and passed to
 * dispatchFrame. Image frames from the driver camera also go to the face engine set in configure,
 * until reset clears it. stopCapture stops the monitor before the driver player.
 */
package dalladex.lib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class DualCamera2Player extends RoadCamera implements DualCameraPlayer, FrameDispatcher, StateListener {
    public RawCameraPlayer driverPlayer;
    /**
     * onRoadFrame bumps this before dispatching, so the first road frame goes out with index 1.
     */
    public int roadFrameIndex;
    public RawCameraMonitor workerThread;
    /**
     * Volatile because reset may clear it while camera callbacks read it.
     */
    public volatile MediaEventSink frameListener2;
    /**
     * Set once in the constructor from the front-camera 360p flag; it selects the driver player
     * class and the small frame size.
     */
    public boolean lowQuality;
    /**
     * Appended to each driver player's tag and incremented on each creation, so successive players
     * get tags ending .0, .1 and so on.
     */
    public int playerIndex = 0;
    public String cameraId;
    public String driverCameraTag;
    /**
     * Counted the same way as roadFrameIndex, but in onDriverFrame.
     */
    public int driverFrameIndex;
    /**
     * After startRawCamera this is the same object as rawCameraStream, kept with its own type so
     * onStateChanged can call setFpsMode.
     */
    public RawFrameConverter roadPlayer;

    public DualCamera2Player(DallaDex params, String name, String cameraId, LocationTracker tracker) {
        this(params, name, cameraId, tracker, new EmptyHolder2());
    }

    public DualCamera2Player(DallaDex params, String name, String cameraId, LocationTracker tracker, EmptyHolder2 holder) {
        super(params, name, tracker, holder);
        this.cameraId = cameraId;
        this.driverCameraTag = "DriverCamera2";
        super.encoderInputFormat = BasePlayer.EncoderConfig.YUV420SemiPlanar;
        this.lowQuality = DeviceUtil.getAssetConfig().isEnableFrontCamCaptureAt360p();
    }

    @Override
    public int getWarmupFrames() {
        // No warmup frame when the primary encoder is a StereoYuvEncoder, one frame otherwise.
        return !(super.encoderPipeline.getPrimaryEncoder() instanceof StereoYuvEncoder) ? 1 : 0;
    }

    public int getDriverFrameRate() {
        DeviceProfile assetConfig;
        // The shared profile is read under the DeviceUtil class lock; the driver runs at 30 fps
        // when front-camera 30 FPS capture is enabled, else at 10.
        synchronized (DeviceUtil.class) {
            assetConfig = DeviceUtil.assetConfig;
        }
        return assetConfig.isEnableFrontCamCaptureAt30FPS() ? 30 : 10;
    }

    @Override
    public void configure(EngineCallback callback, OrientationTracker orientationTracker, int faceEngineMetrics, MediaEventSink faceEngine) {
        // Kept before the base call so that onDriverFrame can reach the face engine's video engine.
        this.frameListener2 = faceEngine;
        // faceEngine must also be a MediaEventSinkHandle, or this cast throws ClassCastException.
        super.process(callback, orientationTracker, faceEngineMetrics, (MediaEventSinkHandle) faceEngine);
    }

    @Override
    public void setupEncoder() {
        super.setupEncoder();
        // With camera id -1 neither a driver player nor a monitor is created; a non-numeric id
        // makes parseInt throw NumberFormatException.
        if (Integer.parseInt(this.cameraId) == -1) {
            return;
        }
        createDriverPlayer();
        // Any earlier monitor is stopped and dropped before a new one is made, so only one monitor
        // is tied to this player at a time.
        RawCameraMonitor rawCameraMonitor = this.workerThread;
        if (rawCameraMonitor != null) {
            try {
                rawCameraMonitor.stopMonitor();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            this.workerThread = null;
        }
        EmptyHolder2 holder = this.handlerFactory;
        Context context = super.context;
        RawCameraPlayer rawCameraPlayer = this.driverPlayer;
        // The monitor's handler is bound to the looper of the thread calling setupEncoder.
        Handler handler = new Handler(Looper.myLooper());
        holder.getClass();
        this.workerThread = new RawCameraMonitor(context, rawCameraPlayer, handler, this);
    }

    @Override
    public void stopCapture() {
        super.stopCapture();
        // The monitor is cleared before the driver preview stops; once workerThread is null, a
        // late onRecorderReady from that monitor no longer recreates the driver player.
        RawCameraMonitor rawCameraMonitor = this.workerThread;
        if (rawCameraMonitor != null) {
            try {
                rawCameraMonitor.stopMonitor();
            } catch (InterruptedException ignore) {
            }
            this.workerThread = null;
        }
        RawCameraPlayer rawCameraPlayer = this.driverPlayer;
        if (rawCameraPlayer != null) {
            rawCameraPlayer.stopPreview();
            this.driverPlayer = null;
        }
    }

    @Override
    public RawCameraPlayer onRecorderReady(RawCameraMonitor roadRawCamera) {
        // The asking monitor is matched by identity: the driver monitor gets a fresh driver
        // player, the base class's monitor gets a fresh road player, and any other monitor gets
        // null.
        if (this.workerThread == roadRawCamera) {
            return createDriverPlayer();
        }
        if (super.cameraMonitor == roadRawCamera) {
            return startRawCamera();
        }
        return null;
    }

    public RawCameraPlayer createDriverPlayer() {
        // An existing driver player is stopped first, so repeated calls from onRecorderReady
        // replace players rather than stack them.
        RawCameraPlayer rawCameraPlayer = this.driverPlayer;
        if (rawCameraPlayer != null) {
            rawCameraPlayer.stopPreview();
            this.driverPlayer = null;
        }
        // Either branch passes onDriverFrame as the frame callback and takes its frame rate from
        // getDriverFrameRate.
        if (this.lowQuality) {
            this.driverPlayer = new VideoStreamConfig(super.context, this.cameraId, "driver", 5, this.deviceInfo, this::onDriverFrame, 10, super.heightPx, "rawCameraPlayer." + this.driverCameraTag + "." + this.playerIndex++, getDriverFrameRate());
        } else {
            this.driverPlayer = StreamRecorderFactory.createRecorder(super.context, this.cameraId, "driver", 14, this.deviceInfo, this::onDriverFrame, 10, super.heightPx, "rawCameraPlayer." + this.driverCameraTag + "." + this.playerIndex++, getDriverFrameRate());
        }
        this.driverPlayer.startPreview();
        // A calibration box saved under face_calib_bb is applied as the exposure ROI after preview
        // starts. This only happens for a BaseCameraPlayer whose camera session exists.
        Preview.BoundingBox calibbb = SharedPrefUtil.getObject(super.context, "face_calib_bb", Preview.BoundingBox.class);
        if (this.driverPlayer instanceof BaseCameraPlayer && calibbb != null) {
            AppLogger.getInstance(super.context).log("DualCamera2Player", "start: ", "setting up Roi for exposure compensation", 2);
            Camera2Session cameraOpener = ((BaseCameraPlayer) this.driverPlayer).cameraOpener;
            if (cameraOpener != null) {
                cameraOpener.setRoi(calibbb);
            }
        }
        return this.driverPlayer;
    }

    @Override
    public RawCameraPlayer startRawCamera() {
        // Stops the previous road stream, then builds a converter that delivers frames to onFrame
        // and onRoadFrame; incrementing streamCounter keeps each tag unique.
        RawCameraPlayer rawCameraPlayer = this.rawCameraStream;
        if (rawCameraPlayer != null) {
            rawCameraPlayer.stopPreview();
            this.rawCameraStream = null;
        }
        this.roadPlayer = new RawFrameConverter(super.context, super.streamName, "road", super.frameRate, this.deviceInfo, this::onFrame, 10, this::onRoadFrame, super.widthPx, "rawCameraPlayer." + super.streamType + "." + super.streamCounter++, getTargetFps());
        this.rawCameraStream = this.roadPlayer;
        this.rawCameraStream.startPreview();
        return this.rawCameraStream;
    }

    @Override
    public void onFrame(RawFrame frame, RawCameraPlayer camera, boolean isMetadata) {
        // Metadata frames are dropped here; only image frames reach the base class's handling.
        if (!isMetadata) {
            super.onFrame(frame, camera, isMetadata);
        }
    }

    @Override
    public void reportStats(EngineCallback notifier2) {
        super.reportStats(notifier2);
        RawCameraPlayer rawCameraPlayer = this.driverPlayer;
        if (rawCameraPlayer != null) {
            rawCameraPlayer.reportStats(notifier2);
        }
    }

    public void onDriverFrame(RawFrame frame, RawCameraPlayer camera, boolean isMetadata) {
        this.driverFrameIndex++;
        // Every driver frame is dispatched with its index, metadata included; only image frames go
        // on to the face engine.
        dispatchFrame(this, frame, this.driverFrameIndex, isMetadata);
        if (!isMetadata) {
            // Read once into a local so a concurrent reset cannot null it between the check and
            // the use; the sink must be a RideMonitor or the cast fails.
            MediaEventSink faceEngine = this.frameListener2;
            if (faceEngine != null) {
                DriverFacingPipeline driverEngine = ((RideMonitor) faceEngine).videoEngine;
                if (driverEngine != null) {
                    driverEngine.addFrame(frame);
                }
            }
        }
    }

    public void onRoadFrame(RawFrame frame, RawCameraPlayer camera, boolean isMetadata) {
        this.roadFrameIndex++;
        dispatchFrame(this, frame, this.roadFrameIndex, isMetadata);
    }

    @Override
    public void reset() {
        super.reset();
        // Driver frames stop reaching the face engine until configure sets one again.
        this.frameListener2 = null;
    }

    @Override
    public void onStateChanged(boolean isOn) {
        // roadPlayer is set only by startRawCamera, so this must not run before the road stream
        // exists.
        this.roadPlayer.setFpsMode(isOn);
    }

    @Override
    public int getSmallWidth() {
        // The small size is 640x360 in low-quality mode and 1280x720 otherwise, while getFormat
        // and getHeight return 1920 and 1080 either way.
        return this.lowQuality ? 640 : 1280;
    }

    @Override
    public int getSmallHeight() {
        return this.lowQuality ? 360 : 720;
    }

    @Override
    public int getFormat() {
        return 1920;
    }

    @Override
    public int getHeight() {
        return 1080;
    }

    @Override
    public void onBoundingBox(Preview.BoundingBox data) {
        // Uses the same ROI path as the calibration box in createDriverPlayer; nothing happens
        // when the driver player is not a BaseCameraPlayer or has no session.
        RawCameraPlayer rawCameraPlayer = this.driverPlayer;
        if (rawCameraPlayer instanceof BaseCameraPlayer) {
            Camera2Session cameraOpener = ((BaseCameraPlayer) rawCameraPlayer).cameraOpener;
            if (cameraOpener != null) {
                cameraOpener.setRoi(data);
            }
        }
    }
}
