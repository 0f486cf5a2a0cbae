package dalladex.lib;

import android.content.Context;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;

/**
 * State of an external USB (UVC) driver camera: 1 when a USB video-class device is attached,
 * 0 when none is.
 */
public final class UsbCameraHelper {
    static final int USB_CLASS_VIDEO = 0x0E;
    static volatile int lastState = 0;

    private UsbCameraHelper() {}

    /**
     * With scan set, looks at the attached USB devices and stores the result; without it, returns
     * the result of the last scan.
     */
    public static int getUsbCameraState(Context context, boolean scan) {
        if (!scan) {
            return lastState;
        }
        int state = 0;
        UsbManager manager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        if (manager != null && manager.getDeviceList() != null) {
            for (UsbDevice device : manager.getDeviceList().values()) {
                if (isVideoDevice(device)) {
                    state = 1;
                    break;
                }
            }
        }
        lastState = state;
        return state;
    }

    static boolean isVideoDevice(UsbDevice device) {
        if (device.getDeviceClass() == USB_CLASS_VIDEO) {
            return true;
        }
        for (int i = 0; i < device.getInterfaceCount(); i++) {
            UsbInterface usbInterface = device.getInterface(i);
            if (usbInterface.getInterfaceClass() == USB_CLASS_VIDEO) {
                return true;
            }
        }
        return false;
    }
}
