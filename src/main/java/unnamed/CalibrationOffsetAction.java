/*
 * Callback from a button or a slider release into RaveController.nudgeCalibration.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** Calibration actions: kind 2 resets the offset to 0, kind 3 (slider released) applies the offset now. */
public final class CalibrationOffsetAction implements Function0 {
    public final RaveController controller;
    public final byte kind;

    public CalibrationOffsetAction(RaveController controller, byte kind) {
        this.controller = controller;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        // Kind 2 sends 0, and any other kind resends the current offset unchanged. Both pass
        // false, where the slider's live changes pass true.
        controller.nudgeCalibration(kind == 2 ? 0 : controller.getCalibrationOffset(), false);
        return Unit.INSTANCE;
    }
}
