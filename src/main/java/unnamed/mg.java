package unnamed;

/** Calibration actions: kind 2 resets the offset to 0, kind 3 (slider released) applies the offset now. */
public final class mg implements kz {
    public final RaveController controller;
    public final byte kind;

    public mg(RaveController controller, byte kind) {
        this.controller = controller;
        this.kind = kind;
    }

    @Override
    public Object a() {
        controller.nudgeCalibration(kind == 2 ? 0 : controller.getCalibrationOffset(), false);
        return bc1.a;
    }
}
