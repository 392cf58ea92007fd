package unnamed;

/** Stand-in for Compose's Modifier companion: the empty modifier. */
public final class ModifierRoot extends UiModifier {
    public static final ModifierRoot INSTANCE = new ModifierRoot();

    private ModifierRoot() {
    }
}
