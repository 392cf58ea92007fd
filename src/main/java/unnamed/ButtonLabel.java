/*
 * Function2 used as composable content: invoke takes the composer as its first argument and draws
 * label with MaterialText's default styling.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** A button's label: one text. */
public final class ButtonLabel implements Function2 {
    public final String label;
    public final byte kind;

    public ButtonLabel(String label, byte kind) {
        this.label = label;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        MaterialText.text(label, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, (CompositionRecorder) composer, 0, 262142);
        return Unit.INSTANCE;
    }
}
