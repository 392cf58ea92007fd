package unnamed;

/** Stand-in for Compose's materializeModifier: the stand-in's modifiers need no materializing. */
public final class ComparisonUtils {
    private ComparisonUtils() {
    }

    public static UiModifier materializeModifier(CompositionRecorder c, UiModifier modifier) {
        return modifier;
    }
}
