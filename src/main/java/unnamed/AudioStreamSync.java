/*
 * Drives the native audio engine from a series of received audio chunks. applyStreamFormat
 * configures and starts the engine for a sample rate and channel count. onAudioChunk maps each
 * chunk onto a continuous frame position through the StreamClock anchor, hands the payload to the
 * engine and updates smoothed band levels. realignPlayback seeks the engine cursor toward the
 * frame predicted from the chunk timestamp, buffer delay and clock offset. The last chunk, last
 * sequence and realignNeeded are shared across these calls, and onAudioChunk does nothing until a
 * format has been applied; resetState tears the engine down and clears that state.
 */
package unnamed;

import com.belvovio.app.audio.NativeEngine;

import java.io.FileOutputStream;
import java.util.Arrays;

/**
 * Feeds the received audio stream to the native engine, keeps its cursor aligned with the
 * host's clock and derives spectrum levels for the UI.
 */
public final class AudioStreamSync {

    /**
     * Null until applyStreamFormat runs; onAudioChunk, realignPlayback and restartEngine return
     * early while it is null.
     */
    public MessageFrame streamFormat;

    /**
     * Seconds on the System.nanoTime scale at the last chunk that passed the early checks in
     * onAudioChunk; null after resetState.
     */
    public Double lastChunkTime;
    /**
     * Sequence of the previous chunk; the next one is compared against it modulo 2^32 to count
     * gaps.
     */
    public Long lastSequence;
    /**
     * When set, the next chunk clears it and pushes the drift corrector's grace period to at least
     * ten seconds ahead.
     */
    public boolean resumedPending;
    public boolean suspended; // incoming chunks are ignored while set
    /**
     * Incremented when the engine's receive returns a negative count.
     */
    public int receiveErrors;
    public int chunkCount;
    public int gapCount;
    public int restartCount;

    /**
     * Default clock at 48 kHz, replaced by one at the stream's rate whenever a different format is
     * applied.
     */
    public StreamClock clock = new StreamClock(48000.0);
    public LatencyEstimate correction = new LatencyEstimate(0.0, 0.0, 2.5);
    public Double lastRealignTime;
    public Long nextRealignTime;
    /**
     * Buffer delay, playhead frame and timestamp of the last chunk the engine accepted;
     * realignPlayback and the join path measure from it.
     */
    public ChunkMark lastChunk;
    public long streamOrigin;
    public boolean realignNeeded; // reposition the cursor on the stream at the next chunk
    public DriftCorrector driftCorrector;
    /**
     * Reused two-slot buffer that the engine's snapshot fills with the cursor position and its
     * nanoTime.
     */
    public final long[] cursorSnapshot = new long[2];
    public int pendingCount;
    public int cursorCount;
    public boolean enabled = true;
    public String statusText = "";
    public String engineStatus = "—";
    public final SpectrumAnalyzer spectrum = new SpectrumAnalyzer();
    /**
     * Filled by the engine's receive with interleaved stereo samples, so its 1920 floats hold 960
     * frames.
     */
    public final float[] spectrumBuffer = new float[1920];
    public Callback spectrumListener;

    /** Expected playback frame at the given time for a chunk starting at the given frame. */
    public static double estimatePlayhead(long chunkFrame, long chunkTimestamp, int bufferDelayMs, long timeNanos, ClockSync clockSync, double offsetSeconds, double sampleRate) {
        // Subtracting the clock offset maps the chunk timestamp onto the local nanoTime scale; a
        // negative result is clamped to zero.
        long deltaNanos = chunkTimestamp - clockSync.offsetNanos;
        if (deltaNanos < 0) {
            deltaNanos = 0;
        }
        // Example at 48000 Hz: 0.5 s after the chunk, 100 ms buffer delay and zero offset give
        // (0.5 − 0.1) × 48000 = 19200 frames past chunkFrame.
        return (((timeNanos - deltaNanos) / 1_000_000_000.0) - (((double) bufferDelayMs) / 1000.0) + offsetSeconds) * sampleRate + chunkFrame;
    }

    /** The immediate reaction to a new stream format (engine, correction, drift). */
    public final void applyStreamFormat(MessageFrame format) {
        int channels = format.channels;
        long sr = format.sampleRate;
        MessageFrame current = this.streamFormat;
        // Same rate and channel count keeps the clock, drift and cursor state; only the format is
        // stored, and the engine is started if it is not running.
        if (current != null && current.sampleRate == sr && current.channels == channels) {
            this.streamFormat = format;
            if (!NativeEngine.INSTANCE.isRunning()) {
                startEngine();
            }
        } else {
            if (current != null) {
                Log2.log("stream format changed; rebuilding the engine");
                // resetState tears the engine down and nulls the format before everything is
                // rebuilt for the new rate.
                resetState();
            }
            this.streamFormat = format;
            this.clock = new StreamClock(sr);
            correction.baseSeconds = streamFormat.bufferMs / 1000.0;
            driftCorrector = new DriftCorrector(sr);
            realignNeeded = false;
            streamOrigin = 0;
            lastChunk = null;
            lastSequence = null;

            NativeEngine engine = NativeEngine.INSTANCE;
            // The fields above already hold the new format's values when a false result throws
            // here.
            if (!engine.configure((int) sr, channels, 8.0)) {
                throw new IllegalStateException("the engine could not be configured for " + sr + " Hz × " + channels);
            }
            startEngine();
        }
    }

    public final double bufferDepthMs() {
        MessageFrame fmt = this.streamFormat;
        // Falls back to 48000 Hz without a format; for example 4800 buffered frames at 48000 Hz
        // report 100 ms.
        long sr = 48000;
        if (fmt != null) {
            sr = fmt.sampleRate;
        }
        long frames = NativeEngine.INSTANCE.bufferDepthFrames();
        return ((double) frames / sr) * 1000.0;
    }

    public final void restartEngine() {
        // Counted even when no format exists and nothing is restarted.
        restartCount++;
        MessageFrame format = this.streamFormat;
        if (format == null) {
            return;
        }
        NativeEngine engine = NativeEngine.INSTANCE;
        engine.stop();
        // A start failure is only logged, and realignNeeded is still set so the next realignment
        // repositions the cursor.
        try {
            startEngine();
        } catch (IllegalStateException e) {
            FileOutputStream logFile = Log2.logFile;
            Log2.log("engine restart failed: " + e.getMessage());
        }
        realignNeeded = true;
    }

    /** Moves the engine's cursor to where the host's clock says playback should be. */
    public final void realignPlayback(ClockSync sync) {
        sync.getClass();
        ChunkMark chunk = this.lastChunk;
        if (chunk == null) return;
        MessageFrame fmt = this.streamFormat;
        if (fmt == null) return;

        double sampleRate = fmt.sampleRate;
        NativeEngine nativeEngine = NativeEngine.INSTANCE;
        // Without a cursor or a usable snapshot the flag stays set, so a later call retries.
        if (!nativeEngine.hasCursor()) {
            this.realignNeeded = true;
            return;
        }

        long[] cursor = this.cursorSnapshot;
        if (!nativeEngine.snapshot(cursor)) {
            this.realignNeeded = true;
            return;
        }

        // cursor[0] is in thousandths of a frame, and cursor[1] is the nanoTime it refers to.
        double cursorMilliFrames = cursor[0];
        long cursorTimeNanos = cursor[1];
        double cursorFrame = cursorMilliFrames / 1000.0;

        long nowNanos = System.nanoTime();
        long deltaNanos = cursorTimeNanos - nowNanos;
        // A snapshot time more than 200 ms before now or more than 2 s after it is not used, and
        // the realignment is retried later.
        if (deltaNanos < -200_000_000 || deltaNanos > 2_000_000_000) {
            this.realignNeeded = true;
            return;
        }

        this.realignNeeded = false;
        double expected = estimatePlayhead(chunk.frame, chunk.timestamp, chunk.bufferDelayMs, cursorTimeNanos, sync, correction.offsetSeconds(), sampleRate);
        double driftFrames = expected - cursorFrame;
        // Rounds half away from zero: 47.5 becomes 48 and −47.5 becomes −48.
        long deltaFrames = (long) (driftFrames >= 0 ? driftFrames + 0.5 : -(-driftFrames + 0.5));
        long toleranceFrames = 48;

        // Drift under 48 frames (1 ms at 48 kHz) is left alone; realignNeeded has already been
        // cleared, so no retry follows.
        if (Math.abs(deltaFrames) < toleranceFrames) {
            return;
        }

        // The seek is relative, and the drift corrector is reset so its estimate starts over after
        // the jump.
        nativeEngine.requestSeek(deltaFrames);
        if (driftCorrector != null) {
            driftCorrector.reset();
        }

        FileOutputStream logFile = Log2.logFile;
        // Example: 960 frames at 48000 Hz log as +20 ms.
        double ms = (deltaFrames / sampleRate) * 1000.0;
        Object[] args = {ms};
        Log2.log(String.format("realign: moving " + deltaFrames + " frames (%+.0f ms)", Arrays.copyOf(args, args.length)));
    }

    public final void onAudioChunk(ChunkHeader header, byte[] payload, ClockSync sync) {
        SpectrumAnalyzer analyzer = this.spectrum;
        double[] pervious = analyzer.levels;

        header.getClass();
        long seq = header.sequence;
        payload.getClass();

        MessageFrame format = this.streamFormat;
        // The chunk is dropped without touching counters or lastChunkTime while there is no format
        // or corrector, or while suspended.
        if (format == null || this.driftCorrector == null || this.suspended) return;

        double sampleRate = format.sampleRate;
        long nowNanos = System.nanoTime();
        double now = nowNanos / 1_000_000_000.0;
        this.lastChunkTime = now;

        if (this.resumedPending) {
            this.resumedPending = false;
            Log2.log("stream resumed");
            if (this.driftCorrector != null) {
                double graceEnd = now + 10.0;
                double current = this.driftCorrector.graceUntil;
                this.driftCorrector.graceUntil = Math.max(current, graceEnd);
            }
        }

        this.chunkCount++;

        boolean stall;
        Number last = this.lastSequence;
        if (last != null) {
            // The expected sequence wraps at 32 bits, so 0xFFFFFFFF followed by 0 is not a gap;
            // the first chunk after a reset never counts as one.
            long expected = (last.longValue() + 1) & 0xFFFFFFFFL;
            stall = seq != expected;
        } else {
            stall = false;
        }
        if (stall) {
            this.gapCount++;
        }
        this.lastSequence = seq;

        boolean wasStall = stall;
        StreamClock mediaClock = this.clock;
        long sequence = header.sequence;
        long timestamp = header.timestamp;
        int frameCount = (int) header.frameCount;

        ClockAnchor prev = mediaClock.anchor;
        long playhead;
        if (prev == null) {
            // The first chunk after a reset anchors frame 0 at its timestamp.
            mediaClock.anchor = new ClockAnchor(sequence, timestamp, 0L, frameCount);
            playhead = 0L;
        } else {
            long basePrev = prev.frame;
            // predicted1 continues from the previous chunk's end, while predicted0 is derived from
            // the elapsed timestamp at the clock's rate.
            long predicted1 = prev.frameCount + basePrev;
            long deltaTime = timestamp - prev.timestamp;
            double deltaSec = deltaTime / 1_000_000_000.0;
            double framesSinceAnchor = deltaSec * mediaClock.sampleRate;
            long predicted0 = ((long) Rounding.round(framesSinceAnchor)) + basePrev;

            long diffPrev = sequence & 0xFFFFFFFFL;
            long diffLast = prev.sequence & 0xFFFFFFFFL;
            long diffSum = diffLast + 1;
            boolean seqMatch = diffPrev == (diffSum & 0xFFFFFFFFL);

            long diff = predicted0 - predicted1;
            long absDiff = Math.abs(diff);

            // Contiguous chunks keep the running position; otherwise jump to the timestamp estimate.
            boolean validMask = (seqMatch) && (absDiff <= 48);
            // Example at 48000 Hz: an anchor at frame 0 with 960 frames, then the next sequence 20
            // ms later, gives predicted0 = predicted1 = 960 and keeps 960; a sequence gap, or a 22
            // ms timestamp (1056, 96 frames off), picks predicted0 and counts a resync.
            long chosen = validMask ? predicted1 : predicted0;

            if (!validMask) {
                mediaClock.resyncCount++;
            }

            mediaClock.anchor = new ClockAnchor(sequence, timestamp, chosen, frameCount);
            playhead = chosen;
        }

        NativeEngine engine = NativeEngine.INSTANCE;
        int payloadLength = payload.length;
        float[] spectrumData = this.spectrumBuffer;
        // A negative result ends processing before lastChunk is updated, but the gap count,
        // lastSequence and clock anchor have already advanced.
        int written = engine.receive(payload, payloadLength, playhead, wasStall, spectrumData);
        if (written < 0) {
            this.receiveErrors++;
            return;
        }

        ChunkMark prevChunk = this.lastChunk;
        if (prevChunk != null) {
            int prevDelay = prevChunk.bufferDelayMs;
            int newDelay = header.bufferDelayMs;
            // A change in buffer delay shifts the expected playhead, so drift correction is
            // flagged for reset and the cursor for realignment.
            if (prevDelay != newDelay) {
                FileOutputStream logFile = Log2.logFile;
                Log2.log("buffer delay changed " + prevDelay + " → " + newDelay + " ms; realigning");
                this.driftCorrector.resetPending = true;
                this.realignNeeded = true;
            }
        }

        // Split the mono mix into bands and smooth the per-band levels.
        double[] hist = analyzer.filterStates;
        // The frames the engine took are read, and the buffer holds interleaved stereo, so at most
        // 960 frame pairs are read from its 1920 floats.
        int numFrames = Math.min(written, spectrumData.length / 2);
        int bandCount = analyzer.bandCount;
        int band = 0;

        // With no frames each level decays 45% toward zero, for example 0.8 becomes 0.44.
        if (numFrames <= 0) {
            for (int i = 0; i < bandCount; i++) {
                double current = pervious[i];
                double delta = 0.0 - current;
                double step = delta * 0.45;
                pervious[i] = current + step;
            }
            analyzer.refresh();
            double[] copy1 = Arrays.copyOf(pervious, pervious.length);
        } else {
            double[] levels = new double[bandCount];
            int i = 0;
            while (i < numFrames) {
                double mono = 0.0;
                int j = 0;
                while (j < 2) {
                    // Averages the two interleaved channels into one mono sample.
                    mono += spectrumData[i * 2 + j];
                    j++;
                }
                mono /= 2.0;

                double residual = mono;
                int stateIdx = 0;
                // Each state follows the residual by its coefficient, adds its energy to its band,
                // and is subtracted so the remainder feeds the next stage; filterStates may hold
                // at most bandCount entries.
                while (stateIdx < hist.length) {
                    double state = hist[stateIdx];
                    double diff = residual - state;
                    double coeff = analyzer.coefficients[stateIdx];
                    double nextState = state + (diff * coeff);
                    hist[stateIdx] = nextState;
                    levels[stateIdx] += nextState * nextState;
                    residual -= nextState;
                    stateIdx++;
                }
                // Whatever the filter chain leaves over goes into the last band.
                levels[bandCount - 1] += residual * residual;
                i++;
            }

            double invN = 1.0 / numFrames;
            while (band < bandCount) {
                // The RMS has a 0.004 floor removed, is rescaled by 0.996 and square-rooted, then
                // multiplied by the band gain and capped at 1; RMS 0.104 gives sqrt(0.1 / 0.996) ≈
                // 0.317 before the gain.
                double average = levels[band] * invN;
                double norm = Math.sqrt(average);
                double cal = 0.004;
                double den = 0.996;
                double val1 = Math.max(0.0, norm - cal);
                double val2 = Math.sqrt(val1 / den);
                double compVal = val2 * SpectrumAnalyzer.bandGains[band];
                double candidate = Math.min(1.0, compVal);

                double current = pervious[band];
                double diff = candidate - current;
                // Rising levels take the new value at once, while falling ones move 45% of the way
                // each chunk.
                double factor = candidate > current ? 1.0 : 0.45;
                pervious[band] = current + (diff * factor);
                band++;
            }
            analyzer.refresh();
            double[] copy2 = Arrays.copyOf(pervious, pervious.length);
        }

        Callback sink = this.spectrumListener;
        if (sink != null) {
            double[] mirrored;
            // With five or more levels the listener gets five values mirrored from the first three
            // displayLevels as outer, inner, center, inner, outer.
            if (pervious.length < 5) {
                mirrored = Arrays.copyOf(pervious, pervious.length);
            } else {
                double[] cfg = analyzer.displayLevels;
                double outer = cfg[2];
                double inner = cfg[1];
                double center = cfg[0];
                mirrored = new double[]{outer, inner, center, inner, outer};
            }
            sink.invoke(mirrored);
        }

        long ts2 = header.timestamp;
        int delay = header.bufferDelayMs;
        // Stored only after the engine accepted the chunk, with the frame chosen by the clock.
        this.lastChunk = new ChunkMark(delay, playhead, ts2);

        NativeEngine engine2 = NativeEngine.INSTANCE;
        // Join path: when the engine has no cursor yet, one is placed where the host clock says
        // playback should be.
        if (!engine2.hasCursor()) {
            long lastChunkTs = header.timestamp;
            int lastBufferDelay = header.bufferDelayMs;
            double drift = this.correction.offsetSeconds();
            double getPlayhead = estimatePlayhead(playhead, lastChunkTs, lastBufferDelay, System.nanoTime(), sync, drift, sampleRate);
            long start = (long) (getPlayhead >= 0 ? getPlayhead + 0.5 : -(-getPlayhead + 0.5));

            // The playback rate starts at 1 plus the corrector's current rate offset, and the
            // corrector is then reset.
            engine2.placeCursor(start, 1.0 + driftCorrector.rateOffset);
            this.cursorCount++;
            this.driftCorrector.reset();

            // Seconds the chunk's first frame lies ahead of the placed cursor.
            double behind = (playhead - start) / sampleRate;
            double offsetMs = this.correction.offsetSeconds() + behind;
            // The sum is in seconds; a negative sum makes nextRealignTime equal to now.
            long wait = (long) (Math.max(0.0, offsetMs) * 1_000_000_000.0);
            this.nextRealignTime = System.nanoTime() + wait;

            String displayMs = "" + (int) (behind * 1000.0);
            // Set so that a realignment follows the join.
            this.realignNeeded = true;
            FileOutputStream logFile = Log2.logFile;
            Log2.log("joined: cursor " + start + ", first chunk at " + (playhead) + " (" + displayMs + " ms behind)");
        }
    }

    public final void startEngine() {
        NativeEngine engine = NativeEngine.INSTANCE;
        // The status is stored and logged before the check, so it is recorded even when the start
        // throws.
        String status = engine.start();
        this.engineStatus = status;
        FileOutputStream logFile = Log2.logFile;
        Log2.log("engine: " + status);
        if (status.startsWith("error")) {
            throw new IllegalStateException(status.toString());
        }
    }

    public final void resetState() {
        SpectrumAnalyzer spectrumInstance = this.spectrum;
        // The three spectrum level arrays are replaced with zeros; counters, the enabled flag and
        // the clock's sample rate are left unchanged.
        spectrumInstance.peakLevels = new double[3];
        spectrumInstance.averageLevels = new double[3];
        spectrumInstance.displayLevels = new double[3];
        NativeEngine.INSTANCE.teardown();
        this.streamFormat = null;
        this.driftCorrector = null;
        this.lastChunk = null;
        this.lastSequence = null;
        this.lastChunkTime = null;
        this.resumedPending = false;
        this.suspended = false;
        this.realignNeeded = false;
        this.streamOrigin = 0L;
        StreamClock clock = this.clock;
        clock.anchor = null;
        clock.resyncCount = 0;
        this.correction.adjustment = 0.0;
        this.lastRealignTime = null;
        this.nextRealignTime = null;
        this.engineStatus = "—";
    }
}
