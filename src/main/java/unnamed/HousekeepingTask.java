/*
 * Runs one of two periodic jobs, chosen by the mode byte: a 250 ms housekeeping tick on a
 * RaveController, or a clock ping loop on a LatencyTracker. Each housekeeping tick checks for
 * heartbeat gaps and a stalled clock handshake, polls audio routes, reopens a disconnected engine
 * and restarts discovery. It then, on every fourth tick, measures the playout error and applies
 * rate slew, seek or pipeline-step corrections, and sends a status report. After that it detects
 * stream stalls, may stop the service, and publishes a stats snapshot, with a summary line on
 * every twentieth tick. Everything is shared through fields of the controller that this method
 * mutates in place, so later steps read what earlier steps wrote in the same tick.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Debug;

import com.belvovio.app.audio.NativeEngine;
import com.belvovio.app.playback.RaveService;

import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Behaviour depends on mode. Mode 1 runs the
 * housekeeping loop on a RaveController, and any other value runs the ping loop on a
 * LatencyTracker. target must be of the type its mode casts to, or run throws ClassCastException.
 */
public final class HousekeepingTask implements Runnable {
    /**
     * Chosen once in the constructor; run() treats 1 as the housekeeping loop and every other
     * value as the ping loop.
     */
    public final byte mode;
    /**
     * Cast afresh at each use rather than stored typed, so a target whose type does not match the
     * mode fails at the first cast inside run().
     */
    public final Object target;

    /**
     * No checking is done here; pair a RaveController with mode 1, or a LatencyTracker with any
     * other mode.
     */
    public HousekeepingTask(Object obj, byte b) {
        this.mode = b;
        this.target = obj;
    }

    // One housekeeping tick: heartbeat, clock and playout correction, status report and stats.
    public void pollSession() {
        // Starts as OK and is only downgraded in the stats section, so it stays OK while the
        // engine runs, the clock is synced and the buffer is at least 60% of target, or the target
        // is zero.
        SyncHealth health = SyncHealth.OK;
        // Monotonic seconds; every stored timestamp this method compares against (heartbeat,
        // HELLO, slew windows, deadlines) must come from the same System.nanoTime base.
        double now = System.nanoTime() / 1E09;
        RaveController controller = (RaveController) this.target;
        // The previous tick's time is read before being overwritten, which yields the gap; on the
        // very first tick it is null and no gap is checked.
        Double lastBeat = controller.calibrationSeconds;
        controller.calibrationSeconds = now;
        if (lastBeat != null) {
            double gap = now - lastBeat;
            // With 250 ms rescheduling a normal gap is about 0.25 s. For example, a previous beat
            // at 100.0 and now at 103.1 give a gap of 3.1 s, so the counter (later reported as
            // heartbeatGaps) rises by one.
            if (!(gap < 2.0)) {
                controller.lastOffset++;
                FileLogger.log(String.format("HEARTBEAT GAP %.1fs — the app was suspended or throttled",
                        Arrays.copyOf(new Object[]{Double.valueOf(gap)}, 1)));
            }
        }
        RaveController controller2 = (RaveController) this.target;
        // Per the log text, this is the time since HELLO. While it is non-null it arms a watchdog
        // for the clock handshake.
        Double helloAt = controller2.bufferStartSeconds;
        if (helloAt != null) {
            double helloTime = helloAt;
            // Once synced, or with no host, the else branch clears the timestamp and disarms the
            // watchdog.
            if (!controller2.latency.isSynced() && controller2.getConnectionState().hostName() != null) {
                double sinceHello = now - helloTime;
                // More than 5 s without sync closes the socket and re-arms the timestamp to now,
                // so the next close comes about 5 s later at the earliest. For example, HELLO at
                // 10.0 and a tick at 15.25 give 5.25 s, which triggers the close.
                if (!(sinceHello <= 5.0)) {
                    FileLogger.log(String.format("clock: %d replies in %.0f s since HELLO — reconnecting",
                            Arrays.copyOf(new Object[]{Integer.valueOf(controller2.latency.estimator.samples.size()), Double.valueOf(sinceHello)}, 2)));
                    controller2.bufferStartSeconds = now;
                    StreamReceiver streamReceiver = controller2.receiver;
                    // No close is attempted on a stopped receiver, and any exception from close is
                    // swallowed so the rest of the tick still runs.
                    if (!streamReceiver.stopped) {
                        try {
                            Socket socket = streamReceiver.socket;
                            if (socket != null) {
                                socket.close();
                            }
                        } catch (Exception ignored) {
                        }
                    }
                }
            } else {
                // Disarms the HELLO watchdog.
                controller2.bufferStartSeconds = null;
            }
        }
        ((RaveController) this.target).audioRoutes.poll();
        ((RaveController) this.target).sampleCount++;
        // The engine is reopened only when it reports a disconnect and also has a cursor.
        NativeEngine engine = NativeEngine.INSTANCE;
        if (engine.isDisconnected()) {
            if (engine.hasCursor()) {
                FileLogger.log("engine: output disconnected (route change) — reopening");
                ((RaveController) this.target).latencyTracker.restartEngine();
            }
        }
        ((RaveController) this.target).markStep("tick");
        // Discovery restart needs all four conditions: discovering, no host, no peers, and at
        // least 15 s since startTimeSeconds. This method never updates that field.
        RaveController controller3 = (RaveController) this.target;
        if (controller3.discovering) {
            boolean noPeer = controller3.getConnectionState().hostName() == null;
            boolean noPeers = controller3.getPeers().isEmpty();
            BelvovioServiceBrowser discoveryManager = controller3.discovery;
            double lastStart = discoveryManager.startTimeSeconds;
            if (noPeer && noPeers && now - lastStart >= 15.0) {
                FileLogger.log("browser: restarting (still looking)");
                DiscoveryListener listener = discoveryManager.discoveryListener;
                if (listener != null) {
                    try {
                        // NsdManager throws if the listener is not registered, so failures are
                        // ignored and the restart goes ahead.
                        discoveryManager.nsdManager.stopServiceDiscovery(listener);
                    } catch (Exception ignored) {
                    }
                }
                // The listener reference and the cached services are cleared before publishing and
                // starting again, so no stale entries outlive the restart.
                discoveryManager.discoveryListener = null;
                discoveryManager.servicesByName.clear();
                discoveryManager.publishServices();
                discoveryManager.startDiscovery();
            }
        }
        // The active calibration peer is advanced on every tick, not just on the once-per-four
        // correction ticks.
        CalibrationRunner activePeer = ((RaveController) this.target).getActivePeer();
        if (activePeer != null) {
            activePeer.tick();
        }
        RaveController controller4 = (RaveController) this.target;
        // sampleCount was already incremented above, so the phase uses this tick's count; phase 0
        // comes on every fourth tick, which is roughly once per second.
        int phase = controller4.sampleCount % 4;
        // Stays at MAX_VALUE unless lastRttSeconds is set. With MAX_VALUE, every "< 120 s" test in
        // the service-stop check fails, so stopping is allowed.
        double sinceDisconnect = Double.MAX_VALUE;
        if (phase == 0) {
            // Correction is enabled while a calibration peer is active, or while the clock is
            // synced and not settling. While disabled, the fast-slew window below keeps being
            // extended.
            controller4.latencyTracker.enabled = controller4.getActivePeer() != null
                    || ((RaveController) this.target).latency.isSynced() && !((RaveController) this.target).latency.isSettling();
            RaveController controller5 = (RaveController) this.target;
            AudioStreamSynchronizer sync = controller5.latencyTracker;
            ClockEstimator estimator;
            // A calibration peer uses the history estimator and otherwise the live one. The
            // rebaseline step makes the same choice.
            if (controller5.getActivePeer() != null) {
                estimator = controller5.latencyHistory;
            } else {
                estimator = controller5.latency.estimator;
            }
            long[] snapshotBuffer = sync.snapshotBuffer;
            DriftEstimator smoother = sync.clockSmoother;
            // A missing smoother, chunk timing or stream format skips every correction this tick.
            // A pending realign replaces the measurement entirely.
            if (smoother != null) {
                ChunkTiming chunk = sync.lastChunkInfo;
                if (chunk != null) {
                    AudioStreamConfig format = sync.streamFormat;
                    if (format != null) {
                        if (sync.needsRealign) {
                            sync.realign(estimator);
                        } else {
                            NativeEngine engine2 = NativeEngine.INSTANCE;
                            // Slot 0 divided by 1000 gives the cursor in frames, since it is then
                            // subtracted from a frame position and divided by the sample rate.
                            // Slot 1 is a nanoTime stamp that is also used for the snapshot age.
                            if (engine2.snapshot(snapshotBuffer)) {
                                double cursor = snapshotBuffer[0] / 1000.0;
                                long snapshotNanos = snapshotBuffer[1];
                                long appliedSeeks = engine2.appliedSeeks();
                                // A changed count of applied seeks means a seek has landed since
                                // the last look. Skipping the step check stops the resulting error
                                // jump from being read as a pipeline step.
                                if (appliedSeeks != sync.lastReceiveNanos) {
                                    sync.lastReceiveNanos = appliedSeeks;
                                    smoother.skipStepCheck = true;
                                }
                                double sampleRate = format.sampleRate;
                                // The error is the difference in frames converted to ms. For
                                // example, a cursor of 96,480 against an expected 96,000 at 48,000
                                // Hz gives (480 / 48000) × 1000 = +10 ms.
                                double errorMs = (cursor - AudioStreamSynchronizer.computeFrameDelay(chunk.framePosition, chunk.timestampNanos,
                                        chunk.delayMs, snapshotNanos, estimator, sync.clock.totalSec(), sampleRate)) / sampleRate * 1000.0;
                                if (!sync.enabled) {
                                    // While correction is disabled, large errors stay in slew mode
                                    // until 1.5 s after it is re-enabled, rather than counting
                                    // toward a seek.
                                    smoother.fastSlewUntil = Math.max(smoother.fastSlewUntil, 1.5 + now);
                                }
                                ErrorWindow errorWindow = smoother.errorWindow;
                                NoCorrection none = NoCorrection.INSTANCE;
                                Correction correction;
                                // This is false only for NaN or infinity. Such a reading leaves
                                // the smoother untouched, and the ratio below is re-applied from
                                // the previous rateOffset.
                                if (Math.abs(errorMs) <= Double.MAX_VALUE) {
                                    Double reference = smoother.referenceErrorMs;
                                    double step;
                                    // A sudden jump of 20..400 ms is treated as a pipeline step, not as drift
                                    if (reference == null || smoother.skipStepCheck
                                            || !(Math.abs(step = errorMs - reference.doubleValue()) > 20.0)
                                            || !(Math.abs(step) <= 400.0)) {
                                        // A step is kept only with a reference, no skip flag, and
                                        // 20 < |step| ≤ 400. With reference 5 ms: an error of 125
                                        // gives a step of 120 (kept); an error of 20 gives 15
                                        // (zeroed); an error of 600 gives 595 (zeroed, so it is
                                        // treated as a plain error).
                                        step = 0.0;
                                    }
                                    smoother.skipStepCheck = false;
                                    if (step == 0.0) {
                                        // The reference moves only on non-step ticks, so a step is
                                        // always measured against the last steady error.
                                        smoother.referenceErrorMs = errorMs;
                                    }
                                    // On a step tick, corrected equals the reference error, so the
                                    // window and the lock never see the jump.
                                    double corrected = errorMs - step;
                                    smoother.errorMs = corrected;
                                    ArrayList values = errorWindow.values;
                                    if (Math.abs(corrected) <= Double.MAX_VALUE) {
                                        // A ring of 9 values: it grows to 9, then overwrites at
                                        // index. This relies on index being 0 whenever the list is
                                        // empty, which the seek reset preserves by clearing both
                                        // together.
                                        if (values.size() < 9) {
                                            values.add(Double.valueOf(corrected));
                                        } else {
                                            values.set(errorWindow.index, corrected);
                                        }
                                        errorWindow.index = (errorWindow.index + 1) % 9;
                                    }
                                    // Lock hysteresis: lock at |error| ≤ 3 ms and unlock only
                                    // above 8 ms. Between those values the previous state holds.
                                    if (smoother.locked) {
                                        if (Math.abs(corrected) > 8.0) {
                                            smoother.locked = false;
                                        }
                                    } else if (Math.abs(corrected) <= 3.0) {
                                        smoother.locked = true;
                                    }
                                    Number lastUpdate = smoother.lastUpdate;
                                    double elapsed;
                                    // Seconds since the previous measurement, clamped to be
                                    // non-negative and 0 on the first one. It is used only to
                                    // integrate bias.
                                    if (lastUpdate != null) {
                                        elapsed = Math.max(0.0, now - lastUpdate.doubleValue());
                                    } else {
                                        elapsed = 0.0;
                                    }
                                    smoother.lastUpdate = now;
                                    double errorSec = corrected / 1000.0;
                                    // A pipeline step counts itself, holds bias integration for 10
                                    // s and resets the out-of-range timer. It leaves rateOffset
                                    // unchanged this tick.
                                    if (step != 0.0) {
                                        smoother.latencySteps++;
                                        smoother.biasHoldUntil = now + 10.0;
                                        smoother.outOfRangeSince = null;
                                        correction = new PipelineStep(step);
                                    } else if (Math.abs(corrected) > 50.0 && now < smoother.fastSlewUntil) {
                                        smoother.outOfRangeSince = null;
                                        smoother.rateOffset = Math.min(0.002, Math.max(-0.002, -(errorSec / 10.0 + smoother.bias)));
                                        correction = none;
                                    } else if (Math.abs(corrected) > 50.0) {
                                        // The out-of-range timer starts at the first large
                                        // reading. Any in-range or step tick resets it, so a seek
                                        // needs 2 s of uninterrupted large error.
                                        Double since = smoother.outOfRangeSince;
                                        double sinceValue;
                                        if (since != null) {
                                            sinceValue = since;
                                        } else {
                                            sinceValue = now;
                                        }
                                        smoother.outOfRangeSince = sinceValue;
                                        // Out of range for two seconds: jump instead of slewing
                                        if (now - sinceValue >= 2.0) {
                                            // A seek discards the reference and the error window,
                                            // holds bias for 10 s, and leaves the rate countering
                                            // only the bias.
                                            smoother.outOfRangeSince = null;
                                            smoother.seeks++;
                                            smoother.referenceErrorMs = null;
                                            errorWindow.values.clear();
                                            errorWindow.index = 0;
                                            smoother.biasHoldUntil = now + 10.0;
                                            smoother.rateOffset = Math.min(0.002, Math.max(-0.002, -smoother.bias));
                                            // Negated so the seek cancels the error; for example,
                                            // +80 ms at 48,000 Hz gives -3,840 frames. It uses the
                                            // smoother's own sample rate, not the format's.
                                            long seekFrames = (long) MathUtil.round(-errorSec * smoother.sampleRate);
                                            correction = new SeekCorrection(seekFrames);
                                        } else {
                                            smoother.rateOffset = Math.min(0.002, Math.max(-0.002, -(errorSec / 10.0 + smoother.bias)));
                                            correction = none;
                                        }
                                    } else {
                                        smoother.outOfRangeSince = null;
                                        // Bias integrates 0.0025 × error × elapsed, clamped to
                                        // ±200 ppm, and is skipped during a hold. For example, +4
                                        // ms over 1 s adds 10 ppm.
                                        if (elapsed > 0.0 && now >= smoother.biasHoldUntil) {
                                            smoother.bias = Math.min(0.0002, Math.max(-0.0002, 0.0025 * errorSec * elapsed + smoother.bias));
                                        }
                                        // Proportional slew plus bias. For example, +4 ms with a
                                        // bias of 10 ppm gives -(0.0004 + 0.00001) = -410 ppm.
                                        smoother.rateOffset = Math.min(0.002, Math.max(-0.002, -(errorSec / 10.0 + smoother.bias)));
                                        correction = none;
                                    }
                                } else {
                                    correction = none;
                                }
                                // Applied on every measuring tick, including ticks with no
                                // correction, so the ratio always stays within 0.998 to 1.002.
                                engine2.setRatio(1.0 + smoother.rateOffset);
                                if (!correction.equals(none)) {
                                    if (correction instanceof SeekCorrection) {
                                        long frames = ((SeekCorrection) correction).frames;
                                        engine2.requestSeek(frames);
                                        // The age of the snapshot in ms, for the log only.
                                        double snapshotAge = (System.nanoTime() - snapshotNanos) / 1E06;
                                        Long lastSequence = sync.lastSequence;
                                        String sequence = lastSequence != null ? String.valueOf(lastSequence.longValue()) : "?";
                                        FileLogger.log(String.format("seek: playout %+.0f ms off the host timeline, moving %d frames  (cursor %.0f  latest seq %s pos %d  host %d  snapshot age %.0f ms  clock offset %.3f ms  rebases %d)",
                                                Arrays.copyOf(new Object[]{Double.valueOf(errorMs), Long.valueOf(frames), Double.valueOf(cursor), sequence,
                                                        Long.valueOf(chunk.framePosition), Long.valueOf(chunk.timestampNanos), Double.valueOf(snapshotAge),
                                                        Double.valueOf(estimator.offsetNanos / 1E06), Integer.valueOf(sync.resampler.discontinuities)}, 9)));
                                    } else {
                                        // Only seeks and pipeline steps reach here. Any other kind
                                        // ends the tick early, skipping all later housekeeping.
                                        if (!(correction instanceof PipelineStep)) {
                                            Errors.unreachable();
                                            return;
                                        }
                                        double stepMs = ((PipelineStep) correction).stepMs;
                                        // Marks the step time. The rebaseline watch waits 5 s
                                        // after the last step before declaring itself ready.
                                        sync.lastLatencySec = now;
                                        LatencyModel model = sync.clock;
                                        // The model is rebuilt rather than edited: three fields
                                        // come through the constructor, and pipeSec is copied and
                                        // then replaced below.
                                        LatencyModel next = new LatencyModel(model.reportedSec, model.routeOffsetSec, model.bufferTargetSec);
                                        double pipe = model.pipeSec;
                                        next.pipeSec = pipe;
                                        double applied = stepMs / 1000.0;
                                        double newPipe = pipe + applied;
                                        // The pipe may not go below base nor past 400 ms
                                        if (newPipe > 0.4) {
                                            applied = 0.0;
                                        } else if (newPipe < 0.0) {
                                            applied = -pipe;
                                            next.pipeSec = 0.0;
                                        } else {
                                            next.pipeSec = newPipe < 0.015 ? 0.0 : newPipe;
                                        }
                                        double appliedMs = applied * 1000.0;
                                        sync.clock = next;
                                        double leftoverMs = stepMs - appliedMs;
                                        // A leftover of 0.5 ms or more is left for the loop to
                                        // correct. Skipping the next step check stops it from
                                        // being read as another step.
                                        if (Math.abs(leftoverMs) >= 0.5) {
                                            smoother.skipStepCheck = true;
                                        }
                                        // Three log outcomes: refused entirely, partly folded, or
                                        // fully folded.
                                        if (appliedMs == 0.0) {
                                            FileLogger.log(String.format("pipeline step %+.0f ms refused (pipe is %+.0f ms; it cannot go below base or past %.0f ms) — that is playout error, the loop will correct it",
                                                    Arrays.copyOf(new Object[]{Double.valueOf(stepMs),
                                                            Double.valueOf(sync.clock.pipeSec * 1000.0), Double.valueOf(400.0)}, 3)));
                                        } else if (Math.abs(leftoverMs) >= 0.5) {
                                            FileLogger.log(String.format("pipeline step %+.0f ms: %+.0f folded (pipe back to base), %+.0f is playout error — the loop will correct it. L now %.0f ms",
                                                    Arrays.copyOf(new Object[]{Double.valueOf(stepMs), Double.valueOf(appliedMs),
                                                            Double.valueOf(leftoverMs), Double.valueOf(sync.clock.totalSec() * 1000.0)}, 4)));
                                        } else {
                                            FileLogger.log(String.format("pipeline step %+.0f ms — L now %.0f ms (reported %.0f + R %+.0f + pipe %+.0f)",
                                                    Arrays.copyOf(new Object[]{Double.valueOf(stepMs),
                                                            Double.valueOf(sync.clock.totalSec() * 1000.0), Double.valueOf(sync.clock.reportedSec * 1000.0),
                                                            Double.valueOf(sync.clock.routeOffsetSec * 1000.0), Double.valueOf(sync.clock.pipeSec * 1000.0)}, 5)));
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            RaveController controller6 = (RaveController) this.target;
            AudioStreamSynchronizer sync2 = controller6.latencyTracker;
            RebaselineWatch watch = controller6.navigation;
            // The watch is armed while deadline is non-null. It only proceeds with a host and no
            // calibration peer, and is disarmed otherwise.
            if (watch.deadline != null) {
                if (controller6.getConnectionState().hostName() != null && controller6.getActivePeer() == null) {
                    double pipeMs = sync2.clock.pipeSec * 1000.0;
                    Double lastStep = sync2.lastLatencySec;
                    RebaselineOutcome outcome = RebaselineWaiting.INSTANCE;
                    Double deadline = watch.deadline;
                    if (deadline != null) {
                        double deadlineValue = deadline;
                        // The watch cancels if the pipe has grown more than 20 ms since it
                        // started. It becomes ready once the deadline has passed and no step has
                        // happened in the last 5 s; otherwise it keeps waiting.
                        double deepenedMs = pipeMs - watch.startPipeMs;
                        if (deepenedMs > 20.0) {
                            watch.deadline = null;
                            outcome = new RebaselineDeepened(deepenedMs);
                        } else if (!(now < deadlineValue) && (lastStep == null || !(now - lastStep < 5.0))) {
                            watch.deadline = null;
                            outcome = RebaselineReady.INSTANCE;
                        }
                    } else {
                        outcome = RebaselineIdle.INSTANCE;
                    }
                    if (outcome instanceof RebaselineReady) {
                        ClockEstimator estimator2;
                        if (controller6.getActivePeer() != null) {
                            estimator2 = controller6.latencyHistory;
                        } else {
                            estimator2 = controller6.latency.estimator;
                        }
                        if (!sync2.engineUnavailable && sync2.streamFormat != null) {
                            LatencyModel model2 = sync2.clock;
                            double oldPipe = model2.pipeSec;
                            // Rebaselining does anything only when the pipe is non-zero: the pipe
                            // is reset to 0, the next step check is skipped, and playout is
                            // realigned.
                            if (oldPipe != 0.0) {
                                LatencyModel rebased = new LatencyModel(model2.reportedSec, model2.routeOffsetSec, model2.bufferTargetSec);
                                rebased.pipeSec = 0.0;
                                sync2.clock = rebased;
                                FileLogger.log(String.format("rebaseline: display on, pipeline is at base, but pipe was %+.0f ms — that was playout error; realigning",
                                        Arrays.copyOf(new Object[]{Double.valueOf(oldPipe * 1000.0)}, 1)));
                                DriftEstimator smoother2 = sync2.clockSmoother;
                                if (smoother2 != null) {
                                    smoother2.skipStepCheck = true;
                                }
                                sync2.realign(estimator2);
                            }
                        }
                    } else if (outcome instanceof RebaselineDeepened) {
                        FileLogger.log(String.format("rebaseline cancelled: pipeline deepened %+.0f ms since the display came on — locked again",
                                Arrays.copyOf(new Object[]{Double.valueOf(((RebaselineDeepened) outcome).deepenedMs)}, 1)));
                    }
                } else {
                    watch.deadline = null;
                }
            }
            RaveController controller7 = (RaveController) this.target;
            LatencyTracker latencyTracker = controller7.latency;
            AudioStreamSynchronizer sync3 = controller7.latencyTracker;
            // A report is sent only with a host and at least one clock sample.
            if (controller7.getConnectionState().hostName() != null && latencyTracker.estimator.samples.size() != 0) {
                AudioRoute route = controller7.audioRoutes.currentRoute;
                Double rtt = latencyTracker.typicalRttMs();
                // Milliseconds to nanoseconds, clamped to the unsigned 32-bit range; for example,
                // 12.5 ms becomes 12,500,000.
                long reportRtt = Util.clampLong((long) ((rtt != null ? rtt.doubleValue() : 0.0) * 1E06), 0L, 4294967295L);
                ClockSample best = latencyTracker.estimator.bestSample();
                Number bestRttNanos;
                if (best != null) {
                    bestRttNanos = best.rttNanos;
                } else {
                    bestRttNanos = null;
                }
                Double bestRtt;
                if (bestRttNanos != null) {
                    bestRtt = bestRttNanos.longValue() / 1E06;
                } else {
                    bestRtt = null;
                }
                long reportBestRtt = Util.clampLong((long) ((bestRtt != null ? bestRtt.doubleValue() : 0.0) * 1E06), 0L, 4294967295L);
                // Dividing and multiplying by 1E06 leaves the value in nanoseconds; the cast
                // truncates toward zero.
                long reportOffset = (long) (latencyTracker.estimator.offsetNanos / 1E06 * 1E06);
                DriftEstimator smoother3 = sync3.clockSmoother;
                Double smootherError;
                if (smoother3 != null) {
                    smootherError = smoother3.errorMs;
                } else {
                    smootherError = null;
                }
                // Milliseconds to microseconds, clamped to the int range; for example, -2.35 ms
                // becomes -2,350.
                int reportError = (int) Util.clampLong((long) ((smootherError != null ? smootherError.doubleValue() : 0.0) * 1000.0), -2147483648L, 2147483647L);
                // Total latency in whole ms, clamped to 0 to 65,535.
                int reportLatency = Util.clampInt((int) (sync3.clock.totalSec() * 1000.0), 0, 65535);
                DriftEstimator smoother4 = sync3.clockSmoother;
                // Bit 0 is set when any error measurement exists.
                int flags = (smoother4 != null ? smoother4.errorMs : null) != null ? 1 : 0;
                boolean locked = smoother4 != null ? smoother4.locked : false;
                boolean calibrated = controller7.calibrations.find(route.deviceId, route.deviceName) != null;
                LatencyModel model3 = sync3.clock;
                // Bit 3 is set when reported + route + pipe exceeds totalSec().
                boolean overBudget = model3.reportedSec + model3.routeOffsetSec + model3.pipeSec > model3.totalSec();
                String routeType = route.kind;
                RouteKind routeKind = RouteKind.UNKNOWN;
                // The hash narrows the case and equals confirms it; any unmatched kind stays
                // UNKNOWN.
                switch (routeType.hashCode()) {
                    case 3046207:
                        if (routeType.equals("cast")) {
                            routeKind = RouteKind.AIR_PLAY;
                        }
                        break;
                    case 3154:
                        if (routeType.equals("bt")) {
                            routeKind = RouteKind.BLUETOOTH;
                        }
                        break;
                    case 114094:
                        if (routeType.equals("spk")) {
                            routeKind = RouteKind.SPEAKER;
                        }
                        break;
                    case 113139839:
                        if (routeType.equals("wired")) {
                            routeKind = RouteKind.WIRED;
                        }
                        break;
                }
                if (locked) {
                    flags |= 2;
                }
                if (calibrated) {
                    flags |= 4;
                }
                // Bits 0-3 are state flags, bits 4-6 the route kind
                int packedFlags = (overBudget ? flags | 8 : flags) | routeKind.code << 4 & 0x70;
                // Shift binds tighter than &, which binds tighter than |, so only three route bits
                // land in 0x70. For example, flags 7 with a route code of 2 give 0x27.
                int reportBuffer = Util.clampInt((int) sync3.bufferDelayMs(), 0, 65535);
                String nickname = (String) controller7.deviceNickname.getValue();
                StatusReport report = new StatusReport(reportRtt, reportBestRtt, reportOffset, reportError, reportLatency, packedFlags, reportBuffer, nickname);
                StreamReceiver streamReceiver2 = controller7.receiver;
                byte[] payload = Util.encode(report);
                // Encoding happens on this thread, while the send runs on the receiver's executor
                // under tag 7.
                streamReceiver2.executor.execute(new DispatchTask(streamReceiver2, payload, (byte) 7));
            }
        }
        AudioStreamSynchronizer sync4 = ((RaveController) this.target).latencyTracker;
        Double lastTime = sync4.lastTimeSec;
        if (lastTime != null) {
            double lastTimeValue = lastTime;
            NativeEngine engine3 = NativeEngine.INSTANCE;
            if (engine3.hasCursor() && engine3.isRunning()) {
                double stalledFor = now - lastTimeValue;
                // A stall is counted once: the flag blocks repeats, and this method never clears
                // it. The same flag later marks health as STALLED.
                if (!(stalledFor < 3.0) && !sync4.streamResumed) {
                    sync4.streamResumed = true;
                    sync4.seekCount++;
                    FileLogger.log(String.format("stream stalled after %.1fs", Arrays.copyOf(new Object[]{Double.valueOf(stalledFor)}, 1)));
                }
            }
        }
        RaveController controller8 = (RaveController) this.target;
        // The service stops unless it is within 120 s of disconnect and either a rejoin is pending
        // or the state is linked. A null lastRttSeconds leaves sinceDisconnect at MAX_VALUE, so
        // stopping goes ahead.
        if (RaveService.instance != null && controller8.getConnectionState().hostName() == null && controller8.getActivePeer() == null) {
            Number lastRtt = controller8.lastRttSeconds;
            if (lastRtt != null) {
                sinceDisconnect = now - lastRtt.doubleValue();
            }
            if ((!controller8.rejoinPending || !(sinceDisconnect < 120.0))
                    && (!(controller8.getConnectionState() instanceof LinkedState) || !(sinceDisconnect < 120.0))) {
                FileLogger.log("service: nothing to rejoin — stopping it");
                Context context = controller8.app;
                context.stopService(new Intent(context, RaveService.class));
                // Cleared so the next disconnect window is measured from a fresh time.
                controller8.lastRttSeconds = null;
            }
        }
        RaveController controller9 = (RaveController) this.target;
        NativeEngine engine4 = NativeEngine.INSTANCE;
        long[] levels = controller9.levels;
        // Filled in place; this method reads slot 2 as xruns, 3 as frames written, 7 as output
        // rate and 8 as dropped frames.
        engine4.stats(levels);
        AudioRouteMonitor routes = controller9.audioRoutes;
        AudioRoute currentRoute = routes.currentRoute;
        AudioStreamSynchronizer sync5 = controller9.latencyTracker;
        boolean hasCursor = engine4.hasCursor();
        boolean running = engine4.isRunning();
        LatencyTracker latency2 = controller9.latency;
        boolean synced = latency2.isSynced();
        boolean stalled = sync5.streamResumed;
        double bufferMs = sync5.bufferDelayMs();
        double targetMs = sync5.clock.bufferTargetSec * 1000.0;
        if (hasCursor && running) {
            if (stalled) {
                health = SyncHealth.STALLED;
            } else if (!synced) {
                health = SyncHealth.CONVERGING;
            } else if (targetMs > 0.0) {
                // Buffer fill as a fraction of target. For example, 30 ms of 120 is 0.25, which is
                // STARVED, and 60 of 120 is 0.5, which is THIN.
                double fill = bufferMs / targetMs;
                if (fill <= 0.25) {
                    health = SyncHealth.STARVED;
                } else if (fill < 0.6) {
                    health = SyncHealth.THIN;
                }
            }
        } else {
            health = SyncHealth.IDLE;
        }
        ClockEstimator estimator3 = latency2.estimator;
        double offsetMs = estimator3.offsetNanos / 1E06;
        ClockSample best2 = estimator3.bestSample();
        double bestOffsetMs = (best2 != null ? best2.offsetNanos : 0L) / 1E06;
        Double rttMs = latency2.typicalRttMs();
        ClockSample best3 = latency2.estimator.bestSample();
        Number bestRttNanos2;
        if (best3 != null) {
            bestRttNanos2 = best3.rttNanos;
        } else {
            bestRttNanos2 = null;
        }
        Double bestRttMs = bestRttNanos2 != null ? Double.valueOf(bestRttNanos2.longValue() / 1E06) : null;
        int sampleCount = latency2.estimator.samples.size();
        boolean settling = latency2.isSettling();
        DriftEstimator smoother5 = sync5.clockSmoother;
        Double errorNow = smoother5 != null ? smoother5.errorMs : null;
        Double medianError;
        if (smoother5 != null) {
            ArrayList windowValues = smoother5.errorWindow.values;
            if (!windowValues.isEmpty()) {
                List list;
                if (windowValues.size() <= 1) {
                    list = ListUtil.toList(windowValues);
                } else {
                    // A sorted copy is used, so the ring keeps its write order.
                    Object[] sorted = windowValues.toArray(new Comparable[0]);
                    if (sorted.length > 1) {
                        Arrays.sort(sorted);
                    }
                    list = Arrays.asList(sorted);
                }
                int middle = list.size() / 2;
                // With an even count the two middle values are averaged; for example, [1, 3, 5, 7]
                // gives (3 + 5) / 2 = 4.
                if (list.size() % 2 == 0) {
                    double lower = ((Number) list.get(middle - 1)).doubleValue();
                    medianError = (((Number) list.get(middle)).doubleValue() + lower) / 2.0;
                } else {
                    medianError = (Double) list.get(middle);
                }
            } else {
                medianError = null;
            }
        } else {
            medianError = null;
        }
        DriftEstimator smoother6 = sync5.clockSmoother;
        double ratioPpm = (smoother6 != null ? smoother6.rateOffset : 0.0) * 1E06;
        double biasPpm = (smoother6 != null ? smoother6.bias : 0.0) * 1E06;
        double latencyMs = sync5.clock.totalSec() * 1000.0;
        DriftEstimator smoother7 = sync5.clockSmoother;
        int latencySteps = smoother7 != null ? smoother7.latencySteps : 0;
        int seeks = smoother7 != null ? smoother7.seeks : 0;
        double bufferNow = sync5.bufferDelayMs();
        int chunkCount = sync5.chunkCount;
        int droppedCount = sync5.droppedCount;
        int rebaseCount = sync5.resampler.discontinuities;
        int restartCount = sync5.restartCount;
        int cursorJoinCount = sync5.cursorJoinCount;
        Long startTimeNanos = sync5.startTimeNanos;
        int stallCount = sync5.seekCount;
        int failedReceiveCount = sync5.failedReceiveCount;
        long framesWritten = levels[3];
        String healthLabel = health.label;
        int heartbeatGaps = controller9.lastOffset;
        double outputLatencyMs = routes.outputLatencySeconds() * 1000.0;
        double outputRate = levels[7];
        String routeLabel = routes.routeLabel();
        String currentType = routes.currentRoute.kind;
        long received = controller9.receiver.bytesReceived.get();
        boolean running2 = engine4.isRunning();
        boolean hasCursor2 = engine4.hasCursor();
        boolean receiving = controller9.receiving;
        int routeOffsetMs = Numbers.roundToInt(sync5.clock.routeOffsetSec * 1000.0);
        double pipeNowMs = sync5.clock.pipeSec * 1000.0;
        DriftEstimator smoother8 = sync5.clockSmoother;
        boolean locked2 = smoother8 != null ? smoother8.locked : false;
        String deviceId = currentRoute.deviceId;
        String deviceName = currentRoute.deviceName;
        String deviceType = currentRoute.kind;
        String statusText = sync5.engineStatus;
        long xruns = levels[2];
        DebugSnapshot debugSnapshot = new DebugSnapshot(offsetMs, bestOffsetMs, rttMs, bestRttMs, sampleCount, settling, errorNow,
                medianError, ratioPpm, biasPpm, latencyMs, latencySteps, seeks, bufferNow, chunkCount, droppedCount, rebaseCount,
                restartCount, cursorJoinCount, startTimeNanos, stallCount, failedReceiveCount, framesWritten, healthLabel,
                heartbeatGaps, outputLatencyMs, outputRate, routeLabel, currentType, received, running2, hasCursor2, receiving,
                routeOffsetMs, pipeNowMs, locked2, deviceId, deviceName, deviceType, statusText, xruns);
        // The value is set only on change, so an identical snapshot is not stored again each tick.
        if (!debugSnapshot.equals(controller9.getStats())) {
            controller9.statsState.setValue(debugSnapshot);
        }
        long totalXruns = ((RaveController) this.target).getStats().xruns;
        RaveController controller10 = (RaveController) this.target;
        // startedAt holds the xrun count seen last tick and is refreshed every tick, so only new
        // xruns are logged as the delta.
        if (totalXruns > controller10.startedAt) {
            FileLogger.log("engine: xrun (" + controller10.getStats().xruns + " total, +"
                    + (((RaveController) this.target).getStats().xruns - ((RaveController) this.target).startedAt) + ")");
        }
        RaveController controller11 = (RaveController) this.target;
        controller11.startedAt = controller11.getStats().xruns;
        RaveController controller12 = (RaveController) this.target;
        long[] levels2 = controller12.levels;
        long droppedFrames = levels2[8];
        long lastSeen = controller12.lastSeenAt;
        // The same delta scheme as for xruns, using lastSeenAt against slot 8.
        if (droppedFrames > lastSeen) {
            FileLogger.log("engine: queue full, dropped " + (levels2[8] - lastSeen) + " frames");
        }
        RaveController controller13 = (RaveController) this.target;
        controller13.lastSeenAt = controller13.levels[8];
        boolean discoveryActive = controller13.discovery.resolved;
        // Mirrors the discovery resolved flag on every tick.
        controller13.lifecycleFlag.setValue(discoveryActive);
        RaveController controller14 = (RaveController) this.target;
        // Every twentieth tick, about every 5 s, while a host is connected.
        if (controller14.sampleCount % 20 == 0 && controller14.getConnectionState().hostName() != null) {
            RaveController controller15 = (RaveController) this.target;
            DebugSnapshot stats = controller15.getStats();
            double offset = stats.offsetMs;
            // Drift since the last summary; for example, 3.210 after 3.150 logs +0.060 ms.
            double offsetMoved = offset - controller15.lastDelay;
            controller15.lastDelay = offset;
            // -1 stays in the log when memory info cannot be read.
            double totalPss = -1.0;
            try {
                Debug.MemoryInfo memoryInfo = new Debug.MemoryInfo();
                Debug.getMemoryInfo(memoryInfo);
                totalPss = memoryInfo.getTotalPss() / 1000.0;
            } catch (Exception ignored) {
            }
            Double rtt = stats.currentRttMs;
            Double bestRtt = stats.minRttMs;
            Double statsError = stats.errorMs;
            Object[] args = new Object[24];
            args[0] = stats.verdict;
            args[1] = Double.valueOf(offsetMoved);
            args[2] = Double.valueOf(rtt != null ? rtt.doubleValue() : 0.0);
            args[3] = Double.valueOf(bestRtt != null ? bestRtt.doubleValue() : 0.0);
            args[4] = stats.sampleCount;
            args[5] = stats.route;
            args[6] = Double.valueOf(statsError != null ? statsError.doubleValue() : 0.0);
            args[7] = stats.ratePpm;
            args[8] = stats.biasPpm;
            args[9] = stats.latencyMs;
            args[10] = stats.residualMs;
            args[11] = stats.pipelineMs;
            args[12] = stats.latencySteps;
            args[13] = stats.seeks;
            args[14] = stats.bufferDepthMs;
            args[15] = stats.seqGaps;
            args[16] = stats.rebases;
            args[17] = stats.stalls;
            args[18] = stats.decodeFailures;
            args[19] = stats.outputLatencyMs;
            args[20] = stats.sessionSampleRate;
            args[21] = Double.valueOf(stats.bytesReceived / 1E06);
            args[22] = Double.valueOf(totalPss);
            args[23] = controller15.wifiWatcher.ssid;
            // The suffix is appended only while the snapshot says it is discarding.
            FileLogger.log(String.format("[%s] offset moved %+.3f ms  rtt %.1f/%.1f ms (%d)  route %s  err %+.1f ms  ratio %+.0f ppm  bias %+.1f ppm  L %.0f ms  R %+d ms  pipe %+.0f ms  lsteps %d  seeks %d  buffer %.0f ms  gaps %d  rebases %d  stalls %d  bad %d  outlat %.0f ms  rate %.0f  rx %.1f MB  mem %.0f MB  wifi %s",
                    Arrays.copyOf(args, 24)).concat(stats.discarding ? "  DISCARDING" : ""));
        }
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Mode 1 drives housekeeping; any other value drives pings.
        switch (this.mode) {
            case 1: {
                // Reschedules itself every 250 ms before doing the work
                ((RaveController) this.target).handler.postDelayed(this, 250L);
                // Reposting before the work means an exception here does not stop the loop: it is
                // caught, logged, and the next tick still runs 250 ms after this one started.
                try {
                    pollSession();
                } catch (Exception e) {
                    FileLogger.log("housekeeping error: " + e.getClass().getSimpleName() + ": " + e.getMessage());
                }
                return;
            }
            default: {
                LatencyTracker latencyTracker = (LatencyTracker) this.target;
                // Once running is false, nothing is reposted and the ping loop ends.
                if (latencyTracker.running) {
                    ControlEventHandler controlEventHandler = latencyTracker.channel;
                    if (controlEventHandler != null) {
                        // Each ping carries its send time from System.nanoTime.
                        controlEventHandler.handleEvent(Util.encode(new PingMessage(System.nanoTime())));
                    }
                    // Seconds since startNanos decide the interval below.
                    double elapsed = (System.nanoTime() - latencyTracker.startNanos) / 1E09;
                    // Ping every second for the first ten seconds, then every five
                    latencyTracker.handler.postDelayed(this, elapsed < 10.0 ? 1000L : 5000L);
                }
                return;
            }
        }
    }
}
