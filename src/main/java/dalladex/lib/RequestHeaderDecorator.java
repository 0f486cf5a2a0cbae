/*
 * Stamps each outgoing HTTP connection with the SDK platform name, the numeric Android API level
 * and the device model.
 */
package dalladex.lib;

import android.os.Build;

import java.io.IOException;
import java.net.HttpURLConnection;

public interface RequestHeaderDecorator {
  default void applyHeaders(HttpRequest request, HttpURLConnection urlConnection) throws IOException {
    urlConnection.setRequestProperty("X-LM-SDK-Name", "android");
    urlConnection.setRequestProperty("X-LM-Android-Version", String.valueOf(Build.VERSION.SDK_INT));
    urlConnection.setRequestProperty("X-LM-Device-Model", Build.MODEL);
  }
}
