package unnamed;

import android.view.View;
import android.widget.LinearLayout;

/** Stand-in for Compose's ComposeUiNode setters: a Row policy lays the node out horizontally; the modifier is applied. */
public final class NodeSetters {
    public static final zz setMeasurePolicy = (node, policy) -> {
        ((LinearLayout) node).setOrientation(policy instanceof nu0 ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
        return bc1.a;
    };
    public static final zz setLocals = (node, locals) -> bc1.a;
    public static final zz setKeyHash = (node, hash) -> bc1.a;
    public static final zz setModifier = (node, modifier) -> {
        UiModifier.apply((UiModifier) modifier, (View) node);
        return bc1.a;
    };

    private NodeSetters() {
    }
}
