/*
 * Shared button contents for the calibration page, built once and reused; each is a
 * ComposableBlock wrapping a ButtonLabel, with first arguments -1, -2 and -3.
 */
package unnamed;

/** Labels of the calibration page's buttons (the texts are lost: one plain word each). */
public final class CalibrationLabels {
    public static final ComposableBlock SAVE = new ComposableBlock(-1, true, new ButtonLabel("Save", (byte) 2));
    public static final ComposableBlock RESET = new ComposableBlock(-2, true, new ButtonLabel("Reset", (byte) 2));
    public static final ComposableBlock CLOSE = new ComposableBlock(-3, true, new ButtonLabel("Close", (byte) 2));

    private CalibrationLabels() {
    }
}
