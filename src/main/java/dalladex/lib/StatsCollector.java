package dalladex.lib;

import org.json.JSONObject;

/**
 * The trip's stats sink as the pipeline's components see it: each adds named figures that go out
 * with the trip's performance stats.
 */
public interface StatsCollector extends EngineCallback {
    /**
     * Keys name the figures. TripDataRecorder drops a put whose key is null.
     */
    void putInt(String key, int value);

    void putLong(String key, long value);

    void putFloat(String key, float value);

    void putObject(String key, JSONObject value);
}
