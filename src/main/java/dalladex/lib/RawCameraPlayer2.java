package dalladex.lib;

/**
 * Camera player with fixed settings: 10 fps, 2 warm-up frames, and a queue depth of 2.
 */
public class RawCameraPlayer2 extends DualCamera2Player implements CameraPlayerListener {

    public RawCameraPlayer2(final DallaDex fromLM, final String cameraID,
                            final String tag, LocationTracker locationTracker) {
        super(fromLM, cameraID, tag, locationTracker);
        lowQuality = false;
    }

    @Override
    public CameraStreamPlayer startRawCamera() {
        // Any existing road player is stopped before it is replaced, so only one runs at a time.
        if (null != roadPlayer2) {
            roadPlayer2.stopPreview();
            roadPlayer2 = null;
        }
        RawCameraPlayer3 player = new RawCameraPlayer3(context,
                cameraHandler,
                "road",
                frameRateMultiSetting,
                metrics,
                this::onFrame,
                10,
                this::onDriverFrame,
                cameraInfo, ("rawCameraPlayer." + streamType + "." + streamCounter++),
                10) {
        };
        // The same player is stored in both roadPlayer and roadPlayer2.
        this.roadPlayer = player;
        roadPlayer2 = player;
        player.start();
        return roadPlayer2;
    }

    @Override
    public CameraStreamPlayer createDriverPlayer() {
        // Any existing driver player is stopped and dropped before a new one is created.
        if (null != driverPlayer) {
            driverPlayer.stopPreview();
            driverPlayer = null;
        }
        CameraStreamPlayer player = StreamRecorderFactory.createRecorder(context,
                cameraId, "driver", 14,
                metrics,
                this::onRoadFrame,
                10,
                heightPx, "rawCameraPlayer." + driverCameraTag + "." + playerIndex++, getFrameRate());
        driverPlayer = player;
        player.start();
        return driverPlayer;
    }

    @Override
    public void setupEncoder() {
        super.setupEncoder();
    }

    @Override
    public int getTargetFps() {
        return 10;
    }

    @Override
    public int getWarmupFrames() {
        return 2;
    }

    @Override
    public int getMaxQueue() {
        return 2;
    }
}
