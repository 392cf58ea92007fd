/*
 * Accepts sequenced PCM chunks and gives each one a position on a continuous frame timeline before
 * handing it to the native engine. It also keeps the engine's playback cursor lined up with the
 * moment each chunk should sound. updateStreamFormat must run first, because receiveChunk ignores
 * chunks until a format and a DriftEstimator exist. Each accepted chunk is stored as
 * lastChunkInfo, which realign later compares with an engine cursor snapshot to decide how far to
 * seek. When no cursor exists, receiveChunk places one itself. reset returns everything to the
 * unconfigured state but keeps the counters, the listener and the enabled flag.
 */
package unnamed;

import com.belvovio.app.audio.NativeEngine;

import java.util.Arrays;

/**
 * Feeds received PCM chunks to NativeEngine.INSTANCE and keeps a frame timeline across chunks. It
 * places and realigns the playback cursor against each chunk's timing, and computes band levels
 * for a listener.
 */
public final class AudioStreamSynchronizer {
    public AudioStreamConfig streamFormat;
    public DriftEstimator clockSmoother;
    public ChunkTiming lastChunkInfo;
    public boolean engineUnavailable;
    /**
     * Estimated System.nanoTime at which the chunk that placed the cursor starts playing; it is
     * never earlier than the moment of placement.
     */
    public Long startTimeNanos;
    public FrameTimeline resampler;
    public long lastReceiveNanos;
    /**
     * Set after a restart, a cursor join, a change in the sender's buffer delay, or a snapshot
     * that is missing or out of range. A realign with a usable snapshot clears it.
     */
    public boolean needsRealign;
    public boolean streamResumed;
    public LatencyModel clock;
    /**
     * Sequence of the last received chunk, used to detect gaps with 32-bit wraparound; it is null
     * after a format change or reset.
     */
    public Long lastSequence;
    public Double lastTimeSec;
    public String lastStatusText;
    public String routeKey = "";
    public int restartCount;
    public final BandLevelMeter loudnessFilter;
    public int droppedCount;
    public int seekCount;
    public Double lastLatencySec;
    public int failedReceiveCount;
    public int cursorJoinCount;
    public int chunkCount;
    public String engineStatus;
    public boolean enabled;
    public final float[] receiveBuffer;
    /**
     * Two-slot snapshot filled by the engine: slot 0 is the cursor in thousandths of a frame, and
     * slot 1 is the nanoTime that cursor belongs to.
     */
    public final long[] snapshotBuffer;
    public ControlEventHandler listener;

    public AudioStreamSynchronizer() {
        // Until a format arrives, the timeline assumes 48000 frames per second.
        resampler = new FrameTimeline(48000d);
        clock = new LatencyModel(0.0, 0.0, 2.5);
        lastStatusText = "";
        engineStatus = "—";

        loudnessFilter = new BandLevelMeter();
        receiveBuffer = new float[1920];
        enabled = true;

        snapshotBuffer = new long[2];
    }

    /**
     * Returns the timeline frame that should be at the output at nowNs. The chunk timestamp is
     * shifted by the clock offset and clamped at zero. Time since then, minus the sender's delay,
     * plus clockSlope, is converted to frames. Example at 48 kHz: anchor frame 48000, 1 s elapsed,
     * 200 ms delay and slope 0.1 give 0.9 s, so 48000 + 43200 = 91200.
     */
    public static double computeFrameDelay(long anchorFrame, long anchorTime, int delayMs, long nowNs, ClockEstimator clockDelta, double clockSlope, double sampleRate) {
        long elapsed = anchorTime - clockDelta.offsetNanos;
        double latencySec = (nowNs - (elapsed < 0 ? 0 : elapsed)) / 1_000_000_000.0 - delayMs / 1000.0 + clockSlope;
        return (double)anchorFrame + latencySec * sampleRate;
    }

    public final void updateStreamFormat(final AudioStreamConfig format) {
        long sampleRate = format.sampleRate;
        int channels = format.channels;
        // A full rebuild happens only for the first format or when the rate or channel count
        // changes; a format with the same values just replaces the stored one.
        if (streamFormat == null || streamFormat.sampleRate != sampleRate || streamFormat.channels != channels) {
            if (streamFormat != null) {
                FileLogger.log("stream format changed; rebuilding the engine");
                // reset tears the engine down and clears the timeline, sequence and chunk state
                // before the new format is installed.
                reset();
            }
            streamFormat = format;
            resampler = new FrameTimeline(sampleRate);
            // The sender's delay becomes the buffer target in seconds, so 150 ms gives 0.15.
            clock.bufferTargetSec = format.bufferDelayMs / 1000.0;
            clockSmoother = new DriftEstimator((double) sampleRate);
            needsRealign = false;
            lastReceiveNanos = 0L;
            lastChunkInfo = null;
            lastSequence = null;
            // A failed configure throws IllegalStateException. By then streamFormat and the new
            // timeline have already been stored.
            if (!NativeEngine.INSTANCE.configure((int) sampleRate, channels, 8.0)) {
                final String message = "the engine could not be configured for " + sampleRate + " Hz × " + channels;
                throw new IllegalStateException(message.toString());
            }
            startEngine();
        } else {
            streamFormat = format;
            // Same format: the engine is only started again if it stopped.
            if (!NativeEngine.INSTANCE.isRunning()) {
                startEngine();
            }
        }
    }

    public final double bufferDelayMs() {
        // Converts engine buffer depth to milliseconds, assuming 48 kHz when no format is set; for
        // example, 4800 frames at 48000 Hz is 100 ms.
        long sampleRate = streamFormat != null ? streamFormat.sampleRate : 48000L;
        return (double)NativeEngine.INSTANCE.bufferDepthFrames() / (double)sampleRate * 1000.0;
    }

    public final void restartEngine() {
        // The counter is bumped even when no format is set and nothing restarts.
        ++restartCount;
        if (streamFormat == null) {
            return;
        }
        NativeEngine.INSTANCE.stop();
        try {
            // A failed start is only logged. needsRealign is still set so the cursor is checked
            // again once running.
            startEngine();
        } catch (IllegalStateException error) {
            FileLogger.log("engine restart failed: " + error.getMessage());
        }
        needsRealign = true;
    }

    public final void realign(ClockEstimator clockDelta) {
        ChunkTiming chunkInfo = lastChunkInfo;
        // Without a previous chunk or a format nothing changes, not even needsRealign. A missing
        // cursor or a failed snapshot leaves needsRealign set.
        if (chunkInfo != null) {
            AudioStreamConfig format = streamFormat;
            if (format != null) {
                double sampleRate = (double)format.sampleRate;
                NativeEngine engine = NativeEngine.INSTANCE;
                if (engine.hasCursor()) {
                    long[] snapshot = snapshotBuffer;
                    if (engine.snapshot(snapshot)) {
                        double cursor = snapshot[0] / 1000.0;
                        long cursorTime = snapshot[1];
                        long ageDiff = cursorTime - System.nanoTime();
                        // the snapshot is only trusted from 200 ms in the past up to 2 s ahead
                        if (ageDiff < -200_000_000 || ageDiff > 2_000_000_000) {
                            needsRealign = true;
                        } else {
                            needsRealign = false;
                            // The target frame is evaluated at the snapshot's own time, so it is
                            // compared with the cursor as it was at that instant.
                            double arrivalFrame = computeFrameDelay(chunkInfo.framePosition, chunkInfo.timestampNanos, chunkInfo.delayMs, cursorTime, clockDelta, clock.totalSec(), sampleRate);
                            double playhead = arrivalFrame - cursor;
                            // round half away from zero
                            long moveSamples;
                            if (playhead >= 0.0) {
                                moveSamples = (long) (playhead + 0.5);
                            } else {
                                moveSamples = -(long) (-playhead + 0.5);
                            }
                            // Offsets under 48 frames, 1 ms at 48 kHz, are ignored; needsRealign
                            // is already cleared. For example, a playhead of 1234.5 rounds to 1235
                            // and triggers a seek, while -30.2 rounds to -30 and is skipped.
                            if (Math.abs(moveSamples) < 48) {
                                return;
                            }
                            engine.requestSeek(moveSamples);
                            DriftEstimator smoother = clockSmoother;
                            if (smoother != null) {
                                // After a seek the drift estimate starts over.
                                smoother.reset();
                            }
                            FileLogger.log(String.format("realign: moving " + moveSamples + " frames (%+.0f ms)",
                                    Arrays.copyOf(new Object[]{((double)moveSamples) / sampleRate * 1000.0}, 1)));
                        }
                    } else {
                        needsRealign = true;
                    }
                } else {
                    needsRealign = true;
                }
            }
        }
    }

    public final void receiveChunk(final AudioChunkHeader audioChunk, final byte[] pcm, final ClockEstimator clockDelta) {
        BandLevelMeter levels = loudnessFilter;
        double[] previousLevels = levels.bandLevels;
        AudioStreamConfig format = streamFormat;
        // Chunks are dropped silently until the format and DriftEstimator exist, and while
        // engineUnavailable is set.
        if (format != null && clockSmoother != null && !engineUnavailable) {
            double sampleRate = format.sampleRate;
            double zeroBasedSequence = (double)System.nanoTime() / 1_000_000_000.0;
            lastTimeSec = zeroBasedSequence;
            if (streamResumed) {
                streamResumed = false;
                FileLogger.log("stream resumed");

                DriftEstimator smoother = clockSmoother;
                if (smoother != null) {
                    // After a resume, biasHoldUntil is pushed to at least 10 s past now and is
                    // never moved earlier.
                    smoother.biasHoldUntil = Math.max(smoother.biasHoldUntil, zeroBasedSequence + 10.0);
                }
            }
            ++chunkCount;
            boolean requestSeek = false;
            Number previousSequenceNumber = lastSequence;
            if (previousSequenceNumber != null) {
                // The expected sequence wraps at 32 bits, so 0xFFFFFFFF is followed by 0. Any gap
                // or repeat counts as a drop and sets the seek flag passed to the engine with this
                // chunk.
                long nextExpected = (previousSequenceNumber.longValue() + 1L) & 0xFFFFFFFFL;
                requestSeek = audioChunk.sequence != nextExpected;
            }
            if (requestSeek) {
                ++droppedCount;
            }

            lastSequence = audioChunk.sequence;
            FrameTimeline ts = resampler;
            // nowNano holds the chunk's sequence number, and it is compared with anchor.sequence
            // below.
            long nowNano = audioChunk.sequence;
            long srcNano = audioChunk.timestampNanos;
            int srcLength = (int) audioChunk.frameCount;
            ChunkAnchor anchor = ts.anchor;

            long outPosition;
            // The first chunk after a reset starts the timeline at frame 0.
            if (anchor == null) {
                ts.anchor = new ChunkAnchor(nowNano, srcNano, 0L, srcLength);
                outPosition = 0L;
            } else {
                long inPosEnd = anchor.framePosition + anchor.frameCount;
                double elapsed = (srcNano - anchor.timestampNanos) / 1_000_000_000.0;
                // inPosEnd is where the previous chunk ended, and inPos is where this chunk's
                // timestamp puts it. At 48 kHz, a previous anchor at 96000 with 960 frames ends at
                // 96960. A timestamp 20 ms later gives 96960, so the chunk continues there. A
                // timestamp putting it at 97100 (140 frames off) jumps and counts a discontinuity.
                long inPos = anchor.framePosition + (long) MathUtil.round(elapsed * ts.sampleRate);
                // a chunk continues the previous one when its sequence follows and its timing is within 48 frames
                boolean contiguous = (nowNano & 0xFFFFFFFFL) == (anchor.sequence + 1L & 0xFFFFFFFFL) &&
                        Math.abs(inPos - inPosEnd) <= 48L;
                outPosition = contiguous ? inPosEnd : inPos;
                if (!contiguous) {
                    ts.discontinuities++;
                }
                ts.anchor = new ChunkAnchor(nowNano, srcNano, outPosition, srcLength);
            }

            // A negative result counts as a failed receive and ends the call, leaving
            // lastChunkInfo and the levels untouched.
            int receiveResult = NativeEngine.INSTANCE.receive(pcm, pcm.length, outPosition, requestSeek, receiveBuffer);
            if (receiveResult >= 0) {
                ChunkTiming previousChunk = lastChunkInfo;
                if (previousChunk != null && previousChunk.delayMs != audioChunk.delayMs) {
                    final int previousBufferDelayMs = previousChunk.delayMs;
                    final int currentBufferDelayMs = audioChunk.delayMs;
                    FileLogger.log("buffer delay changed " + previousBufferDelayMs + " → " + currentBufferDelayMs + " ms; realigning");
                    // A change in the sender's delay skips the drift step check and schedules a
                    // realign.
                    clockSmoother.skipStepCheck = true;
                    needsRealign = true;
                }
                // Reads the frames the engine took, at most the buffer's 960 interleaved stereo
                // frames, and averages the two channels into one sample.
                int frameCount = Math.min(receiveResult, receiveBuffer.length / 2);
                int meterCount = levels.bandCount;
                if (frameCount <= 0) {
                    for (int meter = 0; meter < meterCount; ++meter) {
                        // With no frames, each level decays 45% toward zero; for example, 0.8
                        // becomes 0.44.
                        previousLevels[meter] += (0.0 - previousLevels[meter]) * 0.45;
                    }
                    levels.update();
                    Arrays.copyOf(previousLevels, previousLevels.length);
                } else {
                    double[] meterEnergies = new double[meterCount];
                    for (int frame = 0; frame < frameCount; ++frame) {
                        double total = 0.0;
                        for (int channel = 0; channel < 2; ++channel) total += (double)receiveBuffer[frame * 2 + channel];
                        double sample = total / 2.0;
                        // Each band is a one-pole filter on what earlier bands left over. The
                        // final remainder is added to the last band's energy as well.
                        for (int meter = 0; meter < levels.filterState.length; ++meter) {
                            double filterCoeff = levels.coefficients[meter];
                            double filterOut = levels.filterState[meter];
                            double newOut = filterOut + (sample - filterOut) * filterCoeff;
                            levels.filterState[meter] = newOut;
                            meterEnergies[meter] += newOut * newOut;
                            sample -= newOut;
                        }
                        meterEnergies[meterCount - 1] += sample * sample;
                    }
                    double scale = 1.0 / (double)frameCount;
                    for (int meter = 0; meter < meterCount; ++meter) {
                        double mean = meterEnergies[meter] * scale;
                        // The RMS, less a 0.004 floor, is rescaled, square-rooted, multiplied by
                        // the band gain, and capped at 1. For example, an RMS of 0.25 with gain 1
                        // gives sqrt(0.246 / 0.996), about 0.497.
                        double measuredLevel = Math.min(1.0,
                                Math.sqrt(Math.max(0.0, Math.sqrt(mean) - 0.004) / 0.996) * BandLevelMeter.bandGains[meter]);
                        double previousLevel = previousLevels[meter];
                        // rise immediately, fall back gradually
                        double factor = measuredLevel > previousLevel ? 1.0 : 0.45;
                        // For example, a previous level of 0.6 with a measured 0.2 becomes 0.6 -
                        // 0.4 × 0.45 = 0.42.
                        previousLevels[meter] = previousLevel + (measuredLevel - previousLevel) * factor;
                    }
                    levels.update();
                    Arrays.copyOf(previousLevels, previousLevels.length);
                }
                ControlEventHandler he = listener;
                if (he != null) {
                    double[] levels5;
                    // With five or more bands, the listener gets five mirrored values from
                    // displayBands in the order 2, 1, 0, 1, 2.
                    if (previousLevels.length < 5) {
                        levels5 = Arrays.copyOf(previousLevels, previousLevels.length);
                    } else {
                        double[] displayBands = levels.displayBands;
                        double lowCutoff = displayBands[2];
                        double bassCutoff = displayBands[1];
                        levels5 = new double[]{lowCutoff, bassCutoff, displayBands[0], bassCutoff, lowCutoff};
                    }
                    he.handleEvent(levels5);
                }

                // Stores the timeline frame, not the sequence, so realign can work in the same
                // frame units as the cursor.
                lastChunkInfo = new ChunkTiming(audioChunk.delayMs, outPosition, audioChunk.timestampNanos);

                NativeEngine engine2 = NativeEngine.INSTANCE;
                boolean cursorAlive = engine2.hasCursor();
                // With no cursor, one is placed at the frame that should be playing now. Its rate
                // is corrected by the current drift offset, and the estimate is reset afterwards.
                if (!cursorAlive) {
                    double initialOffset = computeFrameDelay(outPosition, audioChunk.timestampNanos, audioChunk.delayMs, System.nanoTime(), clockDelta, clock.totalSec(), sampleRate);
                    // round half away from zero
                    long targetPosition;
                    if (initialOffset >= 0.0) {
                        targetPosition = (long) (initialOffset + 0.5);
                    } else {
                        targetPosition = -(long) (-initialOffset + 0.5);
                    }
                    engine2.placeCursor(targetPosition, 1.0 + clockSmoother.rateOffset);
                    ++cursorJoinCount;
                    clockSmoother.reset();
                    double delaySamples = outPosition - targetPosition;
                    double delaySeconds = delaySamples / sampleRate;
                    double latencySec = clock.totalSec() + delaySeconds;
                    long startNano = System.nanoTime();
                    // The start time is the pipeline latency plus the time the first chunk sits
                    // ahead of the cursor. At 48 kHz, a cursor at 91200 with the chunk at 96000 is
                    // 4800 frames, or 0.1 s.
                    startTimeNanos = startNano + (long) (Math.max(0.0, latencySec) * 1_000_000_000.0);

                    // A later realign call refines the position that was just placed.
                    needsRealign = true;
                    FileLogger.log("joined: cursor " + targetPosition + ", first chunk at " + outPosition + " (" + (int) (delaySeconds * 1000.0) + " ms behind)");
                    return;
                }
            } else {
                ++failedReceiveCount;
                return;
            }
        }
    }

    public final void startEngine() {
        final String status = NativeEngine.INSTANCE.start();
        engineStatus = status;
        FileLogger.log("engine: " + status);
        // The status is recorded and logged before the error check, so engineStatus shows the
        // error text.
        if (status.startsWith("error")) {
            throw new IllegalStateException(status.toString());
        }
    }

    public final void reset() {
        double[] newPrev1 = new double[3];
        BandLevelMeter meter = loudnessFilter;

        meter.previousBands = newPrev1;
        meter.averageBands = new double[3];
        meter.displayBands = new double[3];
        NativeEngine.INSTANCE.teardown();
        streamFormat = null;
        clockSmoother = null;
        lastChunkInfo = null;
        lastSequence = null;
        lastTimeSec = null;
        streamResumed = false;
        engineUnavailable = false;
        needsRealign = false;
        lastReceiveNanos = 0L;
        resampler.anchor = null;
        resampler.discontinuities = 0;
        clock.pipeSec = 0.0;
        lastLatencySec = null;
        startTimeNanos = null;
        engineStatus = "—";
    }
}
