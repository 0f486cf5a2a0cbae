/*
 * Shows camera frames in an overlay window. The constructor adds a SurfaceView through the window
 * manager on the main thread and waits for that to run. It then starts a "LivePreview" thread that
 * takes frames from a bounded queue, renders each and removes it from the head. renderFrame swaps
 * UV bytes, converts YUV to ARGB in native code, copies the result into a bitmap and draws it
 * scaled to width x height. Frames are skipped while previewEnabled is false, which
 * setPreviewEnabled can change from any thread.
 */
package dalladex.lib;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.concurrent.Semaphore;

public class LivePreviewRenderer
{
    public int width;
    public int height;

    public volatile boolean previewEnabled;

    public Bitmap frameBitmap = null;
    public byte[] argbBuffer = null;
    public ByteBuffer argbByteBuffer = null;

    public byte[] yuvBuffer;

    public Context context;

    public SurfaceView surfaceView;

    public final BoundedRingQueue<RawFrame> frameQueue;

    public LivePreviewRenderer(Context context, boolean previewEnabled)
    {
        this(context, 1280, 720, previewEnabled);
    }

    public static boolean setPreviewEnabled(LivePreviewRenderer renderer, boolean enabled)
    {
        renderer.previewEnabled = enabled;
        return enabled;
    }

    public LivePreviewRenderer(final Context context, int width, int height, boolean isEnabled)
    {
        // 1280x720 YUV420 frame
        yuvBuffer = new byte[1382400];
        this.context = context;
        this.width = width;
        this.height = height;

        this.frameBitmap = Bitmap.createBitmap(1280, 720, Bitmap.Config.ARGB_8888);
        // 1280 * 720 * 4 = 3,686,400 bytes, four per ARGB_8888 pixel to match the bitmap;
        // argbBuffer is the backing array, so native output lands where copyPixelsFromBuffer
        // reads.
        this.argbByteBuffer = ByteBuffer.allocate(3686400);
        this.argbBuffer = this.argbByteBuffer.array();

        frameQueue = new BoundedRingQueue<RawFrame>(10, true);
        // Starts at zero permits, so the acquire below blocks until the posted runnable has
        // created surfaceView, before the render thread starts.
        final Semaphore svSem = new Semaphore(0);

        new Handler(Looper.getMainLooper()).post(new Runnable()
        {
            @Override
            public void run()
            {
                WindowManager.LayoutParams params = new WindowManager.LayoutParams(width, height,
                    WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                    | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH, PixelFormat.TRANSLUCENT);
                params.gravity = Gravity.TOP | Gravity.START;

                WindowManager wm = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
                surfaceView = new SurfaceView(context);
                surfaceView.setVisibility(View.VISIBLE);
                surfaceView.getHolder().addCallback(new PreviewSurfaceCallback(LivePreviewRenderer.this));
                if (wm != null)
                {
                    wm.addView(surfaceView, params);
                }
                svSem.release();
            }
        });

        try
        {
            svSem.acquire();
        }
        catch (InterruptedException e)
        {
            e.printStackTrace();
        }

        NamedThreadFactory.getInstance().createNamedThread(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    while(true)
                    {
                        RawFrame frame = frameQueue.take();

                        renderFrame(frame);

                        frameQueue.removeHead();
                    }
                }
                catch (InterruptedException e)
                {
                    e.printStackTrace();
                }
            }
        },"LivePreview").start();
    }

    public void renderFrame(RawFrame frame)
    {
        try
        {
            if(!previewEnabled)
            {
                return;
            }

            byte[] data = frame.data;

            // 1280 * 720 * 1.5 = 1,382,400 bytes fills yuvBuffer, a luma plane plus two
            // quarter-size chroma planes, which the conversion then reads.
            YuvPlaneConverter.swapUvBytes(data, yuvBuffer, 1280, 720);

            NativeLMLibFunc.convertYUVToARGB8888(yuvBuffer, argbBuffer, 1280,
                    720, 1280, 720);

            ((Buffer) argbByteBuffer).rewind();
            // The rewind before this resets the position to 0 so the copy starts at the first
            // pixel.
            frameBitmap.copyPixelsFromBuffer(argbByteBuffer);

            Canvas canvas = surfaceView.getHolder().lockCanvas();
            // The destination Rect scales the fixed 1280x720 bitmap to the configured width and
            // height.
            canvas.drawBitmap(frameBitmap, null, new Rect(0, 0, width, height), null);

            surfaceView.getHolder().unlockCanvasAndPost(canvas);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
