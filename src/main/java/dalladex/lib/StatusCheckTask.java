package dalladex.lib;

import android.content.Context;

abstract public class StatusCheckTask extends LocationTracker3 {
    public StatusCheckTask(LMFileInfo currentFileInfo, Context context) {
        super(currentFileInfo, context);
    }

    public StatusCheckTask(Context context){
        super(context);
    }

    /**
     * Posts -7010 with no internet capability, otherwise -7011; the lock and network state read
     * here are not used.
     */
    @Override
    public void checkStatus(Context context) {
        Object lock = DallaDex.initLock;
        NetworkUtils.State networkState = DallaDex.networkState;
        if (!NetworkUtils.hasInternetCapability(context)) {
            EventBus.post(-7010);
        } else {
            EventBus.post(-7011);
        }
    }
}
