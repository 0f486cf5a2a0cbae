/*
 * Stand-in for the SDK's closed native engines (LMLib*, SNPE, c++_shared, locee, locee-jni,
 * android-vpn-resolver-lib, jni_jimi_camera_memoryfile) and the Kinesis Video producer (KinesisVideoProducerJNI),
 * which can't be had. Not a rebuild of them:
 * each JNI function answers from its inputs where the Java callers make the rule plain and gives
 * "nothing found" or neutral results elsewhere, so that the SDK's own Java code runs.
 * Shared helpers for the stand-in's C files.
 */
#ifndef STANDIN_H
#define STANDIN_H

#include <jni.h>
#include <stdint.h>
#include <stdlib.h>
#include <string.h>

#define STANDIN_MAGIC 0x4C4D5349u /* "LMSI" */

/* One engine instance behind a handle (the first slot of the caller's long[]). */
typedef struct {
    uint32_t magic;
    int kind;
    int width, height;
} standin_engine;

static inline jsize arr_len(JNIEnv *env, jarray a) { return a ? (*env)->GetArrayLength(env, a) : 0; }

static inline void set_int(JNIEnv *env, jintArray a, jsize i, jint v) {
    if (a && i < arr_len(env, a)) (*env)->SetIntArrayRegion(env, a, i, 1, &v);
}

static inline void set_float(JNIEnv *env, jfloatArray a, jsize i, jfloat v) {
    if (a && i < arr_len(env, a)) (*env)->SetFloatArrayRegion(env, a, i, 1, &v);
}

static inline void set_bool(JNIEnv *env, jbooleanArray a, jsize i, jboolean v) {
    if (a && i < arr_len(env, a)) (*env)->SetBooleanArrayRegion(env, a, i, 1, &v);
}

static inline void set_byte(JNIEnv *env, jbyteArray a, jsize i, jbyte v) {
    if (a && i < arr_len(env, a)) (*env)->SetByteArrayRegion(env, a, i, 1, &v);
}

static inline void *handle_get(JNIEnv *env, jlongArray h) {
    jlong v = 0;
    if (h && arr_len(env, h) > 0) (*env)->GetLongArrayRegion(env, h, 0, 1, &v);
    return (void *) (intptr_t) v;
}

static inline void handle_set(JNIEnv *env, jlongArray h, void *p) {
    jlong v = (jlong) (intptr_t) p;
    if (h && arr_len(env, h) > 0) (*env)->SetLongArrayRegion(env, h, 0, 1, &v);
}

/* init: a fresh engine of this kind in handle[0]; 0 (success), or -1 when there is no handle slot. */
static inline jint engine_init(JNIEnv *env, jlongArray h, int kind, int width, int height) {
    if (!h || arr_len(env, h) < 1) return -1;
    standin_engine *e = calloc(1, sizeof *e);
    if (!e) return -1;
    e->magic = STANDIN_MAGIC;
    e->kind = kind;
    e->width = width;
    e->height = height;
    handle_set(env, h, e);
    return 0;
}

/* The engine behind handle[0] if it is one of this kind, else NULL. */
static inline standin_engine *engine_get(JNIEnv *env, jlongArray h, int kind) {
    standin_engine *e = handle_get(env, h);
    return (e && e->magic == STANDIN_MAGIC && e->kind == kind) ? e : NULL;
}

/* process: 0 for a live handle of this kind, -1 otherwise. */
static inline jint engine_check(JNIEnv *env, jlongArray h, int kind) {
    return engine_get(env, h, kind) ? 0 : -1;
}

/* destroy: frees the engine and clears handle[0]; -1 for a handle that is not one. */
static inline jint engine_destroy(JNIEnv *env, jlongArray h, int kind) {
    standin_engine *e = engine_get(env, h, kind);
    if (!e) return -1;
    e->magic = 0;
    free(e);
    handle_set(env, h, NULL);
    return 0;
}

#endif
