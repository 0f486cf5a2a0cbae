/*
 * Response handler for a map tile update request. On success it parses a JSON change set, applies
 * its clusters and overrides to the stored tile, and calls onUpdateFinished with null. On any
 * failure it records the failed request under an id built from the tile, deletes the tile when
 * that failure record is flagged to drop, and calls onUpdateFinished with an empty string, so
 * subclasses tell the outcomes apart by null versus empty.
 */
package dalladex.lib;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.text.ParseException;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class TileUpdateListener extends FeatureCheckBase  {

    public Context context;
    public final EventDao tileDao;
    public final LMTileInfo tileInfo;

    public TileUpdateListener(Context context, LMTileInfo tileInfo) {
        this.context = context;
        this.tileDao = AppDatabase.getDao(context);
        this.tileInfo = tileInfo;
    }

    abstract public void onUpdateFinished(String diffCSV);

    /**
     * Applies incoming changeSet to current tile
     *
     * @param rawJson response body
     * @return always null
     * @throws IOException
     * @throws ParseException
     * @throws JSONException
     * @throws NumberFormatException
     */
    public String applyTileChanges(String rawJson) throws IOException, ParseException, JSONException, NumberFormatException {
        JSONObject json = new JSONObject(rawJson);
        // getString throws if requestedAt is absent, and a bad date throws ParseException;
        // onSuccess turns either into the failure path.
        long updatedTimestamp = TimestampFormatter.parseIsoTime(json.getString("requestedAt"));
        Cluster[] cmpClusters = TileCsvParser.parseArray(json.getString("changesCSV"), new Cluster[0]);
        // optString does not throw when overridesCSV is absent, unlike changesCSV above, so
        // overrides are optional.
        LoceeOverride[] cmpOverrides = TileCsvParser.parseArray(json.optString("overridesCSV"), new LoceeOverride[0]);

        LMTileInfo tileInfo = this.tileInfo;
        // The timestamp is set on the shared tile object before updateTile, so that call sees the
        // request time.
        tileInfo.lastUpdateTimestamp = updatedTimestamp;
        TileStore.updateTile(tileInfo, cmpClusters, cmpOverrides, context);
        return null;
    }

    @Override
    public void onSuccess(int statusCode, String rawJson) {
        try {
            applyTileChanges(rawJson);
            // Notify update
            onUpdateFinished(null);

        } catch (Exception e) {
            AppLogger.get(context).log("TileUpdateListener", "onSuccess", "Exception: ", Log.VERBOSE, e);
            // Any error in parsing or applying is sent down the failure path with status -1, so a
            // bad body counts as a failed request.
            onFailure(-1, rawJson);
        }
    }

    @Override
    public void onFailure(int statusCode, String rawJson) {
        // For example, tile id 42 gives "tileUpdate_42"; the same key is used to record the
        // failure and to read it back.
        String requestId = "tileUpdate_" + tileInfo.tileId;
        recordFailedRequest(requestId, statusCode, context);

        FailedHTTPRequest request = tileDao.getFailedHttpRequest(requestId);
        // The tile is deleted only when the stored record is flagged to drop; otherwise it is
        // kept.
        if (request != null && request.dropRequest) {
            TileStore.deleteTile(context, tileInfo);
        }

        onUpdateFinished("");
    }
}
