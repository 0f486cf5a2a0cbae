package dalladex.lib;

/**
 * Callback that receives an engine result.
 */
public interface ResultCallback {
  void onResult(EngineCallback callback);
}
