package unnamed;

import android.view.HapticFeedbackConstants;
import android.view.View;

/** The calibration slider's change: a tick felt, the offset nudged (relogged once the slider rests). */
public final class c implements vz {
    public final RaveController controller;
    public final View view;
    public final byte kind;

    public c(RaveController controller, View view, byte kind) {
        this.controller = controller;
        this.view = view;
        this.kind = kind;
    }

    @Override
    public Object i(Object value) {
        view.performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK);
        controller.nudgeCalibration(((Number) value).intValue(), true);
        return bc1.a;
    }
}
