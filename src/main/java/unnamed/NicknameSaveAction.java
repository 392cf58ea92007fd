/*
 * Save callback for the nickname page: it clears focus, then hands the trimmed text to a
 * ControlEventHandler of kind 9.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** The nickname page's save: leaves the field and stores the typed nickname. */
public final class NicknameSaveAction implements Function0 {
    public final FocusManager focus;
    public final RaveController controller;
    public final MutableValue text;
    public final byte kind;

    public NicknameSaveAction(FocusManager focus, RaveController controller, MutableValue text, byte kind) {
        this.focus = focus;
        this.controller = controller;
        this.text = text;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        // Focus is dropped before the value is stored, so the field leaves editing first.
        focus.clearFocus();
        // Trimmed, so ' DJ ' is stored as 'DJ'; kind plays no part in this path.
        new ControlEventHandler(controller, (byte) 9).invoke(((String) text.getValue()).trim());
        return Unit.INSTANCE;
    }
}
