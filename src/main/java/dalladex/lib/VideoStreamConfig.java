/*
 * Player settings for a fixed 640x360 preview with at most two previews queued. All constructor
 * arguments pass unchanged to BaseCameraPlayer. resetSize falls back to the fixed size unless the
 * shared asset config scales size through zoom level.
 */
package dalladex.lib;

import android.content.Context;

public class VideoStreamConfig extends BaseCameraPlayer {

    public VideoStreamConfig(Context context, String devicePath, String fileName,
                             int sessionId, LocationTracker locationTracker,
                             RawCameraPlayer.FrameListener frameListener, int imgWidth, int imgHeight,
                             String videoPath, int frameBufferSize){
        super( context,  devicePath,  fileName,
                sessionId,  locationTracker,
                 frameListener,  imgWidth,  imgHeight,videoPath, frameBufferSize);
    }

    @Override
    public int getPreviewWidth() {
        return 640;
    }

    @Override
    public int getPreviewHeight() {
        return 360;
    }

    @Override
    public int getFrameBytes() {
        // 640 x 360 = 230400 pixels, times 1.5 gives 345600; this must change together with the
        // preview width and height above.
        return 345600;   // YCBCR = 1.5 * W*H
    }

    @Override
    public int getMaxPreviewCount() {
        return 2;
    }

    @Override
    public void resetSize() {
        boolean dimensionScalingThroughZoomLevel;
        // The shared asset config is read under the DeviceUtil class lock.
        synchronized (DeviceUtil.class) {
            dimensionScalingThroughZoomLevel = DeviceUtil.assetConfig.isDimensionScalingThroughZoomLevel();
        }
        // When zoom-level scaling is on, the current preview size is left as it is.
        if(!dimensionScalingThroughZoomLevel){
            previewWidth = 640;
            previewHeight = 360;
        }
    }
}
