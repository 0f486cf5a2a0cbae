package dalladex.lib;

import android.content.Context;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

/**
 * Looks for an external UVC (USB video class) camera among the attached USB devices.
 */
public class UsbCameraHelper {
    /**
     * 1 when a USB video-class device is attached, 0 otherwise. With log set, the devices seen
     * are written to the SDK log.
     */
    public static int getUsbCameraState(Context context, boolean log) {
        UsbManager usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        // Without the USB service, no camera can be reported.
        if (usbManager == null) {
            return 0;
        }
        int state = 0;
        // Unlike a first-match search, this loop visits every device, so with log set each device
        // is logged even after a camera is found.
        for (UsbDevice device : usbManager.getDeviceList().values()) {
            boolean video = device.getDeviceClass() == UsbConstants.USB_CLASS_VIDEO;
            // The interfaces are checked only when the device class itself is not video.
            for (int i = 0; !video && i < device.getInterfaceCount(); i++) {
                video = device.getInterface(i).getInterfaceClass() == UsbConstants.USB_CLASS_VIDEO;
            }
            if (log) {
                AppLogger.getInstance(context).log("UsbCameraHelper", "getUsbCameraState",
                        "device=" + device.getDeviceName() + " video=" + video, 2);
            }
            if (video) {
                state = 1;
            }
        }
        return state;
    }
}
