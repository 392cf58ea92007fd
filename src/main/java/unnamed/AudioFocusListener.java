package unnamed;

import android.media.AudioManager;

import com.belvovio.app.audio.NativeEngine;

import java.io.FileOutputStream;

/**
 * Maps audio focus changes to the session: transient loss mutes, permanent loss leaves, and
 * regained focus resumes. Nothing happens while the connection state is null.
 */
public final class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
    public final RaveController session;

    public AudioFocusListener(RaveController raveController) {
        this.session = raveController;
    }

    @Override
    public final void onAudioFocusChange(int n) {
        RaveController raveController = this.session;
        // -3 and -2 are the transient losses (with and without ducking) and lead to muting. -1 is
        // a permanent loss, and 1 is focus gained.
        if (n != -3 && n != -2) {
            if (n != -1) {
                if (n == 1) {
                    AudioStreamSynchronizer audioStreamSynchronizer = raveController.latencyTracker;
                    if (raveController.getConnectionState().hostName() != null) {
                        boolean bl = raveController.receiving;
                        // Throws if latencyTracker is null, before any state changes.
                        audioStreamSynchronizer.getClass();
                        boolean bl2 = NativeEngine.INSTANCE.isRunning();
                        // Resumes only if audio was being discarded or the engine stopped.
                        if (bl || !bl2) {
                            FileOutputStream logStream = FileLogger.logStream;
                            String string = bl2 ? "running" : "stopped";
                            FileLogger.log("resuming after interruption (focus regained) \u2014 discarding was " + bl + ", engine was " + string);
                            raveController.setReceiving(false);
                            DriftEstimator interruptionState = audioStreamSynchronizer.clockSmoother;
                            if (interruptionState != null) {
                                // The smoother is told to discard before the engine restarts and
                                // the stream is realigned.
                                interruptionState.skipStepCheck = true;
                            }
                            if (!bl2) {
                                audioStreamSynchronizer.restartEngine();
                            }
                            raveController.logLatency("interruption");
                            // With an active peer the latency history is used; otherwise the
                            // single latency value.
                            audioStreamSynchronizer.realign(raveController.getActivePeer() != null ? raveController.latencyHistory : raveController.latency.estimator);
                            double d = (double)System.nanoTime() / 1.0E9;
                            DriftEstimator clockSmoother = audioStreamSynchronizer.clockSmoother;
                            if (clockSmoother != null) {
                                // Holds for at least 10 seconds from now in nanoTime seconds,
                                // never shortening a longer hold.
                                clockSmoother.biasHoldUntil = Math.max(clockSmoother.biasHoldUntil, d + 10.0);
                                return;
                            }
                        }
                    }
                }
            } else if (raveController.getConnectionState().hostName() != null) {
                FileLogger.log("another app took audio \u2014 leaving");
                // The session is marked inactive before leave() runs.
                raveController.audioSessionActive = false;
                raveController.leave();
                return;
            }
        } else if (raveController.getConnectionState().hostName() != null) {
            raveController.setReceiving(true);
            FileLogger.log("interruption began \u2014 discarding audio");
            return;
        }
    }
}
