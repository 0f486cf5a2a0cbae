/*
 * Requests speed-sign diffs for a tile's latitude and longitude bounds from the API base URL and
 * passes the HTTP status and body to a listener. downloadSpeedSignsAsync runs fetchSpeedSigns on a
 * shared executor, and the other two methods send a blocking GET on the calling thread.
 * downloadSpeedSignsSince adds the tile's last update time as since, so only changes after it are
 * asked for.
 */
package dalladex.lib;

import android.content.Context;

import co.dalladex.locee.TileInfo;

public class SpeedSignDownloader {

    public static void downloadSpeedSignsAsync(Context context, TileInfo tileInfo, FetchTileListener listener) {
        ExecutorHolder.executor.execute(() -> fetchSpeedSigns(context, tileInfo, listener));
    }

    public static void fetchSpeedSigns(Context context, TileInfo tileInfo, FetchTileListener listener) {
        String baseUrl = HttpClient.getApiBaseUrl(context);

        String url = baseUrl +
                "location-intel/speed-signs/diff?" +
                "latitudeMin=" + tileInfo.getBoundary().getLatMin() +
                "&longitudeMin=" + tileInfo.getBoundary().getLonMin() +
                "&latitudeMax=" + tileInfo.getBoundary().getLatMax() +
                "&longitudeMax=" + tileInfo.getBoundary().getLonMax() +
                "&includeOverrides=true" +
                "&format=csv|gzip";

        HttpRequest request = new HttpRequest(url, false, context);
        // Each query kind uses its own network tag.
        request.defaultNetworkTag = 10009;
        request.method = "GET";

        HttpResponse response = request.send();
        // The code is passed on unchecked, so the listener must handle error responses.
        listener.onResponse(request.context, response.code, response.body);
    }

    public static void downloadSpeedSignsSince(Context context, LMTileInfo tileInfo, TileUpdateListener listener) {
        String baseUrl = HttpClient.getApiBaseUrl(context);

        String url = baseUrl +
                "location-intel/speed-signs/diff?" +
                "since=" + TimeFormatter.formatIso(tileInfo.lastUpdateTimestamp) +
                "&latitudeMin=" + tileInfo.getLatMin() +
                "&longitudeMin=" + tileInfo.getLonMin() +
                "&latitudeMax=" + tileInfo.getLatMax() +
                "&longitudeMax=" + tileInfo.getLonMax() +
                "&includeOverrides=true" +
                "&format=csv|gzip";

        HttpRequest request = new HttpRequest(url, false, context);
        request.defaultNetworkTag = 10010;
        request.method = "GET";

        HttpResponse response = request.send();
        listener.onResponse(request.context, response.code, response.body);
    }
}
