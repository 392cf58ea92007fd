/*
 * Slot-table helpers: a composition null check, a binary search over entries by position, and
 * bit-packed size access in five-int node records.
 */
package unnamed;

import java.util.ArrayList;
import java.util.ConcurrentModificationException;

public abstract class SlotTableUtils
{
    public static final CompositionHandle requireComposition(CompositionHandle composition)
    {
        // The instanceof test only rejects null; a null is reported and failed, and null is
        // returned only if those calls return.
        if((!(composition instanceof CompositionHandle)))
        {
            composition=null;
        }
        if(composition!=null)
        {
            return composition;
        }
        else
        {
            RuntimeErrors.report("Inconsistent composition");
            ErrorHandler.fail();
            return null;
        }
    }

    /**
     * A miss becomes its insertion point: -3 from searchEntries gives 2.
     */
    public static final int findInsertIndex(ArrayList array, int pos, int mark)
    {
        int index=searchEntries(array,pos,mark);
        if(index>=0)
        {
            return index;
        }
        else
        {
            return -(index+1);
        }
    }

    /** Binary search by position; negative locations count back from {@code mark}. */
    public static final int searchEntries(ArrayList array, int pos, int mark)
    {
        int high=array.size();
        int low=0;
        for(high--; low<=high; )
        {
            int middle=(low+high)>>>1;
            int location=((LayoutEntry)array.get(middle)).position;
            // Negative positions count back from mark: -3 with mark 10 compares as 7, and the list
            // must be sorted by these adjusted values.
            if(location<0)
            {
                location+=mark;
            }
            int comparison=ComparisonUtils.compare(location,pos);
            if(comparison<0)
            {
                low=middle+1;
            }
            else
            {
                if(comparison<=0)
                {
                    return middle;
                }
                high=middle-1;
            }
        }
        return -(low+1);
    }

    public static final int getNodeSize(int[] array, int pos)
    {
        // Adds the word at offset 4 to the set-bit count of the offset-1 word shifted right by 28.
        return (int)array[pos*5+4]+Integer.bitCount((int)array[pos*5+1]>>28);
    }

    public static final void throwConcurrentModification()
    {
        throw new ConcurrentModificationException();
    }

    public static final void setNodeSize(int[] array, int pos, int size)
    {
        // Keeps the top six bits of the word and stores size in the low 26, which size must fit.
        array[pos*5+1] = size | (array[pos*5+1]&0xFC000000);
    }
}
