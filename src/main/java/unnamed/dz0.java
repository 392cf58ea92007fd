package unnamed;

/** A button's label: one text. */
public final class dz0 implements zz {
    public final String label;
    public final byte kind;

    public dz0(String label, byte kind) {
        this.label = label;
        this.kind = kind;
    }

    @Override
    public Object g(Object composer, Object changed) {
        w81.b(label, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, (CompositionRecorder) composer, 0, 262142);
        return bc1.a;
    }
}
