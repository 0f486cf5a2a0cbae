/*
 * Builds one Retrofit client while the service is being constructed, and getApi hands out typed
 * API proxies from it. The constructor reads application settings first. It then runs init, which
 * assembles an OkHttp client with a Gson converter for Instant values. Last, it gives the token
 * holder an AuthenticationApiClient built from that same client. The OkHttp client gets a connect
 * timeout from settings, a three-minute read timeout, an optional certificate setup, and the host,
 * token and optional Flipper interceptors. The interceptors read tokenHolderService and
 * sharedPreferencesService on each request rather than when the client is built, so later changes
 * to token, environment or user reach later calls without rebuilding anything.
 */
package com.gallania.vision.services.Implementations.Platform;

import com.gallania.vision.VisionApp;
import com.gallania.vision.api.AuthenticationApiClient;
import com.gallania.vision.models.ApplicationSettingsModel;
import com.gallania.vision.models.EnvironmentModel;
import com.gallania.vision.services.Definitions.ApplicationService;
import com.gallania.vision.services.Definitions.Platform.HttpService;
import com.gallania.vision.services.Definitions.Platform.SharedPreferencesService;
import com.gallania.vision.services.Definitions.Platform.TokenHolderService;
import com.gallania.vision.services.Definitions.Platform.VisionLog;
import com.gallania.vision.services.Definitions.Platform.VisionLogProvider;
import com.gallania.vision.utils.Utils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializer;

import java.net.URLDecoder;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.time.Instant;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class HttpServiceImplementation implements HttpService {
    private SharedPreferencesService sharedPreferencesService;
    /**
     * Set once by init. Every proxy created by getApi shares this client, its OkHttp client and
     * its interceptor chain.
     */
    private Retrofit retrofit;
    private VisionLog<HttpServiceImplementation> logger;
    private ApplicationSettingsModel applicationSettings;
    private TokenHolderService tokenHolderService;

    @Inject
    public HttpServiceImplementation(VisionLogProvider visionLogProvider, SharedPreferencesService sharedPreferencesService, TokenHolderService tokenHolderService, ApplicationService applicationService) {
        this.logger = visionLogProvider.getLogFor(HttpServiceImplementation.class);
        this.sharedPreferencesService = sharedPreferencesService;
        // Must be read before init, which uses httpTimeoutSeconds for the connect timeout.
        this.applicationSettings = applicationService.getApplicationSettings();
        init();
        // init has to come before tokenHolderService.init, because that call needs getApi and
        // getApi needs retrofit. Assigning this field after init still works, since the
        // interceptors only dereference it when a request actually runs.
        this.tokenHolderService = tokenHolderService;
        this.tokenHolderService.init(this.getApi(AuthenticationApiClient.class));
    }

    @Override
    public <T> T getApi(Class<T> service) {
        if (retrofit == null) {
            logger.error("The HTTP client was not initialized");
        }

        // Retrofit.create returns a dynamic proxy for the given interface. Each call makes a new
        // proxy over the same shared client.
        return retrofit.create(service);
    }

    private void init() {
        logger.information("Initializing HTTP Service");

        // Only the connect timeout follows the settings; the read timeout stays at three minutes
        // whatever the settings hold.
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder()
                .connectTimeout(applicationSettings.httpTimeoutSeconds, TimeUnit.SECONDS)
                .readTimeout(3, TimeUnit.MINUTES);

        // Decided once, from the environment stored in shared preferences at construction time.
        // Switching environments later leaves this choice unchanged until the service is rebuilt.
        boolean ignoreSslCertificate = sharedPreferencesService.getEnvironment().isIgnoreSsl();
        if (ignoreSslCertificate) {
            httpClient = configureToIgnoreCertificate(httpClient);
        }

        // OkHttp runs application interceptors in the order they are added. The host rewrite
        // therefore happens first, the token interceptor then tests the rewritten URL, and Flipper
        // sees the final request with its headers.
        httpClient = addHostInterceptor(httpClient);
        httpClient = addTokenInterceptor(httpClient);
        addFlipperInterceptor(httpClient);

        OkHttpClient httpClientPlusInterceptors = httpClient.build();

        Gson gson = createGsonDeserializer();

        // The base URL always comes from the first entry of the environment list. Each request's
        // URL is then rebuilt by the host interceptor from the token holder's current environment.
        EnvironmentModel currentEnvironment = EnvironmentModel.getEnvironments().get(0);
        retrofit = new Retrofit.Builder()
                .baseUrl(currentEnvironment.getBaseUrl())
                .client(httpClientPlusInterceptors)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
    }

    /**
     * Instant values travel as ISO-8601 strings: Instant.toString when writing, and Instant.parse
     * when reading.
     */
    private Gson createGsonDeserializer() {
        return new GsonBuilder()
                .registerTypeAdapter(Instant.class, (JsonDeserializer<Instant>) (json, type, jsonDeserializationContext) -> {
                    String jsonString = json.getAsJsonPrimitive().getAsString();
                    if (jsonString == null) {
                        return null;
                    } else {
                        try {
                            return Instant.parse(jsonString);
                        } catch (Exception ex) {
                            logger.error(ex, "Error parsing date string");
                            return Instant.now();
                        }
                    }
                })
                .registerTypeAdapter(Instant.class, (JsonSerializer<Instant>) (src, typeOfSrc, context) -> new JsonPrimitive(src.toString()))
                .create();
    }

    private OkHttpClient.Builder addTokenInterceptor(OkHttpClient.Builder httpClientBuilder) {
        logger.information("Setting up the HTTP token interceptor");
        return httpClientBuilder.addInterceptor(chain -> {
            Request original = chain.request();
            Request request;
            // Anonymous endpoints skip the bearer header, but both branches set the same
            // User-Agent and keep the original method and body.
            if (needsToken(original.url().toString())) {
                String applicationTokenKey = tokenHolderService.getApplicationTokenKey();
                String applicationToken = tokenHolderService.getApplicationToken();
                applicationToken = "Bearer " + applicationToken;

                // header() replaces any existing value under that name, so a token header that the
                // API interface already set is overwritten with the token holder's current token.
                Request.Builder requestBuilder = original.newBuilder()
                        .header("User-Agent", "Vision-Android")
                        .header(applicationTokenKey, applicationToken)
                        .method(original.method(), original.body());
                // The user id and organization context from shared preferences are attached only
                // when Utils.isFcHub() is true. Other builds send just the bearer and User-Agent
                // headers.
                if(Utils.isFcHub()){
                    String userId = sharedPreferencesService.getUserId().toString();
                    String organizationContext = sharedPreferencesService.getClientRefId();
                    requestBuilder.addHeader("fc-vision-user-id", userId);
                    requestBuilder.addHeader("fc-organization-context", organizationContext);
                }
                request = requestBuilder.build();

            } else {
                Request.Builder requestBuilder = original.newBuilder()
                        .header("User-Agent", "Vision-Android")
                        .method(original.method(), original.body());

                request = requestBuilder.build();
            }

            // Passes the rebuilt request to the next interceptor, or to the network if no
            // interceptor follows.
            return chain.proceed(request);
        });
    }

    private OkHttpClient.Builder addHostInterceptor(OkHttpClient.Builder httpClientBuilder) {
        logger.information("Setting up the HTTP host interceptor");
        return httpClientBuilder.addInterceptor(chain -> {
            Request request = chain.request();
            // The environment is taken from the token holder when the request runs, not from the
            // environment used for the Retrofit base URL.
            HttpUrl newUrl = Utils.rearrangePathSegments(tokenHolderService.getEnvironment(), request)
                    .build();
            request = request.newBuilder().url(newUrl).build();
            return chain.proceed(request);
        });
    }

    private void addFlipperInterceptor(OkHttpClient.Builder httpClient) {
        // The app instance may return null. In that case no Flipper interceptor is added and the
        // chain ends with the token interceptor.
        Interceptor flipperInterceptor = VisionApp.getAppInstance().getFlipperInterceptor();
        if (flipperInterceptor != null) {
            httpClient.addInterceptor(flipperInterceptor);
        }
    }

    private OkHttpClient.Builder configureToIgnoreCertificate(OkHttpClient.Builder builder) {
        logger.warning("Adding interceptor to ignore SSL Certificate");

        try {
            // Create a trust manager that does not validate certificate chains
            final TrustManager[] trustAllCerts = new TrustManager[]{
                    new X509TrustManager() {
                        @Override
                        public void checkClientTrusted(final X509Certificate[] chain, final String authType) throws CertificateException {
                        }

                        @Override
                        public void checkServerTrusted(final X509Certificate[] chain, final String authType) throws CertificateException {
                        }

                        @Override
                        public java.security.cert.X509Certificate[] getAcceptedIssuers() {
                            return new java.security.cert.X509Certificate[0];
                        }
                    }
            };

            // Install the all-trusting trust manager
            final SSLContext sslContext = SSLContext.getInstance("SSL");
            sslContext.init(null, trustAllCerts, new SecureRandom());
            // Create an ssl socket factory with our all-trusting manager
            final SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();

            builder.sslSocketFactory(sslSocketFactory, (X509TrustManager) trustAllCerts[0]);
            builder.hostnameVerifier(new HostnameVerifier() {
                @Override
                public boolean verify(String hostname, SSLSession session) {
                    return hostname.equals(sharedPreferencesService.getEnvironment().getHost());
                }
            });
        } catch (Exception e) {
            logger.warning("Exception while configuring IgnoreSslCertificate");
        }

        return builder;
    }

    /**
     * Returns false when the URL-decoded request URL contains any of the four anonymous paths
     * anywhere. For example, "/base/api/mobile/authentication/login?x=1" matches the login entry
     * by contains, so it gets no token. If decoding throws, the error is logged and the request is
     * treated as needing a token.
     */
    private boolean needsToken(String url) {
        List<String> anonymousUrls = new ArrayList<>();
        anonymousUrls.add("/api/mobile/authentication/login");
        anonymousUrls.add("/api/mobile/authentication/refreshtoken");
        anonymousUrls.add("/api/mobile/authentication/resetpassword");
        anonymousUrls.add("/api/mobile/driver/installer/asset");

        for (String url2 : anonymousUrls) {
            try {
                // Decoding first lets a path written with percent-escapes still match the plain
                // anonymous path strings.
                if (URLDecoder.decode(url, "UTF-8").contains(url2)) {
                    return false;
                }
            } catch (Exception ex) {
                logger.error(ex, "Url decode error");
                return true;
            }
        }

        return true;
    }

    private HttpUrl.Builder adjustForFcOne(HttpUrl.Builder urlBuilder, EnvironmentModel requestEnvironment) {
        if (requestEnvironment.getType() == 1) {
            return urlBuilder;
        }

        HttpUrl environmentUrl = HttpUrl.get(requestEnvironment.getBaseUrl());
        List<String> requestSegments = urlBuilder.build().pathSegments();
        List<String> finalSegments = new ArrayList<>();
        finalSegments.addAll(environmentUrl.pathSegments());
        finalSegments.addAll(requestSegments);

        for (int i = 0; i < requestSegments.size(); i++) {
            urlBuilder.removePathSegment(0);
        }

        for (String finalSegment : finalSegments) {
            if (finalSegment.length() > 0) {
                urlBuilder.addPathSegment(finalSegment);
            }
        }

        return urlBuilder;
    }
}
