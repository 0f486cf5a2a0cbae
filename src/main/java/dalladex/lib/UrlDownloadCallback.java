/*
 * Turns a JSON reply into a file-name-to-URL map for a subclass and records failures per file. On
 * success, each listed file's row is deleted from the event DAO as it is parsed, and onUrlsParsed
 * runs only once the whole array has been read. A parse error instead goes through onFailure,
 * which records every file passed in.
 */
package dalladex.lib;

import android.content.Context;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class UrlDownloadCallback extends BaseResponseHandler {
    public List<LMFileInfo> files;
    public Context context;
    public EventDao dao;

    public UrlDownloadCallback(List<LMFileInfo> files, Context context) {
        this.files = files;
        this.context = context;
        this.dao = AppDatabase.getDao(context);
    }

    @Override
    public void onFailure(int statusCode, String errorMessage) {
        for (LMFileInfo file : files) {
            recordFailedRequest(file.fileName, statusCode, context);
        }
    }

    @Override
    public void onHttpSuccess(int statusCode, String errorBody) {
        try {
            JSONObject response = new JSONObject(errorBody);
            JSONArray urls = response.getJSONArray("urls");
            Map<String, String> map = new HashMap<>();
            for (int i = 0; i < urls.length(); i++) {
                JSONObject j = urls.getJSONObject(i);
                String fileName = j.getString("fileName");
                String url = j.getString("url");
                map.put(fileName, url);
                // A repeated fileName keeps its last url. The delete runs per entry, so rows
                // removed before a parse error stay removed.
                dao.deleteByKey(fileName);
            }
            onUrlsParsed(map);
        } catch (JSONException e) {
            e.printStackTrace();
            onFailure(statusCode, errorBody);
        }
    }

    public abstract void onUrlsParsed(Map<String, String> urls);
}
