/*
 * Sends JSON requests to a backend over OkHttp, encrypting each request body to Base64 and
 * decrypting responses that the server marks as encrypted. The constructor builds one client with
 * a custom socket factory, no proxy and 20-second timeouts. When a keystore config is given it
 * also sets TLS from an asset keystore and a hostname pattern check. sendMessage calls
 * sendRequest, which posts to the base URL, reads the body through readResponseBody and maps it
 * through parseResponse to a nested Response class found by message name. After close, new
 * messages fail at once and answers still in flight are dropped.
 */
package dalladex.lib;

import android.content.Context;
import android.util.Base64;

import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.io.InputStream;
import java.net.Proxy;
import java.nio.charset.Charset;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * This is HTTPLink to send requests to cloud backend
 */
public abstract class HttpLink implements EmptyTag, MarkerInterface3 {
    public OkHttpClient httpClient;
    public AppLogger logger;
    public Context context;
    /**
     * -1 means no server-port header is sent; setPort accepts any value.
     */
    public int port = -1;
    public final int apiVersion;
    /**
     * Volatile, so a close from another thread is seen by a sendRequest already in progress.
     */
    public volatile boolean closed;
    /**
     * Chooses the URL scheme and, with a keystore config, whether TLS is set up.
     */
    public boolean secure;
    public ChannelSocketFactory socketFactory;

    public HttpLink(Context context, int apiVersion, boolean secure, KeystoreConfig keystoreConfig) {
        logger = AppLogger.getInstance(context);
        this.context = context;
        this.apiVersion = apiVersion;

        socketFactory = new ChannelSocketFactory(this);

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.socketFactory(socketFactory);

        // Requests bypass any system proxy.
        builder.proxy(Proxy.NO_PROXY);

        this.secure = secure;
        // Without both conditions the client keeps OkHttp's default TLS handling.
        if (secure && keystoreConfig != null) {
            configureTls(builder, keystoreConfig.getKeystoreFileName(), keystoreConfig.getKeystorePassword(),
                         keystoreConfig.getKeystoreType());
        }

        builder.connectTimeout(20, TimeUnit.SECONDS);
        builder.writeTimeout(20, TimeUnit.SECONDS);
        builder.readTimeout(20, TimeUnit.SECONDS);

        if(keystoreConfig != null) {
            if(keystoreConfig.getHostnamePattern() != null) {
                // matches() needs the whole hostname to fit the pattern, not just a part of it.
                builder.hostnameVerifier((hostname, session) ->
                        keystoreConfig.getHostnamePattern().matcher(hostname).matches());
            }
        }
        httpClient = builder.build();
    }

    public interface ErrorCallback {
        void onFailure(int responseCode, String errorMessage);
    }

    public String getBaseUrl() {
        return (secure ? "https://" : "http://") + getHost();
    }

    public abstract String getHost();

    public static class NetworkResponse<T> {
        public int code;
        public T data;
        public String body;

        public NetworkResponse(int code, String body, T data) {
            this.code = code;
            this.body = body;
            this.data = data;
        }

        @Override
        public String toString() {
            return "NetworkResponse{" +
                    "code=" + code +
                    ", response='" + body + '\'' +
                    '}';
        }
    }

    /**
     * Returns only the parsed data: null when closed, on transport failure, on a non-200 code or
     * when parsing fails.
     */
    public <T> T sendMessage(String messageName, Object value, ErrorCallback errorCallback) {
        if (closed) {
            if (errorCallback != null) {
                errorCallback.onFailure(0, "Client is closed");
            }
            return null;
        }

        HttpLink.NetworkResponse<T> response = sendRequest(messageName, value, null, errorCallback);
        return response != null ? response.data : null;
    }

    public <T> NetworkResponse<T> sendRequest(String messageName, Object item, String authToken, ErrorCallback errorCallback) {
        // The same id tags the request and response log lines so they can be paired.
        long requestId = DeviceUtil.nextUniqueNanos();
        JsonNode json = DeviceUtil.jsonMapper.valueToTree(item);
        String requestBody = json.toString();

        try {
            String url = getBaseUrl() +  "/sendMessage?method=" + messageName;
            AppLogger.getInstance(context).log("HTTPLink", "sendMessage", "Request id=" +
                    requestId + ", url=" + url + ", body=" + LogFormatter.truncate(requestBody), 2);
            RequestBody encryptedRequestBody = RequestBody.create(MediaType.get("application/json"),
                    CryptoUtils.encryptToBase64(requestBody));
            Request.Builder requestBuilder = buildRequest(url, apiVersion);

            if (authToken != null) {
                requestBuilder.addHeader("authorization-token", authToken); // Auth
            }

            // Just this header to specify the response should be encrypted
            requestBuilder.addHeader("X-Response-Encrypted-2", "true");
            requestBuilder.post(encryptedRequestBody);

            Request request = requestBuilder.build();
            Call call = httpClient.newCall(request);

            // If execute throws, the code stays 0 and the body empty, so errorCallback receives 0.
            int responseCode = 0;
            String responseBody = "";
            try {
                Response response = call.execute();
                responseCode = response.code();
                responseBody = readResponseBody(response);
            } catch (Exception ioe) {
                logger.logExtra("HTTPLink", "sendMessage",
                        "exception, stacktrace=" + DeviceUtil.stackTraceToString(ioe), 2, null);
            } finally {
                AppLogger.getInstance(context).log("HTTPLink", "sendMessage",
                        "Response id=" + requestId + ", code=" + responseCode +
                                ", response=" + LogFormatter.truncate(responseBody), 2);

            }

            // A close during the call drops the answer without calling errorCallback.
            if (closed) {
                return null;
            }

            T result = null;

            // Only 200 is parsed; any other code, including other 2xx, counts as failure.
            if (responseCode == 200) {
                result = (T) parseResponse(messageName, responseBody);
            }

            // The callback also fires for a 200 whose body did not parse into a Response class.
            if (result == null && errorCallback != null) {
                errorCallback.onFailure(responseCode, responseBody);
            }
            return new NetworkResponse<T>(responseCode, responseBody, result == null ? null : result);
        } catch (CameraIoException e) {
            AppLogger.log("HTTPLink", "sendMessage", "encryption failed,  stacktrace=" + DeviceUtil.stackTraceToString(e));
            return null;
        }
    }

    public String readResponseBody(Response response) throws IOException {
        ResponseBody responseBody = response.body();
        // Null for a missing or empty body, before the encryption header is checked.
        if (responseBody == null) {
            return null;
        }

        String responseString = responseBody.string();
        if (DeviceUtil.isNullOrEmpty(responseString)) {
            return null;
        }

        responseBody.close();

        // A missing header counts as not encrypted.
        String encrypted = response.header("X-Response-Encrypted-2", "false");
        boolean isEncrypted = Boolean.parseBoolean(encrypted);
        if (isEncrypted) {
            responseString = responseString == null ? "" :
                    new String(CryptoUtils.decrypt(Base64.decode(responseString, Base64.DEFAULT)),
                            Charset.defaultCharset());
        }
        return responseString;
    }

    /**
     * Capitalises the first letter, so "getTrip" looks up dalladex.lib.GetTrip$Response. An
     * unknown class, a null body or any exception, such as from an empty name, gives null.
     */
    public Object parseResponse(String messageName, String body) {
        try {
            String first = messageName.substring(0, 1).toUpperCase();
            String rest = messageName.substring(1);

            Class responseClass = null;
            try {
                responseClass = Class.forName("dalladex.lib." + first + rest + "$Response");
            } catch (ClassNotFoundException ignored) { }

            Object result = null;
            if (responseClass != null && body != null) {
                JsonNode node = DeviceUtil.jsonMapper.readTree(body);
                result = DeviceUtil.jsonMapper.treeToValue(node, responseClass);
            }

            return result;
        } catch (Exception e) {
            AppLogger.log("HTTPLink", "parseResponse", "stackTrace=" + DeviceUtil.stackTraceToString(e));
            return null;
        }
    }

    /**
     * One asset keystore supplies both trust anchors and client keys with the same password. Any
     * failure is only printed, leaving the builder without a custom socket factory.
     */
    public final void configureTls(OkHttpClient.Builder builder, String key_store_file_name,
                              String key_store_passwd, String key_store_type) {
        try {
            KeyStore keystore = KeyStore.getInstance(key_store_type);
            try (InputStream certFile = context.getAssets().open(key_store_file_name)) {
                keystore.load(certFile, key_store_passwd.toCharArray());
            }

            SSLContext sslContext = SSLContext.getInstance("SSL");

            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init(keystore);

            KeyManagerFactory keyManagerFactory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keyManagerFactory.init(keystore, key_store_passwd.toCharArray());
            final TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
            sslContext.init(keyManagerFactory.getKeyManagers(), trustManagers, new SecureRandom());

            // The first trust manager is cast to X509TrustManager, as OkHttp needs one alongside
            // the factory.
            builder.sslSocketFactory(sslContext.getSocketFactory(), (X509TrustManager) trustManagers[0]);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Request.Builder buildRequest(String url, int apiVersion) {
        Request.Builder requestBuilder = new Request.Builder().url(url);

        // Every request carries the API version and device id; the port header is added only once
        // setPort gave a value of 0 or more.
        requestBuilder
                .addHeader("server-api-version", String.valueOf(apiVersion))
                .addHeader("device-id", DeviceUtil.getDeviceId(context));

        if (port >= 0) {
            requestBuilder.addHeader("server-port", String.valueOf(port));
        }

        return requestBuilder;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public void close() {
        closed = true;
        // Clearing the socket factory's settings goes with the closed flag that blocks new
        // requests.
        socketFactory.settings = null;
    }
}
