/*
 * Builds the cloud API requests for trips, fleet configuration, cameras, firmware, notification
 * replies and signed upload URLs, sends them through HttpRequest or HttpClient.postRequest, and
 * passes the status code and body to the given callback on whatever thread runs the method. URLs
 * come either from string concatenation onto HttpClient.getApiBaseUrl or from
 * createBaseUriBuilder, whose appendPath calls percent-encode each id. JSON bodies go through
 * JSONObjectInstrumentation.toString. isFilePresent stands apart as a HEAD check on a download
 * link, while buildS3UploadRequest and buildMediaFileJson only assemble JSON and send nothing.
 */
package dalladex.lib;

import android.content.Context;
import android.net.Uri;

import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;
import com.newrelic.agent.android.instrumentation.URLConnectionInstrumentation;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static helpers that build requests for the cloud API and hand each response to the caller's
 * callback; most calls block, so the Async variants push them onto ExecutorHolder.executor.
 */
public class CloudApi {
    /**
     * Posts the JSON from buildS3UploadRequest(callback.files) to "s3-signed-urls/generate"; the
     * callback supplies the context and also receives the response.
     */
    public static void requestSignedUrls(final UrlDownloadCallback callback) {
        Context context = callback.context;
        try {
            HttpClient.postRequest(context, HttpClient.getApiBaseUrl(context) + "s3-signed-urls/generate", buildS3UploadRequest(callback.files), callback);
        } catch (JSONException e) {
            e.printStackTrace();
            final String msg = "unable to build request";
            // A body that cannot be built is reported as code 0 with a fixed message, so no
            // request is made and the code cannot be mistaken for an HTTP status.
            callback.onResponse(context, 0, msg);
        }
    }

    /**
     * Fetches the configuration of assetId in fleetId with hidden entries included; appendPath
     * encodes each id, so a "/" inside an id stays part of one segment.
     */
    public static void fetchAssetConfiguration(Context context, final String fleetId, String assetId, final AssetConfigCallback callback, boolean canImportSettings) {
        // setup url
        String url = createBaseUriBuilder(context)
                .appendPath("fleets")
                .appendPath(fleetId)
                .appendPath("configuration")
                .appendPath(assetId)
                .appendQueryParameter("includeHidden", "true")
                .build().toString();

        HttpRequest req = new HttpRequest(url, true, context);
        // canImportSettings goes straight into HttpRequest.enabled; send() returns the response,
        // so the callback runs on this thread once the request has finished.
        req.enabled = canImportSettings;
        HttpResponse res = req.send();

        // notify listener
        callback.onResponse(req.context, res.code, res.body);
    }

    /**
     * POSTs requestParams to the "stop-trip" route and hands the code and body to handler once
     * send() returns.
     */
    public static void stopTrip(Context context, JSONObject requestParams, final HttpResponseHandler handler) {
        String baseUrl = HttpClient.getApiBaseUrl(context);
        String url = baseUrl + "stop-trip";
        HttpRequest req = new HttpRequest(url, false, context);

        req.method = "POST";
        // requestParams is declared as JSONObject, so the instanceof test fails only for null, and
        // then toString() throws NullPointerException.
        req.body = requestParams instanceof JSONObject ? JSONObjectInstrumentation.toString(requestParams) : requestParams.toString();
        req.defaultNetworkTag = 10004;
        req.retryDelayMs = 1000;
        HttpResponse res = req.send();

        // notify listener
        handler.onResponse(req.context, res.code, res.body);
    }
    /**
     * Checks with a HEAD request whether uri serves a file of exactly contentLength bytes; true
     * needs status 200 and a matching Content-Length, and any IOException, including a malformed
     * uri, is logged and yields false.
     */
    public static boolean isFilePresent(Context context, String uri, long contentLength) {
        AppLogger log = AppLogger.getInstance(context);
        log.log("HTTPClient", "isFilePresent", "link=" + uri + ", length=" + contentLength, 2);
        boolean isPresent = false;
        HttpURLConnection conn = null;
        try {
            URL link = new URL(uri);
            conn = (HttpURLConnection) URLConnectionInstrumentation.openConnection(link.openConnection());
            // Connect and read each time out after 20000 ms, which surfaces as an IOException and
            // so as false.
            conn.setConnectTimeout(20000);
            conn.setReadTimeout(20000);
            conn.setRequestMethod("HEAD");
            conn.connect();

            log.log("HTTPClient", "isFilePresent", "headers=" + conn.getHeaderFields(), 2);

            int code = conn.getResponseCode();

            // getContentLength gives -1 when the header is missing or exceeds Integer.MAX_VALUE,
            // so such files never match, e.g. contentLength 3000000000 against -1.
            int length = conn.getContentLength();
            String lengthValue = String.valueOf(length);

            log.log("HTTPClient", "isFilePresent", "responseCode=" + code + ", contentLengthFromRequest=" + lengthValue, 2);
            if (code == 200 && length == contentLength) {
                isPresent = true;
            }
        } catch (IOException e) {
            String trace = Clock.stackTraceToString(e);
            String msg = "exception, msg=" + e.getMessage() + ", trace=" + trace;
            log.log("HTTPClient", "isFilePresent", msg, 2, null);
        } finally {
            // Disconnect runs on success and failure alike; conn stays null only if the URL or
            // connection could not be created.
            if (conn != null) {
                conn.disconnect();
            }
        }
        return isPresent;
    }

    /**
     * Runs on ExecutorHolder.executor; fleetId fills the fleet id in the path and assetId becomes the single entry
     * of the "cameras" array.
     */
    public static void addCameraToFleet(Context context, String fleetId, String assetId, HttpResponseHandle handler) {
        // Returns at once; the request is built and posted on ExecutorHolder.executor, and the
        // handler is called from there.
        Runnable runnable;
        runnable = () -> {
            String baseUrl = HttpClient.getApiBaseUrl(context);
            String url = baseUrl + "fleets/%s/cameras/add";
            // %s takes fleetId as is, without encoding, e.g. fleetId "f1" gives a route ending in
            // "fleets/f1/cameras/add".
            String urlRoute = String.format(Locale.US, url, fleetId);

                JSONObject jSONObject = new JSONObject();
                JSONArray jSONArray = new JSONArray();
                jSONArray.put(assetId);
                try {
                    jSONObject.put("cameras", jSONArray);

                }catch (JSONException e){
                    e.printStackTrace();
                    String msg = e.getMessage();
                    ((ResponseCallback) handler).onResponse(context, 0, msg);
                    // Returning here skips the POST, so the handler sees only the code 0 error for
                    // this call.
                    return;
                }
                // The body is {"cameras":[assetId]}, one entry per call.
                String body = jSONObject instanceof JSONObject ? JSONObjectInstrumentation.toString(jSONObject) : jSONObject.toString();
                HttpClient.postRequest(context, urlRoute, body, handler);
        };
        ExecutorHolder.executor.execute(runnable);
    }

    /**
     * Builds {"objects":[...]} with one entry per file, in list order; an empty list gives
     * {"objects":[]}. Each entry asks for a public-read putObject URL.
     */
    public static String buildS3UploadRequest(List<LMFileInfo> outgoingFiles) throws JSONException {
        JSONObject jObject = new JSONObject();
        JSONArray jArray = new JSONArray();

        JSONObject fileObj;
        // The update clause appends fileObj after the loop body has filled it, so each entry is
        // complete when added.
        for(Iterator iterator = outgoingFiles.iterator(); iterator.hasNext(); jArray.put(fileObj)) {
            LMFileInfo fi = (LMFileInfo)iterator.next();
            fileObj = new JSONObject();
            String s3FileName = fi.s3FileName;
            // The S3 name wins when set; fileName is used only when s3FileName is null.
            if (s3FileName != null) {
                fileObj.put("fileName", s3FileName);
            } else {
                fileObj.put("fileName", fi.fileName);
            }

            fileObj.put("action", "putObject");
            fileObj.put("category", fi.getS3CategoryFromType());
            fileObj.put("contentType", fi.contentType);
            fileObj.put("regionId", fi.regionId);
            fileObj.put("x-amz-acl", "public-read");
            // Metadata must parse as a JSON object; if it does not, the entry is still sent, just
            // without a metadata key.
            if (!Clock.isNullOrEmpty(fi.metadata)) {
                try {
                    JSONObject meta = new JSONObject(fi.metadata);
                    fileObj.put("metadata", meta);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        jObject.put("objects", jArray);

        return jObject instanceof JSONObject ? JSONObjectInstrumentation.toString(jObject) : jObject.toString();
    }

    /**
     * Updates the trip at its own URI from buildTripUri rather than at a flat route like
     * stop-trip; the handler gets code and body after send() returns.
     */
    public static void updateTrip(Context context, Trip trip, JSONObject requestParams, final HttpResponseHandler handler) {
        Uri uri = buildTripUri(context, trip);

        HttpRequest req = new HttpRequest(uri.toString(), true, context);
        req.method = "PUT";
        req.body = requestParams instanceof JSONObject ? JSONObjectInstrumentation.toString(requestParams) : requestParams.toString();
        req.defaultNetworkTag = 10003;
        req.retryDelayMs = 1000;
        HttpResponse res = req.send();

        // notify listener
        handler.onResponse(req.context, res.code, res.body);
    }


    /**
     * Yields the base path plus fleets/{fleetId}/drivers/{driverId}/trips/{tripId}, e.g. fleet
     * "7", driver "d2", trip "t9" give a path ending in fleets/7/drivers/d2/trips/t9; each id is
     * percent-encoded.
     */
    public static Uri buildTripUri(Context context, Trip trip) {
        Uri uri = createBaseUriBuilder(context)
                .appendPath("fleets")
                .appendPath(trip.fleetId)
                .appendPath("drivers")
                .appendPath(trip.driverId)
                .appendPath("trips")
                .appendPath(trip.tripId)
                .build();

        return uri;
    }

    /**
     * Queues getFirmwareVersion on ExecutorHolder.executor and returns immediately; the handler
     * runs on the executor thread.
     */
    public static void getFirmwareVersionAsync(Context context, String uuid, FirmwareCallback handler) {

        Runnable task = () -> getFirmwareVersion(context, uuid, handler);
        ExecutorHolder.executor.execute(task);
    }

    public static void fetchAssetConfigurationAsync(Context context, String fleetId, String assetId, AssetConfigCallback handler, boolean enabled) {

        // The log line is written on the caller's thread before the fetch is queued.
        AppLogger.logInfo("Fetching asset configuration, fleetId:" + fleetId + " assetId:" + assetId);
        Runnable task = () -> fetchAssetConfiguration(context, fleetId, assetId, handler, enabled);
        ExecutorHolder.executor.execute(task);
    }

    /**
     * Requests "firmwareVersion/" + asset with no method set, so HttpRequest's default applies;
     * the response goes to handler, which FirmwareCallback parses.
     */
    public static void getFirmwareVersion(Context context, String asset, FirmwareCallback handler) {
        String baseUrl = HttpClient.getApiBaseUrl(context);
        String url = baseUrl + "firmwareVersion/" + asset;
        HttpRequest req = new HttpRequest(url, false, context);
        req.enabled = false;
        HttpResponse res = req.send();
        handler.onResponse(req.context, res.code, res.body);
    }

    /**
     * body is sent unchanged as a POST to "notifications/reply" with network tag 10008, so the
     * caller does any serializing.
     */
    public static void sendNotificationReply(Context context, String body, final HttpResponseHandler handler) {
        String baseUrl = HttpClient.getApiBaseUrl(context);
        String url = baseUrl + "notifications/reply";
        HttpRequest req = new HttpRequest(url, false, context);
        req.method = "POST";
        req.defaultNetworkTag = 10008;
        req.body = body;
        HttpResponse res = req.send();
        // notify listener
        handler.onResponse(req.context, res.code, res.body);
    }

    /**
     * Splits the configured base URL into scheme, host and path so callers can add encoded
     * segments; the query of the base URL is not carried over.
     */
    public static Uri.Builder createBaseUriBuilder(Context context) {
        // Only scheme, authority and path of the base URL are kept, so a base with path "/api/"
        // followed by appendPath("fleets") gives the path "/api/fleets".
        try {
            String base = HttpClient.getApiBaseUrl(context);
            URL url = new URL(base);
            return new Uri.Builder().scheme(url.getProtocol())
                    .encodedAuthority(url.getAuthority())
                    .encodedPath(url.getPath());
        } catch (MalformedURLException e) {
            // A malformed base URL propagates to the caller as this RuntimeException instead of
            // producing a partial URL.
            throw new RuntimeException("unexpected, can't proceed with malformed base url", e);
        }
    }

    /**
     * Builds the JSON for one media file of a DVR request: index, camera-facing key, file name,
     * region and either video or image details.
     */
    public static JSONObject buildMediaFileJson(Context context, int index, DVRRequest request, boolean isSecondaryFile, boolean isImage) throws JSONException {
        JSONObject mediaFile = new JSONObject();
        mediaFile.put("mediaFileIndex", index);

        String videoType = request.videoType;
        if (isSecondaryFile) {
            // For the secondary file the facing is swapped: "driver" becomes "road" and every
            // other type, such as "road" or "sideBySide", becomes "driver".
            videoType = videoType.equals("driver") ? "road" : "driver";
        }

        String source;
        // A secondary image always counts as from the driver camera, whatever videoType says.
        if (isImage && isSecondaryFile) {
            source = "driver";
        } else {
            source = videoType;
        }

        mediaFile.put("source", GeometryUtils.getFacingKey(source, request.pictureInPictureType));
        JSONObject file = new JSONObject();
        // Each file prefers its S3 name and falls back to the local name only when the S3 name is
        // null.
        if (isSecondaryFile) {
            if (request.secondaryS3FileName != null) {
                file.put("fileName", request.secondaryS3FileName);
            } else {
                file.put("fileName", request.secondaryFileName);
            }
        } else if (request.s3FileName != null) {
            file.put("fileName", request.s3FileName);
        } else {
            file.put("fileName", request.fileName);
        }

        file.put("fileType", "violationMedia");
        file.put("regionId", SharedPrefUtil.getIntOrZero(context, "region_id"));
        mediaFile.put("mediaFile", file);

        if (!isImage) {
            mediaFile.put("mediaType", "VIDEO");
            JSONObject videoDetails = new JSONObject();
            int resId = isSecondaryFile ? request.secondaryFileResolutionId : request.resolutionId;
            // Video resolution is looked up with request.videoType, not the swapped videoType, so
            // primary and secondary use the same mode key with their own resolution ids.
            int[] res = GeometryUtils.getResolutionForMode(resId, request.videoType);
            videoDetails.put("videoWidth", res[0]);
            videoDetails.put("videoHeight", res[1]);
            int bitrate = isSecondaryFile ? request.secondaryFileBitrate : request.bitrate;
            // Combined layouts get a higher declared bitrate: sideBySide doubles it and
            // pictureInPicture scales by 1.2 and truncates, e.g. 2500 gives 3000 and 1001 gives
            // 1201.
            if (request.videoType.equals("sideBySide")) {
                bitrate *= 2;
            } else if (request.videoType.equals("pictureInPicture")) {
                bitrate = (int) (bitrate * 1.2f);
            }

            videoDetails.put("videoBitrate", bitrate);
            videoDetails.put("videoQuality", isSecondaryFile ? request.secondaryFileVideoQuality : request.videoQuality);
            videoDetails.put("codec_type", "h264");
            mediaFile.put("videoDetails", videoDetails);
        } else {
            mediaFile.put("mediaType", "IMAGE");
            JSONObject imageDetails = new JSONObject();
            int resId = isSecondaryFile ? request.secondaryFileResolutionId : request.resolutionId;
            // Images use source for the resolution lookup, so a secondary image is sized as the
            // driver camera.
            int[] res = GeometryUtils.getResolutionForMode(resId, source);
            imageDetails.put("imageWidth", res[0]);
            imageDetails.put("imageHeight", res[1]);
            imageDetails.put("imageQuality", isSecondaryFile ? request.secondaryFileVideoQuality : request.videoQuality);
            mediaFile.put("imageDetails", imageDetails);
        }

        return mediaFile;
    }

    /**
     * The response body is delivered as onHttpSuccess's err argument and parsed into a
     * CameraFirmware here.
     */
    public abstract static class FirmwareCallback extends BaseResponseHandler {
        /**
         * Called only when the body parsed into a CameraFirmware.
         */
        public abstract void onFirmware(CameraFirmware firmware);

        @Override
        public void onHttpSuccess(int code, String err) {
            // parse http response and notify listener
            try {
                CameraFirmware fw = new CameraFirmware(err);
                onFirmware(fw);
            } catch (JSONException e) {
                e.printStackTrace();
                // A parse failure is reported through onFailure with code 200, so handlers cannot
                // rely on the code alone to separate HTTP errors from bad JSON.
                onFailure(HttpURLConnection.HTTP_OK, "Unable to parse json");
            }
        }
    }
}
