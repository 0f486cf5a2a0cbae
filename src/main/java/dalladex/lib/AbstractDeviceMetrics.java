/*
 * Base frame processor that, on construction, reads the primary and secondary DVR frame-rate ids
 * from shared preferences and converts each with DeviceUtils.getFpsForMode into final fields. The
 * context and LocationTracker it keeps are public for subclasses to use.
 */
package dalladex.lib;

import android.content.Context;

public abstract class AbstractDeviceMetrics implements FrameProcessor {

    public final int widthPx;
    public final int heightPx;
    public Context context;
    public LocationTracker deviceInfo;

    public AbstractDeviceMetrics(Context context, LocationTracker deviceInfo) {
        this.context = context;
        this.deviceInfo = deviceInfo;
        int pri = SharedPrefUtil.getPrimaryDvrFrameRateId(context);
        int sec = SharedPrefUtil.getSecondaryDvrFrameRateId(context);
        this.widthPx = DeviceUtils.getFpsForMode(pri);
        this.heightPx = DeviceUtils.getFpsForMode(sec);
    }

    @Override
    public int getWidth() {
        return heightPx;
    }

    @Override
    public int getStatus() {
        return widthPx;
    }
}
