package unnamed;

/** Stand-in for small Kotlin and Compose runtime helpers that the app calls under this name. */
public final class MathUtils {
    private MathUtils() {
    }

    /** Compose's mutableStateOf. */
    public static MutableState stateOf(Object value) {
        return new MutableState(value);
    }

    public static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }

    /** androidx ViewTreeLifecycleOwner.get: the owner tagged on the view or a parent. */
    public static Object getLifecycleOwner(android.view.View view) {
        return ViewTreeOwners.find(view, com.belvovio.app.R.id.view_tree_lifecycle_owner);
    }
}
