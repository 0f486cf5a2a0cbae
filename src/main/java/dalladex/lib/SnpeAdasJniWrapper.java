/*
 * Declares the Java entry points of the native ADAS engines and loads their libraries.
 * Initializing this class first runs SnpeJniWrapper's static initializer, then loads two libraries
 * here, each in its own try block. Each engine is a group of static native methods named
 * initializeFor, processFrameFor and destroyFor, each taking a long[] first and returning an int.
 * Java arrays are passed by reference, so native code can write into the arrays a caller allocates
 * before the call.
 */
package dalladex.lib;

class SnpeAdasJniWrapper extends SnpeJniWrapper {

    static {
        // Catching UnsatisfiedLinkError lets the class still initialize; a native method from a
        // library that did not load throws UnsatisfiedLinkError when it is first called.
        try {
            System.loadLibrary("LMLibFineModeADASEnginesJni");
        } catch (UnsatisfiedLinkError e) {
            new StringBuilder("Library not loaded").append(e);
            new StringBuilder("static initializer:Failed to load LMLibFineModeADASEnginesJni library:").append(e);
        }

        // Loaded on its own, so it is attempted even when the library above failed.
        try {
            System.loadLibrary("LMLibSNPEADASEnginesJni");
        } catch (UnsatisfiedLinkError e) {
            new StringBuilder("Library not loaded").append(e);
            new StringBuilder("static initializer:Failed to load LMLibSNPEADASEnginesJni library:").append(e);
        }
    }

    public SnpeAdasJniWrapper() {}

    /**
     * Callable without an instance; a null message returns before AppLogger is reached, and every
     * other message is logged under the fixed tag and the name "log".
     */
    public static void log(int verbosity, String message) {
        if(message == null) {
            return;
        }
        AppLogger.logMessage("SnpeAdasJniWrapper", "log", message);
    }

    //////////////////////Lane Detection Functions///////////
    public static native int initializeForlaneDetect(long output[], int inputWidth, int inputHeight, int snpeRuntime)
            throws nativeException;

    /**
     * The NV12 frame is passed as a byte[] with its width and height; the arrays after it must
     * exist before the call so native code has somewhere to write.
     */
    public static native int processFrameForlaneDetect(long[] inputPtr, byte[] nv12InputImage, int inputWidth, int inputHeight,
                                                          int[] laneAnchorXa, int[] laneAnchorXMask,
                                                         byte[] laneLabel) throws nativeException ;

    public static native int destroyForlaneDetect(long input[]) throws nativeException;

    ///////////////// Coarse Object detection ///////////////////////

    public static native int initializeForCoarseObjectDetect(long output[], int inputWidth, int inputHeight, byte[] overlapMatrix, byte[] confidenceMatrix, byte[] overlapMaskMatrix, int numClassifyAnchors, int widthOutput, int heightOutput, int maxObject, int xBuffSize, int inferLogWeight)
            throws nativeException;


    /**
     * objectDetected is an int[] rather than an int, so native code can write into its elements
     * for the caller to read back.
     */
    public static native int processFrameForCoarseObjectDetect(long[] inputPtr, byte[] nv12InputImage, int inNv12Width, int inNv12Height,
                                                               int[] leftBound, int[] upBound, int[] rightBound, int[] bottomBound,
                                                               int[] vehicleLabel, int maxObjects, int xRidgeOutBuff, int[] objectDetected)
            throws nativeException;

    public static native int destroyForCoarseObjectDetect(long[] input) throws nativeException;

    /////////////////////Traffic Sign Detection Functions ////////////////
    public static native int initializeForTrafficSignDetect(long[] output_trafficSignDetect,int inputWidth, int inputHeight, int widthOutput,int[] anchorList) throws nativeException ;
    /**
     * Takes twenty-one arguments, mostly int[] buffers plus the scalars trianingCount and
     * digitData; any change to this parameter list must be matched by the native implementation.
     */
    public static native int processFrameForTrafficSignDetect(long [] input, byte[] nv12InputImage, int inputWidth, int inputHeight, int [] classAnchor, int[] label, byte[] indiv, int[] classifyAnchor, int[] winDummyArray, int[] trialIOUMask, int[] detailIOUMask, int[] bestBoxTrain, int trianingCount, int[] thisClassAnchor, int[] winIOU, int digitData, int[] digitBoxes, int[] digitLabels, int[] digitScores, int[] speedValue, int[] signCount) throws nativeException ;
    public static native int destroyForTrafficSignDetect(long[] input) throws nativeException ;

    ///////////////////AheadSign Detection ////////////////////
    public static native int initializeForAheadSignDetect(long[] output_aheadSignDetect,int inputWidth, int inputHeight,byte[] overlapMatrix, int xBuffSize) throws nativeException ;
    /**
     * Like the work/school zone and stop sign classify calls, it passes no frame width or height;
     * dimensions are given only to its initialize call.
     */
    public static native int processFrameForAheadSignDetect(long[] input, byte[] nv12InputImage, int[] partH , int[] colorTune,
                                                            int[] backUpEnhance, int[] getYminTrial,
                                                            int[] compBox, int[] rescaleBox, int[] rxBox) throws nativeException ;
    public static native int destroyForAheadSignDetect(long[] input )throws nativeException ;

    public static native int destroyForVehicleDetect(long input[]) throws nativeException;

    /**
     * This group and the scene speed group have no throws clause, unlike the other engines in this
     * class.
     */
    public static native int initializeForWorkSchoolZoneSignDetect(long[] output_workSchoolDetect,int inputWidth, int inputHeight,byte[] overlapMatrix, int particularScale ) ;

    public static native int processFrameForWorkSchoolZoneSignDetect(long[] input_workSchoolDetect, byte[] nv12InputImage, int[] backgroundSubtract,
                                                                        int[] resultLabel, int[] workSchoolScore, int[] inMaxScore, int[] schoolScore, int[] boxes, int[] boxCount ) ;

    public static native int destroyForWorkSchoolZoneSignDetect(long[] input_workSchoolDetect ) ;

    public static native int initializeForVehicleDetect(long output[], int inputWidth, int inputHeight, float ratioOutWi,float ratioOutHi, int vehLabelOut, int vehCountOut, int attachMaxVeh)
            throws nativeException;

    public static native int processFrameForVehicleDetect(long[] inputPtr, byte[] nv12InputImage, int inNv12Width, int inNv12Height, int[] getOutBoxIdx, byte[] resVeh,
                                                          int[] resNmsBox, int[] rastOccupancy, int[] piCLabel, int occupancyCount,
                                                          int[] sanityBox, int[] vBox, float[] etiReal , float[] theirReal, float[] etiDist, float[] theirDist)
            throws nativeException;



    public static native int initializeForStopSignDetect (long[]output_stopSignDetect, int bufferWidth, int bufferHeight,int boxCount) throws nativeException ;

    public static native int processFrameForStopSignDetect(long[]input_stopSignDetect, byte[]FullSIData,int frameWidth, int frameHeight,int[]finalBoxes, int[]startPoint, byte[]classLabels, int[]confidenceVector,int[]likelihoodVector,int[]trialX,int[]trialY,int[]bestLikelihoodVector, int[]trialCLabel,int[]nofOfActiveIP, int[]trialScore ) throws nativeException ;

    public static native int destroyForStopSignDetect(long[]  input_stopSignDetect) throws nativeException ;

    /**
     * Stop sign classification is a separate group with its own initialize and destroy, although
     * its long[] parameter has the same name as the one in the detect group.
     */
    public static native int initializeForStopSignClassify(long[]input_stopSignDetect,int frameWidth, int frameHeight) throws nativeException ;

    public static native int processFrameForStopSignClassify(long[]input_stopSignDetect, byte[]FullIData, int[]returnUR) throws nativeException ;

    public static native int destroyForStopSignClassify(long[]  input_stopSignDetect) throws nativeException ;

    /**
     * fileSnpeLabel and fileSnpeLabelLen share their names with getModelFileName's out-parameters,
     * but here the length is a plain int rather than an int[].
     */
    public static native int initializeForSceneSpeedDetect(long output[], int frameWidth, int frameHeight, byte fileSnpeLabel[],int fileSnpeLabelLen,int width);

    public static native int processFrameForSceneSpeedDetect(long[] inputPtr, byte[] fullIData, int[] overallBoxes, int[] overallLabels, int[] scoreMatShow,float[] scoreCountsMat, int modelW, int modelH, int[] busScore);

    public static native int destroyForSceneSpeedDetect(long input[]);

}
