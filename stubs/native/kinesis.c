/*
 * Stand-in for the Kinesis Video producer's native library (libKinesisVideoProducerJNI, the natives of
 * com.amazonaws.kinesisvideo.internal.producer.jni.NativeKinesisVideoProducerJni), which aws-android-sdk-kinesisvideo
 * ships only as Android libraries. Not the real one (see standin.h): written from the Java callers in the served jar,
 * with only the natives that the SDK's live-stream path calls. It uploads nothing: each client and stream keeps its
 * state and counts. A stream's fragments begin at its key frames, and a fragment is acknowledged as persisted
 * (fragmentAckReceived) once the next key frame or the stream's stop closes it. It refuses what its callers would be
 * refused for: a frame before any codec data, a first frame that isn't a key frame, a decoding timestamp that goes
 * back, and a stream create whose credentials (the getSecurityToken call back) are missing or expired.
 * clientReady, streamReady and streamClosed are called back from a native thread once the call that caused them has
 * returned (the thread first calls isInitialized(), which waits for the producer's lock that the Java caller holds).
 * The Java side makes every native call under that lock, so the state here needs no lock of its own.
 */
#include <pthread.h>
#include <stdio.h>
#include <time.h>
#include "standin.h"

#define JNI(name) Java_com_amazonaws_kinesisvideo_internal_producer_jni_NativeKinesisVideoProducerJni_##name
#define KVS_MAGIC 0x4B565349u /* "KVSI" */

/* The Java side's constants: ProducerException's status codes, FrameFlags, FragmentAckType. */
#define STATUS_NULL_ARG 1
#define STATUS_INVALID_HANDLE_ERROR 8
#define STATUS_INVALID_OPERATION 13
#define FRAME_FLAG_KEY_FRAME 1
#define FRAGMENT_ACK_TYPE_PERSISTED 3
#define HUNDREDS_OF_NANOS_IN_MS 10000LL

typedef struct kvs_stream {
    struct kvs_stream *next;
    int stopped;
    jsize codec_data;                 /* bytes of codec private data (stream info or format change) */
    jint frame_rate;
    jlong frames, key_frames, bytes, fragments;
    jlong first_dts, last_dts;        /* 100 ns units, as the frames give them */
    jlong fragment_pts;               /* the open fragment's key frame, -1 when none is open */
} kvs_stream;

typedef struct {
    uint32_t magic;
    jobject producer;                 /* global reference to the NativeKinesisVideoProducerJni */
    jlong storage_size;
    kvs_stream *streams;
} kvs_client;

typedef struct {
    JavaVM *vm;
    jobject producer;
    const char *method, *signature;
    jlong a, b;
} call_back;

static void throw_producer(JNIEnv *env, const char *message, jint status) {
    jclass c = (*env)->FindClass(env, "com/amazonaws/kinesisvideo/producer/ProducerException");
    if (!c) return;
    jmethodID init = (*env)->GetMethodID(env, c, "<init>", "(Ljava/lang/String;I)V");
    jobject e = (*env)->NewObject(env, c, init, (*env)->NewStringUTF(env, message), status);
    if (e) (*env)->Throw(env, e);
}

static jlong call_long(JNIEnv *env, jobject o, const char *method) {
    jmethodID m = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, o), method, "()J");
    return (*env)->CallLongMethod(env, o, m);
}

static jint call_int(JNIEnv *env, jobject o, const char *method) {
    jmethodID m = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, o), method, "()I");
    return (*env)->CallIntMethod(env, o, m);
}

static jobject call_object(JNIEnv *env, jobject o, const char *method, const char *signature) {
    jmethodID m = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, o), method, signature);
    return (*env)->CallObjectMethod(env, o, m);
}

static kvs_client *client_get(JNIEnv *env, jlong handle) {
    kvs_client *c = (kvs_client *) (intptr_t) handle;
    if (c && c->magic == KVS_MAGIC) return c;
    throw_producer(env, "Invalid client handle", STATUS_INVALID_HANDLE_ERROR);
    return NULL;
}

static kvs_stream *stream_get(JNIEnv *env, jlong client, jlong handle) {
    kvs_client *c = client_get(env, client);
    for (kvs_stream *s = c ? c->streams : NULL; s; s = s->next)
        if (s == (kvs_stream *) (intptr_t) handle) return s;
    if (c) throw_producer(env, "Invalid stream handle", STATUS_INVALID_HANDLE_ERROR);
    return NULL;
}

static void *call_back_run(void *arg) {
    call_back *cb = arg;
    JNIEnv *env;
    if ((*cb->vm)->AttachCurrentThread(cb->vm, (void **) &env, NULL) == JNI_OK) {
        jclass c = (*env)->GetObjectClass(env, cb->producer);
        (*env)->CallBooleanMethod(env, cb->producer, (*env)->GetMethodID(env, c, "isInitialized", "()Z"));
        jmethodID m = (*env)->GetMethodID(env, c, cb->method, cb->signature);
        if (m) (*env)->CallVoidMethod(env, cb->producer, m, cb->a, cb->b);
        if ((*env)->ExceptionCheck(env)) (*env)->ExceptionDescribe(env);
        (*env)->DeleteGlobalRef(env, cb->producer);
        (*cb->vm)->DetachCurrentThread(cb->vm);
    }
    free(cb);
    return NULL;
}

/* Calls producer.method(a[, b]) from a new native thread. */
static void post_call_back(JNIEnv *env, jobject producer, const char *method, const char *signature, jlong a, jlong b) {
    call_back *cb = calloc(1, sizeof *cb);
    pthread_t thread;
    if (!cb) return;
    (*env)->GetJavaVM(env, &cb->vm);
    cb->producer = (*env)->NewGlobalRef(env, producer);
    cb->method = method;
    cb->signature = signature;
    cb->a = a;
    cb->b = b;
    if (pthread_create(&thread, NULL, call_back_run, cb) == 0) {
        pthread_detach(thread);
    } else {
        (*env)->DeleteGlobalRef(env, cb->producer);
        free(cb);
    }
}

/* The open fragment is complete: acknowledged as persisted, its timestamp in milliseconds. */
static void close_fragment(JNIEnv *env, kvs_client *c, kvs_stream *s) {
    if (s->fragment_pts < 0) return;
    jclass ack_class = (*env)->FindClass(env, "com/amazonaws/kinesisvideo/producer/KinesisVideoFragmentAck");
    if (!ack_class) return;
    char sequence[24];
    snprintf(sequence, sizeof sequence, "%lld", (long long) s->fragments);
    jobject ack = (*env)->NewObject(env, ack_class,
            (*env)->GetMethodID(env, ack_class, "<init>", "(IJLjava/lang/String;I)V"),
            FRAGMENT_ACK_TYPE_PERSISTED, s->fragment_pts / HUNDREDS_OF_NANOS_IN_MS,
            (*env)->NewStringUTF(env, sequence), 0);
    s->fragment_pts = -1;
    if (!ack) return;
    jmethodID m = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, c->producer), "fragmentAckReceived",
            "(JLcom/amazonaws/kinesisvideo/producer/KinesisVideoFragmentAck;)V");
    (*env)->CallVoidMethod(env, c->producer, m, (jlong) (intptr_t) s, ack);
}

static void stop_stream(JNIEnv *env, kvs_client *c, kvs_stream *s) {
    if (s->stopped) return;
    s->stopped = 1;
    close_fragment(env, c, s);
    if ((*env)->ExceptionCheck(env)) return;
    /* No upload was ever opened: the closed stream's upload handle is 0. */
    post_call_back(env, c->producer, "streamClosed", "(JJ)V", (jlong) (intptr_t) s, 0);
}

JNIEXPORT jstring JNICALL JNI(getNativeLibraryVersion)(JNIEnv *env, jobject self) {
    return (*env)->NewStringUTF(env, "1.8"); /* the version NativeKinesisVideoProducerJni expects */
}

JNIEXPORT jstring JNICALL JNI(getNativeCodeCompileTime)(JNIEnv *env, jobject self) {
    return (*env)->NewStringUTF(env, __DATE__ " " __TIME__);
}

JNIEXPORT jlong JNICALL JNI(createKinesisVideoClient)(JNIEnv *env, jobject self, jobject deviceInfo) {
    if (!deviceInfo) {
        throw_producer(env, "No device info", STATUS_NULL_ARG);
        return 0;
    }
    kvs_client *c = calloc(1, sizeof *c);
    if (!c) return 0;
    c->magic = KVS_MAGIC;
    c->producer = (*env)->NewGlobalRef(env, self);
    c->storage_size = call_long(env, deviceInfo, "getStorageSize");
    post_call_back(env, self, "clientReady", "(J)V", (jlong) (intptr_t) c, 0);
    return (jlong) (intptr_t) c;
}

JNIEXPORT void JNICALL JNI(freeKinesisVideoClient)(JNIEnv *env, jobject self, jlong handle) {
    kvs_client *c = client_get(env, handle);
    if (!c) return;
    while (c->streams) {
        kvs_stream *s = c->streams;
        c->streams = s->next;
        free(s);
    }
    c->magic = 0;
    (*env)->DeleteGlobalRef(env, c->producer);
    free(c);
}

JNIEXPORT jlong JNICALL JNI(createKinesisVideoStream)(JNIEnv *env, jobject self, jlong client, jobject streamInfo) {
    kvs_client *c = client_get(env, client);
    if (!c) return 0;
    if (!streamInfo) {
        throw_producer(env, "No stream info", STATUS_NULL_ARG);
        return 0;
    }
    /* The stream needs the credentials that the auth call back gives; expiration in 100 ns units since 1970. */
    jobject auth = call_object(env, self, "getSecurityToken", "()Lcom/amazonaws/kinesisvideo/producer/AuthInfo;");
    if ((*env)->ExceptionCheck(env)) return 0;
    struct timespec now;
    clock_gettime(CLOCK_REALTIME, &now);
    jlong now_100ns = (jlong) now.tv_sec * 10000000LL + now.tv_nsec / 100;
    if (!auth || !call_object(env, auth, "getData", "()[B") || call_long(env, auth, "getExpiration") <= now_100ns) {
        throw_producer(env, "Security token missing or expired", STATUS_INVALID_OPERATION);
        return 0;
    }
    kvs_stream *s = calloc(1, sizeof *s);
    if (!s) return 0;
    jbyteArray cpd = call_object(env, streamInfo, "getCodecPrivateData", "()[B");
    s->codec_data = arr_len(env, cpd);
    s->frame_rate = call_int(env, streamInfo, "getFrameRate");
    s->fragment_pts = -1;
    s->next = c->streams;
    c->streams = s;
    post_call_back(env, self, "streamReady", "(J)V", (jlong) (intptr_t) s, 0);
    return (jlong) (intptr_t) s;
}

JNIEXPORT void JNICALL JNI(kinesisVideoStreamFormatChanged)(JNIEnv *env, jobject self, jlong client, jlong stream,
        jbyteArray codecPrivateData) {
    kvs_stream *s = stream_get(env, client, stream);
    if (s) s->codec_data = arr_len(env, codecPrivateData);
}

JNIEXPORT void JNICALL JNI(putKinesisVideoFrame)(JNIEnv *env, jobject self, jlong client, jlong stream,
        jobject frame) {
    kvs_stream *s = stream_get(env, client, stream);
    if (!s) return;
    if (!frame) {
        throw_producer(env, "No frame", STATUS_NULL_ARG);
        return;
    }
    jint flags = call_int(env, frame, "getFlags");
    jlong dts = call_long(env, frame, "getDecodingTs"), pts = call_long(env, frame, "getPresentationTs");
    int key = (flags & FRAME_FLAG_KEY_FRAME) != 0;
    const char *refused = s->stopped ? "Stream is stopped"
            : s->codec_data == 0 ? "No codec private data before the frame"
            : s->frames == 0 && !key ? "The stream's first frame is not a key frame"
            : s->frames > 0 && dts < s->last_dts ? "Decoding timestamp goes back" : NULL;
    if (refused) {
        throw_producer(env, refused, STATUS_INVALID_OPERATION);
        return;
    }
    if (key) {
        close_fragment(env, (kvs_client *) (intptr_t) client, s);
        if ((*env)->ExceptionCheck(env)) return;
        s->fragment_pts = pts;
        s->fragments++;
        s->key_frames++;
    }
    if (s->frames++ == 0) s->first_dts = dts;
    s->last_dts = dts;
    s->bytes += call_int(env, frame, "getSize");
}

JNIEXPORT void JNICALL JNI(getKinesisVideoMetrics)(JNIEnv *env, jobject self, jlong client, jobject metrics) {
    kvs_client *c = client_get(env, client);
    if (!c || !metrics) return;
    jlong frame_rate = 0;
    for (kvs_stream *s = c->streams; s; s = s->next) frame_rate += s->stopped ? 0 : s->frame_rate;
    /* Nothing is held for upload: the whole store stays available. */
    jmethodID m = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, metrics), "setMetrics", "(JJJJJJ)V");
    (*env)->CallVoidMethod(env, metrics, m, c->storage_size, c->storage_size, (jlong) 0, (jlong) 0, frame_rate,
            (jlong) 0);
}

JNIEXPORT void JNICALL JNI(getKinesisVideoStreamMetrics)(JNIEnv *env, jobject self, jlong client, jlong stream,
        jobject metrics) {
    kvs_stream *s = stream_get(env, client, stream);
    if (!s || !metrics) return;
    jmethodID m = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, metrics), "setMetrics", "(JJJJDJ)V");
    (*env)->CallVoidMethod(env, metrics, m, (jlong) 0, s->frames ? s->last_dts - s->first_dts : 0, (jlong) 0,
            s->bytes, (jdouble) s->frame_rate, (jlong) 0);
}

JNIEXPORT void JNICALL JNI(stopKinesisVideoStream)(JNIEnv *env, jobject self, jlong client, jlong stream) {
    kvs_stream *s = stream_get(env, client, stream);
    if (s) stop_stream(env, (kvs_client *) (intptr_t) client, s);
}

JNIEXPORT void JNICALL JNI(stopKinesisVideoStreams)(JNIEnv *env, jobject self, jlong client) {
    kvs_client *c = client_get(env, client);
    for (kvs_stream *s = c ? c->streams : NULL; s && !(*env)->ExceptionCheck(env); s = s->next)
        stop_stream(env, c, s);
}

JNIEXPORT void JNICALL JNI(freeKinesisVideoStream)(JNIEnv *env, jobject self, jlong client, jlong stream) {
    kvs_stream *s = stream_get(env, client, stream);
    if (!s) return;
    kvs_client *c = (kvs_client *) (intptr_t) client;
    for (kvs_stream **p = &c->streams; *p; p = &(*p)->next)
        if (*p == s) {
            *p = s->next;
            break;
        }
    free(s);
}
