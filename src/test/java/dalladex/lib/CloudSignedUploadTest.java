package dalladex.lib;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.gson.JsonObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubs.cloud.CloudServer;

/**
 * Data transfer of one file against the SDK cloud stand-in: the endpoint preference points the SDK at it, a signed
 * URL is asked for (HttpClient.postRequest to s3-signed-urls/generate, answer sorted by the response handler) and
 * HttpRequest.uploadFile PUTs the file to that URL; the stand-in then holds the same bytes, and refuses a URL whose
 * signature is for another object.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CloudSignedUploadTest {
    private CloudServer cloud;
    private Context context;

    @Before
    public void setUp() throws Exception {
        cloud = new CloudServer(0, new JsonObject()).start();
        context = RuntimeEnvironment.getApplication();
        SharedPrefUtil.putInt(context, "lm_web_api_endpoint", LMConstants.LM_WEBAPI_QA);
        SharedPrefUtil.putString(context, "lm_web_api_url_qa", cloud.baseUrl());
    }

    @After
    public void tearDown() {
        cloud.stop();
    }

    @Test
    public void fileUploadedThroughSignedUrlIsHeldByTheCloud() throws Exception {
        File file = File.createTempFile("trip-log", ".txt");
        byte[] content = "trip 42 log line\n".repeat(5000).getBytes(StandardCharsets.UTF_8);
        Files.write(file.toPath(), content);
        LMFileInfo info = new LMFileInfo.Builder(context)
                .setFileDetails("trip42.log", file.getAbsolutePath(), "text/plain", "log").build();

        Map<String, String> links = new HashMap<>();
        BaseResponseHandler linkHandler = new BaseResponseHandler() {
            @Override
            public void onHttpSuccess(int code, String response) {
                try {
                    JSONArray urls = new JSONObject(response).getJSONArray("urls");
                    for (int i = 0; i < urls.length(); i++) {
                        links.put(urls.getJSONObject(i).getString("fileName"), urls.getJSONObject(i).getString("url"));
                    }
                } catch (JSONException e) {
                    throw new AssertionError(e);
                }
            }
        };
        String body = "{\"objects\":[{\"fileName\":\"trip42.log\",\"action\":\"putObject\",\"category\":\""
                + info.getS3CategoryFromType() + "\",\"contentType\":\"text/plain\",\"regionId\":0}]}";
        HttpClient.postRequest(context, HttpClient.getApiBaseUrl(context) + "s3-signed-urls/generate", body, linkHandler);
        String url = links.get("trip42.log");
        assertNotNull(url);
        assertTrue(url.startsWith(cloud.baseUrl()));

        HttpRequest upload = new HttpRequest(url, false, context);
        upload.fileInfo = info;
        upload.uploadFile(null);

        HttpRequest tampered = new HttpRequest(url.replace("trip42.log", "other.log"), false, context);
        tampered.fileInfo = info;
        tampered.uploadFile(null);

        CloudServer.StoredObject held = cloud.objects().get(info.getS3CategoryFromType() + "/trip42.log");
        assertNotNull(held);
        assertEquals("text/plain", held.contentType);
        assertArrayEquals(content, held.bytes);
        assertNull(cloud.objects().get(info.getS3CategoryFromType() + "/other.log")); // URL signed for another key
    }
}
