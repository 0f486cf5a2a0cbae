/*
 * Runs a Camera2 preview for one camera and copies each YUV frame into a pooled byte array that is
 * passed on through dispatchFrame. startPreview resets the size, gets the CameraManager and builds
 * the image reader. It then opens a Camera2Session on either the preview view's surface or the
 * reader's surface, and fills bufferPool; stopPreview releases these through releaseCamera. Frames
 * arrive through onImageAvailable or onFrameAvailable, pass two fps limiters in processFrame and
 * land in a pool entry, where the "driver" camera may keep only its luma and get neutral chroma.
 * Plane arrays and the chroma buffer are allocated once and then reused.
 */
package dalladex.lib;

import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.media.Image;
import android.media.ImageReader;
import android.util.Range;
import android.view.Surface;

import com.vellatro.camera.carrecorder.RawPreview;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BaseCameraPlayer extends RawCameraPlayer {

    /**
     * Requested capture size for the surface and the image reader; resetSize restores 1280x720 at
     * every startPreview, so an earlier change does not carry over to the next start.
     */
    public int previewWidth = 1280;
    public int previewHeight = 720;

    public final int targetFps;
    public Range<Integer> fpsRange;
    public CameraManager cameraManager;
    public ImageReader imageReader;

    public Camera2Session cameraOpener;
    public RawPreview rawPreview;
    public CameraErrorListener cameraCallback = null;
    public String cameraId3;
    /**
     * Read once at construction; field initializers run after the superclass constructor, so
     * context is already set here. Together with the name "driver" it selects the path that keeps
     * luma and fills chroma from getUvBuffer.
     */
    public final boolean useDriverUv = SharedPrefUtil.useGrayscaleDriverCamera(context);
    public byte[] uvBuffer;
    /**
     * Sized from the first image's buffers and reused for every later frame; on the driver path
     * uPlane is pointed at the shared neutral buffer instead.
     */
    public byte[] uPlane;
    public byte[] vPlane;
    public byte[] yPlane;

    public BaseCameraPlayer(Context context, 
                            String cameraId3, 
                            String name,
                            int numOfFramesToCache, 
                            LocationTracker locationTracker,
                            FrameListener frameListener, 
                            int width, 
                            int height, 
                            String previewName, 
                            int preViewFpsToSet) {

        super(context, cameraId3, name, numOfFramesToCache, locationTracker, frameListener, width, height, previewName);

        targetFps = Math.max(preViewFpsToSet, height);
        fpsRange = new Range<>(targetFps, targetFps);
        this.cameraId3 = cameraId3;
    }

    @Override
    public void createFrameBuffers(){
        // Each of the bufferCount entries owns its own array of getFrameBytes bytes (1280*720*3/2
        // = 1382400); processFrame borrows one entry per frame from bufferPool.
        NotifyingCacheEntry[] tmpBuffer = new NotifyingCacheEntry[bufferCount];
        for (int i = 0; i < bufferCount; i++) {
            tmpBuffer[i] = new NotifyingCacheEntry(context, bufferPool, null);
            byte[] frameBuffer = new byte[getFrameBytes()];
            tmpBuffer[i].data = frameBuffer;
        }
        bufferPool.linkAll(tmpBuffer);
    }

    @Override
    public void createSurfaceSized(int width, int height) {
        // Only premium variants get a preview view surface; others see frames only through the
        // image reader.
        if(DeviceUtil.getAssetConfig().isPremiumVariant()) {
            this.createPreviewSurface(width, height);
        }
    }

    @Override
    public void startPreview() {
        AppLogger.getLogger(context).log(tag, "startPreview: ", "", 2);
        resetSize();
        createSurfaceSized(previewWidth, previewHeight);
        // cameraManager must be set before setupImageReader, which looks up the camera's
        // characteristics through it; a failure there is swallowed.
        cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
    
        setupImageReader();
        cameraOpener = new Camera2Session(context, cameraManager, cameraId3);
        List<Surface> surfaces = new ArrayList<>();
        // The session gets one output surface: the view's surface on premium variants, otherwise
        // the reader's, so on premium variants this session does not feed onImageAvailable.
        if(DeviceUtil.getAssetConfig().isPremiumVariant()){
            surfaces.add(previewView.getHolder().getSurface());
        } else {
            surfaces.add(imageReader.getSurface());
        }
    
        // without an image reader the preview start is signalled through this callback
        if(!DeviceUtil.getAssetConfig().isImageReaderForPreview()){
            cameraCallback = new PreviewStarter(this);
        }
        
        cameraOpener.openAndStartCamera2Streaming(fpsRange, surfaces, cameraCallback);

        // A new set of frame arrays is created on every start, after the open request has been
        // issued.
        createFrameBuffers();

        AppLogger.getLogger(context).log(tag, "startPreview: ", "done", 2);

    }
    
    

    @Override
    public void stopPreview() {
        AppLogger.getLogger(context).log(tag, "stopCameraPreview", "started", 2);
        releaseCamera();
        super.stopPreview();
        AppLogger.getLogger(context).log(tag, "stopCameraPreview", "finished", 2);

    }

    /**
     * Each resource is released only if present and its field is then nulled, so calling again
     * does nothing; a failure while closing the reader is printed and the field is still cleared.
     */
    public final void releaseCamera() {

        if (cameraOpener != null) {
            cameraOpener.release(rawPreview);
            rawPreview = null;
            cameraOpener = null;
        }

        if (imageReader != null) {
            try {
                imageReader.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            imageReader = null;
        }
        
        cameraCallback = null;
    }

    public void resetSize(){
        previewWidth = 1280;
        previewHeight = 720;
    }

    public final void setupImageReader() {
        try {
            // The camera streams into the reader unless it is a premium variant (startPreview).
            if(DeviceUtil.getAssetConfig().isImageReaderForPreview() || !DeviceUtil.getAssetConfig().isPremiumVariant()) {
                // Two images at the preview size in YUV_420_888; new images are reported to
                // onImageAvailable on cameraHandler.
                imageReader = ImageReader.newInstance(previewWidth, previewHeight, ImageFormat.YUV_420_888, 2);
                imageReader.setOnImageAvailableListener(this::onImageAvailable, cameraHandler);
            }
            
            String[] cameraIdList = cameraManager.getCameraIdList();
            int length = cameraIdList.length;
            // Only the configured camera id is inspected; if it faces back and lists AE target fps
            // ranges, fpsRange is set to a fixed targetFps to targetFps range.
            for (int i = 0; i < length; i++) {
                String s = cameraIdList[i];
                if (cameraId3.equals(s)) {
                    CameraCharacteristics characteristics = cameraManager.getCameraCharacteristics(s);
                    if (characteristics.get(CameraCharacteristics.LENS_FACING) == CameraCharacteristics.LENS_FACING_BACK && characteristics.get(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES) != null) {
                        Range<Integer> range = new Range<>(targetFps, targetFps);
                        this.fpsRange = range;
                    }
                }
            }
            
        } catch (Exception unused) {
        }
    }

    /**
     * Shared entry for reader images (yuvArray null) and raw byte arrays (reader null).
     * acquireLatestImage returns the newest queued image and discards older ones; a null image
     * ends the call with only a log entry.
     */
    public void onFrameAvailable(ImageReader imageReader, byte[] yuvArray) {
        if(yuvArray == null && imageReader == null){
            AppLogger.logMessage("getPreviewFrameData [yuvArray and reader]: data given by camera was NULL!!!!!!!!!");
            return;
        }
    
        Image image;
        if(imageReader != null) {
            image = imageReader.acquireLatestImage();
            if(image == null) {
                AppLogger.logMessage("getPreviewFrameData: data given by camera was NULL!!!!!!!!!");
                return;
            }
        } else {
            image = null;
        }
    
        // The timestamp and counters are updated before any limiter runs, so framesPreviewed also
        // counts frames that are skipped later.
        long timeStamp = DeviceUtil.getElapsedMillis();
        lastFrameTimestamp = timeStamp;
        framesPreviewed++;
    
        try {
            processFrame(image, yuvArray, timeStamp);
        } catch (IllegalStateException e) {
            e.printStackTrace();
            if (image != null) {
                try {
                    image.close();
                } catch (Exception e1) {
                }
            }
            AppLogger.getLogger(context).logError(tag, "getPreviewFrameData", "Exception in onPreviewFrameData message=" + e.getMessage());
        }
    }
    
    public final void onImageAvailable(ImageReader reader) {
        onFrameAvailable(reader, null);
    }
    
    /**
     * Each early return and the normal end close the image, so the reader's slots are handed back.
     * dvrFpsLimiter drops frames outright, while fpsLimiter's answer is only passed on to
     * dispatchFrame.
     */
    public void processFrame(Image image, byte[] yuvArray, long timeStamp) throws IllegalStateException {
        recordLatency(timeStamp, frameFromCameraStats, lastCameraTimestamp);
        if (dvrFpsLimiter.shouldSkip(timeStamp)) {
            if (image != null) {
                image.close();
            }
            return;
        }
    
        recordLatency(timeStamp, frameFromCameraAfterFpsCapStats, lastAfterFpsCapTimestamp);
    
        // Counts frames past the first limiter, including ones then lost to an empty pool.
        framesSentForProcessing++;
        bufferPool.pollWith(entry -> {
            // if the pool is empty, queue returns null
            if (entry == null) {
                if (image != null) {
                    image.close();
                }
                framesSkippedDueToPoolEmpty++;
                return;
            }
    
            entry.info.width = this.getPreviewWidth();
            entry.info.height = this.getPreviewHeight();
    
            if (image != null) {
                Image.Plane[] planes = image.getPlanes();
                ByteBuffer yBuffer = planes[0].getBuffer();
                // Sized from the first frame's remaining bytes; get then fills the whole array
                // from each later buffer.
                if (yPlane == null) {
                    yPlane = new byte[yBuffer.remaining()];
                }
                yBuffer.get(yPlane);
    
                // Driver path: luma is kept and uPlane is replaced by the neutral chroma buffer
                // before the planes are copied with the last flag set to true.
                if(useDriverUv && name.equals("driver")) {
                    uPlane = getUvBuffer();
        
                    YuvPlaneConverter.copyYuv420Planes(planes[0], planes[1], yPlane, uPlane, vPlane,
                            entry.data, getPreviewWidth(), getPreviewHeight(), true);
                } else {
                    ByteBuffer uBuffer = planes[1].getBuffer();
                    if (uPlane == null) {
                        uPlane = new byte[uBuffer.remaining()];
                    }
                    // can reuse the same byte array, since it won't change
                    uBuffer.get(uPlane);
                    ByteBuffer vBuffer = planes[2].getBuffer();
                    if (vPlane == null) {
                        vPlane = new byte[vBuffer.remaining()];
                    }
                    // can reuse the same byte array, since it won't change
                    vBuffer.get(vPlane);
                    
                    YuvPlaneConverter.copyYuv420Planes(planes[0], planes[1], yPlane, uPlane, vPlane,
                            entry.data, getPreviewWidth(), getPreviewHeight(), false);
                }
            } else if (yuvArray != null) {
                if(useDriverUv && name.equals("driver")) {
                    // For the fixed sizes yLimit is 1382400*2/3 = 921600 luma bytes, followed by
                    // yLimit/2 = 460800 bytes of neutral chroma, which fills the whole entry.
                    int yLimit = getFrameBytes() * 2/3;
                    
                    System.arraycopy(yuvArray, 0, entry.data, 0, yLimit);
                    uPlane = getUvBuffer();
                    System.arraycopy(uPlane, 0, entry.data, yLimit, yLimit / 2);

                } else {
                    // Other cameras: getFrameBytes bytes are copied as they are, with no
                    // conversion.
                    System.arraycopy(yuvArray, 0, entry.data, 0, getFrameBytes());
                }
            }
    
            // The fps check comes after the copy, so the entry still reaches dispatchFrame
            // together with the flag.
            boolean shouldDispatch = fpsLimiter.shouldSkip(timeStamp);
            dispatchFrame(entry, timeStamp, shouldDispatch);
            if (image != null) {
                image.close();
            }
        });
    }

    // neutral chroma plane, filled once
    public final byte[] getUvBuffer() {
        // Allocated once at 1280*720/2 = 460800 bytes, each set to -128, and shared by every
        // driver frame.
        if(uvBuffer == null){
            uvBuffer = new byte[getPreviewWidth()* getPreviewHeight() / 2];
            Arrays.fill(uvBuffer, (byte) -128);
        }
        return uvBuffer;
    }

    @Override
    public int getColorMode() {
        return 1;
    }

    public int getPreviewHeight() {
        return 720;
    }

    public int getFrameBytes() {
        return 1382400;
    }

    public int getPreviewWidth() {
        return 1280;
    }

    public int getMaxPreviewCount() {
        return 1;
    }
    
}
