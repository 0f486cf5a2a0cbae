package dalladex.lib;

import android.graphics.Rect;

public interface LivePreviewCallback {
    /**
     * Reports the preview size and the window rectangle on both the capture surface and the
     * texture surface.
     */
    void onPreviewStart(int width, int height, Rect windowRectOnCaptureSurface, Rect windowRectOnTextureSurface);
    void onPreviewEnded();
}
