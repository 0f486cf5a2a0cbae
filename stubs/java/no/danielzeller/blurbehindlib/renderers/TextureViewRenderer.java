// Stand-in for no.danielzeller:blurbehindlib (not served on Maven Central): a TextureView listener that
// carries its CommonRenderer; it renders nothing.
package no.danielzeller.blurbehindlib.renderers;

import android.graphics.SurfaceTexture;
import android.view.TextureView;

public class TextureViewRenderer implements TextureView.SurfaceTextureListener {
    public final CommonRenderer commonRenderer = new CommonRenderer();

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        commonRenderer.setCreated(true);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        commonRenderer.destroyResources();
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
