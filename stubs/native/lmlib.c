/*
 * Stand-in for the closed native libraries LMLibJni and LMLibEncDec (dalladex.lib.NativeLMLibFunc) and the
 * version libraries LMLibModelAndVersionJni and LMLibCPUDriverFacingJni (SnpeJniWrapper, CpuJniWrapper's version
 * calls). Not the real engines: see standin.h. What answers from its inputs:
 * - the sensor processor: the thresholds given to initializeProcessSensor against each sample's acceleration;
 * - YUV (NV12) to RGBA conversion;
 * - the "encryption" calls: a round trip that SharedPrefUtil, TileStore and HawkRequestSigner rely on. It protects
 *   nothing: performEncrypt frames the plain bytes behind a 20-byte header, the web calls XOR with the given key.
 * The camera engines (vehicle, full sign, lane) find nothing.
 */
#include <math.h>
#include "standin.h"

enum { K_VEHICLE = 1, K_FULLSIGN, K_LANE, K_SENSOR, K_LIBVERSION, K_MODELVERSION };

/* ---------------- performEncrypt / performDecrypt: 20-byte header "LMSI", plain length (big endian), zeros ---- */

#define FRAME_HEADER 20

JNIEXPORT jint JNICALL Java_dalladex_lib_NativeLMLibFunc_getEncryptFileSize(JNIEnv *env, jclass c, jint len) {
    return len < 0 ? -1 : len + FRAME_HEADER;
}

/* The plain length held in a frame's header, or -1 for bytes that are no frame. */
static jint frame_plain_len(JNIEnv *env, jbyteArray enc, jint encLen) {
    jbyte h[8];
    if (!enc || encLen < FRAME_HEADER || arr_len(env, enc) < encLen) return -1;
    (*env)->GetByteArrayRegion(env, enc, 0, 8, h);
    uint32_t magic = ((uint32_t) (uint8_t) h[0] << 24) | ((uint32_t) (uint8_t) h[1] << 16)
                   | ((uint32_t) (uint8_t) h[2] << 8) | (uint8_t) h[3];
    uint32_t n = ((uint32_t) (uint8_t) h[4] << 24) | ((uint32_t) (uint8_t) h[5] << 16)
               | ((uint32_t) (uint8_t) h[6] << 8) | (uint8_t) h[7];
    if (magic != STANDIN_MAGIC || n > (uint32_t) (encLen - FRAME_HEADER)) return -1;
    return (jint) n;
}

/* 0 for bytes that are no frame: SharedPrefUtil sizes its buffer with this before its own length check, so a
 * short or foreign buffer must not give a negative size. */
JNIEXPORT jint JNICALL Java_dalladex_lib_NativeLMLibFunc_getDecryptFileSize(JNIEnv *env, jclass c, jbyteArray enc) {
    jint n = frame_plain_len(env, enc, arr_len(env, enc));
    return n < 0 ? 0 : n;
}

JNIEXPORT jint JNICALL Java_dalladex_lib_NativeLMLibFunc_performEncrypt(JNIEnv *env, jclass c, jbyteArray plain,
        jint plainLen, jbyteArray out, jint outLen, jchar density) {
    if (!plain || !out || plainLen < 0 || arr_len(env, plain) < plainLen
            || outLen < plainLen + FRAME_HEADER || arr_len(env, out) < plainLen + FRAME_HEADER) return -1;
    jbyte h[FRAME_HEADER] = {0};
    uint32_t n = (uint32_t) plainLen;
    h[0] = 'L'; h[1] = 'M'; h[2] = 'S'; h[3] = 'I';
    h[4] = (jbyte) (n >> 24); h[5] = (jbyte) (n >> 16); h[6] = (jbyte) (n >> 8); h[7] = (jbyte) n;
    (*env)->SetByteArrayRegion(env, out, 0, FRAME_HEADER, h);
    jbyte *p = (*env)->GetByteArrayElements(env, plain, NULL);
    (*env)->SetByteArrayRegion(env, out, FRAME_HEADER, plainLen, p);
    (*env)->ReleaseByteArrayElements(env, plain, p, JNI_ABORT);
    return plainLen + FRAME_HEADER;
}

/* Writes the plain bytes and returns their count (TileStore compares it with getDecryptFileSize); -1 when the
 * input is no frame or the output is too small. */
JNIEXPORT jint JNICALL Java_dalladex_lib_NativeLMLibFunc_performDecrypt(JNIEnv *env, jclass c, jbyteArray enc,
        jint encLen, jbyteArray out, jint outLen, jchar density) {
    jint n = frame_plain_len(env, enc, encLen);
    if (n < 0 || !out || outLen < n || arr_len(env, out) < n) return -1;
    jbyte *p = (*env)->GetByteArrayElements(env, enc, NULL);
    (*env)->SetByteArrayRegion(env, out, 0, n, p + FRAME_HEADER);
    (*env)->ReleaseByteArrayElements(env, enc, p, JNI_ABORT);
    return n;
}

/* ---------------- web calls: XOR with the key, repeated; decrypting is the same XOR ---------------- */

static jint xor_with_key(JNIEnv *env, jbyteArray in, jint inLen, jbyteArray out, jint outLen, jbyteArray key,
                         jint keyLen) {
    if (!in || !out || !key || inLen < 0 || keyLen <= 0 || arr_len(env, in) < inLen || arr_len(env, key) < keyLen
            || outLen < inLen || arr_len(env, out) < inLen) return -1;
    jbyte *src = (*env)->GetByteArrayElements(env, in, NULL);
    jbyte *k = (*env)->GetByteArrayElements(env, key, NULL);
    jbyte *dst = malloc(inLen > 0 ? inLen : 1);
    for (jint i = 0; i < inLen; i++) dst[i] = (jbyte) (src[i] ^ k[i % keyLen]);
    (*env)->ReleaseByteArrayElements(env, key, k, JNI_ABORT);
    (*env)->ReleaseByteArrayElements(env, in, src, JNI_ABORT);
    (*env)->SetByteArrayRegion(env, out, 0, inLen, dst);
    free(dst);
    return inLen;
}

/* HawkRequestSigner's order: (key, key length, message, message length, output, output size, mode); returns the
 * bytes written or -1. */
JNIEXPORT jint JNICALL Java_dalladex_lib_NativeLMLibFunc_performLMWebEncrypt(JNIEnv *env, jclass c, jbyteArray key,
        jint keyLen, jbyteArray msg, jint msgLen, jbyteArray out, jint outLen, jchar density) {
    return xor_with_key(env, msg, msgLen, out, outLen, key, keyLen);
}

JNIEXPORT jint JNICALL Java_dalladex_lib_NativeLMLibFunc_performWebDecrypt(JNIEnv *env, jclass c, jbyteArray enc,
        jint encLen, jbyteArray out, jint outLen, jbyteArray key, jbyte mode, jchar density) {
    return xor_with_key(env, enc, encLen, out, outLen, key, arr_len(env, key));
}

JNIEXPORT jint JNICALL Java_dalladex_lib_NativeLMLibFunc_performWebDecryptPushReceiver(JNIEnv *env, jclass c,
        jbyteArray enc, jint encLen, jbyteArray out, jint outLen, jbyteArray key, jchar density) {
    return xor_with_key(env, enc, encLen, out, outLen, key, arr_len(env, key));
}

/* ---------------- camera engines: nothing found ---------------- */

JNIEXPORT jint JNICALL Java_dalladex_lib_NativeLMLibFunc_initializeForVehicleDetect(JNIEnv *env, jclass c,
        jlongArray h, jint w, jint ht, jfloat modelW, jfloat modelH, jint classes, jint boxSize, jint precision,
        jintArray workingFlag) {
    set_int(env, workingFlag, 0, 0);
    return engine_init(env, h, K_VEHICLE, w, ht);
}

JNIEXPORT jint JNICALL Java_dalladex_lib_NativeLMLibFunc_processFrameForVehicleDetect(JNIEnv *env, jclass c,
        jlongArray h, jbyteArray frame, jint w, jint ht, jintArray pointX, jbyteArray mask, jintArray cls,
        jintArray left, jintArray top, jint maxRecognition, jintArray outW, jintArray outH, jfloatArray conf,
        jfloatArray distance, jfloatArray angle, jfloatArray speedVector) {
    return engine_check(env, h, K_VEHICLE);
}

JNIEXPORT jint JNICALL Java_dalladex_lib_NativeLMLibFunc_destroyForVehicleDetect(JNIEnv *env, jclass c, jlongArray h) {
    return engine_destroy(env, h, K_VEHICLE);
}

JNIEXPORT jint JNICALL Java_dalladex_lib_NativeLMLibFunc_initializeForFullSignDetect(JNIEnv *env, jclass c,
        jlongArray h, jint w, jint ht, jint boxSize, jint precision, jintArray workingFlag) {
    set_int(env, workingFlag, 0, 0);
    return engine_init(env, h, K_FULLSIGN, w, ht);
}

JNIEXPORT jint JNICALL Java_dalladex_lib_NativeLMLibFunc_processFrameForFullSignDetect(JNIEnv *env, jclass c,
        jlongArray h, jbyteArray frame, jint w, jint ht, jintArray pointX, jintArray yPoints, jbyteArray mask,
        jintArray cls, jintArray confidence, jintArray startX, jintArray startY, jintArray endX, jintArray endY,
        jint maxRecognition, jintArray numberOfSigns, jintArray numUpdateFailed) {
    set_int(env, numberOfSigns, 0, 0);
    return engine_check(env, h, K_FULLSIGN);
}

JNIEXPORT jint JNICALL Java_dalladex_lib_NativeLMLibFunc_setLaneInfoForFullSign(JNIEnv *env, jclass c, jlongArray h,
        jintArray laneInfo) {
    return engine_check(env, h, K_FULLSIGN);
}

JNIEXPORT jint JNICALL Java_dalladex_lib_NativeLMLibFunc_destroyForFullSignDetect(JNIEnv *env, jclass c, jlongArray h) {
    return engine_destroy(env, h, K_FULLSIGN);
}

JNIEXPORT jint JNICALL Java_dalladex_lib_NativeLMLibFunc_initializeForlaneDetect(JNIEnv *env, jclass c, jlongArray h,
        jint w, jint ht, jint precision) {
    return engine_init(env, h, K_LANE, w, ht);
}

JNIEXPORT jint JNICALL Java_dalladex_lib_NativeLMLibFunc_processFrameForlaneDetect(JNIEnv *env, jclass c,
        jlongArray h, jbyteArray frame, jint w, jint ht, jintArray pointX, jintArray yPoints, jbyteArray mask) {
    /* LaneViolationThread hands the speed in slot 1 and reads slot 1 back as the drift: none found. */
    set_int(env, pointX, 1, 0);
    return engine_check(env, h, K_LANE);
}

JNIEXPORT jint JNICALL Java_dalladex_lib_NativeLMLibFunc_destroyForlaneDetect(JNIEnv *env, jclass c, jlongArray h) {
    return engine_destroy(env, h, K_LANE);
}

/* ---------------- sensor processor ----------------
 * Thresholds (SensorProcessingThread's slots): 0 hard braking, 1 cornering, 2 speeding allowance, 3 upper speed
 * limit, 4 harsh acceleration, in mph per second (the callers compare |a| * 2.24 with them, a in m/s^2).
 * Each sample is the raw accelerometer (m/s^2, device axes). The SDK expects the phone in landscape, camera to the
 * road: x up (its mounting check wants a mean x of at least about 2 m/s^2), the camera looking along -z (forward),
 * y across. Gravity is a slow running mean; the rest is the vehicle's acceleration:
 *   forward = -(z - gz), lateral = y - gy, vertical = x - gx.
 * Flags: hard braking when -forward * 2.24 >= threshold 0, harsh acceleration when forward * 2.24 >= threshold 4,
 * cornering when |lateral| * 2.24 >= threshold 1 (a threshold of 0 or less is off). Bump, idle and anomaly have no
 * threshold given and are never raised.
 * Outputs read by the caller: [5] the event's acceleration (m/s^2), [29] vertical acceleration, [39] forward
 * acceleration, [30] sample count, [31..33] variance, [34..36] mean, [40..42] max, [43..45] min per axis since
 * init or reset, [47] the last speed given to getStdDev. */

#define GRAVITY_ALPHA 0.02

typedef struct {
    uint32_t magic;
    int kind;
    float threshold[5];
    int haveGravity;
    double gravity[3];
    double n, mean[3], m2[3];
    float max[3], min[3];
    float speed;
} sensor_state;

static void sensor_reset(sensor_state *s) {
    s->haveGravity = 0;
    s->n = 0;
    for (int i = 0; i < 3; i++) {
        s->gravity[i] = s->mean[i] = s->m2[i] = 0;
        s->max[i] = -INFINITY;
        s->min[i] = INFINITY;
    }
}

static sensor_state *sensor_get(JNIEnv *env, jlongArray h) {
    sensor_state *s = handle_get(env, h);
    return (s && s->magic == STANDIN_MAGIC && s->kind == K_SENSOR) ? s : NULL;
}

JNIEXPORT jint JNICALL Java_dalladex_lib_NativeLMLibFunc_initializeProcessSensor(JNIEnv *env, jclass c,
        jlongArray h, jint fps, jint delay, jint trimBar, jfloatArray thresholds, jint len) {
    if (!h || arr_len(env, h) < 1) return -1;
    sensor_state *s = calloc(1, sizeof *s);
    if (!s) return -1;
    s->magic = STANDIN_MAGIC;
    s->kind = K_SENSOR;
    jsize n = arr_len(env, thresholds);
    if (n > 5) n = 5;
    if (n > 0) (*env)->GetFloatArrayRegion(env, thresholds, 0, n, s->threshold);
    sensor_reset(s);
    handle_set(env, h, s);
    return 0;
}

JNIEXPORT jint JNICALL Java_dalladex_lib_NativeLMLibFunc_destroyProcessSensor(JNIEnv *env, jclass c, jlongArray h) {
    sensor_state *s = sensor_get(env, h);
    if (!s) return -1;
    s->magic = 0;
    free(s);
    handle_set(env, h, NULL);
    return 0;
}

JNIEXPORT jint JNICALL Java_dalladex_lib_NativeLMLibFunc_resetLTProcessSensor(JNIEnv *env, jclass c, jlongArray h) {
    sensor_state *s = sensor_get(env, h);
    if (!s) return -1;
    sensor_reset(s);
    return 0;
}

JNIEXPORT jint JNICALL Java_dalladex_lib_NativeLMLibFunc_analyzeProcessSensor(JNIEnv *env, jclass c,
        jfloatArray accel, jfloatArray orientation, jfloatArray orientationRad, jboolean stable, jboolean running,
        jint dataLen, jlong startTs, jlong lastTs, jlong interval, jlongArray h, jfloatArray out,
        jbooleanArray bump, jbooleanArray hardBraking, jbooleanArray quickAcceleration, jbooleanArray cornering,
        jbooleanArray idle, jbooleanArray anomaly, jintArray sensorStatus, jintArray flags, jintArray cameraMode) {
    sensor_state *s = sensor_get(env, h);
    if (!s || arr_len(env, accel) < 3) return -1;
    float a[3];
    (*env)->GetFloatArrayRegion(env, accel, 0, 3, a);

    if (!s->haveGravity) {
        for (int i = 0; i < 3; i++) s->gravity[i] = a[i];
        s->haveGravity = 1;
    }
    double d[3];
    for (int i = 0; i < 3; i++) {
        d[i] = a[i] - s->gravity[i];
        s->gravity[i] += GRAVITY_ALPHA * d[i];
    }
    double forward = -d[2], lateral = d[1], vertical = d[0];

    s->n += 1;
    for (int i = 0; i < 3; i++) {
        double delta = a[i] - s->mean[i];
        s->mean[i] += delta / s->n;
        s->m2[i] += delta * (a[i] - s->mean[i]);
        if (a[i] > s->max[i]) s->max[i] = a[i];
        if (a[i] < s->min[i]) s->min[i] = a[i];
    }

    const double mps2ToMphps = 2.24;
    jboolean braking = s->threshold[0] > 0 && -forward * mps2ToMphps >= s->threshold[0];
    jboolean accelerating = s->threshold[4] > 0 && forward * mps2ToMphps >= s->threshold[4];
    jboolean turning = s->threshold[1] > 0 && fabs(lateral) * mps2ToMphps >= s->threshold[1];

    float eventValue = (float) forward;
    if (braking) eventValue = (float) -forward;
    else if (!accelerating && turning) eventValue = (float) fabs(lateral);

    set_bool(env, bump, 0, JNI_FALSE);
    set_bool(env, hardBraking, 0, braking);
    set_bool(env, quickAcceleration, 0, accelerating);
    set_bool(env, cornering, 0, turning);
    set_bool(env, idle, 0, JNI_FALSE);
    set_bool(env, anomaly, 0, JNI_FALSE);
    set_int(env, sensorStatus, 0, 0);
    set_int(env, flags, 0, 0);
    set_int(env, cameraMode, 0, 0);

    set_float(env, out, 3, 0.f);
    set_float(env, out, 5, eventValue);
    set_float(env, out, 17, 0.f);
    set_float(env, out, 29, (float) vertical);
    set_float(env, out, 30, (float) s->n);
    for (int i = 0; i < 3; i++) {
        set_float(env, out, 31 + i, s->n > 1 ? (float) (s->m2[i] / (s->n - 1)) : 0.f);
        set_float(env, out, 34 + i, (float) s->mean[i]);
        set_float(env, out, 40 + i, s->max[i]);
        set_float(env, out, 43 + i, s->min[i]);
    }
    set_float(env, out, 39, (float) forward);
    set_float(env, out, 47, s->speed);
    return 0;
}

/* SensorProcessingThread passes the location here: (..., speed as int, ..., time, latitude, longitude, speed,
 * bearing, accuracy, altitude, mean out, deviation out, ...). Keeps the speed; gives the mean and standard
 * deviation of each axis. */
JNIEXPORT jint JNICALL Java_dalladex_lib_NativeLMLibFunc_getStdDev(JNIEnv *env, jclass c, jlongArray h, jint w,
        jint ht, jboolean vertical, jlong frameTime, jfloat xMin, jfloat xMax, jfloat speed, jint pyramidLevel,
        jfloat scale, jint bins, jfloatArray globalMean, jfloatArray globalStd, jboolean clamp, jint gray) {
    sensor_state *s = sensor_get(env, h);
    if (!s) return -1;
    s->speed = speed;
    for (int i = 0; i < 3; i++) {
        set_float(env, globalMean, i, (float) s->mean[i]);
        set_float(env, globalStd, i, s->n > 1 ? (float) sqrt(s->m2[i] / (s->n - 1)) : 0.f);
    }
    return 0;
}

/* ---------------- YUV to RGBA ----------------
 * The callers pass (NV12 frame: Y plane then interleaved U,V; output bytes for an ARGB_8888 bitmap, i.e. R,G,B,A
 * per pixel; width; height; ...). BT.601 video range. Returns 0, or -1 when a buffer is too small. */
static inline jbyte clamp255(int v) { return (jbyte) (v < 0 ? 0 : v > 255 ? 255 : v); }

JNIEXPORT jint JNICALL Java_dalladex_lib_NativeLMLibFunc_convertYUVToARGB8888(JNIEnv *env, jclass c,
        jbyteArray yuv, jbyteArray rgba, jint w, jint ht, jint yRowStride, jint uvPixelStride) {
    if (!yuv || !rgba || w <= 0 || ht <= 0) return -1;
    size_t pixels = (size_t) w * ht;
    if ((size_t) arr_len(env, yuv) < pixels + 2 * ((w + 1) / 2) * ((ht + 1) / 2)
            || (size_t) arr_len(env, rgba) < pixels * 4) return -1;
    jbyte *in = (*env)->GetByteArrayElements(env, yuv, NULL);
    jbyte *out = (*env)->GetByteArrayElements(env, rgba, NULL);
    const uint8_t *yp = (const uint8_t *) in, *uv = (const uint8_t *) in + pixels;
    int uvRow = 2 * ((w + 1) / 2);
    for (int j = 0; j < ht; j++) {
        for (int i = 0; i < w; i++) {
            int y = yp[(size_t) j * w + i] - 16;
            const uint8_t *c2 = uv + (size_t) (j / 2) * uvRow + (i / 2) * 2;
            int u = c2[0] - 128, v = c2[1] - 128;
            if (y < 0) y = 0;
            int yy = 298 * y + 128;
            jbyte *o = out + ((size_t) j * w + i) * 4;
            o[0] = clamp255((yy + 409 * v) >> 8);
            o[1] = clamp255((yy - 100 * u - 208 * v) >> 8);
            o[2] = clamp255((yy + 516 * u) >> 8);
            o[3] = (jbyte) 0xFF;
        }
    }
    (*env)->ReleaseByteArrayElements(env, yuv, in, JNI_ABORT);
    (*env)->ReleaseByteArrayElements(env, rgba, out, 0);
    return 0;
}

/* ---------------- library and model versions (SnpeJniWrapper, CpuJniWrapper) ----------------
 * The stand-in reports version 0.0.0; a model's file name is the label asked for (the CPU face model: a pair). */

static jint version_init(JNIEnv *env, jlongArray h, int kind) { return engine_init(env, h, kind, 0, 0); }

static jint version_number(JNIEnv *env, jlongArray h, jintArray major, jintArray minor, jintArray patch) {
    set_int(env, major, 0, 0);
    set_int(env, minor, 0, 0);
    set_int(env, patch, 0, 0);
    return engine_check(env, h, K_LIBVERSION);
}

static jint put_file_name(JNIEnv *env, jlongArray h, const char *s, jbyteArray name, jintArray nameLen) {
    if (engine_check(env, h, K_MODELVERSION) != 0 || !s) {
        set_int(env, nameLen, 0, 0);
        return -1;
    }
    jsize n = (jsize) strlen(s), cap = arr_len(env, name);
    if (n > cap) n = cap;
    if (n > 0) (*env)->SetByteArrayRegion(env, name, 0, n, (const jbyte *) s);
    set_int(env, nameLen, 0, n);
    return 0;
}

static jint model_file_name(JNIEnv *env, jlongArray h, jstring label, jbyteArray name, jintArray nameLen) {
    const char *s = label ? (*env)->GetStringUTFChars(env, label, NULL) : NULL;
    jint r = put_file_name(env, h, s, name, nameLen);
    if (s) (*env)->ReleaseStringUTFChars(env, label, s);
    return r;
}

JNIEXPORT jint JNICALL Java_dalladex_lib_SnpeJniWrapper_initializeForLibVersion(JNIEnv *env, jclass c, jlongArray h) {
    return version_init(env, h, K_LIBVERSION);
}
JNIEXPORT jint JNICALL Java_dalladex_lib_SnpeJniWrapper_initializeForModelVersion(JNIEnv *env, jclass c, jlongArray h) {
    return version_init(env, h, K_MODELVERSION);
}
JNIEXPORT jint JNICALL Java_dalladex_lib_SnpeJniWrapper_getVersionNumber(JNIEnv *env, jclass c, jlongArray h,
        jintArray major, jintArray minor, jintArray patch) {
    return version_number(env, h, major, minor, patch);
}
JNIEXPORT jint JNICALL Java_dalladex_lib_SnpeJniWrapper_getModelFileName(JNIEnv *env, jclass c, jlongArray h,
        jstring label, jbyteArray name, jintArray nameLen) {
    return model_file_name(env, h, label, name, nameLen);
}

JNIEXPORT jint JNICALL Java_dalladex_lib_CpuJniWrapper_initializeForLibVersion(JNIEnv *env, jclass c, jlongArray h) {
    return version_init(env, h, K_LIBVERSION);
}
JNIEXPORT jint JNICALL Java_dalladex_lib_CpuJniWrapper_initializeForModelVersion(JNIEnv *env, jclass c, jlongArray h) {
    return version_init(env, h, K_MODELVERSION);
}
JNIEXPORT jint JNICALL Java_dalladex_lib_CpuJniWrapper_getVersionNumber(JNIEnv *env, jclass c, jlongArray h,
        jintArray major, jintArray minor, jintArray patch) {
    return version_number(env, h, major, minor, patch);
}
/* The CPU face detector's model is two files, weights then configuration, named as one comma-separated pair
 * (CpuFaceDetector loads both, CpuDriverCameraDetector records them as cpuFaceModelWeight and cpuFaceModelCfg). */
JNIEXPORT jint JNICALL Java_dalladex_lib_CpuJniWrapper_getModelFileName(JNIEnv *env, jclass c, jlongArray h,
        jstring label, jbyteArray name, jintArray nameLen) {
    const char *s = label ? (*env)->GetStringUTFChars(env, label, NULL) : NULL;
    jint r = put_file_name(env, h, s && strcmp(s, "fdmodel") == 0 ? "fdmodel_weight,fdmodel_cfg" : s, name, nameLen);
    if (s) (*env)->ReleaseStringUTFChars(env, label, s);
    return r;
}
