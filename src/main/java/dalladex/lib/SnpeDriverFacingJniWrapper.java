/*
 * Declares the Java entry points of the native driver-facing engines and loads their library.
 * Initializing this class first runs SnpeJniWrapper's static initializer and then loads one
 * library, catching UnsatisfiedLinkError so the class still initializes. Each engine is a group of
 * static native initialize, processFrame and destroy methods that return int. The arrays passed in
 * are references, so native code can write into buffers the caller allocates beforehand.
 */
package dalladex.lib;

class SnpeDriverFacingJniWrapper extends SnpeJniWrapper {

    static {
        // If this load fails, each native method here throws UnsatisfiedLinkError on its first
        // call.
        try {
            System.loadLibrary("LMLibSNPEDriverFacingJni");
        } catch (UnsatisfiedLinkError e) {
            new StringBuilder("Library not loaded").append(e);
            new StringBuilder("static initializer:Failed to load LMLibSNPEDriverFacingJni library:").append(e);
        }
    }

    public SnpeDriverFacingJniWrapper() {}

    /**
     * A null message returns early; every other message goes to AppLogger under a fixed tag.
     */
    public static void log(int verbosity, String message) {
        if(message == null) {
            return;
        }
        AppLogger.logMessage("SnpeDriverFacingJniWrap", "log", message);
    }

    //////////////////////Driver Face Functions////////////////////////////
    public static native int initializeForDriverFaceDetect(long output[], int inWidth, int inHeight,int detectionSizeW, int[] anchorSizes, int inMaxFaces) throws nativeException;

    public static native int processFrameForDriverFaceDetect(long[] inputPtr, byte[] nv12InputImage, float scoreThreshold, int detectionSizeW,
                                                              int[] detectionWidth, int[] detectionHeight, int[] boxes,
                                                              int[] classLabel, int[] overlappingMatrix,
                                                              int faceCount ) throws nativeException ;

    public static native int destroyForDriverFaceDetect(long input[]) throws nativeException ;

    //////////////////////Driver Face Landmark Functions////////////////////////////
    public static native int initializeForDriverFaceLandmarkDetect(long output[], int inputWidth, int inputHeight, byte[] modelData, long modelDataSize) throws nativeException;

    /**
     * Passes the face position and size as scalar ints and gives only the input width, not the
     * height; landmarks is a float[] that native code can write into.
     */
    public static native int processFrameForDriverFaceLandmarkDetect(long[] inputPtr, byte[] nv12InputImage, int inputWidth, float[] landmarks, int faceX, int faceY, int faceSize) throws nativeException;

    public static native int destroyForDriverFaceLandmarkDetect(long[] input) throws nativeException;

    //////////////////// Driver Drowsiness //////////////////
    public static native int initializeForDrowsinessDetect (long output_drowsyDetect[], int inputWidth, int inputHeight, byte[] overlapMatrix, int numOutputLabel, byte[] refVector, int capacityLength, int numAnchorX, float deltaX, float deltaY) throws nativeException ;

    public static native int processFrameForDrowsinessDetect(long input_drowsyDetect[], byte[] nv12InputImage, float sizeNUm, int overlapSize, float[] boxes, float[] scores, int[] refVector, int numAnchorY, int numAnchorX, int numOutputLabel, int numAnchorZ, int innerBoxIdx, float[] returnStringValue, int[] boxMaxIdx, int nuCutoff, int dimInFeet)throws nativeException ;

    public static native int destroyForDrowsinessDetect(long input_drowsyDetect[])throws nativeException ;

    ///////////// Pose Detection Functions /////////////////////////////
    public static native int initializeForPoseDetect(long output[], int inputWidth, int inputHeight, byte[] normDistAnchorX, int numKeypoint, int boxHypo, int intMaskW, float flagConv1x1PadX, float padXConv3x3) throws nativeException;

    public static native int processFrameForPoseDetect(long[] inputPtr, byte[] nv12InputImage, int inNv12Width, float[] labels, int numKeypoint, int boxHypo, float boxDepth, int[] classAnchor, int imageDim) throws nativeException;

    public static native int destroyForPoseDetect(long[] input) throws nativeException;

    public static native int initializeForFaceObjectDetect(long output[], int inputWidth, int inputHeight, byte[] overlapMatrix, int numOutputLabels, int confValue) throws nativeException;

    public static native int processFrameForFaceObjectDetect(long[] inputPtr, byte[] nv12InputImage, int inNv12Width, int inNv12Height, int[] labels,
                                                              int[] boxes, int[] confvalue, int[] locations, int[] classLabel )
            throws nativeException;

    public static native int destroyForFaceObjectDetect(long input[]) throws nativeException;

    /**
     * The only group whose initialize, process and destroy each take two long[] arguments rather
     * than one.
     */
    public static native int initializeForWhyDistractionDetect(long output_whyDistractionDetect[], long output[], int widthInput, int heightInput,byte[] source, int sizeSource,byte[] meanLoW,int meanLoC, int meanHiW, int meanHiC, int channels, float scale, byte[] labelData, int labelDataSize) throws nativeException ;

    /**
     * Passes no frame dimensions; a single byte[] is followed by int[] buffers and scalar ints.
     */
    public static native int processFrameForWhyDistractionDetect(long input_whyDistractionDetect[],long input[],byte[] encryptDataStr,int[] firstExcv ,int[] secondExcv,int[] firstTopL, int[] firstBotL, int[] labelDum,int extra, int xnMax,int nuExcv,int[] readWriteBuff, int[] curFrame) throws nativeException ;

    public static native int destroyForWhyDistractionDetect(long input_whyDistractionDetect[],long input[]) throws nativeException ;

    //////////////////Distraction Detection ///////////

    public static native int initializeForDistractionDetect(long[] outputIn,int widthInput, int heightInput, float sourceMeanW, float sourceMeanH, int maskIn, float[] neededTemp, int indexTemp, float tempLoW ,float tempHiW, float meanLoW, float meanHiW, int lengthTemp, float meanLoC, float meanHiC, float dummTempLoC, float dummTempHiC, float dummMeanLoW, int dummExtra) throws nativeException ;

    /**
     * The only processFrame call in this class that takes no byte[] at all; its inputs are float[]
     * and int[] buffers and scalars next to the long[].
     */
    public static native int processFrameForDistractionDetect(long[] outputIn,float kernelWidth, int box, int[] batchSize, float[] FT, int[] inputIn, float numPick, float gcGain, float decLay1, int dumProgress, float[] overallBoxIn, float[] keypointScoresIn, int summBound) throws nativeException ;

    public static native int destroyForDistractionDetect(long[] outputIn) throws nativeException ;

}
