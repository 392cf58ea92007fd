package unnamed;

/** Kind 1: the debounced relog of latency after a calibration nudge. */
public final class NudgeRunnable implements Runnable {
    public final RaveController controller;
    public final byte kind;

    public NudgeRunnable(RaveController controller, byte kind) {
        this.controller = controller;
        this.kind = kind;
    }

    @Override
    public void run() {
        controller.nudgeRunnable = null;
        controller.logLatency("calibration nudge");
    }
}
