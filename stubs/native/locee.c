/*
 * Stand-in for the closed native libraries locee and locee-jni (co.dalladex.locee.LocationEventEmitter), which
 * can't be had. Not the real matcher (see standin.h); a plain one over the same callbacks:
 * - tiles: the TileInfos given at construction are the saved tiles. A location inside a saved tile that is not
 *   loaded asks SavedTileSupplier for it; a location inside no known tile asks NewTileSupplier for a new tile
 *   centred on it, tileHalfSideLengthKm (the configuration's) to each side, with the next free id. loadTile
 *   stores the tile. Nothing is ever deleted (TileDeleter is not called).
 * - check: the events of the loaded tiles within maxMatchDistanceKm of the location (great-circle) and, where both
 *   have a bearing (0..360), within maxBearingDiffDegrees of its bearing, nearest first, in a PollResult
 *   (matched, matches, match and matchDistance in km for the nearest, confidence 100 when matched, no delay).
 * Missing configuration values default to 0.05 km, 30 degrees and 2 km.
 * It reads Location with getLatitude(), getLongitude() and getBearing() (doubles) and Boundary with getLatMin(),
 * getLonMin(), getLatMax(), getLonMax() (doubles) and its constructor (latMin, lonMin, latMax, lonMax).
 */
#include <math.h>
#include "standin.h"

#define PKG "co/dalladex/locee/"
#define EARTH_RADIUS_KM 6371.0

typedef struct {
    int id;
    double latMin, lonMin, latMax, lonMax;
    jobject tile;      /* global ref once loaded */
    int requested;
} tile_entry;

typedef struct {
    tile_entry *tiles;
    int count, cap;
} locee_state;

static jfieldID handle_field(JNIEnv *env, jobject self) {
    jclass c = (*env)->GetObjectClass(env, self);
    return (*env)->GetFieldID(env, c, "_nativeHandle", "J");
}

static locee_state *state_of(JNIEnv *env, jobject self) {
    jfieldID f = handle_field(env, self);
    return f ? (locee_state *) (intptr_t) (*env)->GetLongField(env, self, f) : NULL;
}

static double call_double(JNIEnv *env, jobject o, const char *name) {
    jclass c = (*env)->GetObjectClass(env, o);
    jmethodID m = (*env)->GetMethodID(env, c, name, "()D");
    (*env)->DeleteLocalRef(env, c);
    return m ? (*env)->CallDoubleMethod(env, o, m) : NAN;
}

/* A Double getter of the configuration, or def when it is null or missing. */
static double config_value(JNIEnv *env, jobject config, const char *name, double def) {
    if (!config) return def;
    jclass c = (*env)->GetObjectClass(env, config);
    jmethodID m = (*env)->GetMethodID(env, c, name, "()Ljava/lang/Double;");
    (*env)->DeleteLocalRef(env, c);
    if (!m) { (*env)->ExceptionClear(env); return def; }
    jobject d = (*env)->CallObjectMethod(env, config, m);
    if (!d || (*env)->ExceptionCheck(env)) { (*env)->ExceptionClear(env); return def; }
    jclass dc = (*env)->GetObjectClass(env, d);
    double v = (*env)->CallDoubleMethod(env, d, (*env)->GetMethodID(env, dc, "doubleValue", "()D"));
    (*env)->DeleteLocalRef(env, dc);
    (*env)->DeleteLocalRef(env, d);
    return v;
}

static jobject field_object(JNIEnv *env, jobject self, const char *name, const char *sig) {
    jclass c = (*env)->GetObjectClass(env, self);
    jfieldID f = (*env)->GetFieldID(env, c, name, sig);
    (*env)->DeleteLocalRef(env, c);
    return f ? (*env)->GetObjectField(env, self, f) : NULL;
}

static void log_line(JNIEnv *env, jobject self, const char *msg) {
    jobject logger = field_object(env, self, "logger", "L" PKG "Logger;");
    if (!logger) return;
    jclass c = (*env)->FindClass(env, PKG "Logger");
    jstring s = (*env)->NewStringUTF(env, msg);
    (*env)->CallVoidMethod(env, logger, (*env)->GetMethodID(env, c, "log", "(ILjava/lang/String;)V"), 2, s);
    (*env)->DeleteLocalRef(env, s);
}

static int add_entry(locee_state *s, int id, double latMin, double lonMin, double latMax, double lonMax) {
    if (s->count == s->cap) {
        int cap = s->cap ? s->cap * 2 : 16;
        tile_entry *t = realloc(s->tiles, cap * sizeof *t);
        if (!t) return -1;
        s->tiles = t;
        s->cap = cap;
    }
    tile_entry *e = &s->tiles[s->count];
    memset(e, 0, sizeof *e);
    e->id = id;
    e->latMin = latMin; e->lonMin = lonMin; e->latMax = latMax; e->lonMax = lonMax;
    return s->count++;
}

static int find_id(locee_state *s, int id) {
    for (int i = 0; i < s->count; i++) if (s->tiles[i].id == id) return i;
    return -1;
}

static int add_tile_info(JNIEnv *env, locee_state *s, jobject info) {
    jclass ic = (*env)->GetObjectClass(env, info);
    int id = (*env)->CallIntMethod(env, info, (*env)->GetMethodID(env, ic, "getTileId", "()I"));
    jobject b = (*env)->CallObjectMethod(env, info,
            (*env)->GetMethodID(env, ic, "getBoundary", "()L" PKG "Boundary;"));
    if ((*env)->ExceptionCheck(env) || !b) return -1;
    int i = find_id(s, id);
    if (i >= 0) return i;
    return add_entry(s, id, call_double(env, b, "getLatMin"), call_double(env, b, "getLonMin"),
                     call_double(env, b, "getLatMax"), call_double(env, b, "getLonMax"));
}

/* Asks for the tile under (lat, lon) when it is not loaded or asked for yet. */
static void ensure_tile(JNIEnv *env, jobject self, locee_state *s, double lat, double lon, double halfSideKm) {
    for (int i = 0; i < s->count; i++) {
        tile_entry *e = &s->tiles[i];
        if (lat >= e->latMin && lat <= e->latMax && lon >= e->lonMin && lon <= e->lonMax) {
            if (e->tile || e->requested) return;
            e->requested = 1;
            int id = e->id;
            jobject supplier = field_object(env, self, "savedTileSupplier", "L" PKG "SavedTileSupplier;");
            if (!supplier) return;
            log_line(env, self, "requesting saved tile");
            jclass c = (*env)->FindClass(env, PKG "SavedTileSupplier");
            (*env)->CallVoidMethod(env, supplier, (*env)->GetMethodID(env, c, "getTile", "(I)V"), id);
            return;
        }
    }
    int id = 1;
    for (int i = 0; i < s->count; i++) if (s->tiles[i].id >= id) id = s->tiles[i].id + 1;
    double dLat = halfSideKm / 111.32, dLon = halfSideKm / (111.32 * fmax(cos(lat * M_PI / 180), 0.01));
    int i = add_entry(s, id, lat - dLat, lon - dLon, lat + dLat, lon + dLon);
    if (i < 0) return;
    s->tiles[i].requested = 1;
    jclass bc = (*env)->FindClass(env, PKG "Boundary");
    jclass tc = (*env)->FindClass(env, PKG "TileInfo");
    if (!bc || !tc) return;
    jobject b = (*env)->NewObject(env, bc, (*env)->GetMethodID(env, bc, "<init>", "(DDDD)V"),
                                  lat - dLat, lon - dLon, lat + dLat, lon + dLon);
    if (!b) return;
    jobject info = (*env)->NewObject(env, tc, (*env)->GetMethodID(env, tc, "<init>", "(IL" PKG "Boundary;)V"),
                                     id, b);
    jobject supplier = field_object(env, self, "newTileSupplier", "L" PKG "NewTileSupplier;");
    if (!info || !supplier) return;
    log_line(env, self, "requesting new tile");
    jclass nc = (*env)->FindClass(env, PKG "NewTileSupplier");
    (*env)->CallVoidMethod(env, supplier, (*env)->GetMethodID(env, nc, "getTile", "(L" PKG "TileInfo;)V"), info);
}

static double distance_km(double lat1, double lon1, double lat2, double lon2) {
    double p1 = lat1 * M_PI / 180, p2 = lat2 * M_PI / 180;
    double dp = p2 - p1, dl = (lon2 - lon1) * M_PI / 180;
    double a = sin(dp / 2) * sin(dp / 2) + cos(p1) * cos(p2) * sin(dl / 2) * sin(dl / 2);
    return 2 * EARTH_RADIUS_KM * atan2(sqrt(a), sqrt(1 - a));
}

static int has_bearing(double b) { return !isnan(b) && b >= 0 && b <= 360; }

static double bearing_diff(double a, double b) {
    double d = fmod(fabs(a - b), 360.0);
    return d > 180 ? 360 - d : d;
}

JNIEXPORT void JNICALL Java_co_dalladex_locee_LocationEventEmitter__1init(JNIEnv *env, jclass c) {
}

JNIEXPORT void JNICALL Java_co_dalladex_locee_LocationEventEmitter__1construct(JNIEnv *env, jobject self,
        jobjectArray tileInfos, jobject initialLocation, jint ipc) {
    locee_state *s = calloc(1, sizeof *s);
    if (!s) return;
    (*env)->SetLongField(env, self, handle_field(env, self), (jlong) (intptr_t) s);
    jsize n = arr_len(env, tileInfos);
    for (jsize i = 0; i < n; i++) {
        jobject info = (*env)->GetObjectArrayElement(env, tileInfos, i);
        if (info) add_tile_info(env, s, info);
        if ((*env)->ExceptionCheck(env)) return;
        (*env)->DeleteLocalRef(env, info);
    }
    if (initialLocation) {
        double lat = call_double(env, initialLocation, "getLatitude");
        double lon = call_double(env, initialLocation, "getLongitude");
        if ((*env)->ExceptionCheck(env)) return;
        jobject supplier = field_object(env, self, "configurationSupplier", "L" PKG "ConfigurationSupplier;");
        jobject config = NULL;
        if (supplier) {
            jclass sc = (*env)->FindClass(env, PKG "ConfigurationSupplier");
            config = (*env)->CallObjectMethod(env, supplier, (*env)->GetMethodID(env, sc, "getConfiguration",
                    "(DD)L" PKG "Configuration;"), lat, lon);
            if ((*env)->ExceptionCheck(env)) return;
        }
        ensure_tile(env, self, s, lat, lon, config_value(env, config, "getTileHalfSideLengthKm", 2.0));
    }
}

JNIEXPORT void JNICALL Java_co_dalladex_locee_LocationEventEmitter__1loadTile(JNIEnv *env, jobject self, jint id,
        jobject tile) {
    locee_state *s = state_of(env, self);
    if (!s || !tile) return;
    int i = find_id(s, id);
    if (i < 0) {
        jclass tc = (*env)->GetObjectClass(env, tile);
        jobject info = (*env)->CallObjectMethod(env, tile,
                (*env)->GetMethodID(env, tc, "getTileInfo", "()L" PKG "TileInfo;"));
        if ((*env)->ExceptionCheck(env)) return;
        i = info ? add_tile_info(env, s, info) : -1;
        if (i < 0) return;
        s->tiles[i].id = id;
    }
    if (s->tiles[i].tile) (*env)->DeleteGlobalRef(env, s->tiles[i].tile);
    s->tiles[i].tile = (*env)->NewGlobalRef(env, tile);
    s->tiles[i].requested = 0;
}

typedef struct { jobject event; double distance; } match;

static int by_distance(const void *a, const void *b) {
    double d = ((const match *) a)->distance - ((const match *) b)->distance;
    return d < 0 ? -1 : d > 0;
}

JNIEXPORT jobject JNICALL Java_co_dalladex_locee_LocationEventEmitter__1check(JNIEnv *env, jobject self,
        jobject location) {
    locee_state *s = state_of(env, self);
    jclass pc = (*env)->FindClass(env, PKG "PollResult");
    jclass mc = (*env)->FindClass(env, PKG "MatchDetails");
    if (!pc || !mc) return NULL;
    jobject result = (*env)->NewObject(env, pc, (*env)->GetMethodID(env, pc, "<init>", "()V"));
    if (!s || !location || !result) return result;

    double lat = call_double(env, location, "getLatitude");
    double lon = call_double(env, location, "getLongitude");
    double bearing = call_double(env, location, "getBearing");
    if ((*env)->ExceptionCheck(env)) return NULL;
    jobject config = NULL;
    jobject supplier = field_object(env, self, "configurationSupplier", "L" PKG "ConfigurationSupplier;");
    if (supplier) {
        jclass sc = (*env)->FindClass(env, PKG "ConfigurationSupplier");
        config = (*env)->CallObjectMethod(env, supplier, (*env)->GetMethodID(env, sc, "getConfiguration",
                "(DD)L" PKG "Configuration;"), lat, lon);
        if ((*env)->ExceptionCheck(env)) return NULL;
    }
    double maxDistanceKm = config_value(env, config, "getMaxMatchDistanceKm", 0.05);
    double maxBearingDiff = config_value(env, config, "getMaxBearingDiffDegrees", 30.0);
    ensure_tile(env, self, s, lat, lon, config_value(env, config, "getTileHalfSideLengthKm", 2.0));
    if ((*env)->ExceptionCheck(env)) return NULL;

    match *found = NULL;
    int nFound = 0, capFound = 0;
    jclass tc = (*env)->FindClass(env, PKG "Tile");
    jclass ec = (*env)->FindClass(env, PKG "Event");
    if (!tc || !ec) return NULL;
    jmethodID getEvents = (*env)->GetMethodID(env, tc, "getEvents", "()[L" PKG "Event;");
    jmethodID getLat = (*env)->GetMethodID(env, ec, "getLatitude", "()D");
    jmethodID getLon = (*env)->GetMethodID(env, ec, "getLongitude", "()D");
    jmethodID getBearing = (*env)->GetMethodID(env, ec, "getBearing", "()D");
    if (!getEvents || !getLat || !getLon || !getBearing) return NULL;
    for (int t = 0; t < s->count; t++) {
        if (!s->tiles[t].tile) continue;
        jobjectArray events = (*env)->CallObjectMethod(env, s->tiles[t].tile, getEvents);
        jsize n = arr_len(env, events);
        if ((*env)->EnsureLocalCapacity(env, 16) != 0) break;
        for (jsize i = 0; i < n; i++) {
            jobject ev = (*env)->GetObjectArrayElement(env, events, i);
            if (!ev) continue;
            double d = distance_km(lat, lon, (*env)->CallDoubleMethod(env, ev, getLat),
                                   (*env)->CallDoubleMethod(env, ev, getLon));
            double eb = (*env)->CallDoubleMethod(env, ev, getBearing);
            if ((*env)->ExceptionCheck(env)) { free(found); return NULL; }
            int ok = d <= maxDistanceKm
                     && (!has_bearing(bearing) || !has_bearing(eb) || bearing_diff(bearing, eb) <= maxBearingDiff);
            if (!ok) { (*env)->DeleteLocalRef(env, ev); continue; }
            if (nFound == capFound) {
                capFound = capFound ? capFound * 2 : 8;
                found = realloc(found, capFound * sizeof *found);
                if (!found) return NULL;
            }
            found[nFound].event = ev;
            found[nFound].distance = d;
            nFound++;
        }
        (*env)->DeleteLocalRef(env, events);
    }
    qsort(found, nFound, sizeof *found, by_distance);

    jobjectArray matches = (*env)->NewObjectArray(env, nFound, mc, NULL);
    jmethodID mInit = (*env)->GetMethodID(env, mc, "<init>", "(L" PKG "Event;D)V");
    for (int i = 0; i < nFound; i++) {
        jobject md = (*env)->NewObject(env, mc, mInit, found[i].event, found[i].distance);
        (*env)->SetObjectArrayElement(env, matches, i, md);
        (*env)->DeleteLocalRef(env, md);
    }
    (*env)->SetObjectField(env, result, (*env)->GetFieldID(env, pc, "matches", "[L" PKG "MatchDetails;"), matches);
    (*env)->SetBooleanField(env, result, (*env)->GetFieldID(env, pc, "matched", "Z"), nFound > 0);
    (*env)->SetIntField(env, result, (*env)->GetFieldID(env, pc, "confidence", "I"), nFound > 0 ? 100 : 0);
    (*env)->SetIntField(env, result, (*env)->GetFieldID(env, pc, "delayMillis", "I"), 0);
    if (nFound > 0) {
        (*env)->SetObjectField(env, result, (*env)->GetFieldID(env, pc, "match", "L" PKG "Event;"), found[0].event);
        (*env)->SetDoubleField(env, result, (*env)->GetFieldID(env, pc, "matchDistance", "D"), found[0].distance);
    }
    free(found);
    return result;
}

/* The trip is over: loaded tiles are let go (the saved ones stay known). */
JNIEXPORT void JNICALL Java_co_dalladex_locee_LocationEventEmitter__1clearTripState(JNIEnv *env, jobject self) {
    locee_state *s = state_of(env, self);
    if (!s) return;
    for (int i = 0; i < s->count; i++) {
        if (s->tiles[i].tile) (*env)->DeleteGlobalRef(env, s->tiles[i].tile);
        s->tiles[i].tile = NULL;
        s->tiles[i].requested = 0;
    }
}

JNIEXPORT void JNICALL Java_co_dalladex_locee_LocationEventEmitter__1close(JNIEnv *env, jobject self) {
    locee_state *s = state_of(env, self);
    if (!s) return;
    Java_co_dalladex_locee_LocationEventEmitter__1clearTripState(env, self);
    free(s->tiles);
    free(s);
    (*env)->SetLongField(env, self, handle_field(env, self), 0);
}
