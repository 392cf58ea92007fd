package unnamed;

/** Labels of the calibration page's buttons (the texts are lost: one plain word each). */
public final class g60 {
    public static final ComposableBlock j = new ComposableBlock(-1, true, new dz0("Save", (byte) 2));
    public static final ComposableBlock k = new ComposableBlock(-2, true, new dz0("Reset", (byte) 2));
    public static final ComposableBlock l = new ComposableBlock(-3, true, new dz0("Close", (byte) 2));

    private g60() {
    }
}
