/*
 * Tile fetch listener that forwards a failure's status code and message to LoceeTileManager. It
 * reports the second TileInfo rather than the one passed to the base listener.
 */
package dalladex.lib;

import android.content.Context;

import co.dalladex.locee.TileInfo;

public class TileFailureCallback extends FetchTileListener {
    public final LoceeTileManager listener;
    public final TileInfo tileInfo2;

    public TileFailureCallback(LoceeTileManager listener, Context context, TileInfo tileInfo, TileInfo tileInfo2) {
        super(context, tileInfo);
        this.listener = listener;
        this.tileInfo2 = tileInfo2;
    }

    @Override
    public void onFailure(int statusCode, String errorMsg) {
        listener.onTileDownloadFailed(tileInfo2, statusCode, errorMsg);
    }
}
