package unnamed;

/** The nickname page's save: leaves the field and stores the typed nickname. */
public final class cb implements kz {
    public final c21 focus;
    public final RaveController controller;
    public final MutableValue text;
    public final byte kind;

    public cb(c21 focus, RaveController controller, MutableValue text, byte kind) {
        this.focus = focus;
        this.controller = controller;
        this.text = text;
        this.kind = kind;
    }

    @Override
    public Object a() {
        focus.clearFocus();
        new ControlEventHandler(controller, (byte) 9).i(((String) text.getValue()).trim());
        return bc1.a;
    }
}
