/*
 * Specializes DualCamera2Player with full quality, a target of 10 fps, 2 warm-up frames and a
 * maximum queue of 2. Starting the road or driver camera first stops and drops any running player
 * of that kind, then builds a new one, stores it and starts its preview.
 */
package dalladex.lib;

public class RawCameraPlayer2 extends DualCamera2Player implements CameraPlayerListener {

    public RawCameraPlayer2(final DallaDex fromLM, final String cameraID,
                            final String tag, LocationTracker locationTracker) {
        super(fromLM, cameraID, tag, locationTracker);
        lowQuality = false;
    }

    @Override
    public RawCameraPlayer startRawCamera() {
        if (null != rawCameraStream) {
            rawCameraStream.stopPreview();
            rawCameraStream = null;
        }
        // The road player goes to both roadPlayer and rawCameraStream, so the next start stops it
        // through rawCameraStream.
        RawFrameConverter player = new RawFrameConverter(context,
                streamName,
                "road",
                frameRate,
                deviceInfo,
                this::onFrame,
                10,
                this::onRoadFrame,
                widthPx, ("rawCameraPlayer." + streamType + "." + streamCounter++),
                10) {
        };
        this.roadPlayer = player;
        rawCameraStream = player;
        player.startPreview();
        return rawCameraStream;
    }

    @Override
    public RawCameraPlayer createDriverPlayer() {
        if (null != driverPlayer) {
            driverPlayer.stopPreview();
            driverPlayer = null;
        }
        // The post-increment of playerIndex gives each driver player a distinct tag suffix, as
        // streamCounter does for road players.
        RawCameraPlayer player = StreamRecorderFactory.createRecorder(context,
                cameraId, "driver", 14,
                deviceInfo,
                this::onDriverFrame,
                10,
                heightPx, "rawCameraPlayer." + driverCameraTag + "." + playerIndex++, getDriverFrameRate());
        driverPlayer = player;
        player.startPreview();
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
