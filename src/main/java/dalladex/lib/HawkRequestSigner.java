/*
 * Adds identifying headers to each outgoing connection and, only for API URLs, a Hawk
 * Authorization header. The header's timestamp is the local elapsed clock plus a server time skew,
 * which is fetched lazily under a lock and reused after the first success. An optional ext value
 * is built from a random key and a natively processed timestamp. The header's MAC is computed over
 * that ext, the timestamp, a nonce, and the request's method, host, port, path and query.
 */
package dalladex.lib;

import android.content.Context;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.charset.Charset;
import java.util.Locale;

public class HawkRequestSigner extends PackageInfoHolder {
  public TimeSkewCalculator timeSync;
  public HawkSigner macCalculator;

  public HawkRequestSigner(Context context, TimeSkewCalculator timeSync) {
    super(context);
    AppLogger.getInstance(context);
    this.timeSync = timeSync;
    this.macCalculator = new HawkSigner();
  }

  @Override
  public void applyHeaders(HttpRequest httpRequest, HttpURLConnection conn) throws IOException {
    // Version headers are omitted when packageInfo is null.
    if (packageInfo != null) {
      conn.setRequestProperty("X-LM-App-Version-Name", packageInfo.versionName);
      conn.setRequestProperty("X-LM-App-Version-Code", String.valueOf(packageInfo.versionCode));
    }

    // Missing stored values are sent as empty strings rather than dropped.
    conn.setRequestProperty("X-LM-Fleet-Id", SharedPrefUtil.getStringOrDefault(context, "fleet_id", ""));
    conn.setRequestProperty("X-LM-Asset-Id", SharedPrefUtil.getStringOrDefault(context, "asset_id", ""));
    conn.setRequestProperty("X-LM-Notification-Token", SharedPrefUtil.getStringOrDefault(context, "pushy_token", ""));
    conn.setRequestProperty("X-LM-Notification-Service", "Pushy");

    conn.setRequestProperty("X-LM-device-id", Clock.getDeviceId(context));
    conn.setRequestProperty("X-LM-SDK-Build", String.valueOf(DriverMonitor.currentSDKVersionCode()));
    conn.setRequestProperty("X-LM-SDK-Version", DriverMonitor.currentSDKVersion());

    if (HttpClient.isApiUrl(context, conn.getURL().toString())) {
      long now = Clock.getElapsedMillis();
      // the server time skew is fetched once and then reused
      synchronized (timeSync) {
        if (!timeSync.calculated) {
          Long skew = timeSync.fetchTimeSkew();
          if (skew != null) {
            timeSync.calculated = true;
            timeSync.timeSkew = skew;
            timeSync.logger.log("TimeSkewCalculator", "calculateTimeSkew", "timeSkew [serverDateNTP] = " + timeSync.timeSkew, 2);
          }
        }
      }
      // For example, now = 1002500 and skew = 2000 give 1004500 ms, which is sent as ts "1004"
      // seconds.
      long serverTimestamp = now + timeSync.timeSkew;

      String nonce = Clock.randomAlphanumeric(6).toUpperCase(Locale.ROOT);
      String hawkExt = "";
      String ext = "";

      String[] meta = new String[2];
      // meta[0] is the hex of the 16-byte random key, and meta[1] is the hex of the native output.
      // The output buffer is sized key plus message length. A -1 result or a null hex string
      // leaves ext empty, so the header has no ext and the MAC covers "".
      if(httpRequest.enabled) {
        // ext value: random key plus the timestamp encrypted natively with that key
        final String timestamp = String.valueOf(serverTimestamp / 1000);
        byte[] sdkKey = Clock.randomAlphanumeric(16).getBytes(Charset.defaultCharset());
        meta[0] = HexUtils.toHexString(sdkKey, sdkKey.length);

        byte[] sdkMessage = timestamp.getBytes(Charset.defaultCharset());
        byte[] result = new byte[sdkKey.length + sdkMessage.length];
        int res_len = NativeLMLibFunc.performLMWebEncrypt(sdkKey, sdkKey.length,
                sdkMessage, sdkMessage.length, result, result.length, (char) 1);
        if(res_len != -1) meta[1] = HexUtils.toHexString(result, res_len);
        if(meta[0] == null || meta[1] == null) res_len = -1;

        if(res_len != -1) {
          ext = "sdk:" + meta[0] + ":" + meta[1];
          // Starts with a closing quote so that it closes the nonce value, giving nonce="X",
          // ext="sdk:…" in the header.
          hawkExt = "\", ext=\"" + ext;
        }
      }

      String hawkId = SharedPrefUtil.getHawkUsername(context);
      String hawkPassword = SharedPrefUtil.getHawkPassword(context);
      try {
        final URI uri = conn.getURL().toURI();
        int port = uri.getPort();
        // Missing ports default to 80 or 443. Any other scheme throws a RuntimeException, which
        // the URISyntaxException catch below does not stop.
        if (port == -1) {
          if ("http".equals(uri.getScheme())) {
            port = 80;
          } else if ("https".equals(uri.getScheme())) {
            port = 443;
          } else {
            throw new RuntimeException("Bad URI");
          }
        }
        final String hawkMac = macCalculator.hawkMac(serverTimestamp / 1000,
                nonce,
                conn.getRequestMethod(),
                uri.getHost(),
                port,
                uri.getRawPath(),
                uri.getRawQuery(),
                ext,
                hawkPassword);
        final String hawkValue = "Hawk id=\"" + hawkId + "\", " +
                "ts=\"" + (serverTimestamp / 1000) + "\", " +
                "nonce=\"" + nonce + hawkExt + "\", " +
                "mac=\"" + hawkMac + "\"";
        conn.setRequestProperty("Authorization", hawkValue);
      } catch (URISyntaxException e) {
        e.printStackTrace();
      }
    }
  }
}
