/*
 * Wraps a delegate function and picks its behaviour by kind. Kind 0 tests a GestureNode's handler,
 * kind 1 builds a StateView and registers its id, and other kinds pass a Long through.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class GestureNodeMapper implements Function1 {
    public final byte kind;
    public final Function1 delegate;

    public GestureNodeMapper(Function1 delegate, byte b) {
        this.kind = b;
        this.delegate = delegate;
    }

    @Override
    public final Object invoke(Object obj) {
        Boolean result;
        byte b = this.kind;
        Function1 function = this.delegate;
        switch (b) {
            case 0:
                KeyedNode node = (KeyedNode) obj;
                if (node instanceof GestureNode) {
                    result = ((Boolean) function.invoke(((GestureNode) node).handler)).booleanValue();
                } else {
                    // A node that is not a GestureNode is reported through x9.f, and the call
                    // yields null instead of a Boolean.
                    x9.f("Node is not a GestureNode instance");
                    result = null;
                }
                return result;
            case 1:
                StateView view = (StateView) function.invoke((InvalidIdSet) obj);
                // The new view's id is added to the registry's open ids under the registry lock,
                // and the field is replaced with the result of add.
                synchronized (ViewRegistry.lock) {
                    ViewRegistry.openIds = ViewRegistry.openIds.add(view.id());
                }
                return view;
            default:
                Long value = (Long) obj;
                // A null argument throws NullPointerException here, before the delegate runs.
                value.getClass();
                return function.invoke(value);
        }
    }
}
