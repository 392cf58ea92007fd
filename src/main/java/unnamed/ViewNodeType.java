/*
 * Node type tied to one ViewFactory. createNode builds a ViewNodeImpl with a new
 * FloatSourceAdapter and that factory. updateNode points an existing node's mapper at the factory
 * and invalidates the node.
 */
package unnamed;

final class ViewNodeType extends NodeType {
    public final ViewFactory factory;

    public ViewNodeType(ViewFactory factory) {
        this.factory = factory;
    }

    @Override
    public final NodeBase createNode() {
        return new ViewNodeImpl(new FloatSourceAdapter(), this.factory);
    }

    @Override
    public final void updateNode(NodeBase nodeBase) {
        ViewNodeImpl viewNodeImpl = (ViewNodeImpl) nodeBase;
        viewNodeImpl.mapper = this.factory;
        viewNodeImpl.invalidate();
    }

    /**
     * Equality depends on factory identity, consistent with hashCode, so two types holding
     * distinct factories are unequal even if those factories compare equal.
     */
    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if ((obj instanceof ViewNodeType) && ((ViewNodeType) obj).factory == this.factory) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.factory.hashCode();
    }
}
