package unnamed;

/** Stand-in for Compose's ComposeUiNode companion (the node factory, only null-checked). */
public final class ComposeUiNode {
    public static final Object CONSTRUCTOR = new Object();

    private ComposeUiNode() {
    }
}
