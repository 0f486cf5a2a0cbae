package dalladex.lib;

import android.content.Context;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbManager;
import android.view.Surface;

/**
 * Streams an external UVC (USB video class) camera: the first attached video-class device (as
 * UsbCameraHelper finds it) is opened through UsbManager, and its file descriptor goes to the native
 * UVC stream, which draws the preview on the given surface and hands each frame back as bytes.
 */
public class UVCCameraManager {
    static {
        // Loaded when the class is first used, so the native methods are bound before any instance
        // can call them.
        System.loadLibrary("UVCCamera");
    }

    public interface FrameCallback {
        void onFrame(byte[] frame);
    }

    public final Context context;
    public final int width;
    public final int height;
    public final FrameCallback frameCallback;
    public UsbDeviceConnection connection;
    /**
     * 0 until nativeStartStreaming returns; close treats 0 as "not streaming".
     */
    public long nativeHandle;

    public UVCCameraManager(Context context, int width, int height, FrameCallback frameCallback) {
        this.context = context;
        this.width = width;
        this.height = height;
        this.frameCallback = frameCallback;
    }

    public void openAndStartStreaming(Surface surface, uvcCameraOpenCallback callback) {
        UsbManager usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        UsbDevice camera = null;
        for (UsbDevice device : usbManager.getDeviceList().values()) {
            boolean video = device.getDeviceClass() == UsbConstants.USB_CLASS_VIDEO;
            // A device whose own class is not video still counts if any of its interfaces is
            // video-class. The first such device in the map wins.
            for (int i = 0; !video && i < device.getInterfaceCount(); i++) {
                video = device.getInterface(i).getInterfaceClass() == UsbConstants.USB_CLASS_VIDEO;
            }
            if (video) {
                camera = device;
                break;
            }
        }
        // A null connection from either cause is reported through the callback, and nativeHandle
        // stays unchanged. The message tells a missing device apart from one that could not be
        // opened.
        connection = camera == null ? null : usbManager.openDevice(camera);
        if (connection == null) {
            callback.onOpenFailed(camera == null ? "no UVC camera attached" : "no permission for " + camera.getDeviceName());
            return;
        }
        nativeHandle = nativeStartStreaming(connection.getFileDescriptor(), width, height, surface);
        callback.onOpened();
    }

    /** Called from the native stream with each frame. */
    public void onNativeFrame(byte[] frame) {
        frameCallback.onFrame(frame);
    }

    public void close() {
        // Both handles are zeroed or nulled after release, so close can be called again without a
        // second release.
        if (nativeHandle != 0) {
            nativeStopStreaming(nativeHandle);
            nativeHandle = 0;
        }
        if (connection != null) {
            connection.close();
            connection = null;
        }
    }

    public native long nativeStartStreaming(int fileDescriptor, int width, int height, Surface surface);

    public native void nativeStopStreaming(long handle);
}

/** Told whether the UVC camera opened. */
interface uvcCameraOpenCallback {
    default void onOpened() {
    }

    default void onOpenFailed(String reason) {
    }
}
