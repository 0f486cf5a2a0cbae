package dalladex.lib;

import android.content.Context;

/**
 * Base for HTTP upload listeners; HTTP errors always go to handleError.
 */
public abstract class UploadListener extends HttpResponseHandler {

    public final Context context;

    public UploadListener(Context context) {
        this(null, context);
    }

    public UploadListener(LMFileInfo info, Context context) {
        this.context = context;
        AppDatabase.getDao(context);
    }

    public abstract void reset();

    @Override
    public final void onHttpSuccess(int responseCode, String errorMessage) {
        handleError(responseCode, errorMessage);
    }

    public abstract void onTick(long elapsedSinceLastTick);

    /**
     * -1 marks that no speed has been measured yet.
     */
    public double uploadSpeedKBps = -1;
    public double downloadSpeedKBps = -1;

    public abstract void handleError(int errorCode, String reason);

}
