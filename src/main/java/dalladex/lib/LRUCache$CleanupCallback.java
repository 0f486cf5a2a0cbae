package dalladex.lib;

import java.util.Map;

/**
 * Callback that receives one key-value entry to clean up.
 */
public interface LRUCache$CleanupCallback<K, V> {
	void cleanup(Map.Entry<K, V> entry);
}
