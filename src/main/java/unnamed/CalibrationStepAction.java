/*
 * Step button callback: the new offset is the current one plus step, so the sign of step sets the
 * direction (40 with step -5 gives 35). It passes false to nudgeCalibration.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** A calibration step button: moves the offset by step ms (kind 1 backward, 0 forward). */
public final class CalibrationStepAction implements Function0 {
    public final RaveController controller;
    public final int step;
    public final byte kind;

    public CalibrationStepAction(RaveController controller, int step, byte kind) {
        this.controller = controller;
        this.step = step;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        controller.nudgeCalibration(controller.getCalibrationOffset() + step, false);
        return Unit.INSTANCE;
    }
}
