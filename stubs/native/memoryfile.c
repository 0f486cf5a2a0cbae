/*
 * Stand-in for the closed native library jni_jimi_camera_memoryfile
 * (com.vellatro.camera.carrecorder.CameraMemoryFile), which can't be had. Not the real one (see standin.h): the
 * real library maps the car recorder's camera service memory; here native_init makes an empty region of the same
 * layout for each camera (a 4-byte frame header, then one YUV420 frame), and nothing writes frames into it, so
 * RawPreview reads a header whose ready flag stays 0 and finds no frame.
 */
#include <pthread.h>
#include "standin.h"

#define FRAME_HEADER 4
#define MAX_REGIONS 8

typedef struct {
    int used, cameraId, preview, shareEnabled, scalerEnabled;
    size_t size;
    jbyte *data;
} region;

static pthread_mutex_t region_lock = PTHREAD_MUTEX_INITIALIZER;
static region regions[MAX_REGIONS];

static region *region_find(int cameraId, int preview) {
    for (int i = 0; i < MAX_REGIONS; i++)
        if (regions[i].used && regions[i].cameraId == cameraId && regions[i].preview == preview) return &regions[i];
    return NULL;
}

static void throw_io(JNIEnv *env, const char *msg) {
    jclass c = (*env)->FindClass(env, "java/io/IOException");
    if (c) (*env)->ThrowNew(env, c, msg);
}

JNIEXPORT void JNICALL Java_com_vellatro_camera_carrecorder_CameraMemoryFile_native_1init(JNIEnv *env, jclass c,
        jint cameraId, jint width, jint height, jint step, jboolean isPreview) {
    if (width <= 0 || height <= 0) {
        throw_io(env, "camera memory file: bad frame size");
        return;
    }
    size_t size = FRAME_HEADER + (size_t) width * height * 3 / 2;
    pthread_mutex_lock(&region_lock);
    region *r = region_find(cameraId, isPreview);
    if (!r)
        for (int i = 0; i < MAX_REGIONS && !r; i++)
            if (!regions[i].used) r = &regions[i];
    if (r && r->size != size) {
        jbyte *d = calloc(1, size);
        if (d) {
            free(r->data);
            r->data = d;
            r->size = size;
        } else {
            r = NULL;
        }
    }
    if (r) {
        r->used = 1;
        r->cameraId = cameraId;
        r->preview = isPreview;
    }
    pthread_mutex_unlock(&region_lock);
    if (!r) throw_io(env, "camera memory file: no region");
}

/* Copies len bytes from the region at offset into buffer[0..len); returns the count. */
JNIEXPORT jint JNICALL Java_com_vellatro_camera_carrecorder_CameraMemoryFile_native_1read(JNIEnv *env, jclass c,
        jbyteArray buffer, jint offset, jint timeOffs, jint len, jint cameraId, jboolean isPreview) {
    jint n = -1;
    pthread_mutex_lock(&region_lock);
    region *r = region_find(cameraId, isPreview);
    if (r && buffer && offset >= 0 && len >= 0 && (size_t) offset <= r->size) {
        n = len;
        if ((size_t) n > r->size - offset) n = (jint) (r->size - offset);
        if (n > arr_len(env, buffer)) n = arr_len(env, buffer);
        (*env)->SetByteArrayRegion(env, buffer, 0, n, r->data + offset);
    }
    pthread_mutex_unlock(&region_lock);
    if (n < 0) throw_io(env, r ? "camera memory file: bad read" : "camera memory file: camera not initialised");
    return n;
}

JNIEXPORT void JNICALL Java_com_vellatro_camera_carrecorder_CameraMemoryFile_native_1shareBufferEnable(JNIEnv *env,
        jclass c, jint cameraId, jboolean enable, jboolean scalerEnable) {
    pthread_mutex_lock(&region_lock);
    for (int i = 0; i < MAX_REGIONS; i++)
        if (regions[i].used && regions[i].cameraId == cameraId) {
            regions[i].shareEnabled = enable;
            regions[i].scalerEnabled = scalerEnable;
        }
    pthread_mutex_unlock(&region_lock);
}
