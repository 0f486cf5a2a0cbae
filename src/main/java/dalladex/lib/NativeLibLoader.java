/*
 * Loads the c++_shared and then the SNPE native libraries once, when the class is first
 * initialized. ensureInitialized has an empty body; calling it only triggers that static
 * initialization.
 */
package dalladex.lib;

public abstract class NativeLibLoader {

  static {
    try {
      // A failed load of either library is caught, so class initialization still completes and the
      // second load is still tried.
      System.loadLibrary("c++_shared");
    } catch (UnsatisfiedLinkError unsatisfiedLinkError) {
      new StringBuilder("Library not loaded")
              .append(unsatisfiedLinkError);
      new StringBuilder("static initializer:Failed to load stl:")
              .append(unsatisfiedLinkError);
    }

    try {
      System.loadLibrary("SNPE");
    } catch (UnsatisfiedLinkError unsatisfiedLinkError) {
      new StringBuilder("Library not loaded")
              .append(unsatisfiedLinkError);
      new StringBuilder("static initializer:Failed to load snpe:")
              .append(unsatisfiedLinkError);
    }
  }

  /** Loads the native libraries above on first call. */
  public static void ensureInitialized() {
  }
}
