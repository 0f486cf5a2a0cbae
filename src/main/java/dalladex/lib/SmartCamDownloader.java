package dalladex.lib;

import android.content.Context;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Hands a smart camera app package to the camera: uploads the file to the camera's lmFileUpload route
 * (multipart: the file and, in "data", its file list) and then asks the camera to install it (installAPK).
 * The callback gets 1 when the camera accepted the install and 0 otherwise.
 */
public class SmartCamDownloader {
    public final Context context;

    public SmartCamDownloader(Context context) {
        this.context = context;
    }

    /**
     * Blocks the calling thread for both requests. result is called once, on that thread, with 1
     * or 0.
     */
    public void download(File file, SmartCamServer server, Consumer<Integer> result) {
        // The file list has one entry. For a.apk it is [{"fileName":"a.apk"}].
        String data = "[{\"fileName\":\"" + file.getName() + "\"}]";
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("data", data)
                .addFormDataPart("file", file.getName(),
                        RequestBody.create(file, MediaType.get("application/vnd.android.package-archive")))
                .build();
        Request request = server.buildRequest(server.getBaseUrl() + "/lmFileUpload", server.apiVersion).post(body).build();
        boolean uploaded;
        try (Response response = server.httpClient.newCall(request).execute()) {
            // Only 200 counts as uploaded. Any other code, 2xx included, skips the install.
            uploaded = response.code() == 200;
            AppLogger.get(context).log("SmartCamDownloader", "download", "upload of " + file.getName()
                    + " answered " + response.code(), 2);
        } catch (Exception e) {
            AppLogger.get(context).log("SmartCamDownloader", "download", "upload failed: " + e, 2);
            uploaded = false;
        }
        // The install is asked for only after an upload. A null answer counts as not installed.
        InstallAPK.Response installed = uploaded ? server.installAPK(new InstallAPK.Request(file.getName())) : null;
        result.accept(installed != null && installed.value ? 1 : 0);
    }
}
