/*
 * Builds the owner's raw camera preview on the first call that finds the owner's rawPreview field
 * null, and routes each preview frame to the owner's onFrameAvailable; later calls do nothing
 * while that field stays set.
 */
package dalladex.lib;

import com.vellatro.camera.carrecorder.RawPreview;

public class PreviewStarter implements CameraErrorListener {
    public final BaseCameraPlayer owner;

    public PreviewStarter(BaseCameraPlayer owner) {
        this.owner = owner;
    }

    public void startPreview() {
        if (owner.rawPreview == null) {
            try {
                // Blocks the calling thread for one second before building the preview; an
                // interrupt only prints the trace and setup continues.
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            int fpsLowerUpper = owner.fpsRange.getUpper();

            // The rate is three above the upper bound of the owner's fps range: an upper bound of
            // 30 gives 33, and the same value goes to the constructor and setSdkFramerate.
            int frameRate = fpsLowerUpper + 3;

            owner.rawPreview = new RawPreview(owner.context, Integer.parseInt(owner.cameraId3), owner.previewWidth,
                    owner.previewHeight,
                    owner.getMaxPreviewCount(), true, frameRate);

            owner.rawPreview.setCallBack(bs -> owner.onFrameAvailable(null, bs));

            owner.rawPreview.setSdkFramerate(frameRate);
            owner.rawPreview.readShareBuffer();

            owner.rawPreview.setShareBufferEnable(true, true);
        }
    }
}
