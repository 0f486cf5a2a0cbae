package dalladex.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.net.NetworkCapabilities;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.Instant;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Speed-sign tiles: a stored tile of the trip's area that is due for an update gets the cloud's diff since its last
 * update (TileUpdateService, started by the pending-work pass of initiateDataTransfer); the new sign is merged into
 * the tile's encrypted file beside the one it held.
 */
@RunWith(RobolectricTestRunner.class)
public class SpeedSignTileUpdateTest {
    private SdkHost host;

    @Before
    public void setUp() throws Exception {
        // The cloud's diff, a smaller box inside the stored tile's bounds (52.49–52.52,
        // 13.29–13.32), holding a new cluster 2 signed 80.
        JsonObject tile = new JsonObject();
        tile.addProperty("latitudeMin", 52.50);
        tile.addProperty("longitudeMin", 13.30);
        tile.addProperty("latitudeMax", 52.51);
        tile.addProperty("longitudeMax", 13.31);
        tile.addProperty("updatedAt", Instant.now().toString());
        tile.addProperty("changesCSV", "clusterId,latitude,longitude,bearing,speedSignValue\n2,52.505,13.305,90,80\n");
        JsonArray tiles = new JsonArray();
        tiles.add(tile);
        JsonObject data = new JsonObject();
        data.add("speedSignTiles", tiles);
        host = new SdkHost(data);
        host.network(NetworkCapabilities.TRANSPORT_WIFI);
    }

    @After
    public void tearDown() {
        host.stop();
    }

    @Test
    public void dueTileGetsTheCloudsDiff() throws Exception {
        // 7 × 86,400,000 = 604,800,000 ms, one week before now.
        long weekAgo = System.currentTimeMillis() - 7 * 86_400_000L;
        SdkHost.onWorker(() -> {
            Cluster held = new Cluster();
            held.clusterId = 1;
            held.latitude = 52.501;
            held.longitude = 13.301;
            held.speedSignValue = 50;
            // Tile 7, whose bounds enclose the cloud's tile.
            LMTileInfo info = new LMTileInfo(7, 52.49, 13.29, 52.52, 13.32);
            info.lastUpdateTimestamp = weekAgo;
            info.lastUsedTimestamp = System.currentTimeMillis();
            // Writes the encrypted file holding only cluster 1 at 50.
            TileStore.saveTile(new Cluster[] {held}, null, info, host.app);
            // Set after saveTile and before the insert, so the stored row is due.
            info.nextUpdateTimestamp = 0;    // due
            AppDatabase.getDao(host.app).insertLmRouteFileInfo(info);
            return null;
        });

        DriverMonitor.initiateDataTransfer(host.app);
        // Done once the row's lastUpdateTimestamp moves past a week ago, within 15 s. The cloud's
        // request log is the failure text.
        assertTrue(host.cloud.requestLog().toString(), host.runUntil(() -> {
            try {
                return SdkHost.onWorker(() -> AppDatabase.getDao(host.app).getTileInfo(7).lastUpdateTimestamp) > weekAgo;
            } catch (Exception e) {
                // BooleanSupplier cannot throw checked exceptions, so the store's are rethrown
                // unchecked.
                throw new AssertionError(e);
            }
        }, 15_000));

        LMTileInfo updated = SdkHost.onWorker(() -> AppDatabase.getDao(host.app).getTileInfo(7));
        assertTrue(updated.nextUpdateTimestamp > System.currentTimeMillis());
        Cluster[] clusters = JsonCodec.fromJson(TileStore.readAndDecrypt(updated.filePath), new Cluster[0]);
        // The merge keeps the held cluster 1 and adds cluster 2.
        assertEquals(2, clusters.length);
        // The clusters' order in the file is not assumed.
        assertEquals(80, clusters[0].clusterId == 2 ? clusters[0].speedSignValue : clusters[1].speedSignValue);
    }
}
