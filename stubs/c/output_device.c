/* Stand-in for the audio output device the native engine drives on a phone (an AAudio stream on the
 * low-latency or power-saving path). No sound card is opened: a detached thread pulls frames from the
 * engine in real time at the output rate (the engine moves its cursor by that times the ratio) every
 * 5 ms (10 ms on the power-saving path) and discards them. It ends when engine_render() says its
 * generation was stopped. */
#include <pthread.h>
#include <stdint.h>
#include <stdio.h>
#include <stdlib.h>
#include <time.h>

int engine_render(int gen, float *out, int frames, int64_t time_ns);

struct device { int rate, channels, gen, tick_ms; };

static int64_t now_ns(void)
{
    struct timespec t;
    clock_gettime(CLOCK_MONOTONIC, &t);
    return (int64_t) t.tv_sec * 1000000000 + t.tv_nsec;
}

static void *run(void *arg)
{
    struct device d = *(struct device *) arg;
    free(arg);
    int max = d.rate / 10;
    float *buf = malloc((size_t) max * d.channels * sizeof(float));
    int64_t t0 = now_ns(), done = 0;
    for (;;) {
        struct timespec tick = { 0, d.tick_ms * 1000000L };
        nanosleep(&tick, NULL);
        int64_t due = (int64_t) ((double) (now_ns() - t0) * d.rate / 1e9);
        while (due > done) {
            int n = due - done > max ? max : (int) (due - done);
            done += n;
            /* the time at which the last pulled frame is consumed */
            if (engine_render(d.gen, buf, n, t0 + (int64_t) (done * 1e9 / d.rate)) < 0) {
                free(buf);
                return NULL;
            }
        }
    }
}

int output_device_open(int rate, int channels, int power_saving, int gen, char *status, size_t size)
{
    struct device *d = malloc(sizeof *d);
    *d = (struct device) { rate, channels, gen, power_saving ? 10 : 5 };
    pthread_t thread;
    if (pthread_create(&thread, NULL, run, d) != 0) {
        free(d);
        snprintf(status, size, "error: the output thread could not start");
        return -1;
    }
    pthread_detach(thread);
    snprintf(status, size, "stand-in output %d Hz, %d ch, %s", rate, channels, power_saving ? "power-saving" : "low-latency");
    return 0;
}
