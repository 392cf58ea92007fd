/*
 * Two tests. The first feeds LatencyTracker pongs and checks that the least round trip in its
 * window sets the clock offset. The second drives AudioStreamSynchronizer against the shared
 * NativeEngine through a first chunk, a gap, an in-order chunk, a realign and a change in delay,
 * checking counters, frame positions and the cursor at each step.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.belvovio.app.audio.NativeEngine;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Clock estimate from pongs, and AudioStreamSynchronizer placing chunks and the cursor on the real engine. */
@RunWith(RobolectricTestRunner.class)
public class AudioSyncTest {
    private final NativeEngine engine = NativeEngine.INSTANCE;

    @Before
    public void teardown() {
        // The engine is shared, so it is reset before each test.
        engine.teardown();
    }

    private static PongMessage pong(long sent, long rtt, long offset) {
        // The host time is the send time plus half the round trip plus the offset. For example,
        // send 0, round trip 4 ms and offset 7.001 s give host 7.003 s; the receive time is send
        // plus round trip.
        return new PongMessage(sent, sent + rtt / 2 + offset);
    }

    @Test
    public void clockOffsetComesFromTheLeastRoundTripInTheWindow() {
        LatencyTracker tracker = new LatencyTracker();
        long t = System.nanoTime() - 30_000_000_000L;
        tracker.onPong(pong(t, 10_000_000, 7_000_000_000L), t + 10_000_000);
        tracker.onPong(pong(t, 4_000_000, 7_001_000_000L), t + 4_000_000);
        // Two samples are not enough to be synced; the third is.
        assertFalse(tracker.isSynced());
        tracker.onPong(pong(t, 30_000_000, 6_990_000_000L), t + 30_000_000);
        assertTrue(tracker.isSynced());
        // the 4 ms round trip wins; offset = host - (t0 + t1) / 2
        assertEquals(7_001_000_000L, tracker.estimator.offsetNanos);
        assertEquals(4_000_000L, tracker.estimator.bestSample().rttNanos);
        // 10 ms is the middle value of 4, 10 and 30 ms.
        assertEquals(10.0, tracker.typicalRttMs(), 0.0);
        for (int i = 0; i < 19; i++) {
            long sent = System.nanoTime();
            tracker.onPong(pong(sent, 8_000_000, 7_002_000_000L), sent + 8_000_000);
        }
        // the window keeps 20: the 4 ms sample has left it
        assertEquals(20, tracker.estimator.samples.size());
        assertEquals(8_000_000L, tracker.estimator.bestSample().rttNanos);
        // With only 8 ms samples left, the offset follows them to 7.002 s.
        assertEquals(7_002_000_000L, tracker.estimator.offsetNanos);
        assertFalse(tracker.isSettling());
    }

    private static byte[] pcm(int frames) {
        // Four bytes per stereo s16 frame, all zero.
        return new byte[frames * 4];
    }

    private static long cursorNear(long expected) {
        long cursor = NativeEngine.INSTANCE.cursorPosition();
        // The tolerance is 1500 frames, about 31 ms at 48 kHz.
        assertTrue("cursor " + cursor + " vs " + expected, Math.abs(cursor - expected) < 1500);
        return cursor;
    }

    @Test
    public void chunksMapHostTimeToTheTimelineAndTheCursor() throws InterruptedException {
        AudioStreamSynchronizer sync = new AudioStreamSynchronizer();
        // The 960 and 200 match the chunk headers below; the call also starts the engine.
        sync.updateStreamFormat(new AudioStreamConfig(48000, 2, 16, 960, 200));
        assertTrue(engine.isRunning());
        ClockEstimator clock = new ClockEstimator();
        clock.offsetNanos = 5_000_000_000L;
        // The host clock reading for now, under the estimated offset.
        long host = System.nanoTime() + clock.offsetNanos;
        sync.receiveChunk(new AudioChunkHeader(7, host, 960, 200), pcm(960), clock);
        // frame 0 is due 200 ms after its host time: the cursor starts 9600 frames before it
        assertEquals(1, sync.cursorJoinCount);
        assertTrue(sync.needsRealign);
        // 200 ms at 48 kHz is 9600 frames.
        cursorNear(-9600);

        // sequence 8 missing: a drop, placed by its timestamp (40 ms = 1920 frames)
        sync.receiveChunk(new AudioChunkHeader(9, host + 40_000_000, 960, 200), pcm(960), clock);
        assertEquals(1, sync.droppedCount);
        assertEquals(1, sync.resampler.discontinuities);
        assertEquals(1920, sync.lastChunkInfo.framePosition);
        // next in sequence and within 48 frames of the end: exactly at the end
        sync.receiveChunk(new AudioChunkHeader(10, host + 60_300_000, 960, 200), pcm(960), clock);
        assertEquals(2880, sync.lastChunkInfo.framePosition);
        assertEquals(1, sync.resampler.discontinuities);
        // Three chunks taken and none rejected.
        assertEquals(3, sync.chunkCount);

        // the host clock estimate moves 100 ms: realign seeks 4800 frames ahead
        clock.offsetNanos += 100_000_000L;
        long seeks = engine.appliedSeeks();
        Thread.sleep(30);
        sync.realign(clock);
        assertFalse(sync.needsRealign);
        Thread.sleep(50);
        // The realign's seek counts once the output applies it.
        assertEquals(seeks + 1, engine.appliedSeeks());
        ChunkTiming last = sync.lastChunkInfo;
        // computeFrameDelay maps the last chunk onto the current time using the moved offset; the
        // cursor must be within 1500 frames of the result.
        cursorNear(Math.round(AudioStreamSynchronizer.computeFrameDelay(last.framePosition, last.timestampNanos, last.delayMs,
                System.nanoTime(), clock, 0.0, 48000.0)));

        // a new buffer delay asks for a realign that the drift loop must not read as a step
        sync.needsRealign = false;
        sync.receiveChunk(new AudioChunkHeader(11, host + 80_000_000, 960, 250), pcm(960), clock);
        assertTrue(sync.needsRealign);
        assertTrue(sync.clockSmoother.skipStepCheck);
        // Still one join: a delay change asks for a realign but does not place the cursor again.
        assertEquals(1, sync.cursorJoinCount);
    }
}
