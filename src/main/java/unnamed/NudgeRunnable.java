/*
 * Delayed runnable that clears the controller's pending reference before acting, choosing rejoin
 * or latency log by kind.
 */
package unnamed;

/** Kind 0: the automatic rejoin tried after a session ends. Kind 1: the debounced relog of latency after a calibration nudge. */
public final class NudgeRunnable implements Runnable {
    public final RaveController controller;
    public final byte kind;

    public NudgeRunnable(RaveController controller, byte kind) {
        this.controller = controller;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 0) {
            // Cleared first so the controller holds no stale pending rejoin while
            // rejoinIfAvailable runs.
            controller.rejoinRunnable = null;
            controller.rejoinIfAvailable();
            return;
        }
        // Every kind other than 0 takes this path; clearing nudgeRunnable marks that no debounced
        // relog is pending.
        controller.nudgeRunnable = null;
        controller.logLatency("calibration nudge");
    }
}
