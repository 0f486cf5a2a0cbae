/*
 * Describes one HTTP call and carries it out on the calling thread. send() performs a request with
 * an optional JSON body and returns status and body as an HttpResponse. uploadFile() streams a
 * local file with PUT and reports progress, speeds and the final result to an UploadListener
 * instead of returning them. Both tag the thread's traffic, open an instrumented connection, let
 * the interceptor add headers, and disconnect and clear the tag in finally. The public fields are
 * meant to be set before either call.
 */
package dalladex.lib;

import android.content.Context;
import android.net.TrafficStats;
import android.net.Uri;
import android.os.SystemClock;

import com.newrelic.agent.android.instrumentation.URLConnectionInstrumentation;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.util.HashMap;

public class HttpRequest {

    /**
     * Shared by every request that does not replace its interceptor; its body is empty, so only
     * the decorator's default behaviour applies.
     */
    public static RequestHeaderDecorator defaultInterceptor = new RequestHeaderDecorator() {};
    public final String url;
    public final Context context;
    /**
     * When true, buildUrl uses url exactly as given; when false, it re-encodes the URL's
     * components.
     */
    public final boolean rawUrl;
    public String method = "GET";
    public String body;
    public RequestHeaderDecorator interceptor;
    public UploadListener listener;
    public boolean enabled = true;
    public HashMap<String, String> headers = new HashMap<>();
    /**
     * After a successful send() (status below 300), the stored database row with this key is
     * deleted.
     */
    public String recordId;

    /**
     * Supplies the path and content type for uploadFile and overrides defaultNetworkTag.
     */
    public LMFileInfo fileInfo;

    /**
     * Zero means send() and uploadFile() fall back to their own fixed tag.
     */
    public int defaultNetworkTag = 0;
    /**
     * When nonzero, send() sleeps this long after every call before returning, whatever the
     * outcome.
     */
    public int retryDelayMs = 0;

    public HttpRequest(String url, boolean rawUrl, Context context){
        this.rawUrl = rawUrl;
        AppLogger.getLogger(context);
        this.url = url;
        this.context = context;
        this.interceptor = defaultInterceptor;
    }
    /**
     * Blocks until the whole file is written and the response is read. Failures do not throw; they
     * reach the listener as a status code and body.
     */
    public void uploadFile(UploadListener listener) {
		this.listener = listener;
		Context context = this.context;
        LMFileInfo fileInfo = this.fileInfo;
        // Without a file, the listener is only reset and onResponse is never called.
        if(fileInfo == null){
            AppLogger.getLogger(context).log("HTTPClient", "uploadFileSync", "No file given for upload", 2, null);
            if(listener!= null) {
                listener.reset();
            }
            return ;
        }

        String.format("run:UploadFile request:%s url:%s file:%s contentType:%s", hashCode(), url, fileInfo.filePath, fileInfo.contentType);
        HttpURLConnection connection = null;
        int statusCode = 0;
        long startTime = SystemClock.elapsedRealtime();
        long startTx = TrafficStats.getTotalTxBytes();
        long startRx = TrafficStats.getTotalRxBytes();
        long fileSize = 0;
        long dataSent = 0;
        String body = "";
        File uploadFile = null;
        try {
            // The tag comes from fileInfo when set, else defaultNetworkTag; a zero tag falls back
            // to a fixed upload tag.
            if (getNetworkTag() != 0) {
                TrafficStats.setThreadStatsTag(getNetworkTag());
            } else {
                TrafficStats.setThreadStatsTag(10050);
            }

            connection = (HttpURLConnection) URLConnectionInstrumentation.openConnection(new URL(url).openConnection());
            connection.setConnectTimeout(60000);
            connection.setReadTimeout(60000);
            connection.setDoOutput(true);
            connection.setRequestMethod("PUT");
            if (fileInfo.contentType != null) {
                connection.setRequestProperty("Content-Type", fileInfo.contentType);
            }

            uploadFile = new File(fileInfo.filePath);
            fileSize = uploadFile.length();

            // set Content-Length of this request
            connection.setFixedLengthStreamingMode(uploadFile.length());
            // also send it as a Content-Length header
            connection.setRequestProperty("Content-Length", String.valueOf(uploadFile.length()));
            // The interceptor runs after the content headers, so any same-named header it sets
            // replaces them.
            interceptor.applyHeaders(this, connection);

            BufferedOutputStream bos = new BufferedOutputStream(connection.getOutputStream());
            // smaller buffer when low transfer speed is enabled
            int bufferSizeInBytes = SharedPrefUtil.isLowTransferSpeedEnabled(context) ? 4 * 1024 : 8 * 1024;
            byte[] buffer = new byte[bufferSizeInBytes];

            BufferedInputStream bis = new BufferedInputStream(new FileInputStream(fileInfo.filePath));
            int readData;

            // A progress tick fires each time more than 300 KB has been sent since the last tick.
            // With 8 KB reads, the first tick comes after 38 reads, at 311296 bytes.
            long lastSavedDataSent = 0;
            long deltaSavedData = 1024 * 300;
            // Interruption is checked before each read, so an interrupted thread stops after the
            // current chunk. The loop also ends once available() reports 0.
            while (bis.available() > 0 && !Thread.currentThread().isInterrupted() && (readData = bis.read(buffer)) >= 0) {
                bos.write(buffer, 0, readData);
                bos.flush();
                dataSent += readData;
                if (dataSent - lastSavedDataSent > deltaSavedData) {
                    if (listener != null) {
                        listener.onTick(dataSent);
                    }
                    lastSavedDataSent = dataSent;
                }
            }
            // This exception lands in the generic catch below, so the listener gets the message
            // "Upload interrupted" with status 0.
            if (Thread.currentThread().isInterrupted()) {
                throw new Exception("Upload interrupted");
            } else {
                if(listener != null){
                    listener.onTick(dataSent);
                }
            }
            // Closing the output stream completes the request body; the response code can only be
            // read after that.
            bos.close();

            statusCode = connection.getResponseCode();
            body = HttpClient.readResponseBody(connection);

            bis.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            e.getMessage();
            DeviceUtil.stackTraceToString(e);
            // Both flags stay false when the failure happens before uploadFile is assigned.
            boolean isFileNotPresent = false;
            boolean canReadFile = false;
            if (uploadFile != null) {
                isFileNotPresent = !uploadFile.exists();
                canReadFile = !uploadFile.canRead();
            }
            AppLogger.getLogger(context).log("HTTPClient", "uploadFileSync", "FileNotFoundException : isFileNotPresent: " + isFileNotPresent + ", canReadFile : " + canReadFile + ", filePath: " + fileInfo.filePath + ", callstack: " + DeviceUtil.stackTraceToString(e), 2, null);
            // A missing file only resets the listener; completion is not reported.
            if (isFileNotPresent) {
                if (listener != null) {
                    listener.reset();
                }
                return;
            } else {
                // A file that exists but could not be opened is reported to the listener as status
                // 510 instead of being reset.
                body = "File not in filesystem";
                statusCode = 510;
            }
		} catch(Exception e){
			e.printStackTrace();
			e.getMessage();
			DeviceUtil.stackTraceToString(e);
			// statusCode keeps its value here: 0 unless getResponseCode had already returned
			// before the failure.
			body = e.getMessage();
		} finally{
            if(connection != null){
                connection.disconnect();
            }
            TrafficStats.clearThreadStatsTag();
        }
        String.format("run:UploadFile request:%s fileSize:%s dataSent:%s", hashCode(), fileSize, dataSent);

        // These totals come from device-wide TrafficStats counters, so other traffic during the
        // upload is counted too.
        long endTime = SystemClock.elapsedRealtime();
        long endTx = TrafficStats.getTotalTxBytes();
        long endRx = TrafficStats.getTotalRxBytes();
        double totalTimeInSeconds = (endTime - startTime) / 1000.0;
        long totalBytesDownloaded = endRx - startRx;
        long totalBytesUploaded = endTx - startTx;
        double downloadSpeed = 0; //bytes per second
        double uploadSpeed = 0; //bytes per second
        // Speeds are set only when the upload took over a second and both directions moved bytes;
        // otherwise the listener's fields are left as they were. For example, 204800 bytes sent in
        // 2 s gives 102400 B/s, which is 100 KB/s.
        if (totalTimeInSeconds > 1 && totalBytesDownloaded != 0 && totalBytesUploaded != 0) {
            downloadSpeed = totalBytesDownloaded / totalTimeInSeconds;
            uploadSpeed = totalBytesUploaded / totalTimeInSeconds;
            if (listener != null) {
                // Upload and download speeds in KB/s are stored in uploadSpeedKBps and downloadSpeedKBps
                // for the listener to read.
                listener.uploadSpeedKBps = uploadSpeed / 1024;
                listener.downloadSpeedKBps = downloadSpeed / 1024;
            }
        }

		// Every path except the two reset returns ends here, including interrupted and failed
		// uploads.
		if(listener != null) {
			listener.onResponse(context, statusCode, body);
		}
    }

    /**
     * URLs built from a Uri are always used raw, with no re-encoding.
     */
    public HttpRequest(Uri uri, Context context) {
        this(uri.toString(), true, context);
    }

    /**
     * The multi-argument URI constructor quotes illegal characters, and also always quotes '%'. A
     * space in the path becomes %20, but an existing %20 becomes %2520, so non-raw URLs must be
     * passed unencoded.
     */
    public URL buildUrl() throws Exception {
        if (rawUrl) {
            return new URL(url);
        }
        URL origURL = new URL(url);
        String scheme = origURL.getProtocol();
        URI encodedUri = new URI(scheme, origURL.getUserInfo(), origURL.getHost(), origURL.getPort(), origURL.getPath(),origURL.getQuery(), origURL.getRef());
        return encodedUri.toURL();
    }

    public int getNetworkTag() {
        if (fileInfo == null) {
            return defaultNetworkTag;
        } else {
            return fileInfo.networkUsageTag;
        }
    }

    /**
     * Errors never throw: exceptions become status 0 with the exception message as the body. The
     * response is logged in finally on every path.
     */
    public HttpResponse send() {
        AppLogger.log("HTTPClient", "SEND", "Request=" + hashCode() + ", url=" + url + ", method=" + method);
		String body = "";
		int statusCode = 0;
		HttpURLConnection conn = null;
		try {
			if (getNetworkTag() != 0) {
				TrafficStats.setThreadStatsTag(getNetworkTag());
			} else {
				TrafficStats.setThreadStatsTag(10001);
			}

			URL urlSend = buildUrl();

            long start = DeviceUtil.getElapsedMillis();

            conn = (HttpURLConnection) URLConnectionInstrumentation.openConnection(urlSend.openConnection());
            conn.setReadTimeout(60000);
            conn.setConnectTimeout(60000);

            method.equals("PATCH");
            conn.setRequestMethod(method);
            // Headers are set in this order: device-id, then interceptor headers, then
            // Content-Type, then the headers map. A later same-named header replaces an earlier
            // one, so the map has the last word.
            conn.setRequestProperty("device-id", DeviceUtil.getDeviceId(context));
            interceptor.applyHeaders(this, conn);

            if (!method.equals("GET")) {
                conn.setRequestProperty("Content-Type", "application/json");
            }

            for (String key : headers.keySet()) {
                String value = headers.get(key);
                conn.setRequestProperty(key, headers.get(key));
            }

            conn.setDoOutput(!(method.equals("GET")));

            conn.setDoInput(true);

            // Non-GET requests need body to be set; a null body throws inside the try, and the
            // call then returns status 0.
            if (!method.equals("GET")) {
                OutputStream os = conn.getOutputStream();
                byte[] bytes = this.body.getBytes();
                String.format("SEND: id:%s, data length:%s", this.hashCode(), bytes.length);
                os.write(bytes);
            }

			conn.connect();

            int responseCode = conn.getResponseCode();
            // a 401 received more than 60 seconds after the request started is reported as a stale timestamp
            boolean timedOut = DeviceUtil.getElapsedMillis() - start > 60000L;
            // In this stale-timestamp case, statusCode stays 0 and no failure is recorded.
            if (timedOut && responseCode == 401) {
                body = "Unauthorized due to stale timestamp";
            } else {
                statusCode = responseCode;
                if(statusCode == 401){
                    AppLogger.logError("Authentication failed!, Check your keyId and key");
                }
                // Any status of 300 or above is handed to recordRequestFailure; only a success
                // with a recordId deletes the stored row.
                if(statusCode >= 300) {
                    HttpClient.recordRequestFailure(this, statusCode);
                } else if(recordId != null) {
                    // delete the stored record for this request
                    AppDatabase.getDao(context).deleteByKey(recordId);
                }
                // statusCode is already set before the body is read, so a failure while reading
                // keeps the real status code.
                body = HttpClient.readResponseBody(conn);
			}

        } catch (Exception e) {
            e.getMessage();
            DeviceUtil.stackTraceToString(e);
            body = e.getMessage();
        } finally {
            HttpClient.logHttpResponse(this, statusCode, body);
            if(conn != null) {
                conn.disconnect();
            }
            TrafficStats.clearThreadStatsTag();
            // The delay runs after disconnecting and blocks the calling thread; an interrupt only
            // cuts the sleep short and is swallowed.
            if (retryDelayMs != 0) {
                AppLogger.getLogger(context).log("HTTPClient","SEND", "delaying network call " + retryDelayMs, 2);
                try {
                    Thread.sleep(retryDelayMs);
                } catch (InterruptedException ignored) {
                }
            }
        }
        return new HttpResponse(statusCode, body);
    }

    @Override
    public String toString() {
        // encrypt and timeout are printed as fixed constants, not read from fields. The request
        // body is included in full.
        return "RequestBuilder{" +
                "url='" + url + '\'' +
                ", context=" + context +
                ", method=" + method +
                ", body='" + body + '\'' +
                ", encrypt=" + false +
                ", timeout=" + 60000 +
                '}';
    }
}
