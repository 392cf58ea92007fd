package unnamed;

/** Stand-in for the Kotlin runtime's copyInto(destination, destinationOffset, startIndex, endIndex). */
public final class ArrayUtils {
    private ArrayUtils() {
    }

    /**
     * Returns void, whereas Kotlin's copyInto returns the destination array.
     */
    public static void copyLongs(long[] src, long[] dst, int dstOffset, int start, int end) {
        System.arraycopy(src, start, dst, dstOffset, end - start);
    }

    public static void copyInts(int[] src, int[] dst, int dstOffset, int start, int end) {
        System.arraycopy(src, start, dst, dstOffset, end - start);
    }
}
