/*
 * Builds, on first use, one process-wide JSON object holding the device id under "imei", and hands
 * back that same object on later calls; it checks again under a lock on EventBus.class before
 * building.
 */
package dalladex.lib;

import android.content.Context;

import com.fasterxml.jackson.databind.node.ObjectNode;

public class DeviceInfoCache {

    public static ObjectNode cachedDeviceInfo;

    public static ObjectNode getDeviceInfo(Context context) {
        if(cachedDeviceInfo == null) {
            synchronized (EventBus.class) {
                if(cachedDeviceInfo == null) {
                    cachedDeviceInfo = Clock.jsonMapper.createObjectNode()
                            .put("imei", Clock.getDeviceId(context));
                }
            }
        }
        return cachedDeviceInfo;
    }

}
