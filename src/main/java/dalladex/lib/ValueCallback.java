package dalladex.lib;

/**
 * Callback that receives an int value.
 */

public interface ValueCallback {

  /**
   * @param value current value
   */
  void onValue(int value);
}
