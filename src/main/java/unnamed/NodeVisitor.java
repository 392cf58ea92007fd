/*
 * Callback interface with one visit method that takes a NodeStackUtils.
 */
package unnamed;

public interface NodeVisitor {
    void visit(NodeStackUtils node);
}
