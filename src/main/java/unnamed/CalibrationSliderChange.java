/*
 * Slider change callback: each move vibrates a clock tick and sends the new value to
 * nudgeCalibration with true, where the step buttons pass false.
 */
package unnamed;

import android.view.HapticFeedbackConstants;
import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** The calibration slider's change: a tick felt, the offset nudged (relogged once the slider rests). */
public final class CalibrationSliderChange implements Function1 {
    public final RaveController controller;
    public final View view;
    public final byte kind;

    public CalibrationSliderChange(RaveController controller, View view, byte kind) {
        this.controller = controller;
        this.view = view;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object value) {
        view.performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK);
        // The slider value arrives as a Number and is truncated to whole ms, so 12.7 gives 12.
        controller.nudgeCalibration(((Number) value).intValue(), true);
        return Unit.INSTANCE;
    }
}
