/*
 * Callback whose one method receives an EngineCallback for stats reporting.
 */
package dalladex.lib;

public interface ResultCallback {
  void reportStats(EngineCallback callback);
}
