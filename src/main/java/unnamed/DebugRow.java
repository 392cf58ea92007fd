package unnamed;

/** The diagnostics page's pieces: a section (title, then its rows) and a row (label, value). */
public final class DebugRow {
    private DebugRow() {
    }

    public static void section(String title, UiModifier modifier, ComposableBlock content, CompositionRecorder c, int changed, int mask) {
        w81.b(title, null, th.c, mu.y(16), sy.i, null, 0L, null, 0L, 0, false, 0, 0, null, c, 0, 262058);
        content.invoke(c, 0);
    }

    public static void addRow(String label, String value, CompositionRecorder c, int changed) {
        c.startNode();
        if (c.inserting) {
            c.createNode();
        } else {
            c.useNode();
        }
        RuntimeHelpers.setProperty(NodeSetters.setMeasurePolicy, c, mu0.a(f4.c, n2.o, c, 0));
        w81.b(label, ou0.a(), pz0.a, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, c, 0, 262136);
        w81.b(value, null, th.c, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, c, 0, 262138);
        c.endGroup(true);
    }
}
