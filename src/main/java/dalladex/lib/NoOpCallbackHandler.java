/*
 * Passes context, device id and token to AssetConfigCallback and ignores every status code given
 * to handleStatusCode.
 */
package dalladex.lib;

import android.content.Context;

public class NoOpCallbackHandler extends AssetConfigCallback {
    public NoOpCallbackHandler(DataUploadService callback, Context context, String deviceId, String token) {
        super(context, deviceId, token);
    }

    @Override
    public void handleStatusCode(int statusCode) {

    }
}
