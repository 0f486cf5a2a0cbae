/*
 * Loads the model-and-version native library once, when the class is initialized, and stores the
 * library version in libVersion. The ADAS and driver-facing wrappers extend this class, so this
 * initializer runs before theirs.
 */
package dalladex.lib;

public class SnpeJniWrapper extends NativeLibLoader {

    public static String libVersion ;
    /**
     * The final reference cannot be reassigned, but initializeForModelVersion writes its single
     * element, which stays 0 if loading fails.
     */
    public static final long modelVersionHandle[] = new long[1];

    static {
        long[] libVersionHandle = new long[1];
        try {
            System.loadLibrary("LMLibModelAndVersionJni");
            initializeForLibVersion(libVersionHandle);
            initializeForModelVersion(modelVersionHandle);

            int major[]  = new int[1];
            int minor[]  = new int[1];
            int patch[]  = new int[1];

            getVersionNumber(libVersionHandle, major, minor, patch);
            // Joins the three one-element outputs, so 2, 1 and 0 give "2.1.0"; if the library
            // fails to load, libVersion stays null.
            libVersion = major[0] + "." + minor[0] + "." + patch[0];
        } catch (UnsatisfiedLinkError e) {
            e.toString();
            e.toString();
        }

    }

    public static native int initializeForLibVersion(long output[]);
    public static native int getVersionNumber(long[] input, int[] major, int[] minor, int[] patch);
    public static native int initializeForModelVersion(long output[]);
    public static native int getModelFileName(long[]inputPtr, String queryLabel, byte[] fileSnpeLabel, int[] fileSnpeLabelLen);

}
