/*
 * Shows frames from a FrameProcessor on a SurfaceView for calibration. setPreviewSurface starts a
 * named thread that repeatedly takes a frame and hands it to drawFrame. drawFrame converts YUV to
 * ARGB through reusable buffers and draws the result scaled into a fixed 1280x720 rectangle.
 * start2 stops that thread by setting the volatile stopped flag, interrupting the thread and
 * waiting for it to end.
 */
package dalladex.lib;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.nio.ByteBuffer;

public class CalibrationPlayer implements PreviewController {
    public FrameProcessor frameSource;
    /**
     * Volatile so the player thread sees a stop requested from another thread.
     */
    public volatile boolean stopped;
    public Thread playerThread;

    public byte[] yuvBuffer = null;
    public Bitmap bitmap = null;
    public byte[] argbArray = null;
    public ByteBuffer pixelBuffer = null;

    public CalibrationPlayer(Context context, FrameProcessor frameSource) {
        this.frameSource = frameSource;
    }

    @Override
    public void setPreviewSurface(SurfaceView surfaceView) {
        playerThread = NamedThreadFactory.getInstance().createNamedThread(() -> {
            while (!stopped) {
                try {
                    FrameProcessor.FrameData result = frameSource.takeResult();

                    if (result != null) {
                        // Checked again after takeResult returns, because stop may have been
                        // requested while it was running; the frame is then dropped, not drawn.
                        if (stopped) {
                            return;
                        }
                        drawFrame(surfaceView, result);
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }, "DeviceCameraCalibrationPlayer");

        playerThread.start();
    }

    public final void drawFrame(SurfaceView surfaceView, FrameProcessor.FrameData result) {
        try {
            int width = result.frameInfo.width;
            int height = result.frameInfo.height;

            // Buffers are sized from the first frame and reused after that; for example, 1280x720
            // gives 1,382,400 YUV bytes and 3,686,400 ARGB bytes.
            if (yuvBuffer == null) {
                yuvBuffer = new byte[(int) ((width * height) * 1.5f)];
                bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                pixelBuffer = ByteBuffer.allocate(4 * (width * height));
                argbArray = pixelBuffer.array();
            }

            boolean nv21 = (result.frameInfo.colorMode == 0);
            byte[] yuvBuf = result.bytes;

            // For colorMode 0, the U and V bytes are swapped into yuvBuffer before conversion,
            // which leaves the frame's own bytes untouched.
            if (nv21) {
                YuvPlaneConverter.swapUvBytes(yuvBuf, yuvBuffer, width, height);
                yuvBuf = yuvBuffer;
            }

            NativeLMLibFunc.convertYUVToARGB8888(yuvBuf, argbArray, width, height, width, height);
            // The native call writes through argbArray, which backs pixelBuffer; rewinding sets
            // the position to zero so copyPixelsFromBuffer reads from the start.
            pixelBuffer.rewind();
            bitmap.copyPixelsFromBuffer(pixelBuffer);

            SurfaceHolder sHolder = surfaceView.getHolder();

            if (sHolder != null) {
                Canvas canvas = sHolder.lockCanvas();
                Rect destRect = new Rect(0, 0, 1280, 720);
                canvas.drawBitmap(bitmap, null, destRect, null);
                sHolder.unlockCanvasAndPost(canvas);
            }
        } catch (Exception e) {
            e.printStackTrace();
            e.getMessage();
        }
    }

    @Override
    public void start2() throws InterruptedException {
        // Blocks the caller in join until the player thread has exited.
        stopped = true;
        if (playerThread != null) {
            playerThread.interrupt();
            playerThread.join();
            playerThread = null;
        }
    }
}
