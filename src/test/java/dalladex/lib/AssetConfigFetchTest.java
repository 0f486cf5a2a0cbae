package dalladex.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Application;
import android.app.Notification;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import stubs.cloud.CloudServer;

/**
 * The trip start's config fetch (LmServiceImplementation.startTrip: setFleetDetails, then
 * initiateAssetConfigFetch, then getLMConfig): the SDK asks its cloud stand-in for the asset's
 * configuration, stores it, and getLMConfig hands back the parsed configuration.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AssetConfigFetchTest {
    private CloudServer cloud;

    @After
    public void tearDown() {
        cloud.stop();
    }

    @Test
    public void fetchedConfigurationIsHandedBackByGetLMConfig() throws Exception {
        JsonObject config = JsonParser.parseString("{\"assetId\":\"asset-7\",\"fleetId\":\"gallania12\","
                + "\"cameraType\":\"RIDECAM\",\"active\":true,\"packages\":[\"DVR\"],"
                + "\"configuration\":{\"dvrAudioEnabled\":true,\"speedingEnabled\":true,\"speedingAllowance\":7}}")
                .getAsJsonObject();
        JsonObject data = new JsonObject();
        JsonObject configurations = new JsonObject();
        configurations.add("gallania12/asset-7", config);
        data.add("assetConfigurations", configurations);
        cloud = new CloudServer(0, data).start();

        Application app = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        SharedPrefUtil.putInt(app, "lm_web_api_endpoint", LMConstants.LM_WEBAPI_QA);
        SharedPrefUtil.putString(app, "lm_web_api_url_qa", cloud.baseUrl());
        DriverMonitor.initialize(app, "key-id", "key-secret", 0, new NotificationProvider(7) {
            @Override
            public Notification notificationForTrip() {
                return null;
            }

            @Override
            public Notification notificationForDataUpload() {
                return null;
            }

            @Override
            public Notification notificationForDVRRequest() {
                return null;
            }
        });
        DriverMonitor.setFleetDetails(app, "gallania12", "asset-7");
        assertNull(DriverMonitor.getLMConfig(app, "gallania12", "asset-7"));

        DriverMonitor.initiateAssetConfigFetch(app, "gallania12", "asset-7");
        LMConfig fetched = null;
        for (int i = 0; i < 200 && fetched == null; i++) {
            Thread.sleep(25);
            fetched = DriverMonitor.getLMConfig(app, "gallania12", "asset-7");
        }
        assertNotNull(cloud.requestLog().toString(), fetched);
        assertTrue(cloud.requestLog().toString(), cloud.requestLog().get(cloud.requestLog().size() - 1)
                .contains("fleets/gallania12/configuration/asset-7"));
        assertTrue(fetched.hasDvrPackage());
        assertTrue(fetched.configuration.dvrAudioEnabled);
        assertTrue(fetched.getAdasParameters().getSpeedingViolationConfig().isEnabled());
        assertEquals(7f, fetched.getAdasParameters().getSpeedingViolationConfig().getSpeedAllowance(), 0f);
    }
}
