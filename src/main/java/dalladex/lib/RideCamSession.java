package dalladex.lib;

import android.content.Context;

/**
 * One connection to a RideCam: the context it runs in, the camera's mount mode (0 upright, 2 flipped; see
 * RideCamera.flipCameraFrameOrientation) and whether a reboot of the camera was asked for
 * (DriverMonitor.rebootCameraRideCamera), which the connection acts on at its next exchange.
 */
public class RideCamSession {
    public final Context context;
    /**
     * Volatile because it is set by callers such as DriverMonitor and read by the connection
     * thread.
     */
    public volatile boolean rebootRequested;
    public volatile int mountMode;

    public RideCamSession(Context context, int mountMode) {
        this.context = context;
        this.mountMode = mountMode;
    }
}
