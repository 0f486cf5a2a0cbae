package dalladex.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;


import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * LmServiceImplementation.initiateAssetConfigFetch: the SDK fetches the asset's configuration from its cloud and
 * getLMConfig then holds it. The first Hawk-signed request measures the time skew against the cloud stand-in's NTP
 * clock, which runs 90 s ahead.
 */
@RunWith(RobolectricTestRunner.class)
public class AssetConfigFetchTest {
    private SdkHost host;

    @Before
    public void setUp() throws Exception {
        JsonObject data = new JsonObject();
        data.addProperty("clockOffsetMs", 90_000);
        host = new SdkHost(data);
    }

    @After
    public void tearDown() {
        host.stop();
    }

    @Test
    public void configFetchedIsHeldAndTimeSkewMeasured() throws Exception {
        host.cloud.putAssetConfiguration("fleet-1", "asset-1", JsonParser.parseString(
                "{\"assetId\":\"asset-1\",\"fleetId\":\"fleet-1\",\"cameraType\":\"SMARTCAM\",\"active\":true,"
                        + "\"dutyType\":\"heavy\",\"packages\":[\"DVR\"],\"configuration\":{\"speedingEnabled\":true},\"lastUpdated\":\"2026-01-05T10:00:00.000Z\"}")
                .getAsJsonObject());
        DriverMonitor.initiateAssetConfigFetch(host.app, "fleet-1", "asset-1");
        host.runUntil(() -> DriverMonitor.getLMConfig(host.app, "fleet-1", "asset-1") != null, 10_000);

        LMConfig config = DriverMonitor.getLMConfig(host.app, "fleet-1", "asset-1");
        assertNotNull(host.cloud.requestLog().toString(), config);
        assertEquals("heavy", config.getDutyType());
        assertEquals("SMARTCAM", config.getCameraType());
        assertTrue(config.hasDvrPackage());

        TimeSkewCalculator clock = DriverMonitor.getDallaDex(host.app).eventManager;
        assertTrue(clock.calculated);
        assertEquals(90_000, clock.timeSkew, 1_000);
    }
}
