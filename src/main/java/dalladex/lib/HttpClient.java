package dalladex.lib;

import android.content.Context;

import com.newrelic.agent.android.instrumentation.URLConnectionInstrumentation;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Entry points of the SDK's cloud API. The base URL is picked by the endpoint preference
 * lm_web_api_endpoint (LMConstants.LM_WEBAPI_QA, _BETA or _PROD, PROD when unset) among the base
 * URLs stored under API_BASE_URL_KEYS; the SDK holds no host name of its own, so until a base URL is
 * stored for the chosen endpoint every API call fails with a malformed URL.
 */
public class HttpClient {

    /** Preference keys of the base URLs, indexed by LMConstants.LM_WEBAPI_*; each ends with '/'. */
    public static final String[] API_BASE_URL_KEYS = {
            "lm_web_api_url_qa", "lm_web_api_url_beta", "lm_web_api_url_prod"
    };

    public static String getApiBaseUrl(Context context) {
        int endpoint = SharedPrefUtil.getIntOrDefault(context, "lm_web_api_endpoint", LMConstants.LM_WEBAPI_PROD);
        if (endpoint < 0 || endpoint >= API_BASE_URL_KEYS.length) {
            endpoint = LMConstants.LM_WEBAPI_PROD;
        }
        String base = SharedPrefUtil.getStringOrDefault(context, API_BASE_URL_KEYS[endpoint], "");
        if (!base.isEmpty() && !base.endsWith("/")) {
            base = base + "/";
        }
        return base;
    }

    /** True for URLs under the configured API base URL (the ones that get a Hawk signature). */
    public static boolean isApiUrl(Context context, String url) {
        String base = getApiBaseUrl(context);
        return !base.isEmpty() && url.startsWith(base);
    }

    /**
     * Posts body as JSON on the calling thread and hands the answer to handler, which must be a
     * ResponseCallback.
     */
    public static void postRequest(Context context, String url, String body, HttpResponseHandle handler) {
        HttpRequest request = new HttpRequest(url, false, context);
        request.method = "POST";
        request.body = body;
        HttpResponse response = request.send();
        ((ResponseCallback) handler).onResponse(context, response.code, response.body);
    }

    /** The body of the answer, or of the error answer for statuses of 400 and above. */
    public static String readResponseBody(HttpURLConnection connection) throws IOException {
        InputStream in = connection.getResponseCode() >= 400 ? connection.getErrorStream() : connection.getInputStream();
        if (in == null) {
            return "";
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } finally {
            in.close();
        }
    }

    /**
     * Downloads url into file on the calling thread, reporting progress in percent when the size is
     * known; ends with onFinished, or with onMessage when the download failed.
     */
    public static void downloadFileSync(Context context, String url, File file, ResultListener listener) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) URLConnectionInstrumentation.openConnection(new URL(url).openConnection());
            conn.setConnectTimeout(60000);
            conn.setReadTimeout(60000);
            int code = conn.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                listener.onMessage("HTTP " + code);
                return;
            }
            long total = conn.getContentLengthLong();
            long done = 0;
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    done += read;
                    if (total > 0) {
                        listener.onProgress((int) (done * 100 / total));
                    }
                }
            }
            listener.onFinished();
        } catch (IOException e) {
            AppLogger.getLogger(context).log("HTTPClient", "downloadFileSync", "url=" + url + ", error=" + e.getMessage(), 2);
            listener.onMessage(e.getMessage());
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /** Keeps the failure of a request sent for a stored record (recordId), for a later retry. */
    public static void recordRequestFailure(HttpRequest request, int statusCode) {
        if (request.recordId != null) {
            HttpResponseHandler.storeFailure(request.context, request.recordId, statusCode);
        }
    }

    public static void logHttpResponse(HttpRequest request, int statusCode, String body) {
        AppLogger.getLogger(request.context).log("HTTPClient", "RESPONSE",
                "Request=" + request.hashCode() + ", url=" + request.url + ", status=" + statusCode
                        + ", body=" + DeviceUtil.truncateTo100(body), 2);
    }
}
