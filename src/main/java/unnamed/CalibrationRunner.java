/*
 * Constructing the runner sets the synchroniser to 48 kHz stereo and places the engine cursor.
 * tick() is then called repeatedly and writes one click per second ahead of its flash.
 * nextClickNanos and queuedClickNanos together make sure each second's click is written once.
 */
package unnamed;

import com.belvovio.app.audio.NativeEngine;

/**
 * Headphone calibration: a click every second, played locally through the engine on its own
 * clock. The screen flashes at nextClickNanos; each click is queued the latency L in use
 * earlier, so flash and click coincide once the trim R is right.
 */
public final class CalibrationRunner {
    public final AudioStreamSynchronizer sync;
    /** nanoTime of the next click (the flash). */
    public long nextClickNanos;
    public long queuedClickNanos;
    public final long[] snapshot = new long[2];
    public final float[] click = new float[240 * 2];

    /** Throws IllegalStateException when the engine cannot be configured or started. */
    public CalibrationRunner(AudioStreamSynchronizer sync) {
        this.sync = sync;
        sync.updateStreamFormat(new AudioStreamConfig(48000L, 2, 16, 480, 1000));
        NativeEngine.INSTANCE.placeCursor(0L, 1.0);
        // 5 ms of 1 kHz.
        for (int i = 0; i < 240; i++) {
            // Both channels of each interleaved frame get the same sample; 240 frames at 48 kHz
            // hold five 1 kHz cycles.
            click[2 * i] = click[2 * i + 1] = (float) (0.8 * Math.sin(2 * Math.PI * 1000.0 * i / 48000.0));
        }
        nextClickNanos = System.nanoTime() + 1_000_000_000L;
    }

    /** Each housekeeping tick: moves on to the next second once a flash is past, queues its click. */
    public void tick() {
        long now = System.nanoTime();
        while (nextClickNanos <= now) {
            // Whole seconds are added, so the flash stays on its original grid: being 2.5 s
            // overdue moves it 3 s on.
            nextClickNanos += 1_000_000_000L;
        }
        NativeEngine engine = NativeEngine.INSTANCE;
        if (queuedClickNanos != nextClickNanos && engine.snapshot(snapshot)) {
            double playNanos = nextClickNanos - sync.clock.totalSec() * 1E9;
            // snapshot[0] / 1000, plus the time from snapshot[1] to playNanos at 48 frames per ms;
            // a playNanos 250 ms after snapshot[1] adds 12000 frames.
            long frame = (long) (snapshot[0] / 1000.0 + (playNanos - snapshot[1]) * 48000.0 / 1E9);
            engine.writeLocal(click, 240, frame);
            // Recorded only after the write, so a failed snapshot is retried on the next tick.
            queuedClickNanos = nextClickNanos;
        }
    }
}
