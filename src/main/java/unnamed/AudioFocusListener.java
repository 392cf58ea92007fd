/*
 * Responds to audio focus changes for one RaveController, and acts only while its connection state
 * has a host name. A transient loss, with or without ducking, sets receiving so that incoming
 * audio is discarded. A permanent loss clears audioSessionActive and leaves. Regaining focus
 * undoes a discard or a stopped engine: it clears receiving, restarts the engine only if it had
 * stopped, realigns playback timing and holds the drift estimator's bias for ten seconds.
 */
package unnamed;

import android.media.AudioManager;

import com.belvovio.app.audio.NativeEngine;

public final class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
    /**
     * Controller whose receiving flag, latency sources and leave() the focus callback reads and
     * changes.
     */
    public final RaveController session;

    public AudioFocusListener(RaveController raveController) {
        this.session = raveController;
    }

    @Override
    public final void onAudioFocusChange(int focusChange) {
        RaveController raveController = this.session;
        // The transient losses (with and without ducking) lead to muting; a permanent loss leaves.
        if (focusChange != AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK && focusChange != AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
            if (focusChange != AudioManager.AUDIOFOCUS_LOSS) {
                if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
                    AudioStreamSynchronizer audioStreamSynchronizer = raveController.latencyTracker;
                    if (raveController.getConnectionState().hostName() != null) {
                        boolean discarding = raveController.receiving;
                        audioStreamSynchronizer.getClass();
                        boolean engineRunning = NativeEngine.INSTANCE.isRunning();
                        // Nothing is done on a gain when audio was not being discarded and the
                        // engine is still running, so a second gain in a row does not realign
                        // again.
                        if (discarding || !engineRunning) {
                            String engineState = engineRunning ? "running" : "stopped";
                            FileLogger.log("resuming after interruption (focus regained) \u2014 discarding was " + discarding + ", engine was " + engineState);
                            raveController.setReceiving(false);
                            DriftEstimator interruptionState = audioStreamSynchronizer.clockSmoother;
                            if (interruptionState != null) {
                                // The flag is set before the engine restart and realign below, so
                                // the estimator already carries it while they run.
                                interruptionState.skipStepCheck = true;
                            }
                            if (!engineRunning) {
                                audioStreamSynchronizer.restartEngine();
                            }
                            raveController.logLatency("interruption");
                            // With an active peer the realignment uses latencyHistory; otherwise
                            // it uses the latency estimator.
                            audioStreamSynchronizer.realign(raveController.getActivePeer() != null ? raveController.latencyHistory : raveController.latency.estimator);
                            double nowSec = System.nanoTime() / 1.0E9;
                            DriftEstimator clockSmoother = audioStreamSynchronizer.clockSmoother;
                            if (clockSmoother != null) {
                                // The bias hold is in seconds on the nanoTime clock and is only
                                // ever extended: at now = 100 s an old hold of 105 becomes 110,
                                // while one of 120 stays 120.
                                clockSmoother.biasHoldUntil = Math.max(clockSmoother.biasHoldUntil, nowSec + 10.0);
                                return;
                            }
                        }
                    }
                }
            } else if (raveController.getConnectionState().hostName() != null) {
                FileLogger.log("another app took audio \u2014 leaving");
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
