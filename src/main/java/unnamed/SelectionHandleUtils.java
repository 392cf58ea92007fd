/*
 * Holds a named selection-handle info constant and a helper for packed float pairs.
 */
package unnamed;

public abstract class SelectionHandleUtils
{
    public static final NamedInfo selectionHandleInfo = new NamedInfo("SelectionHandleInfo");

    /**
     * Unpacks floats from the high and low 32 bits, lowers the low one by 1 and repacks them:
     * (2.0, 5.0) becomes (2.0, 4.0).
     */
    public static final long decrementPacked(long selection)
    {
        float x=Float.intBitsToFloat((int) (selection>>32));
        float y=Float.intBitsToFloat((int) (selection&0xFFFFFFFFL));
        y--;
        return ((Float.floatToRawIntBits(x)&0xFFFFFFFFL)<<32)|(Float.floatToRawIntBits(y)&0xFFFFFFFFL);
    }
}
