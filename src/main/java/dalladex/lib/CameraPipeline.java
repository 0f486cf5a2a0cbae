/*
 * Runs two camera streams in one pipeline: a road stream through the inherited camera monitor, and
 * a second "driver" stream on cameraId with its own monitor. onRecorderReady restarts whichever
 * stream's monitor asks. Each stream passes frames to dispatchFrame with its own sequence counter.
 * setupEncoder creates the driver player and its monitor after the base setup, and stopCapture
 * tears them down after the base teardown.
 */
package dalladex.lib;

import android.os.Handler;
import android.os.Looper;

public class CameraPipeline extends DeviceCameraPlayer implements DualCameraPlayer, FrameDispatcher {

    public final String cameraId;
    public final String role;
    public RawCameraPlayer player;
    /**
     * Driver frames are numbered apart from roadFrameSeq. Both counters start at 0, so the first
     * frame dispatched on each stream gets 1.
     */
    public int driverFrameSeq;
    public RawCameraMonitor playerController;
    public int roadFrameSeq;
    /**
     * Appended to each new driver player's name and then incremented, so successive players are
     * named rawCameraPlayer.driver.0, rawCameraPlayer.driver.1 and so on.
     */
    public int playerIndex = 0;

    public CameraPipeline(DallaDex config,
                              String eventStreamType,
                              String cameraId,
                              LocationTracker locator) {
        super(config, eventStreamType, locator);
        this.cameraId =cameraId;
        this.role ="driver";
    }

    @Override
    public RawCameraPlayer onRecorderReady(RawCameraMonitor controller) {
        // Routes by monitor identity: the driver monitor restarts the driver player, the inherited
        // road monitor restarts the road source, and any other monitor gets null.
        if (playerController == controller) {
            return startDriverPlayer();
        }
        else if (cameraMonitor == controller) {
            return startRawCamera();
        }
        return null;
    }

    @Override
    public int getFormat() {
        return 1920;
    }

    @Override
    public int getSmallHeight() {
        return 720;
    }

    @Override
    public int getHeight() {
        return 1080;
    }

    public final RawCameraPlayer startDriverPlayer() {
        // The previous driver player is stopped before it is replaced, so this pipeline runs at
        // most one driver preview.
        if (player != null) {
            player.stopPreview();
            player = null;
        }
        player = new RawCameraPlayer(context,
                cameraId,
                role,
                5,
                deviceInfo,
                this::onDriverFrame,
                10,
                heightPx,
                "rawCameraPlayer." + role + "." + playerIndex++
        );
        player.startPreview();
        return player;
    }

    public final void onRoadFrame(RawFrame frame, RawCameraPlayer source, boolean skippedFrames) {
         // The pre-increment means the first road frame gets sequence 1.
         dispatchFrame(this, frame, ++roadFrameSeq, skippedFrames);
    }

    public final void onDriverFrame(RawFrame frame, RawCameraPlayer source, boolean skippedFrames) {
        dispatchFrame(this, frame, ++driverFrameSeq, skippedFrames);
    }

    @Override
    public void onFrame(RawFrame frame, RawCameraPlayer source, boolean skippedFrames) {
        // Frames reported with skippedFrames set are dropped here instead of being passed to the
        // base class.
        if (!skippedFrames) {
            super.onFrame(frame, source, skippedFrames);
        }
    }

    @Override
    public void setupEncoder() {
        super.setupEncoder();
        // A cameraId of -1 means no driver player or monitor is created. A non-numeric id makes
        // parseInt throw NumberFormatException.
        if (Integer.parseInt(cameraId) == -1) {
            return;
        }
        startDriverPlayer();
        if (playerController != null) {
            try {
                playerController.stopMonitor();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            playerController = null;
        }
        // The monitor's Handler uses the calling thread's Looper, so setupEncoder must run on a
        // thread that has one.
        playerController = new RawCameraMonitor(context, player, new Handler(Looper.myLooper()), this);
    }

    @Override
    public void stopCapture() {
        // The base capture stops first, then the driver monitor, then the driver player. An
        // interrupted monitor stop is ignored, and the reference is still cleared.
        super.stopCapture();
        if (playerController != null) {
            try {
                playerController.stopMonitor();
            } catch (InterruptedException e) {}
            playerController = null;
        }
        if (player != null) {
            player.stopPreview();
            player = null;
        }
    }

    @Override
    public int getWarmupFrames() {
        // Uses no warmup frames when the primary encoder is a StereoYuvEncoder, and one otherwise.
        return (encoderPipeline.getPrimaryEncoder() instanceof StereoYuvEncoder)?0:1;
    }

    @Override
    public int getSmallWidth() {
        return 1280;
    }

    @Override
    public RawCameraPlayer startRawCamera() {
        if (rawCameraStream != null) {
            rawCameraStream.stopPreview();
            rawCameraStream = null;
        }
        // The road source gets both onFrame and onRoadFrame. Its frames therefore reach the base
        // frame handler and are also dispatched with road sequence numbers.
        rawCameraStream = new RawCameraSource(context,
                streamName,
                "road",
                frameRate,
                deviceInfo,
                this::onFrame,
                10,
                this::onRoadFrame,
                widthPx,
                "roadCameraPlayer." + streamType + "." + streamCounter++);

        rawCameraStream.startPreview();
        return rawCameraStream;
    }

    @Override
    public void reportStats(EngineCallback moveState) {
        super.reportStats(moveState);
        if (player != null) {
            player.reportStats(moveState);
        }
    }

    @Override
    public void onBoundingBox(Preview.BoundingBox topLeftX) {
        // do nothing
    }

    @Override
    public void configure(EngineCallback eventIndex, OrientationTracker streamBuffers, int segmentTtlSec, MediaEventSink mediaUpload) {

    }
}
