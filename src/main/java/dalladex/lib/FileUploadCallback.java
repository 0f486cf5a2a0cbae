/*
 * Tracks one file upload and turns its outcome into FileUploadService calls. onTick keeps the byte
 * count, handleError reports success, and onFailure logs before handleUploadFailure decides. If
 * head checks are enabled, the status is 0 and every byte was sent, it asks the backend for a
 * signed HEAD URL and checks whether the object already exists before it reports success or
 * failure. reset reports the file as not found.
 */
package dalladex.lib;

import android.content.Context;

import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.File;

import org.json.JSONObject;

public class FileUploadCallback extends StatusCheckTask {

    public final FileUploadService uploadService;
    public final int fileSize;
    public final LMFileInfo fileInfo;
    /**
     * The field is volatile so that progress written by onTick is visible to the failure path when
     * that path runs on another thread.
     */
    public volatile long bytesUploaded = 0;

    public final long startTimeMillis;


    public FileUploadCallback(FileUploadService callback, LMFileInfo taskInfo, Context context, int fileSize,
                       LMFileInfo fileInfo) {
        super(taskInfo, context);
        this.uploadService = callback;
        this.fileSize = fileSize;
        this.fileInfo = fileInfo;
        this.startTimeMillis = DeviceUtil.getElapsedMillis();
    }

    @Override
    public void onTick(long bytesUploaded) {
        // An empty file returns before the division. bytesUploaded then stays 0, which still
        // equals fileSize in the head check.
        if (fileSize == 0) return;

        // 100 * bytesUploaded is computed as a long before the float division; for example, 512 of
        // 2048 bytes gives 25.0.
        float progress = (float) (100 * bytesUploaded) / fileSize;
        AppLogger.logInfo("Upload Progress for file: " + fileInfo.fileName + ", in percent: " + progress);

        this.bytesUploaded = bytesUploaded;
    }

    @Override
    public void handleError(int statusCode, String error) {
        // This path logs the elapsed time and the measured speeds, then reports the upload to the
        // service as a success.
        long timeTaken = DeviceUtil.getElapsedMillis() - startTimeMillis;
        double downloadSpeed = this.downloadSpeedKBps;
        double uploadSpeed = this.uploadSpeedKBps;
        AppLogger.getLogger(uploadService.context).log2("FileUploadService", "onFileUploaded",
                "File uploaded " + fileInfo.fileName + ", size=" + fileSize + ", duration=" + timeTaken +
                        ", uploadSpeed=" + uploadSpeed + ", downloadSpeed=" + downloadSpeed, 3);
        uploadService.onUploadSuccess(fileInfo, fileSize, timeTaken, uploadSpeed);
    }

    @Override
    public void onFailure(int status, String response) {
        long timeTaken = DeviceUtil.getElapsedMillis() - startTimeMillis;
        double downloadSpeed = this.downloadSpeedKBps;
        double uploadSpeed = this.uploadSpeedKBps;
        AppLogger.getLogger(uploadService.context).log2("FileUploadService", "onFailure",
                "File upload failed " + fileInfo.fileName + ", status=" + status + ", response=" + DeviceUtil.truncateTo100(response) +
                        ", uploaded=" + bytesUploaded + ", size=" + fileSize + ", duration=" + timeTaken
                        + ", uploadSpeed=" + uploadSpeed + ", downloadSpeed=" + downloadSpeed, 3);
        handleUploadFailure(status, timeTaken);
    }

    private void handleUploadFailure(int statusCode, long timeTaken) {
        // The failed request is recorded before any recheck, even if the check later finds that
        // the file was uploaded.
        recordFailedRequest(fileInfo.fileName, statusCode, uploadService.context);

        boolean uploaded = false;

        FileUploadService serviceInstance = uploadService;
        LMFileInfo fileInfo = this.fileInfo;
        long fileSize = this.fileSize;
        // Copying the volatile field into a local gives the check and the failure report one
        // consistent value.
        long bytesUploaded = this.bytesUploaded;
        // all bytes were sent but the request failed: check whether the file reached the server anyway
        if (serviceInstance.headCheckEnabled && statusCode == 0 && bytesUploaded == fileSize) {
            serviceInstance.logger.log2("FileUploadService", "checkIfFileIsUploaded",
                    "Checking for " + fileInfo.fileName, 2);
            Context context = serviceInstance.context;
            String requestUrl = HttpClient.getApiBaseUrl(context) + "s3-signed-urls/generate";
            HttpRequest request = new HttpRequest(requestUrl, false, context);
            request.method = "POST";
            // The request body becomes
            // {"objects":[{"action":"headObject","category":...,"regionId":...,"fileName":...}]}.
            // It uses s3FileName when that is set and the local file name otherwise.
            ObjectNode headObject = DeviceUtil.objectMapper.createObjectNode().put("action", "headObject")
                    .put("category", fileInfo.getS3CategoryFromType()).put("regionId", fileInfo.regionId);
            String s3FileName = fileInfo.s3FileName;
            if (s3FileName != null) {
                headObject.put("fileName", s3FileName);
            } else {
                headObject.put("fileName", fileInfo.fileName);
            }
            request.body = DeviceUtil.objectMapper.createObjectNode()
                    .set("objects", DeviceUtil.objectMapper.createArrayNode().add(headObject)).toString();
            // send returns the response directly, so this callback waits for the HEAD link before
            // it goes on.
            HttpResponse apiResponse = request.send();
            String downloadUrl;
            // A non-200 code, an empty body, or any failure to read urls[0].url leaves downloadUrl
            // null, and the upload then stays failed.
            if (apiResponse.code == 200) {
                String body = apiResponse.body;
                if (body != null && !body.isEmpty()) {
                    try {
                        downloadUrl = new JSONObject(apiResponse.body).getJSONArray("urls").getJSONObject(0).getString("url");
                    } catch (Exception e) {
                        downloadUrl = null;
                    }
                } else {
                    downloadUrl = null;
                }
            } else {
                downloadUrl = null;
            }
            if (downloadUrl == null) {
                serviceInstance.logger.log("FileUploadService", "checkIfFileIsUploaded",
                        "failed to generate HEAD link, can't check", 2, null);
            } else {
                File file = new File(fileInfo.filePath);
                if (!file.exists()) {
                    serviceInstance.logger.log("FileUploadService", "checkIfFileIsUploaded", "Unknown error, file doesn't exist", 2, null);
                } else {
                    // Presence is judged against the local file's current length, so the local
                    // file must still exist.
                    uploaded = CloudApi.isFilePresent(serviceInstance.context, downloadUrl, file.length());
                }
            }
        }

        // A confirmed upload is reported as a success with the measured upload speed. Otherwise a
        // completion broadcast with code 2 comes before the failure report.
        if (uploaded) {
            serviceInstance.onUploadSuccess(fileInfo, fileSize, timeTaken, uploadSpeedKBps);
        } else {
            MediaBroadcaster.sendFileUploadComplete(serviceInstance.context, fileInfo, 2);
            serviceInstance.onUploadFailure(fileInfo, fileSize, bytesUploaded, timeTaken, statusCode, "", false);
        }
    }

    @Override
    public void reset() {
        // Treats the file as not found. It broadcasts completion with code 3, removes the file
        // from activeUploads by name, and reports failure with zero size, bytes and time and with
        // status -100.
        MediaBroadcaster.sendFileUploadComplete(uploadService.context, fileInfo, 3);

        AppLogger.getLogger(uploadService.context).log2("FileUploadService", "onFileNotFound",
                "File upload failed, File not found: " + fileInfo.fileName, 3);

        FileUploadService uploadService = this.uploadService;
        LMFileInfo fileInfo = this.fileInfo;
        uploadService.activeUploads.remove(fileInfo.fileName);
        uploadService.onUploadFailure(fileInfo, 0, 0, 0, -100, "FileNotFound", true);
    }
}
