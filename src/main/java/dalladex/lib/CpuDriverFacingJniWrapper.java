/*
 * Declares the Java entry points into native driver-facing vision code, plus a static log callback
 * for that code. Each of six detectors (driver face, face landmarks, face and object, pose,
 * drowsiness, distraction) has an initialize, a processFrame and a destroy method. Every native
 * method takes a long array named handle as its first argument, returns an int code and declares
 * nativeException. Frame data, models and result buffers move through primitive arrays that the
 * caller supplies.
 */
package dalladex.lib;

/**
 * JNI wrapper for the CPU driver-facing native functions.
 */
class CpuDriverFacingJniWrapper {
    public CpuDriverFacingJniWrapper() {}

    /**
     * Logs a message coming from the native layer.
     *
     * @param level   The level (not used)
     * @param message The message to log
     */
    public static void log(int level, String message) {
        // Drops null messages before logging. The level argument is ignored, so every native
        // message goes to AppLogger under the same tag and method name.
        if (null == message) return;

        AppLogger.log("CpuJniWrapper", "log", message);
    }

    /**
     * Takes an int config array with its length instead of model bytes. Four of the other
     * initializers take a model byte array with a separate size argument.
     */
    public static native int initializeForDriverFaceDetect(long[] handle, int procWidth, int procHeight, int imgWidth, int imgHeight, int[] config, int configLength) throws nativeException;

    public static native int initializeForDriverFaceLandmarkDetect(long[] handle, int procWidth, int procHeight, byte[] model, int modelSize) throws nativeException;

    /**
     * Receives a labels array beside the model, but only a single modelSize is passed.
     */
    public static native int initializeForFaceObjectDetect(long[] handle, int procWidth, int procHeight, byte[] model, byte[] labels, int modelSize, int maxNumFaces, int colorSpace) throws nativeException;

    public static native int initializeForPoseDetect(long[] handle, int procWidth, int procHeight, byte[] model, int modelSize, int imgWidth, int imgHeight, int colorSpace, float focalLength, float threshold) throws nativeException;

    /**
     * Takes two models, the main one and a landmark model, each with its own size, plus a frame
     * rate and separate eye and yawn thresholds.
     */
    public static native int initializeForDrowsinessDetect(long[] handle, int procWidth, int procHeight, byte[] model, int modelSize, byte[] landmarkModel, int landmarkModelSize, int frameRate, float eyeThreshold, float yawnThreshold) throws nativeException;

    /**
     * Takes neither model bytes nor a config array. Instead it takes a flat float points array
     * with a point count and stride, four direction thresholds, yaw, pitch and roll offsets, a
     * window size and a minimum frame count.
     */
    public static native int initializeForDistractionDetect(long[] handle, int width, int height, float horizontalScale, float verticalScale, int pointCount, float[] points, int pointStride,
                                                            float leftThreshold, float rightThreshold, float upThreshold, float downThreshold, int windowSize, int minFrames,
                                                            float yawOffset, float pitchOffset, float rollOffset, float alertThreshold, float smoothing, int logLevel) throws nativeException;

    /**
     * Each destroy method takes only a handle array and returns an int code.
     */
    public static native int destroyForDriverFaceDetect(long[] handle) throws nativeException;

    public static native int destroyForDriverFaceLandmarkDetect(long[] handle) throws nativeException;

    public static native int destroyForFaceObjectDetect(long[] handle) throws nativeException;

    public static native int destroyForPoseDetect(long[] handle) throws nativeException;

    public static native int destroyForDrowsinessDetect(long[] handle) throws nativeException;

    public static native int destroyForDistractionDetect(long[] handle) throws nativeException;

    // Processing frame
    public static native int processFrameForDriverFaceDetect(long[] handle, byte[] frame, float timestamp, int frameIndex, int[] faceRect, int[] faceCount, int[] scores, int[] flags, int[] extras, int colorSpace) throws nativeException;

    /**
     * Works on a face buffer with its stride and a float face rectangle rather than a whole frame,
     * and also receives the full frame's width and height.
     */
    public static native int processFrameForDriverFaceLandmarkDetect(long[] handle, byte[] faceBuffer, int stride, float[] faceRect, int frameCount, int frameWidth, int frameHeight) throws nativeException;

    public static native int processFrameForFaceObjectDetect(long[] handle, byte[] frame, int frameCount, int colorSpace, int[] headPose, int[] boundingBox, int[] blockCount, int[] gaze, int[] objects) throws nativeException;

    public static native int processFrameForPoseDetect(long[] handle, byte[] dataBuf, int frameIndex, float[] poseTypes, int poseCount, int maxPoseCount, float focalLength, int[] roadFlag, int scalePower) throws nativeException;

    /**
     * Receives head pose and landmarks alongside the frame, plus a states array paired with a
     * maxStates count.
     */
    public static native int processFrameForDrowsinessDetect(long[] handle, byte[] frame, float timestamp, int frameIndex, float[] headPose, float[] landmarks, int[] boundingBox,
                                                             int frameWidth, int frameHeight, int faceWidth, int faceHeight, int colorSpace, float[] scores, int[] states, int maxStates, int logLevel) throws nativeException;

    /**
     * Unlike the other frame methods it receives no frame bytes. It takes only a face count, face
     * rectangle, head pose, landmarks and speed, yaw and pitch values.
     */
    public static native int processFrameForDistractionDetect(long[] handle, float timestamp, int faceCount, int[] faceRect, float[] headPose, int[] landmarks,
                                                              float speed, float yaw, float pitch, int frameIndex, float[] scores, float[] outputs, int outputSize) throws nativeException;

}
