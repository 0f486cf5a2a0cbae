/*
 * Turns a successful tile response into a stored tile plus a downloaded-tile notification. A
 * missing input or a parse problem becomes onFailure(-1, message) instead. onSuccess parses the
 * JSON and builds an LMTileInfo from the held TileInfo's id and boundary. It saves the parsed
 * clusters and overrides through TileStore, then hands a TileRecord to the listener of the
 * TileFailureCallback.
 */
package dalladex.lib;

import android.content.Context;

import co.dalladex.locee.Tile;
import co.dalladex.locee.TileInfo;

import java.io.IOException;
import java.text.ParseException;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class FetchTileListener extends FeatureCheckBase {
    public Context context;
    public TileInfo tileInfo;

    public FetchTileListener(Context context1, TileInfo tileInfo1) {
        context = context1;
        tileInfo = tileInfo1;
    }


    @Override
    public final void onSuccess(int statusCode, final String response) {
        // Both fields are public, so they are checked here to report a clear failure instead of a
        // NullPointerException mid-parse.
        if (tileInfo == null || context == null) {
            onFailure(-1, "boundary/context was null");
            return;
        }

        String parseError = null;
        try {
            JSONObject jsonObject = new JSONObject(response);
            // The server's requestedAt time becomes the tile's last-update timestamp; the download
            // and last-used times below come from the local clock instead.
            long lastUpdateTimestampNew = TimestampFormatter.parseIsoTime(jsonObject.getString("requestedAt"));
            LMTileInfo tileInfoNew = new LMTileInfo(tileInfo.getTileId(),
                    tileInfo.getBoundary().getLatMin(), tileInfo.getBoundary().getLonMin(),
                    tileInfo.getBoundary().getLatMax(), tileInfo.getBoundary().getLonMax());
            tileInfoNew.lastUpdateTimestamp = lastUpdateTimestampNew;
            tileInfoNew.lastUsedTimestamp = tileInfoNew.downloadTimestamp = DeviceUtil.getElapsedMillis();

            String changesCsv = jsonObject.getString("changesCSV");
            // overridesCSV is optional because optString does not throw when it is absent. A
            // missing changesCSV throws JSONException and ends in onFailure.
            String overridesCsv = jsonObject.optString("overridesCSV");
            Cluster[] clusters = TileCsvParser.parseArray(changesCsv, new Cluster[0]);
            LoceeOverride[] clusterOverrides = TileCsvParser.parseArray(overridesCsv, new LoceeOverride[0]);

            // The tile is saved before the listener is told, so an IOException while saving skips
            // the notification and reports a failure.
            TileStore.saveTile(clusters, clusterOverrides, tileInfoNew, context);

            co.dalladex.locee.Event[] events = TileCsvParser.buildEvents(clusters, clusterOverrides);
            TileRecord record = new TileRecord();
            record.tile = new Tile(events, tileInfo);
            record.clusterCount = events.length;
            record.createdAt = TimestampFormatter.formatIso(tileInfoNew.downloadTimestamp);
            record.updatedAt = TimestampFormatter.formatIso(tileInfoNew.lastUpdateTimestamp);
            // Assumes every subclass is a TileFailureCallback; any other subclass fails with
            // ClassCastException outside the catch blocks.
            TileFailureCallback listener = (TileFailureCallback) this;
            listener.listener.postTileDownloaded(listener.tileInfo2, record);
            return;
        } catch (IOException ie) {
            AppLogger.forContext(context).log("FetchTileListener", "onSuccess", "IOException: ", 2, ie);
            parseError = "error while parsing : IOException";
        } catch (ParseException pe) {
            AppLogger.forContext(context).log("FetchTileListener", "onSuccess", "ParseException: ", 2, pe);
            parseError = "error while parsing : ParseException";
        } catch (JSONException je) {
            AppLogger.forContext(context).log("FetchTileListener", "onSuccess", "JSONException: ", 2, je);
            parseError = "error while parsing : JSONException";
        }
        // Reached only through one of the three catch blocks, since the success path returns.
        // parseError then names the exception type.
        onFailure(-1, parseError);
    }
}
