/*
 * Dispose hook for the calibration page.
 */
package unnamed;

/** Kind 5: the calibration page left, so calibration ends and the rave it left is joined again. */
public final class ScopeHandler implements DisposeHandle {
    public final RaveController controller;
    public final byte kind;

    public ScopeHandler(RaveController controller, byte kind) {
        this.controller = controller;
        this.kind = kind;
    }

    @Override
    public void dispose() {
        RaveController rc = controller;
        // Without an active peer there is nothing to end, so the teardown and rejoin are skipped.
        if (rc.getActivePeer() == null) {
            return;
        }
        NudgeRunnable nudge = rc.nudgeRunnable;
        if (nudge != null) {
            // Removing the pending nudge stops a relog from running after calibration has ended.
            rc.handler.removeCallbacks(nudge);
        }
        rc.nudgeRunnable = null;
        rc.activePeerState.setValue(null);
        rc.latencyTracker.reset();
        rc.abandonAudioSession();
        FileLogger.log("calibration: ended");
        rc.logLatency("calibration ended");
        // The join comes last, after the tracker reset and audio session release; pendingPeer is
        // cleared before joinPeer, so the peer is joined once.
        Peer pending = rc.pendingPeer;
        if (pending != null) {
            rc.pendingPeer = null;
            rc.joinPeer(pending);
        }
    }
}
