package unnamed;

/** Stand-in for Compose's RowScope/ColumnScope Modifier.weight(1f). */
public final class Weights {
    private Weights() {
    }

    public static UiModifier one() {
        return ModifierRoot.INSTANCE.weight(1.0f);
    }
}
