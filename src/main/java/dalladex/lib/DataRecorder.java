/*
 * Collects key/value entries in a shared concurrent map and hands the recorder itself to a
 * downstream ResultCallback in batches. Each put method skips a null key (and, for object values,
 * a null value), stores the entry and then calls flushIfNeeded. flushIfNeeded forwards through
 * reportStats once over 50 entries are pending, more than 60000 ms have passed since the last
 * flush, or a flush is forced, and then empties the map.
 */
package dalladex.lib;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class DataRecorder implements EngineCallback, ResultCallback {
    public final Context context;
    public final AtomicInteger counter = new AtomicInteger(0);
    public ResultCallback downstream;
    /**
     * Starts at 0, so the first put flushes as soon as DeviceUtil.getElapsedMillis() exceeds
     * 60000.
     */
    public long lastFlushTime = 0;

    /**
     * ConcurrentHashMap rejects null keys and values, which is why each put method filters them
     * before storing.
     */
    public final ConcurrentHashMap<String, Object> pendingData;
    public String name = "LMDataRecorder";

    public DataRecorder(Context context, ResultCallback downstream) {
        this.context = context;
        this.downstream = downstream;
        this.pendingData = new ConcurrentHashMap<>();
    }

    @Override
    public void reportStats(EngineCallback g) {
        // With no downstream set nothing is forwarded, yet flushIfNeeded still clears the pending
        // entries, so they are dropped.
        if (this.downstream != null) {
            long currentTime = DeviceUtil.getElapsedMillis();
            this.downstream.reportStats(g);
            long elapsedMillis = DeviceUtil.getElapsedMillis() - currentTime;
        }
    }

    // Passes the collected data on when more than 50 entries are pending, a minute has passed, or when forced
    public void flushIfNeeded(boolean flush) {
        // Pending data is cleared after each flush, so entries are passed on only once.
        if (this.pendingData.size() > 50 || DeviceUtil.getElapsedMillis() - this.lastFlushTime > 60000 || flush) {
            // The map is cleared only after reportStats returns, so downstream receives this
            // recorder while pendingData still holds the batch.
            reportStats(this);
            this.pendingData.clear();
            this.lastFlushTime = DeviceUtil.getElapsedMillis();
        }
    }

    public void putAll(Map<String, Object> map) {
        if (map != null) {
            for (Map.Entry next : map.entrySet()) {
                if (next.getKey() != null && next.getValue() != null) {
                    this.pendingData.put((String) next.getKey(), next.getValue());
                }
            }
            // One flush check runs after the whole map is copied, so a large map triggers at most
            // one flush even if it pushes the count far past 50.
            flushIfNeeded(false);
        }
    }

    public void putString(String key, String value) {
        if (key != null && value != null) {
            this.pendingData.put(key, value);
            flushIfNeeded(false);
        }
    }

    /**
     * Primitive values cannot be null, so putDouble, putInt and putBoolean check only the key and
     * box the value before storing.
     */
    public void putDouble(String key, double value) {
        if (key != null) {
            this.pendingData.put(key, Double.valueOf(value));
            flushIfNeeded(false);
        }
    }

    public void putInt(String key, int value) {
        if (key != null) {
            this.pendingData.put(key, Integer.valueOf(value));
            flushIfNeeded(false);
        }
    }

    public void putObject(String key, Object value) {
        if (key != null && value != null) {
            this.pendingData.put(key, value);
            flushIfNeeded(false);
        }
    }

    public void putBoolean(String key, boolean value) {
        if (key != null) {
            this.pendingData.put(key, Boolean.valueOf(value));
            flushIfNeeded(false);
        }
    }

}
