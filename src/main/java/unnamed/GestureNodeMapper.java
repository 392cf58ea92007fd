package unnamed;

public final class GestureNodeMapper implements vz {
    public final byte kind;
    public final vz delegate;

    public GestureNodeMapper(vz delegate, byte b) {
        this.kind = b;
        this.delegate = delegate;
    }

    @Override
    public final Object i(Object obj) {
        Boolean result;
        byte b = this.kind;
        vz function = this.delegate;
        switch (b) {
            case 0:
                // Kind 0 passes a GestureNode's handler to the delegate. Other nodes go to x9.f
                // and yield null.
                KeyedNode node = (KeyedNode) obj;
                if (node instanceof GestureNode) {
                    result = ((Boolean) function.i(((GestureNode) node).handler)).booleanValue();
                } else {
                    x9.f("Node is not a GestureNode instance");
                    result = null;
                }
                return result;
            case 1:
                // Kind 1 records the returned view's id in ViewRegistry.openIds while holding
                // ViewRegistry.lock.
                StateView view = (StateView) function.i((InvalidIdSet) obj);
                synchronized (ViewRegistry.lock) {
                    ViewRegistry.openIds = ViewRegistry.openIds.add(view.id());
                }
                return view;
            default:
                // The default kind needs a non-null Long, because getClass() throws before the
                // delegate runs.
                Long value = (Long) obj;
                value.getClass();
                return function.i(value);
        }
    }
}
