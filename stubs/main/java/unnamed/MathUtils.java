package unnamed;

/** Stand-in for small Kotlin and Compose runtime helpers that the app calls under this name. */
public final class MathUtils {
    private MathUtils() {
    }

    /** Compose's mutableStateOf. */
    public static MutableState stateOf(Object value) {
        return new MutableState(value);
    }
}
