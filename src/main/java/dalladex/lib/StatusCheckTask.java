/*
 * Abstract UploadListener subclass that overrides checkStatus to report network availability
 * through EventDispatcher. Its constructors forward either a file info and context or a context
 * alone to the superclass.
 */
package dalladex.lib;

import android.content.Context;

abstract public class StatusCheckTask extends UploadListener {
    public StatusCheckTask(LMFileInfo currentFileInfo, Context context) {
        super(currentFileInfo, context);
    }

    public StatusCheckTask(Context context){
        super(context);
    }

    /**
     * Posts -7010 with no internet capability, otherwise -7011; the lock read
     * here is not used.
     */
    @Override
    public void checkStatus(Context context) {
        Object lock = DallaDex.initLock;
        if (!NetworkUtils.hasInternetCapability(context)) {
            EventDispatcher.postStatus(-7010);
        } else {
            EventDispatcher.postStatus(-7011);
        }
    }
}
