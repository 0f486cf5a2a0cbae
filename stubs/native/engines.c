/*
 * Stand-in for the closed camera engines: LMLibFineModeADASEnginesJni and LMLibSNPEADASEnginesJni
 * (dalladex.lib.SnpeAdasJniWrapper), LMLibSNPEDriverFacingJni (SnpeDriverFacingJniWrapper) and
 * LMLibCPUDriverFacingJni (CpuDriverFacingJniWrapper). Not the real engines (see standin.h): there is no model
 * here, so every detector finds nothing in a frame; the vehicle engine alone works on what it is handed (the box
 * the coarse detector found), see below. Each init gives a live handle in handle[0] and returns 0, each
 * process call returns 0 for a live handle (-1 otherwise) with its counts at zero, each destroy frees the handle
 * and clears it.
 */
#include "standin.h"

#define ADAS(name) Java_dalladex_lib_SnpeAdasJniWrapper_##name
#define SDF(name) Java_dalladex_lib_SnpeDriverFacingJniWrapper_##name
#define CDF(name) Java_dalladex_lib_CpuDriverFacingJniWrapper_##name

enum {
    A_LANE = 100, A_COARSE, A_TRAFFIC, A_AHEAD, A_VEHICLE, A_WORKSCHOOL, A_STOP, A_STOPCLASSIFY, A_SCENESPEED,
    S_FACE = 200, S_LANDMARK, S_DROWSY, S_POSE, S_FACEOBJECT, S_WHY, S_DISTRACTION,
    C_FACE = 300, C_LANDMARK, C_FACEOBJECT, C_POSE, C_DROWSY, C_DISTRACTION
};

/* ===================== SnpeAdasJniWrapper ===================== */

JNIEXPORT jint JNICALL ADAS(initializeForlaneDetect)(JNIEnv *env, jclass c, jlongArray h, jint w, jint ht,
        jint runtime) {
    return engine_init(env, h, A_LANE, w, ht);
}
JNIEXPORT jint JNICALL ADAS(processFrameForlaneDetect)(JNIEnv *env, jclass c, jlongArray h, jbyteArray frame,
        jint w, jint ht, jintArray anchorX, jintArray anchorMask, jbyteArray label) {
    /* LaneDetector hands the speed in slot 1 and reads slot 1 back as the drift: none found. */
    set_int(env, anchorX, 1, 0);
    return engine_check(env, h, A_LANE);
}
JNIEXPORT jint JNICALL ADAS(destroyForlaneDetect)(JNIEnv *env, jclass c, jlongArray h) {
    return engine_destroy(env, h, A_LANE);
}

JNIEXPORT jint JNICALL ADAS(initializeForCoarseObjectDetect)(JNIEnv *env, jclass c, jlongArray h, jint w, jint ht,
        jbyteArray overlap, jbyteArray confidence, jbyteArray overlapMask, jint anchors, jint outW, jint outH,
        jint maxObject, jint xBuffSize, jint logWeight) {
    return engine_init(env, h, A_COARSE, w, ht);
}
JNIEXPORT jint JNICALL ADAS(processFrameForCoarseObjectDetect)(JNIEnv *env, jclass c, jlongArray h,
        jbyteArray frame, jint w, jint ht, jintArray left, jintArray up, jintArray right, jintArray bottom,
        jintArray label, jint maxObjects, jint xRidge, jintArray objectDetected) {
    set_int(env, objectDetected, 0, 0);
    return engine_check(env, h, A_COARSE);
}
JNIEXPORT jint JNICALL ADAS(destroyForCoarseObjectDetect)(JNIEnv *env, jclass c, jlongArray h) {
    return engine_destroy(env, h, A_COARSE);
}

JNIEXPORT jint JNICALL ADAS(initializeForTrafficSignDetect)(JNIEnv *env, jclass c, jlongArray h, jint w, jint ht,
        jint outW, jintArray anchorList) {
    return engine_init(env, h, A_TRAFFIC, w, ht);
}
JNIEXPORT jint JNICALL ADAS(processFrameForTrafficSignDetect)(JNIEnv *env, jclass c, jlongArray h,
        jbyteArray frame, jint w, jint ht, jintArray classAnchor, jintArray label, jbyteArray indiv,
        jintArray classifyAnchor, jintArray winDummy, jintArray trialIOUMask, jintArray detailIOUMask,
        jintArray bestBoxTrain, jint trainingCount, jintArray thisClassAnchor, jintArray winIOU, jint digitData,
        jintArray digitBoxes, jintArray digitLabels, jintArray digitScores, jintArray speedValue,
        jintArray signCount) {
    set_int(env, signCount, 0, 0);
    return engine_check(env, h, A_TRAFFIC);
}
JNIEXPORT jint JNICALL ADAS(destroyForTrafficSignDetect)(JNIEnv *env, jclass c, jlongArray h) {
    return engine_destroy(env, h, A_TRAFFIC);
}

JNIEXPORT jint JNICALL ADAS(initializeForAheadSignDetect)(JNIEnv *env, jclass c, jlongArray h, jint w, jint ht,
        jbyteArray overlap, jint xBuffSize) {
    return engine_init(env, h, A_AHEAD, w, ht);
}
JNIEXPORT jint JNICALL ADAS(processFrameForAheadSignDetect)(JNIEnv *env, jclass c, jlongArray h, jbyteArray frame,
        jintArray partH, jintArray colorTune, jintArray backUpEnhance, jintArray yMinTrial, jintArray compBox,
        jintArray rescaleBox, jintArray rxBox) {
    return engine_check(env, h, A_AHEAD);
}
JNIEXPORT jint JNICALL ADAS(destroyForAheadSignDetect)(JNIEnv *env, jclass c, jlongArray h) {
    return engine_destroy(env, h, A_AHEAD);
}

/* Vehicle (tailgating / forward collision) on the vehicle box that CoarseObjectDetector found, which
 * TailGatingDetector hands in (rastOccupancy[0..3] = x1, y1, x2, y2 in the 1280x720 frame), with the speed (km/h),
 * the frame gap (getOutBoxIdx[4], ms) and TailGatingOutputProcessor's thresholds (etiReal: FCW warning and harsh
 * TTC, tailgating TTC, tailgating warning and harsh durations, s). The camera is the one given at init: focal
 * length and pixel pitch in mm at the sensor's width. Distance by the pinhole rule for a car 1.8 m wide; the
 * headway (distance over own speed) is the tailgating TTC; the closing speed since the last frame gives the
 * collision TTC. Tailgating is 2 (violation) once the headway has stayed under its threshold for the harsh
 * duration, 1 (warning) for the warning duration; a collision warning likewise under the harsh / warning TTC.
 * No box: no vehicle (the caller's presets stand). */
#define VEHICLE_WIDTH_M 1.8

typedef struct {
    standin_engine base;
    float focalMm, pitchMm;
    int sensorW;
    double closeMs, headwaySum, lastDistance;
    int closeFrames;
} vehicle_state;

JNIEXPORT jint JNICALL ADAS(initializeForVehicleDetect)(JNIEnv *env, jclass c, jlongArray h, jint w, jint ht,
        jfloat focalMm, jfloat pitchMm, jint sensorW, jint sensorH, jint maxVeh) {
    if (!h || arr_len(env, h) < 1) return -1;
    vehicle_state *v = calloc(1, sizeof *v);
    if (!v) return -1;
    v->base.magic = STANDIN_MAGIC;
    v->base.kind = A_VEHICLE;
    v->base.width = w;
    v->base.height = ht;
    v->focalMm = focalMm;
    v->pitchMm = pitchMm;
    v->sensorW = sensorW;
    handle_set(env, h, v);
    return 0;
}
JNIEXPORT jint JNICALL ADAS(processFrameForVehicleDetect)(JNIEnv *env, jclass c, jlongArray h, jbyteArray frame,
        jint w, jint ht, jintArray inputs, jbyteArray vehicleFlag, jintArray status, jintArray box,
        jintArray events, jint speedKmh, jintArray distances, jintArray focal, jfloatArray thresholds,
        jfloatArray currentTtc, jfloatArray tgSeverity, jfloatArray fcwSeverity) {
    vehicle_state *v = (vehicle_state *) engine_get(env, h, A_VEHICLE);
    if (!v) return -1;
    jint b[4] = {0, 0, 0, 0}, gapMs = 0;
    jfloat th[5] = {0, 0, 0, 0, 0};
    if (arr_len(env, box) >= 4) (*env)->GetIntArrayRegion(env, box, 0, 4, b);
    if (arr_len(env, inputs) >= 5) (*env)->GetIntArrayRegion(env, inputs, 4, 1, &gapMs);
    if (arr_len(env, thresholds) >= 5) (*env)->GetFloatArrayRegion(env, thresholds, 0, 5, th);
    int bw = b[2] - b[0];
    double pitch = v->pitchMm * (v->sensorW > 0 && w > 0 ? (double) v->sensorW / w : 1.0);
    if (bw <= 0 || pitch <= 0 || v->focalMm <= 0) {
        v->closeMs = v->headwaySum = v->lastDistance = 0;
        v->closeFrames = 0;
        set_byte(env, vehicleFlag, 0, 0);
        return 0;
    }
    double gap = gapMs > 0 && gapMs <= 1000 ? gapMs : 0; /* the first frame's gap is no gap */
    double distance = VEHICLE_WIDTH_M * (v->focalMm / pitch) / bw;
    double speed = speedKmh / 3.6;
    double headway = speed > 0 ? distance / speed : 10.0;
    if (headway < th[2]) {
        v->closeMs += gap;
        v->headwaySum += headway;
        v->closeFrames++;
    } else {
        v->closeMs = v->headwaySum = 0;
        v->closeFrames = 0;
    }
    int tg = v->closeFrames == 0 ? 0 : v->closeMs >= th[4] * 1000 ? 2 : v->closeMs >= th[3] * 1000 ? 1 : 0;
    double closing = gap > 0 && v->lastDistance > 0 ? (v->lastDistance - distance) * 1000 / gap : 0;
    double ttc = closing > 0 ? distance / closing : 10.0;
    int fcw = ttc < th[1] ? 2 : ttc < th[0] ? 1 : 0;
    v->lastDistance = distance;

    set_byte(env, vehicleFlag, 0, 1);
    set_int(env, events, 0, 0);
    set_int(env, events, 1, fcw);
    set_int(env, events, 2, tg);
    set_int(env, distances, 0, (jint) distance);
    set_int(env, distances, 1, (jint) (th[2] * speed));
    set_int(env, distances, 4, speedKmh);
    set_float(env, currentTtc, 0, (jfloat) headway);
    set_float(env, tgSeverity, 0, v->closeFrames ? (jfloat) (v->headwaySum / v->closeFrames) : 0.f);
    set_float(env, fcwSeverity, 0, (jfloat) ttc);
    return 0;
}
JNIEXPORT jint JNICALL ADAS(destroyForVehicleDetect)(JNIEnv *env, jclass c, jlongArray h) {
    return engine_destroy(env, h, A_VEHICLE);
}

JNIEXPORT jint JNICALL ADAS(initializeForWorkSchoolZoneSignDetect)(JNIEnv *env, jclass c, jlongArray h, jint w,
        jint ht, jbyteArray overlap, jint scale) {
    return engine_init(env, h, A_WORKSCHOOL, w, ht);
}
JNIEXPORT jint JNICALL ADAS(processFrameForWorkSchoolZoneSignDetect)(JNIEnv *env, jclass c, jlongArray h,
        jbyteArray frame, jintArray background, jintArray resultLabel, jintArray workSchoolScore,
        jintArray maxScore, jintArray schoolScore, jintArray boxes, jintArray boxCount) {
    set_int(env, boxCount, 0, 0);
    return engine_check(env, h, A_WORKSCHOOL);
}
JNIEXPORT jint JNICALL ADAS(destroyForWorkSchoolZoneSignDetect)(JNIEnv *env, jclass c, jlongArray h) {
    return engine_destroy(env, h, A_WORKSCHOOL);
}

JNIEXPORT jint JNICALL ADAS(initializeForStopSignDetect)(JNIEnv *env, jclass c, jlongArray h, jint w, jint ht,
        jint boxCount) {
    return engine_init(env, h, A_STOP, w, ht);
}
JNIEXPORT jint JNICALL ADAS(processFrameForStopSignDetect)(JNIEnv *env, jclass c, jlongArray h, jbyteArray frame,
        jint w, jint ht, jintArray finalBoxes, jintArray startPoint, jbyteArray classLabels,
        jintArray confidence, jintArray likelihood, jintArray trialX, jintArray trialY, jintArray bestLikelihood,
        jintArray trialLabel, jintArray activeCount, jintArray trialScore) {
    set_int(env, activeCount, 0, 0);
    return engine_check(env, h, A_STOP);
}
JNIEXPORT jint JNICALL ADAS(destroyForStopSignDetect)(JNIEnv *env, jclass c, jlongArray h) {
    return engine_destroy(env, h, A_STOP);
}

JNIEXPORT jint JNICALL ADAS(initializeForStopSignClassify)(JNIEnv *env, jclass c, jlongArray h, jint w, jint ht) {
    return engine_init(env, h, A_STOPCLASSIFY, w, ht);
}
/* CoarseObjectDetector reads result[0] == 0 as "stop sign": nothing classified is -1. */
JNIEXPORT jint JNICALL ADAS(processFrameForStopSignClassify)(JNIEnv *env, jclass c, jlongArray h, jbyteArray frame,
        jintArray result) {
    set_int(env, result, 0, -1);
    return engine_check(env, h, A_STOPCLASSIFY);
}
JNIEXPORT jint JNICALL ADAS(destroyForStopSignClassify)(JNIEnv *env, jclass c, jlongArray h) {
    return engine_destroy(env, h, A_STOPCLASSIFY);
}

JNIEXPORT jint JNICALL ADAS(initializeForSceneSpeedDetect)(JNIEnv *env, jclass c, jlongArray h, jint w, jint ht,
        jbyteArray label, jint labelLen, jint width) {
    return engine_init(env, h, A_SCENESPEED, w, ht);
}
JNIEXPORT jint JNICALL ADAS(processFrameForSceneSpeedDetect)(JNIEnv *env, jclass c, jlongArray h, jbyteArray frame,
        jintArray boxes, jintArray labels, jintArray scores, jfloatArray scoreCounts, jint modelW, jint modelH,
        jintArray busScore) {
    return engine_check(env, h, A_SCENESPEED);
}
JNIEXPORT jint JNICALL ADAS(destroyForSceneSpeedDetect)(JNIEnv *env, jclass c, jlongArray h) {
    return engine_destroy(env, h, A_SCENESPEED);
}

/* ===================== SnpeDriverFacingJniWrapper ===================== */

JNIEXPORT jint JNICALL SDF(initializeForDriverFaceDetect)(JNIEnv *env, jclass c, jlongArray h, jint w, jint ht,
        jint detectionSizeW, jintArray anchors, jint maxFaces) {
    return engine_init(env, h, S_FACE, w, ht);
}
JNIEXPORT jint JNICALL SDF(processFrameForDriverFaceDetect)(JNIEnv *env, jclass c, jlongArray h, jbyteArray frame,
        jfloat scoreThreshold, jint detectionSizeW, jintArray detW, jintArray detH, jintArray boxes,
        jintArray label, jintArray overlapping, jint faceCount) {
    return engine_check(env, h, S_FACE);
}
JNIEXPORT jint JNICALL SDF(destroyForDriverFaceDetect)(JNIEnv *env, jclass c, jlongArray h) {
    return engine_destroy(env, h, S_FACE);
}

JNIEXPORT jint JNICALL SDF(initializeForDriverFaceLandmarkDetect)(JNIEnv *env, jclass c, jlongArray h, jint w,
        jint ht, jbyteArray model, jlong modelSize) {
    return engine_init(env, h, S_LANDMARK, w, ht);
}
JNIEXPORT jint JNICALL SDF(processFrameForDriverFaceLandmarkDetect)(JNIEnv *env, jclass c, jlongArray h,
        jbyteArray frame, jint w, jfloatArray landmarks, jint faceX, jint faceY, jint faceSize) {
    return engine_check(env, h, S_LANDMARK);
}
JNIEXPORT jint JNICALL SDF(destroyForDriverFaceLandmarkDetect)(JNIEnv *env, jclass c, jlongArray h) {
    return engine_destroy(env, h, S_LANDMARK);
}

JNIEXPORT jint JNICALL SDF(initializeForDrowsinessDetect)(JNIEnv *env, jclass c, jlongArray h, jint w, jint ht,
        jbyteArray overlap, jint numLabels, jbyteArray refVector, jint capacity, jint anchorsX, jfloat dx,
        jfloat dy) {
    return engine_init(env, h, S_DROWSY, w, ht);
}
JNIEXPORT jint JNICALL SDF(processFrameForDrowsinessDetect)(JNIEnv *env, jclass c, jlongArray h, jbyteArray frame,
        jfloat sizeNum, jint overlapSize, jfloatArray boxes, jfloatArray scores, jintArray refVector,
        jint anchorsY, jint anchorsX, jint numLabels, jint anchorsZ, jint innerBoxIdx, jfloatArray values,
        jintArray boxMaxIdx, jint cutoff, jint dim) {
    return engine_check(env, h, S_DROWSY);
}
JNIEXPORT jint JNICALL SDF(destroyForDrowsinessDetect)(JNIEnv *env, jclass c, jlongArray h) {
    return engine_destroy(env, h, S_DROWSY);
}

JNIEXPORT jint JNICALL SDF(initializeForPoseDetect)(JNIEnv *env, jclass c, jlongArray h, jint w, jint ht,
        jbyteArray anchors, jint keypoints, jint boxHypo, jint maskW, jfloat padX1, jfloat padX3) {
    return engine_init(env, h, S_POSE, w, ht);
}
JNIEXPORT jint JNICALL SDF(processFrameForPoseDetect)(JNIEnv *env, jclass c, jlongArray h, jbyteArray frame,
        jint w, jfloatArray labels, jint keypoints, jint boxHypo, jfloat boxDepth, jintArray classAnchor,
        jint imageDim) {
    return engine_check(env, h, S_POSE);
}
JNIEXPORT jint JNICALL SDF(destroyForPoseDetect)(JNIEnv *env, jclass c, jlongArray h) {
    return engine_destroy(env, h, S_POSE);
}

JNIEXPORT jint JNICALL SDF(initializeForFaceObjectDetect)(JNIEnv *env, jclass c, jlongArray h, jint w, jint ht,
        jbyteArray overlap, jint numLabels, jint confValue) {
    return engine_init(env, h, S_FACEOBJECT, w, ht);
}
JNIEXPORT jint JNICALL SDF(processFrameForFaceObjectDetect)(JNIEnv *env, jclass c, jlongArray h, jbyteArray frame,
        jint w, jint ht, jintArray labels, jintArray boxes, jintArray conf, jintArray locations,
        jintArray classLabel) {
    return engine_check(env, h, S_FACEOBJECT);
}
JNIEXPORT jint JNICALL SDF(destroyForFaceObjectDetect)(JNIEnv *env, jclass c, jlongArray h) {
    return engine_destroy(env, h, S_FACEOBJECT);
}

/* Two handle arrays: the engine goes in the first, the second gets the same handle. */
JNIEXPORT jint JNICALL SDF(initializeForWhyDistractionDetect)(JNIEnv *env, jclass c, jlongArray h, jlongArray h2,
        jint w, jint ht, jbyteArray source, jint sizeSource, jbyteArray meanLoW, jint meanLoC, jint meanHiW,
        jint meanHiC, jint channels, jfloat scale, jbyteArray labelData, jint labelDataSize) {
    jint r = engine_init(env, h, S_WHY, w, ht);
    if (r == 0) handle_set(env, h2, handle_get(env, h));
    return r;
}
JNIEXPORT jint JNICALL SDF(processFrameForWhyDistractionDetect)(JNIEnv *env, jclass c, jlongArray h,
        jlongArray h2, jbyteArray data, jintArray firstExcv, jintArray secondExcv, jintArray firstTopL,
        jintArray firstBotL, jintArray labelDum, jint extra, jint xnMax, jint nuExcv, jintArray readWriteBuff,
        jintArray curFrame) {
    return engine_check(env, h, S_WHY);
}
JNIEXPORT jint JNICALL SDF(destroyForWhyDistractionDetect)(JNIEnv *env, jclass c, jlongArray h, jlongArray h2) {
    jint r = engine_destroy(env, h, S_WHY);
    if (r == 0) handle_set(env, h2, NULL);
    return r;
}

JNIEXPORT jint JNICALL SDF(initializeForDistractionDetect)(JNIEnv *env, jclass c, jlongArray h, jint w, jint ht,
        jfloat meanW, jfloat meanH, jint maskIn, jfloatArray neededTemp, jint indexTemp, jfloat tempLoW,
        jfloat tempHiW, jfloat meanLoW, jfloat meanHiW, jint lengthTemp, jfloat meanLoC, jfloat meanHiC,
        jfloat dummTempLoC, jfloat dummTempHiC, jfloat dummMeanLoW, jint dummExtra) {
    return engine_init(env, h, S_DISTRACTION, w, ht);
}
JNIEXPORT jint JNICALL SDF(processFrameForDistractionDetect)(JNIEnv *env, jclass c, jlongArray h,
        jfloat kernelWidth, jint box, jintArray batchSize, jfloatArray ft, jintArray inputIn, jfloat numPick,
        jfloat gcGain, jfloat decLay1, jint progress, jfloatArray boxIn, jfloatArray keypointScores,
        jint summBound) {
    return engine_check(env, h, S_DISTRACTION);
}
JNIEXPORT jint JNICALL SDF(destroyForDistractionDetect)(JNIEnv *env, jclass c, jlongArray h) {
    return engine_destroy(env, h, S_DISTRACTION);
}

/* ===================== CpuDriverFacingJniWrapper ===================== */

JNIEXPORT jint JNICALL CDF(initializeForDriverFaceDetect)(JNIEnv *env, jclass c, jlongArray h, jint w, jint ht,
        jint imgW, jint imgH, jintArray config, jint configLength) {
    return engine_init(env, h, C_FACE, w, ht);
}
JNIEXPORT jint JNICALL CDF(initializeForDriverFaceLandmarkDetect)(JNIEnv *env, jclass c, jlongArray h, jint w,
        jint ht, jbyteArray model, jint modelSize) {
    return engine_init(env, h, C_LANDMARK, w, ht);
}
JNIEXPORT jint JNICALL CDF(initializeForFaceObjectDetect)(JNIEnv *env, jclass c, jlongArray h, jint w, jint ht,
        jbyteArray model, jbyteArray labels, jint modelSize, jint maxFaces, jint colorSpace) {
    return engine_init(env, h, C_FACEOBJECT, w, ht);
}
JNIEXPORT jint JNICALL CDF(initializeForPoseDetect)(JNIEnv *env, jclass c, jlongArray h, jint w, jint ht,
        jbyteArray model, jint modelSize, jint imgW, jint imgH, jint colorSpace, jfloat focal, jfloat threshold) {
    return engine_init(env, h, C_POSE, w, ht);
}
JNIEXPORT jint JNICALL CDF(initializeForDrowsinessDetect)(JNIEnv *env, jclass c, jlongArray h, jint w, jint ht,
        jbyteArray model, jint modelSize, jbyteArray landmarkModel, jint landmarkModelSize, jint frameRate,
        jfloat eyeThreshold, jfloat yawnThreshold) {
    return engine_init(env, h, C_DROWSY, w, ht);
}
JNIEXPORT jint JNICALL CDF(initializeForDistractionDetect)(JNIEnv *env, jclass c, jlongArray h, jint w, jint ht,
        jfloat hScale, jfloat vScale, jint pointCount, jfloatArray points, jint pointStride, jfloat left,
        jfloat right, jfloat up, jfloat down, jint windowSize, jint minFrames, jfloat yawOffset,
        jfloat pitchOffset, jfloat rollOffset, jfloat alertThreshold, jfloat smoothing, jint logLevel) {
    return engine_init(env, h, C_DISTRACTION, w, ht);
}

JNIEXPORT jint JNICALL CDF(destroyForDriverFaceDetect)(JNIEnv *env, jclass c, jlongArray h) {
    return engine_destroy(env, h, C_FACE);
}
JNIEXPORT jint JNICALL CDF(destroyForDriverFaceLandmarkDetect)(JNIEnv *env, jclass c, jlongArray h) {
    return engine_destroy(env, h, C_LANDMARK);
}
JNIEXPORT jint JNICALL CDF(destroyForFaceObjectDetect)(JNIEnv *env, jclass c, jlongArray h) {
    return engine_destroy(env, h, C_FACEOBJECT);
}
JNIEXPORT jint JNICALL CDF(destroyForPoseDetect)(JNIEnv *env, jclass c, jlongArray h) {
    return engine_destroy(env, h, C_POSE);
}
JNIEXPORT jint JNICALL CDF(destroyForDrowsinessDetect)(JNIEnv *env, jclass c, jlongArray h) {
    return engine_destroy(env, h, C_DROWSY);
}
JNIEXPORT jint JNICALL CDF(destroyForDistractionDetect)(JNIEnv *env, jclass c, jlongArray h) {
    return engine_destroy(env, h, C_DISTRACTION);
}

JNIEXPORT jint JNICALL CDF(processFrameForDriverFaceDetect)(JNIEnv *env, jclass c, jlongArray h, jbyteArray frame,
        jfloat timestamp, jint frameIndex, jintArray faceRect, jintArray faceCount, jintArray scores,
        jintArray flags, jintArray extras, jint colorSpace) {
    set_int(env, faceCount, 0, 0);
    return engine_check(env, h, C_FACE);
}
JNIEXPORT jint JNICALL CDF(processFrameForDriverFaceLandmarkDetect)(JNIEnv *env, jclass c, jlongArray h,
        jbyteArray face, jint stride, jfloatArray faceRect, jint frameCount, jint frameW, jint frameH) {
    return engine_check(env, h, C_LANDMARK);
}
JNIEXPORT jint JNICALL CDF(processFrameForFaceObjectDetect)(JNIEnv *env, jclass c, jlongArray h, jbyteArray frame,
        jint frameCount, jint colorSpace, jintArray headPose, jintArray box, jintArray blockCount, jintArray gaze,
        jintArray objects) {
    set_int(env, blockCount, 0, 0);
    return engine_check(env, h, C_FACEOBJECT);
}
JNIEXPORT jint JNICALL CDF(processFrameForPoseDetect)(JNIEnv *env, jclass c, jlongArray h, jbyteArray data,
        jint frameIndex, jfloatArray poseTypes, jint poseCount, jint maxPoseCount, jfloat focal, jintArray roadFlag,
        jint scalePower) {
    return engine_check(env, h, C_POSE);
}
JNIEXPORT jint JNICALL CDF(processFrameForDrowsinessDetect)(JNIEnv *env, jclass c, jlongArray h, jbyteArray frame,
        jfloat timestamp, jint frameIndex, jfloatArray headPose, jfloatArray landmarks, jintArray box,
        jint frameW, jint frameH, jint faceW, jint faceH, jint colorSpace, jfloatArray scores, jintArray states,
        jint maxStates, jint logLevel) {
    return engine_check(env, h, C_DROWSY);
}
JNIEXPORT jint JNICALL CDF(processFrameForDistractionDetect)(JNIEnv *env, jclass c, jlongArray h,
        jfloat timestamp, jint faceCount, jintArray faceRect, jfloatArray headPose, jintArray landmarks,
        jfloat speed, jfloat yaw, jfloat pitch, jint frameIndex, jfloatArray scores, jfloatArray outputs,
        jint outputSize) {
    return engine_check(env, h, C_DISTRACTION);
}
