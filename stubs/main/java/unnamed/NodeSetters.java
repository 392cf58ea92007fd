package unnamed;

import android.view.View;
import android.widget.LinearLayout;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** Stand-in for Compose's ComposeUiNode setters: a Row policy lays the node out horizontally; the modifier is applied. */
public final class NodeSetters {
    public static final Function2 setMeasurePolicy = (node, policy) -> {
        ((LinearLayout) node).setOrientation(policy instanceof RowMeasurePolicy ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
        return Unit.INSTANCE;
    };
    /**
     * Locals and key hash are dropped here, while Compose's setters store them on the node.
     */
    public static final Function2 setLocals = (node, locals) -> Unit.INSTANCE;
    public static final Function2 setKeyHash = (node, hash) -> Unit.INSTANCE;
    public static final Function2 setModifier = (node, modifier) -> {
        UiModifier.apply((UiModifier) modifier, (View) node);
        return Unit.INSTANCE;
    };

    private NodeSetters() {
    }
}
