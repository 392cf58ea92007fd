/*
 * Abstract holder of layout entries with add, remove and copy operations.
 */
package unnamed;

import java.util.ArrayList;

public abstract class NodeChain
{
    public ArrayList items;

    public abstract boolean addEntry(LayoutEntry entry);

    public abstract NodeChain copyNode();

    public abstract boolean removeEntry(LayoutEntry node);
}
