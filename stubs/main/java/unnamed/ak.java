package unnamed;

/** Stand-in for Compose's ComposeUiNode companion (the node factory, only null-checked). */
public final class ak {
    public static final Object c = new Object();

    private ak() {
    }
}
