/*
 * Tree node holding a depth and a children list, with sibling links and float bounds that start
 * null.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class ParentedNode implements TreeNode {
    public final List children;
    public final int depth;
    public Sibling nextSibling = null;
    public Sibling prevSibling = null;
    public Float upperBound = null;
    public Float lowerBound = null;

    public ParentedNode(int i, ArrayList arrayList) {
        this.depth = i;
        this.children = arrayList;
    }

    /**
     * True only if children holds an element equal to this node.
     */
    @Override
    public final boolean isInList() {
        return this.children.contains(this);
    }
}
