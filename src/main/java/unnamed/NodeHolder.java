/*
 * A NodeParent that holds one mutable NodeContent reference.
 */
package unnamed;

public final class NodeHolder extends NodeParent implements qk {
    public NodeContent node;
}
