package dalladex.lib;

import android.view.SurfaceHolder;

import java.util.concurrent.Semaphore;

/**
 * Surface events of a preview SurfaceView: releases the waiting camera player once the surface
 * exists, or stops a live preview renderer from drawing once its surface is gone.
 */
public class PreviewSurfaceCallback implements SurfaceHolder.Callback {
    public final Semaphore surfaceReady;
    public final LivePreviewRenderer renderer;

    /**
     * Each instance serves one role; the other field stays null.
     */
    public PreviewSurfaceCallback(Semaphore surfaceReady) {
        this.surfaceReady = surfaceReady;
        this.renderer = null;
    }

    public PreviewSurfaceCallback(LivePreviewRenderer renderer) {
        this.surfaceReady = null;
        this.renderer = renderer;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (surfaceReady != null) {
            // One permit per creation, so a surface created again releases another.
            surfaceReady.release();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (renderer != null) {
            // Disabled here because the surface must not be drawn to once this callback returns.
            LivePreviewRenderer.setPreviewEnabled(renderer, false);
        }
    }
}
