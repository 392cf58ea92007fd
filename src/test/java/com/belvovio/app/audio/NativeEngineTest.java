/*
 * Tests the singleton NativeEngine from end to end. Each test starts from teardown, configures 48
 * kHz stereo and then checks one behaviour: queueing, cursor placement, seeks, ratio, stale or
 * overflowing chunks, or error returns. The helpers build a constant chunk, read the nine stats
 * slots and poll snapshot until the output has stepped. Slots 2, 3 and 8 are read as the counters
 * the tests name xruns, stale and dropped.
 */
package com.belvovio.app.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

/** The native engine with its stand-in output device, driven through NativeEngine. */
public class NativeEngineTest {
    private final NativeEngine engine = NativeEngine.INSTANCE;

    @Before
    public void reset() {
        // The engine is one shared instance, so each test first tears down whatever the previous
        // one left running.
        engine.teardown();
    }

    private void startStereo48k(double queueSeconds) {
        // queueSeconds sets the queue size; 0.01 s at 48 kHz holds 480 frames.
        assertTrue(engine.configure(48000, 2, queueSeconds));
        String status = engine.start();
        assertFalse(status, status.startsWith("error"));
    }

    /** 960 stereo s16 frames, every sample 0.5. */
    private static byte[] chunk() {
        byte[] pcm = new byte[960 * 4];
        // Little-endian s16: high byte 0x40 with low byte 0 gives 16384, which is half of 32768,
        // so every sample is 0.5.
        for (int i = 0; i < pcm.length; i += 2) pcm[i + 1] = 0x40;
        return pcm;
    }

    private long[] stats() {
        long[] stats = new long[9];
        engine.stats(stats);
        return stats;
    }

    /** Waits for the output's first step after a cursor placement. */
    private long[] snapshot() throws InterruptedException {
        long[] out = new long[2];
        // Up to 500 polls of 2 ms, about one second; if no step is seen, out stays all zeros.
        for (int i = 0; i < 500 && !engine.snapshot(out); i++) Thread.sleep(2);
        return out;
    }

    /** Frames per second of cursor movement over ms milliseconds, from two snapshots. */
    private double cursorSpeed(int ms) throws InterruptedException {
        long[] a = snapshot();
        Thread.sleep(ms);
        long[] b = snapshot();
        // Positions come back scaled by 1000. For example, 4,800,000 over 0.1 s gives 48000 frames
        // per second.
        return (b[0] - a[0]) / 1000.0 / ((b[1] - a[1]) / 1e9);
    }

    @Test
    public void playsChunksQueuedAtConsecutivePositions() throws InterruptedException {
        startStereo48k(8.0);
        assertTrue(engine.isRunning());
        long xruns = stats()[2];
        float[] tap = new float[2048];
        for (int i = 0; i < 5; i++) {
            // A marker just past the 1920 samples of one chunk; the assert below shows that
            // receive zeroes it too.
            tap[1920] = 9f;
            // Positions i*960 make the chunks consecutive: 0, 960, 1920, 2880 and 3840, 4800
            // frames in all.
            assertEquals(960, engine.receive(chunk(), 960 * 4, i * 960L, false, tap));
            assertEquals(0.5f, tap[0], 0f);
            assertEquals(0f, tap[1920], 0f);
        }
        assertFalse(engine.hasCursor());
        engine.placeCursor(0, 1.0);
        assertTrue(engine.hasCursor());
        long depth = engine.bufferDepthFrames();
        // Five chunks hold 4800 frames; the depth may read a little lower once output has started.
        assertTrue(depth > 4000 && depth <= 4800);
        Thread.sleep(40);
        long[] snap = snapshot();
        assertTrue(engine.bufferDepthFrames() < depth);
        // The snapshot time is on the nanoTime clock and must be within 200 ms of now.
        assertTrue(snap[0] > 0 && Math.abs(snap[1] - System.nanoTime()) < 200_000_000L);
        Thread.sleep(150);
        // 100 ms of audio has played out: the queue ran dry once.
        assertTrue(engine.cursorPosition() > 4800);
        assertEquals(0, engine.bufferDepthFrames());
        // Exactly one new underrun after the queue emptied.
        assertEquals(xruns + 1, stats()[2]);
        assertEquals(48000, stats()[7]);
    }

    @Test
    public void requestedSeekMovesTheCursorAndCounts() throws InterruptedException {
        startStereo48k(8.0);
        engine.placeCursor(0, 1.0);
        long[] before = snapshot();
        // -4800 frames is 100 ms back at 48 kHz.
        engine.requestSeek(-4800);
        // Seeks are applied later by the output, so the count is polled for up to about a second.
        for (int i = 0; i < 500 && engine.appliedSeeks() == 0; i++) Thread.sleep(2);
        long[] after = snapshot();
        double played = (after[1] - before[1]) / 1e9 * 48000;
        // Subtracting what played between the two snapshots, at 48 frames per ms, leaves the seek,
        // which must be within 2 frames.
        assertEquals(-4800, (after[0] - before[0]) / 1000.0 - played, 2.0);
        assertEquals(1, engine.appliedSeeks());
    }

    @Test
    public void ratioAboveOneRunsFaster() throws InterruptedException {
        startStereo48k(8.0);
        engine.placeCursor(0, 1.0);
        assertEquals(48000, cursorSpeed(100), 15);
        // Everything played after the next snapshot runs at the new ratio.
        engine.setRatio(1.002);
        // 1.002 × 48000 = 48096 frames per second.
        assertEquals(48096, cursorSpeed(100), 15);
    }

    @Test
    public void chunkBehindTheCursorIsStale() {
        startStereo48k(8.0);
        // The cursor sits at 96000 frames (2 s); a chunk at position 0 ends at 960, entirely
        // behind it.
        engine.placeCursor(96000, 1.0);
        long stale = stats()[3];
        assertEquals(0, engine.receive(chunk(), 960 * 4, 0, false, new float[1920]));
        assertEquals(stale + 1, stats()[3]);
    }

    @Test
    public void fullQueueDropsTheOverflow() {
        startStereo48k(0.01);
        long dropped = stats()[8];
        // The 480-frame queue takes half of the 960-frame chunk and counts the other 480 as
        // dropped.
        assertEquals(480, engine.receive(chunk(), 960 * 4, 0, false, new float[1920]));
        assertEquals(dropped + 480, stats()[8]);
    }

    @Test
    public void errorsBeforeConfigureAndOnMalformedLength() {
        assertTrue(engine.start().startsWith("error"));
        assertFalse(engine.isRunning());
        // A negative return marks an error, unlike the 0 returned for a stale chunk.
        assertTrue(engine.receive(chunk(), 960 * 4, 0, false, new float[1920]) < 0);
        startStereo48k(8.0);
        // 3 bytes is not a whole 4-byte stereo s16 frame.
        assertTrue(engine.receive(chunk(), 3, 0, false, new float[1920]) < 0);
        assertFalse(engine.hasCursor());
    }
}
