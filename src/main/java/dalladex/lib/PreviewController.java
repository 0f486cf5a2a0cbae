/*
 * Contract for attaching a preview SurfaceView and starting preview, which may block.
 */
package dalladex.lib;

import android.view.SurfaceView;

public interface PreviewController {
    void setPreviewSurface(SurfaceView surfaceView);

    void start2() throws InterruptedException;
}
