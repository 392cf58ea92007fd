package unnamed;

/** Stand-in for Compose's RowScope/ColumnScope Modifier.weight(1f). */
public final class ou0 {
    private ou0() {
    }

    public static UiModifier a() {
        return ModifierRoot.INSTANCE.weight(1.0f);
    }
}
