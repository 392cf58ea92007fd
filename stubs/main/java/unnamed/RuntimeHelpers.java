package unnamed;

/** Stand-in for Compose's Updater.set and applier flush on the node being set up. */
public final class RuntimeHelpers {
    private RuntimeHelpers() {
    }

    public static void setProperty(zz setter, CompositionRecorder c, Object value) {
        setter.g(c.currentNode(), value);
    }

    public static void applyPending(CompositionRecorder c) {
    }
}
