/* Native engine (libbelvovio.so): the JNI side of com.belvovio.app.audio.NativeEngine.
 * It holds the stream queue (frames at their stream positions), the playback cursor and its speed,
 * the pending seek and the counters. The output device (output_device_open) pulls frames through
 * engine_render() in real time. One mutex guards all of it. */
#include <jni.h>
#include <pthread.h>
#include <stdint.h>
#include <stdlib.h>
#include <string.h>
#include <time.h>

/* Between the engine and the output device (stubs/c/output_device.c here). The device calls
 * engine_render until it returns < 0 (its generation has been stopped). */
int output_device_open(int rate, int channels, int power_saving, int gen, char *status, size_t size);
int engine_render(int gen, float *out, int frames, int64_t time_ns);

static pthread_mutex_t mu = PTHREAD_MUTEX_INITIALIZER;
static int power_saving, configured, running, gen;
static int rate, channels;
static int64_t cap;           /* queue capacity in frames */
static float *ring;           /* cap * channels samples; frame p sits at slot p mod cap */
static int64_t q_lo, q_hi;    /* the queue holds frames [q_lo, q_hi); gaps inside are silence */
static int has_cursor, seek_pending, started, in_underrun, snap_valid;
static double cursor, ratio = 1.0, snap_frame;
static int64_t pending_seek, applied_seeks, snap_ns;
static int64_t stats[9];      /* [2] xruns, [3] stale chunks, [7] output rate, [8] frames dropped, queue full */
static char status[128];

/* floor() without libm, which the build does not link */
static int64_t frame_at(double x)
{
    int64_t i = (int64_t) x;
    return i - (x < i);
}

static float *slot(int64_t p)
{
    return ring + ((p % cap + cap) % cap) * channels;
}

/* Queues n frames at stream frame pos; returns the frames queued. */
static int64_t queue_write(const float *src, int64_t n, int64_t pos)
{
    int64_t start = pos, end = pos + n;
    if (has_cursor) {
        int64_t c = frame_at(cursor);
        if (end <= c) {
            stats[3]++;
            return 0;
        }
        if (start < c) start = c;
    }
    if (q_hi <= q_lo) q_lo = q_hi = start;
    if (start < q_lo) start = q_lo;
    if (end > q_lo + cap) {
        stats[8] += end - (start > q_lo + cap ? start : q_lo + cap);
        end = q_lo + cap;
    }
    if (end <= start) return 0;
    for (int64_t p = q_hi; p < start; p++) memset(slot(p), 0, channels * sizeof(float));
    for (int64_t p = start; p < end; p++) memcpy(slot(p), src + (p - pos) * channels, channels * sizeof(float));
    if (end > q_hi) q_hi = end;
    return end - start;
}

/* One output step: applies a pending seek, plays frames from the cursor at its speed, counts an
 * xrun when the queue runs dry after audio started, and records the cursor for snapshot(). */
int engine_render(int g, float *out, int frames, int64_t time_ns)
{
    pthread_mutex_lock(&mu);
    if (g != gen) {
        pthread_mutex_unlock(&mu);
        return -1;
    }
    memset(out, 0, (size_t) frames * channels * sizeof(float));
    if (has_cursor) {
        if (seek_pending) {
            cursor += pending_seek;
            seek_pending = 0;
            applied_seeks++;
        }
        int played = 0, dry = 0;
        for (int i = 0; i < frames; i++) {
            int64_t f = frame_at(cursor);
            if (f >= q_lo && f < q_hi) {
                memcpy(out + i * channels, slot(f), channels * sizeof(float));
                played = 1;
            } else if (f >= q_hi) {
                dry = 1;
            }
            cursor += ratio;
        }
        if (played) started = 1;
        if (dry && started && !in_underrun) stats[2]++;
        in_underrun = dry && started;
        if (frame_at(cursor) > q_lo) q_lo = frame_at(cursor);
        snap_frame = cursor;
        snap_ns = time_ns;
        snap_valid = 1;
    }
    pthread_mutex_unlock(&mu);
    return 0;
}

static void stop_locked(void)
{
    running = 0;
    gen++;
}

static void teardown_locked(void)
{
    stop_locked();
    free(ring);
    ring = NULL;
    configured = has_cursor = seek_pending = started = in_underrun = snap_valid = 0;
    q_lo = q_hi = 0;
}

JNIEXPORT void JNICALL Java_com_belvovio_app_audio_NativeEngine_setPowerSaving(JNIEnv *env, jobject self, jboolean on)
{
    pthread_mutex_lock(&mu);
    power_saving = on;
    pthread_mutex_unlock(&mu);
}

JNIEXPORT jboolean JNICALL Java_com_belvovio_app_audio_NativeEngine_configure(JNIEnv *env, jobject self, jint sampleRate, jint ch, jdouble queueSeconds)
{
    pthread_mutex_lock(&mu);
    teardown_locked();
    int64_t frames = (int64_t) (queueSeconds * sampleRate);
    if (sampleRate > 0 && ch > 0 && frames > 0) ring = calloc((size_t) frames * ch, sizeof(float));
    if (ring != NULL) {
        rate = sampleRate;
        channels = ch;
        cap = frames;
        ratio = 1.0;
        applied_seeks = 0;
        configured = 1;
    }
    pthread_mutex_unlock(&mu);
    return ring != NULL;
}

JNIEXPORT jstring JNICALL Java_com_belvovio_app_audio_NativeEngine_start(JNIEnv *env, jobject self)
{
    const char *result = status;
    pthread_mutex_lock(&mu);
    if (!configured) {
        result = "error: not configured";
    } else if (!running) {
        gen++;
        if (output_device_open(rate, channels, power_saving, gen, status, sizeof status) == 0) {
            running = 1;
            snap_valid = 0;
            stats[7] = rate;
        }
    }
    jstring s = (*env)->NewStringUTF(env, result);
    pthread_mutex_unlock(&mu);
    return s;
}

JNIEXPORT jboolean JNICALL Java_com_belvovio_app_audio_NativeEngine_isRunning(JNIEnv *env, jobject self)
{
    pthread_mutex_lock(&mu);
    jboolean r = running;
    pthread_mutex_unlock(&mu);
    return r;
}

JNIEXPORT void JNICALL Java_com_belvovio_app_audio_NativeEngine_stop(JNIEnv *env, jobject self)
{
    pthread_mutex_lock(&mu);
    stop_locked();
    pthread_mutex_unlock(&mu);
}

JNIEXPORT void JNICALL Java_com_belvovio_app_audio_NativeEngine_teardown(JNIEnv *env, jobject self)
{
    pthread_mutex_lock(&mu);
    teardown_locked();
    pthread_mutex_unlock(&mu);
}

/* The stand-in device is never lost. */
JNIEXPORT jboolean JNICALL Java_com_belvovio_app_audio_NativeEngine_isDisconnected(JNIEnv *env, jobject self)
{
    return JNI_FALSE;
}

/* pcm[0..length) is s16 little-endian interleaved at the configured channels. Up to tap.length / 2
 * frames go to tap as interleaved stereo float, the rest of tap is zeroed. Returns the frames
 * queued (0 for a stale chunk), -1 when not configured, -2 for a length that is no whole frame.
 * afterGap needs nothing here: the chunk goes to its own frame position and a gap stays silence. */
JNIEXPORT jint JNICALL Java_com_belvovio_app_audio_NativeEngine_receive(JNIEnv *env, jobject self, jbyteArray pcm, jint length, jlong framePos, jboolean afterGap, jfloatArray tap)
{
    jint result;
    pthread_mutex_lock(&mu);
    if (!configured) {
        result = -1;
    } else if (length < 0 || length > (*env)->GetArrayLength(env, pcm) || length % (2 * channels) != 0) {
        result = -2;
    } else {
        int n = length / (2 * channels);
        jbyte *bytes = (*env)->GetByteArrayElements(env, pcm, NULL);
        float *f = malloc((size_t) n * channels * sizeof(float) + 1);
        for (int i = 0; i < n * channels; i++)
            f[i] = (int16_t) ((uint8_t) bytes[2 * i] | (uint8_t) bytes[2 * i + 1] << 8) / 32768.0f;
        (*env)->ReleaseByteArrayElements(env, pcm, bytes, JNI_ABORT);
        result = (jint) queue_write(f, n, framePos);
        jsize tn = (*env)->GetArrayLength(env, tap) / 2;
        float *t = calloc((size_t) tn * 2 + 1, sizeof(float));
        for (int i = 0; i < n && i < tn; i++) {
            t[2 * i] = f[i * channels];
            t[2 * i + 1] = f[i * channels + (channels > 1)];
        }
        (*env)->SetFloatArrayRegion(env, tap, 0, tn * 2, t);
        free(t);
        free(f);
    }
    pthread_mutex_unlock(&mu);
    return result;
}

/* Calibration clicks: count frames of float input (configured channels) at stream frame pos. */
JNIEXPORT void JNICALL Java_com_belvovio_app_audio_NativeEngine_writeLocal(JNIEnv *env, jobject self, jfloatArray frames, jint count, jlong pos)
{
    pthread_mutex_lock(&mu);
    if (configured && count > 0) {
        float *f = malloc((size_t) count * channels * sizeof(float));
        (*env)->GetFloatArrayRegion(env, frames, 0, count * channels, f);
        if (!(*env)->ExceptionCheck(env)) queue_write(f, count, pos);
        free(f);
    }
    pthread_mutex_unlock(&mu);
}

JNIEXPORT jboolean JNICALL Java_com_belvovio_app_audio_NativeEngine_hasCursor(JNIEnv *env, jobject self)
{
    pthread_mutex_lock(&mu);
    jboolean r = has_cursor;
    pthread_mutex_unlock(&mu);
    return r;
}

JNIEXPORT void JNICALL Java_com_belvovio_app_audio_NativeEngine_placeCursor(JNIEnv *env, jobject self, jlong frame, jdouble speed)
{
    pthread_mutex_lock(&mu);
    if (configured) {
        cursor = (double) frame;
        ratio = speed;
        has_cursor = 1;
        seek_pending = snap_valid = 0;
    }
    pthread_mutex_unlock(&mu);
}

JNIEXPORT jlong JNICALL Java_com_belvovio_app_audio_NativeEngine_cursorPosition(JNIEnv *env, jobject self)
{
    pthread_mutex_lock(&mu);
    jlong r = has_cursor ? frame_at(cursor) : -1;
    pthread_mutex_unlock(&mu);
    return r;
}

JNIEXPORT void JNICALL Java_com_belvovio_app_audio_NativeEngine_setRatio(JNIEnv *env, jobject self, jdouble r)
{
    pthread_mutex_lock(&mu);
    ratio = r;
    pthread_mutex_unlock(&mu);
}

/* Relative move, applied at the next output step; a newer request replaces an unapplied one. */
JNIEXPORT void JNICALL Java_com_belvovio_app_audio_NativeEngine_requestSeek(JNIEnv *env, jobject self, jlong frames)
{
    pthread_mutex_lock(&mu);
    pending_seek = frames;
    seek_pending = 1;
    pthread_mutex_unlock(&mu);
}

JNIEXPORT jlong JNICALL Java_com_belvovio_app_audio_NativeEngine_appliedSeeks(JNIEnv *env, jobject self)
{
    pthread_mutex_lock(&mu);
    jlong r = applied_seeks;
    pthread_mutex_unlock(&mu);
    return r;
}

JNIEXPORT jlong JNICALL Java_com_belvovio_app_audio_NativeEngine_bufferDepthFrames(JNIEnv *env, jobject self)
{
    pthread_mutex_lock(&mu);
    jlong r = has_cursor && q_hi > cursor ? (jlong) (q_hi - cursor) : 0;
    pthread_mutex_unlock(&mu);
    return r;
}

/* out[0] = cursor in thousandths of a frame, out[1] = the System.nanoTime() it refers to. */
JNIEXPORT jboolean JNICALL Java_com_belvovio_app_audio_NativeEngine_snapshot(JNIEnv *env, jobject self, jlongArray out)
{
    pthread_mutex_lock(&mu);
    jboolean ok = has_cursor && running && snap_valid;
    if (ok) {
        jlong v[2] = { frame_at(snap_frame * 1000.0 + 0.5), snap_ns };
        (*env)->SetLongArrayRegion(env, out, 0, 2, v);
    }
    pthread_mutex_unlock(&mu);
    return ok;
}

JNIEXPORT void JNICALL Java_com_belvovio_app_audio_NativeEngine_stats(JNIEnv *env, jobject self, jlongArray out)
{
    pthread_mutex_lock(&mu);
    jsize n = (*env)->GetArrayLength(env, out);
    (*env)->SetLongArrayRegion(env, out, 0, n < 9 ? n : 9, (jlong *) stats);
    pthread_mutex_unlock(&mu);
}
