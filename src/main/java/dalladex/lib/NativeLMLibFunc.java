/*
 * Java entry points into native code for byte-array encryption and decryption, frame-based
 * vehicle, sign and lane detection, sensor-data analysis and YUV-to-ARGB conversion. Two static
 * blocks load the native libraries when the class initializes. Each detector family passes a long
 * array as the first argument to its initialize, process and destroy calls, and the sensor calls
 * do the same with their own long array. Results come back as int return values and through
 * caller-allocated arrays that the native side fills.
 */
package dalladex.lib;

public class NativeLMLibFunc {

    /**
     * Returns an int computed natively from the whole encoded array; the decrypt and encrypt calls
     * that follow take their output arrays with explicit lengths, so the caller must allocate the
     * destination before calling.
     */
    public static native int getDecryptFileSize(byte[] EncodeArray);

    //decrypt the given byte array into the output byte array
    public static native int performDecrypt(byte[] EncodeArray, int EncodeArrayLen, byte[] dcryptArray, int dcryptArrayLen, char density);

    //encrypt the given byte array into the output byte array
    public static native int performEncrypt(byte[] DecodeArray, int DecodeArrayLen, byte[] EncodedArray, int encodeArrayLen, char density);

    // perform decryption to be used with web
    public static native int performWebDecrypt(byte[] EncodedArray, int encodeArrayLen, byte[] DecodeArray, int DecodeArrayLen, byte[] key, byte mode, char density);

    // perform decryption of push receiver payloads
    public static native int performWebDecryptPushReceiver(byte[] EncodedArray, int encodeArrayLen, byte[] DecodeArray, int DecodeArrayLen, byte[] key, char density);

    // perform encryption to be used with web
    public static native int performLMWebEncrypt(byte[] DecodeArray, int DecodeArrayLen, byte[] EncodedArray, int encodeArrayLen,
                                                 byte[] key, int mode, char density);

    // Get the encode size
    public static native int getEncryptFileSize(int lengthFile);

    //ADAS library Native function
    static
    {
        // Loading happens once, at class initialization; if it fails the error is caught and the
        // class still initializes, but calling a native method whose library is absent then throws
        // UnsatisfiedLinkError.
        try {
            System.loadLibrary("LMLibJni");
        }
        catch (UnsatisfiedLinkError err) {
            StringBuilder error = new StringBuilder();
            error.append("Library not loaded");
            error.append(err);

            StringBuilder error1 = new StringBuilder();
            error1.append("static initializer:Failed to load ADAS library:");
            error1.append(err);

        }
    }
    /**
     * Array parameters such as workingFlag let native code write values back into caller-owned
     * memory, since Java passes array references rather than copies.
     */
    public static native int initializeForVehicleDetect( long[] NetAnte, int l_width , int l_height,
                                                         float modelWidth, float modelHeight,
                                                         int numberOfClass, int boxSize, int mPrecision,int[]workingFlag) throws nativeException;

    /**
     * Detection output is returned by filling the caller's arrays (points, mask, classes, boxes,
     * confidences, distances, angles, speed vectors) alongside the int return value, so each array
     * must be allocated before the call.
     */
    public static native int processFrameForVehicleDetect(long[] NetAnte, byte[] pBitmap, int width,
                                                          int height, int[] outputPointX, byte[] outputMask, int[] iClass,
                                                          int[] iLeft, int[] iTop, int maxRecognition,
                                                          int[] outputWidth, int[] outputHeight, float[] confirmnessCC,
                                                          float[] outputDistanceFar, float[] outAngleValue, float[] outputSpeedVector) throws nativeException;

    /**
     * Takes the same long array that initializeForVehicleDetect received, closing the initialize,
     * process, destroy sequence for this detector.
     */
    public static native int destroyForVehicleDetect(long[] NetAnte) throws nativeException;

    /*******************************************************/

        /* For Full Sign Detect */

    /*******************************************************/
    public static native int initializeForFullSignDetect( long[] NetAnte, int l_width , int l_height, int boxSize,
                                                          int mPrecision,int[]workingFlag) throws nativeException;

    /**
     * Like the vehicle pass, this writes box corners, classes, confidences and counts into
     * caller-supplied arrays; numberOfSigns and numUpdateFailed are arrays so native code can
     * return counts through them.
     */
    public static native int processFrameForFullSignDetect(long[] NetAnte, byte[] pBitmap, int width,
                                                           int height, int[] outputPointX, int[] yPoints, byte[] outputMask,
                                                           int[] iClass, int[] confidence, int[] startX,
                                                           int[] startY, int[] endX, int[] endY, int maxRecognition , int[] numberOfSigns, int[]numUpdateFailed) throws nativeException;

    /**
     * Passes lane data into the full sign detector identified by the same long array used in its
     * initialize call.
     */
    public static native int setLaneInfoForFullSign(long[] NetAnte, int[] laneInfo) throws nativeException;

    public static native int destroyForFullSignDetect(long[] NetAnte) throws nativeException;

    /*******************************************************/

    /* For Lane Detect */

    /*******************************************************/
    public static native int initializeForlaneDetect( long[] NetAnte, int l_width , int l_height, int mPrecision) throws nativeException;

    /**
     * The lane pass returns points and a mask through caller arrays, sharing its long array with
     * initializeForlaneDetect and destroyForlaneDetect.
     */
    public static native int processFrameForlaneDetect(long[] NetAnte, byte[] pBitmap, int width,
                                                       int height, int[] outputPointX, int[] yPoints, byte[] outputMask) throws nativeException;
    public static native int destroyForlaneDetect(long[] NetAnte) throws nativeException;


    /*******************************************************/

        /*Process Sensor Data*/

    /*******************************************************/


    public static native int analyzeProcessSensor(float[] accXData, float[] roadData, float[] accYData,
                                                  boolean uploadToCloud, boolean lastPacket, int allDataLen, long startTimeStamp,
                                                  long lastTimeStamp, long samplingInterval, long[] timeStampSet, float[] allData,
                                                  boolean[] signalTurnLeft, boolean[] signalTurnRight, boolean[] hardSpeedUp,
                                                  boolean[] hardSlowDown, boolean[] hardLaneLeft, boolean[] hardLaneRight,
                                                  int[] iAggressiveEventSpeeding, int[] iAggressiveEventLaneRight, int[] iIndAggressiveEvent);

    /**
     * The long array given here is the one later passed to destroyProcessSensor,
     * resetLTProcessSensor and getStdDev.
     */
    public static native int initializeProcessSensor(long[] lArray, int iFps, int iDelay, int iTrimBar, final float[] fArray,
                                                     int lArrlen);

    public static native int destroyProcessSensor(long[] lArray);

    public static native int resetLTProcessSensor(long[] lArray);

    /**
     * Mean and standard deviation come back through the globalMean and globalStd arrays; the final
     * keyword on primitive parameters has no effect on callers.
     */
    public static native int getStdDev(long[] lArray, final int iWidth, final int iHeight, final boolean verticalPackedInput, final long frameTime, final float x_min, final float x_max, final float y_min, final int pyramidLevel, final float scale, final int horizontalMotionBins, float[] globalMean, float[] globalStd, final boolean performClamping , final int convertToGray) ;



        /*YUV to RGB conversion*/
    public static native int convertYUVToARGB8888(byte[] yData , byte[] uvData , int imageWidth , int imageHeight , int yRowStride , int uvPixelStride);

    static {
        // This block runs after the first one, in source order, and has its own try, so a failure
        // loading either library does not stop the other from loading.
        try {
            System.loadLibrary("LMLibEncDec");
        }
        catch (UnsatisfiedLinkError err) {
            StringBuilder error = new StringBuilder();
            error.append("static initializer: Failed to load Encode Decoder:");
            error.append(err);

        }
    }
}
