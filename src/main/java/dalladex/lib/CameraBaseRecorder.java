/*
 * Extends HttpLink by keeping the Context and an optional error callback. It also supplies
 * StatusCallback, an inner listener that sends each failure to that callback and then to the
 * subclass's onResult.
 */
package dalladex.lib;

import android.content.Context;

public abstract class CameraBaseRecorder extends HttpLink {
    public final Context context2;

    public CameraBaseRecorder(Context context, int cameraId, boolean streamTokenAPIEnable, KeystoreConfig keystoreConfig) {
        super(context, cameraId, streamTokenAPIEnable, keystoreConfig);
        this.context2 = context;
        // Copies the stream-token flag into the inherited secure field once the super constructor
        // has run.
        this.secure = streamTokenAPIEnable;
        AppDatabase.getFileDao(context);
    }

    public HttpLink.ErrorCallback callback;

    public abstract class StatusCallback extends TransferListener {
        public StatusCallback(Context context) {
            super(context);
        }

        /**
         * Final, so subclasses only see failures through onResult; the outer callback is notified
         * first when it is set.
         */
        @Override
        public final void onFailure(int statusCode, String message) {
            if (callback != null) callback.onFailure(statusCode, message);
            // reports the failed transfer to the subclass
            onResult(Boolean.FALSE);
        }

        public abstract void onResult(Boolean success);
    }

}
