/*
 * Loads the native library once, when the class is first initialized. It then creates a
 * library-version handle and a model-version handle, and formats the library's version as
 * major.minor.patch in libVersion.
 */
package dalladex.lib;

public class CpuJniWrapper {
    /**
     * Passed to initializeForModelVersion during class initialization, so it holds whatever handle
     * that call writes there.
     */
    public static final long[] modelHandle = new long[1];

    static {
        long[] pmodelversionHandle = new long[1];

        try {
            System.loadLibrary("LMLibCPUDriverFacingJni");

            initializeForLibVersion(pmodelversionHandle);
            initializeForModelVersion(modelHandle);

            int[] pMajorVersion = new int[1];
            int[] pMinorVersion = new int[1];
            int[] pPatchNum = new int[1];

            getVersionNumber(pmodelversionHandle, pMajorVersion, pMinorVersion, pPatchNum);
            // For example, 2, 1 and 0 in the three arrays yield "2.1.0".
            libVersion = pMajorVersion[0] + "." + pMinorVersion[0] + "." + pPatchNum[0];

        } catch (UnsatisfiedLinkError e) {
            e.toString();
            e.toString();
        }
    }

    /**
     * Has no initializer, so the value set by the static block above is kept; it stays null if
     * loading the library fails.
     */
    public static String libVersion;

    public static native int initializeForLibVersion(long[] pLibVersionHandle);

    public static native int initializeForModelVersion(long[] modelHandle);

    public static native int getVersionNumber(long[] pLibVersionHandle, int[] pMajorVersion, int[] pMinorVersion, int[] pPatchNum);

    public static native int getModelFileName(long[] pModelVersionHandle, String modelName, byte[] pModelFileVersionNumberMajor, int[] pModelNameLen);
}
