/*
 * Reports connectivity by posting -7011 to the event bus when internet capability is present, and
 * -7010 otherwise.
 */
package dalladex.lib;

import android.content.Context;

public abstract class FeatureCheckBase extends HttpResponseHandler {
    @Override
    public void reportConnectivity(Context context) {
        if (!NetworkUtils.hasInternetCapability(context)) {
            EventBus.post(-7010);
        } else {
            EventBus.post(-7011);
        }
    }
}
