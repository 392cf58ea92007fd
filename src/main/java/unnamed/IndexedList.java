/*
 * Abstract list whose remove-by-index and size delegate to subclass hooks, leaving the other list
 * operations to AbstractList.
 */
package unnamed;

import java.util.AbstractList;
import java.util.List;

public abstract class IndexedList extends AbstractList implements List, IndexedCollection
{
    public IndexedList()
    {
    }

    /**
     * The capacity argument is ignored.
     */
    public IndexedList(int capacity)
    {
    }

    @Override
    public final Object remove(int index)
    {
        return removeItemAt(index);
    }

    @Override
    public final int size()
    {
        return computeSize();
    }

    public abstract int computeSize();

    public abstract Object removeItemAt(int index);
}
