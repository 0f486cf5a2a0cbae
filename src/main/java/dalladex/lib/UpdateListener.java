/*
 * Callback interface whose one method, notifyUpdate, takes no arguments and returns nothing.
 */
package dalladex.lib;

public interface UpdateListener {
  void notifyUpdate();
}
