package dalladex.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.net.NetworkCapabilities;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.pushy.PushDelivery;

/**
 * A raw-query push (remoteControl/runRawQuery) delivered as Pushy delivers it: the SDK runs the query on its database
 * and answers notifications/reply with the result as CSV (Base64).
 */
@RunWith(RobolectricTestRunner.class)
public class RawQueryPushTest {
    private SdkHost host;

    @Before
    public void setUp() throws Exception {
        host = new SdkHost(new JsonObject());
        host.network(NetworkCapabilities.TRANSPORT_WIFI);
    }

    @After
    public void tearDown() {
        host.stop();
    }

    @Test
    public void rawQueryIsAnsweredWithItsCsv() throws Exception {
        SdkHost.onWorker(() -> {
            // One event row whose event_id is E7 and trip_id is T7.
            AppDatabase.getDao(host.app).insertEvent(
                    new Event("HardBraking", "{}", "E7", "dev1", 1000L, "T7", 1, "trip", false, 50, false));
            return null;
        });
        PushDelivery.deliver(host.app, "push-1", "{\"notificationId\":\"N-raw\",\"class\":\"remoteControl\","
                + "\"object\":\"runRawQuery\",\"query\":\"SELECT event_id, trip_id FROM events\"}");
        assertTrue(host.cloud.requestLog().toString(),
                host.runUntil(() -> !host.cloud.notificationReplies().isEmpty(), 10_000));

        // Only one reply is expected for this push.
        JsonObject reply = host.cloud.notificationReplies().get(0);
        assertEquals("N-raw", reply.get("notificationId").getAsString());
        assertEquals("FINISHED", reply.get("status").getAsString());
        // data is the CSV in UTF-8, Base64-encoded.
        String csv = new String(Base64.getDecoder().decode(reply.get("data").getAsString()), StandardCharsets.UTF_8);
        // A header row, then one row per result, each ending with \n.
        assertEquals("event_id,trip_id\nE7,T7\n", csv);
    }
}
