/*
 * Stand-in for the closed native library android-vpn-resolver-lib (dalladex.lib.NativeVpnConnection), which can't
 * be had. Not the real tunnel (see standin.h): jni_run reads the client's packets from the socket descriptor and
 * resolves nothing (they are dropped) until jni_stop is called or the client hangs up; then the Java worker closes
 * the socket as it does after the real loop.
 */
#include <errno.h>
#include <fcntl.h>
#include <poll.h>
#include <pthread.h>
#include <unistd.h>
#include "standin.h"

typedef struct vpn_conn {
    jweak owner;
    int stopPipe[2];
    struct vpn_conn *next;
} vpn_conn;

static pthread_mutex_t vpn_lock = PTHREAD_MUTEX_INITIALIZER;
static vpn_conn *vpn_list;

/* The state of this NativeVpnConnection, made on first use when create is set. */
static vpn_conn *vpn_find(JNIEnv *env, jobject self, int create) {
    pthread_mutex_lock(&vpn_lock);
    vpn_conn *v = vpn_list;
    while (v && !(*env)->IsSameObject(env, v->owner, self)) v = v->next;
    if (!v && create && (v = calloc(1, sizeof *v))) {
        if (pipe(v->stopPipe) != 0) {
            free(v);
            v = NULL;
        } else {
            fcntl(v->stopPipe[0], F_SETFL, O_NONBLOCK);
            v->owner = (*env)->NewWeakGlobalRef(env, self);
            v->next = vpn_list;
            vpn_list = v;
        }
    }
    pthread_mutex_unlock(&vpn_lock);
    return v;
}

JNIEXPORT void JNICALL Java_dalladex_lib_NativeVpnConnection_jni_1init(JNIEnv *env, jobject self, jint verbose) {
    vpn_find(env, self, 1);
}

/* Clears a stop left from before. */
JNIEXPORT void JNICALL Java_dalladex_lib_NativeVpnConnection_jni_1start(JNIEnv *env, jobject self) {
    vpn_conn *v = vpn_find(env, self, 1);
    char b[16];
    if (v) while (read(v->stopPipe[0], b, sizeof b) > 0) {}
}

JNIEXPORT void JNICALL Java_dalladex_lib_NativeVpnConnection_jni_1run(JNIEnv *env, jobject self, jint tun) {
    vpn_conn *v = vpn_find(env, self, 1);
    if (!v) return;
    char buf[4096];
    for (;;) {
        struct pollfd p[2] = {{.fd = tun, .events = POLLIN}, {.fd = v->stopPipe[0], .events = POLLIN}};
        int r = poll(p, 2, -1);
        if (r < 0 && errno == EINTR) continue;
        if (r < 0 || p[1].revents) return;
        if (p[0].revents & (POLLERR | POLLNVAL)) return;
        if (p[0].revents & (POLLIN | POLLHUP)) {
            ssize_t n = read(tun, buf, sizeof buf);
            if (n == 0 || (n < 0 && errno != EINTR && errno != EAGAIN)) return;
        }
    }
}

JNIEXPORT void JNICALL Java_dalladex_lib_NativeVpnConnection_jni_1stop(JNIEnv *env, jobject self) {
    vpn_conn *v = vpn_find(env, self, 0);
    if (v && write(v->stopPipe[1], "s", 1) < 0) { /* the pipe is ours; a full pipe already holds a stop */ }
}

JNIEXPORT void JNICALL Java_dalladex_lib_NativeVpnConnection_jni_1done(JNIEnv *env, jobject self) {
    pthread_mutex_lock(&vpn_lock);
    for (vpn_conn **pp = &vpn_list; *pp; pp = &(*pp)->next) {
        if ((*env)->IsSameObject(env, (*pp)->owner, self)) {
            vpn_conn *v = *pp;
            *pp = v->next;
            close(v->stopPipe[0]);
            close(v->stopPipe[1]);
            (*env)->DeleteWeakGlobalRef(env, v->owner);
            free(v);
            break;
        }
    }
    pthread_mutex_unlock(&vpn_lock);
}
