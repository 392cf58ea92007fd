package unnamed;

import kotlin.jvm.functions.Function2;

/** Stand-in for Compose's Updater.set and applier flush on the node being set up. */
public final class RuntimeHelpers {
    private RuntimeHelpers() {
    }

    public static void setProperty(Function2 setter, CompositionRecorder c, Object value) {
        // Always applied, while Compose's Updater.set skips a value equal to the one it
        // remembered.
        setter.invoke(c.currentNode(), value);
    }

    public static void applyPending(CompositionRecorder c) {
    }
}
